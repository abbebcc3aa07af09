/*
 * A single shared instance ties the main screen to the activity stack and to the ad library.
 * Screens register through onPageReady, and exitApp finishes everything on the stack. Interstitial
 * ads go through AdManager with an AdClosedListener. That listener shows an optional GuideDialog
 * once the ad closes or fails, so a prompt never waits on an ad that did not appear.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import cn.daltaro.zldkj.zldadlibrary.AdManager;
import cn.daltaro.zldkj.zldadlibrary.AdRuleDataGetManager;
import cn.daltaro.zldkj.zldadlibrary.listener.InteractionADListener;

/**
 * The main screen's part in the app's life: it is the page that leaving the app finishes, and it
 * shows the ads that the screens above it ask for.
 */
public class AppLifecycleHelper {

    private static final AppLifecycleHelper INSTANCE = new AppLifecycleHelper();

    public static AppLifecycleHelper getInstance() {
        return INSTANCE;
    }

    public void onPageReady(Activity activity) {
        ActivityStack.getInstance().push(activity);
    }

    /**
     * Stops the ad rule updates that the main screen started.
     */
    public void prepareExit(Activity activity) {
        AdRuleDataGetManager.getInstance().destoryOfUpdatAdConfig();
    }

    public void exitApp(Activity activity) {
        // Finishes every stacked activity first, then takes this one off the stack.
        ActivityStack.getInstance().finishAll();
        ActivityStack.getInstance().remove(activity);
    }

    public void closeAd(Activity activity) {
        // Hides both the home ad and the tool-tab ad, whichever is showing.
        HomeAdManager.getInstance().hideAd();
        ToolTabAdManager.getInstance().hideAd();
    }

    /**
     * Ad positions are prepared by the ad library when they show; nothing to do ahead.
     */
    public void handleAction(Activity activity) {
    }

    /**
     * The interstitial ad of position action that a screen asks for (as when it is left).
     */
    public void handleActionWithPath(Activity activity, int action, String path) {
        // No prompt follows this ad, because the listener gets null.
        AdManager.getInstance().showInsertAd(activity, action, new AdClosedListener(null));
    }

    /**
     * After a list's scan: the result ad, then (closed or not filled) the list's result prompt
     * with its title and tip.
     */
    public void showScanResultAd(Activity activity, int adType, String title, String tip) {
        GuideDialog dialog = new GuideDialog(activity);
        dialog.setTitle(title);
        dialog.setContent(tip);
        // Back presses and outside taps do not dismiss the prompt.
        dialog.setCancelable(false);
        AdManager.getInstance().showInsertAd(activity, adType, new AdClosedListener(dialog));
    }

    /**
     * Shows the prompt (if any) once the interstitial ad is gone.
     */
    private static class AdClosedListener implements InteractionADListener {
        private final GuideDialog prompt;

        AdClosedListener(GuideDialog prompt) {
            this.prompt = prompt;
        }

        @Override
        public void onADClosed() {
            // Null for plain interstitials that have nothing to show afterwards.
            if (prompt != null) {
                prompt.show();
            }
        }

        @Override
        public void onAdError() {
            // An ad that fails to load or show is handled as closed, so the prompt still appears.
            onADClosed();
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdLoad(int type, TTNativeExpressAd ad, UnifiedInterstitialAD gdtAd) {
        }
    }
}
