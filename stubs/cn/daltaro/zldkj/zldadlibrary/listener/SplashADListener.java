/* Stand-in for the maker's ad library (cn.daltaro.zldkj.zldadlibrary), which cannot be had: no ad is ever shown. */
package cn.daltaro.zldkj.zldadlibrary.listener;

public interface SplashADListener {
    void onAdClick();
    void onAdShow();
    void onADDismissed();
    void onAdSkip();
    void onAdError();
    void onAdTimeout();
}
