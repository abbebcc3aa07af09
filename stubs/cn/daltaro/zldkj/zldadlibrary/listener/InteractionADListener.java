/* Stand-in for the maker's ad library (cn.daltaro.zldkj.zldadlibrary), which cannot be had: no ad is ever shown. */
package cn.daltaro.zldkj.zldadlibrary.listener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public interface InteractionADListener {
    void onADClosed();
    void onAdError();
    void onAdClicked();
    void onAdShow();
    void onAdLoad(int type, TTNativeExpressAd ttAd, UnifiedInterstitialAD gdtAd);
}
