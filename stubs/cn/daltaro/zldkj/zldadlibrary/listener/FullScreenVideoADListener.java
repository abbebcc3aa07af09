/* Stand-in for the maker's ad library (cn.daltaro.zldkj.zldadlibrary), which cannot be had: no ad is ever shown. */
package cn.daltaro.zldkj.zldadlibrary.listener;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public interface FullScreenVideoADListener {
    void onVideoComplete();
    void onReward();
    void onCached();
    void onAdShow();
    void onAdError();
    void onAdClicked();
    void onADLoad(int type, TTFullScreenVideoAd ttAd, UnifiedInterstitialAD gdtAd);
    void onADClosed();
}
