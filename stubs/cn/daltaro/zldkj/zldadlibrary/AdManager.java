/* Stand-in for the maker's ad library (cn.daltaro.zldkj.zldadlibrary), which cannot be had: no ad is ever shown. */
package cn.daltaro.zldkj.zldadlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import cn.daltaro.zldkj.zldadlibrary.listener.FullScreenVideoADListener;
import cn.daltaro.zldkj.zldadlibrary.listener.InteractionADListener;
import cn.daltaro.zldkj.zldadlibrary.listener.NativeOneAdListener;
import cn.daltaro.zldkj.zldadlibrary.listener.RewardVideoADListener;
import cn.daltaro.zldkj.zldadlibrary.listener.SplashADListener;

/** Every request reports that no ad filled, as the real library does when no ad is available; no reward is granted. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showSplashAd(Activity activity, int position, ViewGroup container, SplashADListener listener) {
        listener.onAdError();
    }

    public void showInsertAd(Activity activity, int position, InteractionADListener listener) {
        listener.onAdError();
    }

    public void showVideoAd(Activity activity, int position, RewardVideoADListener listener) {
        listener.onAdError();
    }

    public void showFullScreenVideoAd(Activity activity, FullScreenVideoADListener listener) {
        listener.onAdError();
    }

    public void showInfoFlowAd(Activity activity, NativeOneAdListener listener) {
        listener.onAdLoadErro();
    }
}
