/* Stand-in for the maker's ad library (cn.daltaro.zldkj.zldadlibrary), which cannot be had: no ad is ever shown. */
package cn.daltaro.zldkj.zldadlibrary.listener;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public interface RewardVideoADListener {
    void onVideoComplete();
    void onReward();
    void onCached();
    void onAdShow();
    void onAdError();
    void onAdClicked();
    void onADLoad(int type, TTRewardVideoAd ttAd, RewardVideoAD gdtAd);
    void onADClosed();
}
