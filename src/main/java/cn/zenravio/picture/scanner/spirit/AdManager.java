/*
 * Singleton that shows an information-flow ad in a given container and plays rewarded videos for a
 * position, both through the ad library. showAd stores the last activity and container so refresh
 * can load the strip again into the same place. Each Callback runs when the flow is over: at once
 * when ads are off, on load success or failure, and for videos on error or close.
 */
package cn.zenravio.picture.scanner.spirit;

import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import cn.daltaro.zldkj.zldadlibrary.listener.NativeOneAdListener;
import cn.daltaro.zldkj.zldadlibrary.listener.RewardVideoADListener;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.SimplifyUtil;

/**
 * The "my" tab's ads: the information-flow ad strip and the rewarded video behind an ad position,
 * through the ad library. The callback runs once the ad has been shown or has failed.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Set by the last showAd; refresh does nothing until showAd has run at least once.
     */
    private BaseActivity activity;
    private LinearLayout container;

    public interface Callback {
        void onFinish();
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showAd(BaseActivity baseActivity, LinearLayout adContainer, Callback callback) {
        activity = baseActivity;
        container = adContainer;
        // If any of checkMode, isCloseAd or checkIsGoh is true, loading is skipped: the container
        // is hidden and the callback runs at once.
        if (SimplifyUtil.checkMode() || SimplifyUtil.isCloseAd() || SimplifyUtil.checkIsGoh()) {
            adContainer.setVisibility(View.GONE);
            callback.onFinish();
            return;
        }
        cn.daltaro.zldkj.zldadlibrary.AdManager.getInstance().showInfoFlowAd(baseActivity, new NativeOneAdListener() {
            @Override
            public void onDislikeSelected() {
                // A dislike hides the strip; the callback is not run from here.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoadSuccess(View view) {
                // Old views are removed first, so a refresh replaces the ad instead of stacking a
                // second one.
                adContainer.removeAllViews();
                adContainer.addView(AdViewFactory.wrapView(baseActivity, view));
                adContainer.setVisibility(View.VISIBLE);
                callback.onFinish();
            }

            @Override
            public void onAdLoadErro() {
                adContainer.setVisibility(View.GONE);
                callback.onFinish();
            }
        });
    }

    /**
     * Loads the ad strip again, as after a sign-in or a purchase.
     */
    public void refresh() {
        if (activity != null && container != null) {
            // Uses a no-op callback, since a refresh has nothing waiting on it.
            showAd(activity, container, () -> {
            });
        }
    }

    public void showAdByType(BaseActivity baseActivity, int position, Callback callback) {
        // The loading dialog stays up until the video shows or fails.
        baseActivity.showLoadingDialog();
        cn.daltaro.zldkj.zldadlibrary.AdManager.getInstance().showVideoAd(baseActivity, position, new RewardVideoADListener() {
            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onCached() {
            }

            @Override
            public void onAdShow() {
                baseActivity.dismissLoadingDialog();
            }

            @Override
            public void onAdError() {
                baseActivity.dismissLoadingDialog();
                // The callback runs on error or on close, so the caller continues whether or not
                // the video played; reward and load events are ignored.
                callback.onFinish();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onADLoad(int type, TTRewardVideoAd ttAd, RewardVideoAD gdtAd) {
            }

            @Override
            public void onADClosed() {
                callback.onFinish();
            }
        });
    }
}
