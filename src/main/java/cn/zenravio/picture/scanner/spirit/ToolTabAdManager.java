/*
 * Keeps one shared set of tool-tab ad views and the activity that bound them, and decides which
 * ads they show. bindAdViews stores a floating icon, a bottom bar and an info-flow container and
 * subscribes to RxBus login, logout, payment and ad-update events. The other methods act on
 * whichever views were bound last. loadInfoFlowAd shows AdViewFactory's cached view when one
 * exists and otherwise requests a new ad through AdManager with the stored activity. Clicks on the
 * icon read the ad type configured under position 17 and send it through showAdByType to a
 * reward-video, insert or full-screen video display, each of which dismisses the loading dialog
 * when the ad shows or fails.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import cn.daltaro.zldkj.zldadlibrary.AdManager;
import cn.daltaro.zldkj.zldadlibrary.listener.FullScreenVideoADListener;
import cn.daltaro.zldkj.zldadlibrary.listener.InteractionADListener;
import cn.daltaro.zldkj.zldadlibrary.listener.NativeOneAdListener;
import cn.daltaro.zldkj.zldadlibrary.listener.RewardVideoADListener;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.adevent.PersonalityRecommendAdUpdataEvent;
import cn.misatix.data.http.core.event.adevent.ToolFragmentAdDislikeEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class ToolTabAdManager {
    /**
     * The single shared instance, created lazily under the class lock in getInstance.
     */
    public static ToolTabAdManager instance;
    public ImageView adAnimationView;
    public ViewGroup container; 
    public ViewGroup bottomContainer;
    /**
     * The activity from the most recent bind. loadInfoFlowAd passes it to AdManager and uses it as
     * the wrapper context, and the lifecycle observer compares against it.
     */
    public Activity activity;
    public CompositeDisposable subscriptions;
    /**
     * The info-flow view most recently placed in the container; loadInfoFlowAd detaches it from
     * its parent before adding a new one.
     */
    public View infoFlowView;
    public static final String tabAdTag= "ToolTabAd";
    public static ToolTabAdManager getInstance() {
        synchronized (ToolTabAdManager.class) {
            if (instance == null) {
                instance = new ToolTabAdManager();
            }
            return instance;
        }
    }
    /**
     * Skipped in checkMode or isCloseAd states; checkIsGoh does not block it. Both a shown ad and
     * a failed one close the loading dialog opened by the icon click.
     */
    public void showFullScreenVideoAd(BaseActivity baseActivity){
        if (SimplifyUtil.checkMode()||SimplifyUtil.isCloseAd()) {
            return;
        }
        AdManager.getInstance().showFullScreenVideoAd(baseActivity, new FullScreenVideoADListener() {
            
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
            }
            
            @Override
            public void onAdClicked() {
            }
            
            @Override
            public void onADLoad(int type, TTFullScreenVideoAd ttAd, UnifiedInterstitialAD gdtAd) {
            }
            
            @Override
            public void onADClosed() {
            }
        });
    }
    
    /**
     * Binds the ad views and refreshes them on login, logout, payment and ad-config events.
     */
    public void bindAdViews(BaseActivity baseActivity, ImageView adAnimation, ViewGroup bottomContainer, ViewGroup container){
        this.adAnimationView = adAnimation;
        this.bottomContainer = bottomContainer;
        this.container = container;
        this.activity = baseActivity;
        
        // Reusing the same CompositeDisposable means the lifecycle observers, which clear this
        // field, still reach the current subscriptions after a rebind.
        if (subscriptions==null) {
            subscriptions = new CompositeDisposable();
        }else{
            subscriptions.clear();
        }
        // The handlers hold the activity and its views, so they end when it is destroyed (unless a
        // later bind has replaced it).
        baseActivity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            // Clearing happens only if the destroyed activity is still the bound one, so
            // destroying an older activity leaves the subscriptions of a newer bind alive.
            if (event == Lifecycle.Event.ON_DESTROY && ToolTabAdManager.this.activity == baseActivity) {
                subscriptions.clear();
            }
        });
        subscriptions.add(RxBus.getDefault().toObservable(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginEvent>() {
            @Override
            public void accept(LoginEvent loginEvent) throws Exception {
                updateAdVisibility(baseActivity);
                if(SimplifyUtil.checkIsGoh()){
                    ToolTabAdManager.this.container.removeAllViews();
                } else {
                    // A rebind clears and recreates every subscription and reloads the info-flow
                    // ad for the new account state, keeping the container that is bound now.
                    bindAdViews(baseActivity, adAnimation, bottomContainer, ToolTabAdManager.this.container);
                }
                
            }
        }));
        subscriptions.add(RxBus.getDefault().toObservable(LogoutEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LogoutEvent>() {
            @Override
            public void accept(LogoutEvent logoutEvent) throws Exception {
                updateAdVisibility(baseActivity);
                bindAdViews(baseActivity, adAnimation, bottomContainer, ToolTabAdManager.this.container);
            }
        }));
        subscriptions.add(RxBus.getDefault().toObservable(PaySuccessEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PaySuccessEvent>() {
            @Override
            public void accept(PaySuccessEvent paySuccessEvent) throws Exception {
                // updateAdVisibility runs first, but the three lines after it force every ad view
                // to GONE, so the end state is hidden whatever it chose.
                updateAdVisibility(baseActivity);
                ToolTabAdManager.this.container.setVisibility(View.GONE);
                ToolTabAdManager.this.bottomContainer.setVisibility(View.GONE );
                ToolTabAdManager.this.adAnimationView.setVisibility(View.GONE);
            }
        }));
        subscriptions.add(RxBus.getDefault().toObservable(PersonalityRecommendAdUpdataEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PersonalityRecommendAdUpdataEvent>() {
            @Override
            public void accept(PersonalityRecommendAdUpdataEvent event) throws Exception {
                // Unlike the home-screen manager, an ad-config update goes through loadInfoFlowAd,
                // which reuses a cached view before requesting a new one.
                loadInfoFlowAd();
            }
        }));
        
        loadInfoFlowAd();
        
        // Sets the starting icon state with the same rules as updateAdVisibility, but it only
        // turns views on. When the check fails, nothing is hidden and clickability is left
        // unchanged.
        if (AdConfig.isEnabled(17) && !SimplifyUtil.checkMode() && !SimplifyUtil.checkIsGoh()) {
            adAnimationView.setVisibility(View.VISIBLE);
            AdViewFactory.getInstance().loadAdImage(baseActivity, adAnimationView);
            AdItem configItem = AdConfig.getAdItem(17);
            if (configItem != null && !TextUtils.isEmpty(configItem.getStatus())) {
                if ("on".equals(configItem.getStatus())) {
                    bottomContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        adAnimationView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                baseActivity.showLoadingDialog();
                // Closes the dialog after 5000 ms even when no ad callback dismisses it, for
                // example when the chosen display method returns early.
                new Handler().postDelayed(()->{
                    baseActivity.dismissLoadingDialog();
                },5000);
                AdItem adItem = AdConfig.getAdItem(17);
                if (adItem != null) {
                    showAdByType(baseActivity, adItem.getAdId());
                }
            }
        });
    }
    /**
     * Changes visibility only on a transition: it hides a visible container under checkIsGoh, and
     * it reloads and shows a GONE container when position 11 is enabled and ads are not turned
     * off.
     */
    public void updateContainerVisibility() {
        if (container == null) {
            return;
        }
        if (SimplifyUtil.checkIsGoh()) {
            if (container.getVisibility() == View.VISIBLE) {
                container.setVisibility(View.GONE);
            }
        } else {
            if (AdConfig.isEnabled(11) && !SimplifyUtil.checkMode() && !SimplifyUtil.isCloseAd()) {
                if(container.getVisibility()==View.GONE){
                    loadInfoFlowAd();
                    container.setVisibility(View.VISIBLE);
                }
            } 
        }
    }
    /**
     * Shows the cached info-flow ad view, or requests a new one when none is cached.
     */
    public void loadInfoFlowAd(){
        
        // All three account states block both the cached path and a new request.
        if (SimplifyUtil.checkMode()||SimplifyUtil.isCloseAd()) {
            return ;
        }
        if (SimplifyUtil.checkIsGoh()) {
            return;
        }
        if (AdConfig.isEnabled(11)) {
            // A cached view is reused immediately; a new ad is requested only when the cache is
            // empty.
            if (AdViewFactory.getInstance().getCachedAdView() != null) {
                if (container==null) {
                    return ;
                }
                container.setVisibility(View.VISIBLE);
                // The previously shown view is detached from its current parent, so the same
                // cached instance can be wrapped and added again without hitting the one-parent
                // rule for views.
                if (infoFlowView != null) {
                    container.removeAllViews();
                    ViewGroup parentView = (ViewGroup) infoFlowView.getParent();
                    if (parentView != null) {
                        parentView.removeView(infoFlowView);
                    }
                }
                infoFlowView = AdViewFactory.getInstance().getCachedAdView();
                // Unlike the home-screen manager, the cached view is wrapped before being added,
                // using the container's context.
                View wrapView = AdViewFactory.wrapView(container.getContext(), AdViewFactory.getInstance().getCachedAdView());
                container.addView(wrapView);
            } else {
                // The stored activity is used because this method takes no activity argument. The
                // result arrives asynchronously and is applied to whatever container is bound at
                // that time.
                AdManager.getInstance().showInfoFlowAd(activity, new NativeOneAdListener() {
                    
                    @Override
                    public void onDislikeSelected() {
                        // A dislike only posts ToolFragmentAdDislikeEvent; the container is not
                        // changed here.
                        RxBus.getDefault().post(new ToolFragmentAdDislikeEvent());
                    }
                    
                    @Override
                    public void onAdLoadSuccess(View view) {
                        infoFlowView = view;
                        if (container!=null) {
                            container.setVisibility(View.VISIBLE);
                            container.removeAllViews();
                            // The wrapper is built with the stored activity as its context rather
                            // than the container's.
                            View wrapView = AdViewFactory.wrapView(activity, infoFlowView);
                            container.addView(wrapView);
                        }
                    }
                    
                    @Override
                    public void onAdLoadErro() {
                    }
                });
            }
        }
        
    }
    /**
     * 显示广告
     * @param baseActivity
     */
    public void showRewardVideoAd(BaseActivity baseActivity){
        // Both a shown ad and a failed one close the loading dialog opened by the icon click.
        if (SimplifyUtil.checkMode() || SimplifyUtil.isCloseAd()) {
            return;
        }
        AdManager.getInstance().showVideoAd(baseActivity, 1, new RewardVideoADListener() {
            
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
            }
            
            @Override
            public void onAdClicked() {
            }
            
            @Override
            public void onADLoad(int type, TTRewardVideoAd ttAd, RewardVideoAD gdtAd) {
            }
            
            @Override
            public void onADClosed() {
            }
        });
    }
    public void showInsertAd(BaseActivity baseActivity){
        // The interstitial is also suppressed under checkIsGoh; the five-second timer then closes
        // the loading dialog.
        if (SimplifyUtil.checkMode()||SimplifyUtil.isCloseAd()||SimplifyUtil.checkIsGoh()) {
            return;
        }
        AdManager.getInstance().showInsertAd(baseActivity, 1, new InteractionADListener() {
            
            @Override
            public void onAdShow() {
                baseActivity.dismissLoadingDialog();
            }
            
            @Override
            public void onAdLoad(int type, TTNativeExpressAd ttAd, UnifiedInterstitialAD gdtAd) {
            }
            
            @Override
            public void onAdError() {
                baseActivity.dismissLoadingDialog();
            }
            /**
             * 点击
             */
            @Override
            public void onAdClicked() {
            }
            
            @Override
            public void onADClosed() {
            }
        });
        
    }
    
    /**
     * Views must already be bound, because adAnimationView and bottomContainer are used without
     * null checks.
     */
    private void updateAdVisibility(Activity activity) {
        if (!AdConfig.isEnabled(17) || SimplifyUtil.checkMode() || SimplifyUtil.checkIsGoh()) {
            adAnimationView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            adAnimationView.setClickable(false);
            return;
        }
        adAnimationView.setVisibility(View.VISIBLE);
        // The bottom bar is reset to GONE and shown again only for config status "on". A missing
        // item, "" or "off" leaves it hidden.
        bottomContainer.setVisibility(View.GONE);
        AdViewFactory.getInstance().loadAdImage(activity, adAnimationView);
        AdItem configItem = AdConfig.getAdItem(17);
        if (configItem != null && !TextUtils.isEmpty(configItem.getStatus())) {
            if ("on".equals(configItem.getStatus())) {
                bottomContainer.setVisibility(View.VISIBLE);
            }
        }
        adAnimationView.setClickable(true);
    }
    /**
     * Acts only on transitions. Under checkIsGoh it hides a visible icon. Otherwise, when position
     * 17 is enabled, it reloads the image only if the icon is GONE, so a visible icon is not
     * reloaded and an INVISIBLE one is left alone in both branches.
     */
    public void refreshAd(BaseActivity baseActivity){
        if (adAnimationView == null) {
            return ;
        }
        
        if (SimplifyUtil.checkIsGoh()) {
            if (adAnimationView.getVisibility() == View.VISIBLE) {
                adAnimationView.setVisibility(View.GONE);
                bottomContainer.setVisibility(View.GONE);
            }
        } else {
            if (AdConfig.isEnabled(17) && !SimplifyUtil.checkMode()) {
                if (adAnimationView.getVisibility() == View.GONE) {
                    AdViewFactory.getInstance().loadAdImage(baseActivity, adAnimationView);
                    adAnimationView.setVisibility(View.VISIBLE);
                    bottomContainer.setVisibility(View.VISIBLE);
                }
            } 
        }
        
    }
    /**
     * For example, "video_incentive" shows a reward video, while null, "" or any unlisted type
     * falls through to a full-screen video, as "video_full" does.
     */
    public void showAdByType(BaseActivity baseActivity, String adType){
        if ("video_incentive".equals(adType)) {
            showRewardVideoAd(baseActivity);
        } else if ("insert".equals(adType)) {
            showInsertAd(baseActivity);
        } else if ("video_full".equals(adType)) {
            showFullScreenVideoAd(baseActivity);
        } else {
            showFullScreenVideoAd(baseActivity);
        } 
    }
    
    /**
     * Empties and hides the container only while it is visible; infoFlowView keeps its reference
     * for the next loadInfoFlowAd call to detach.
     */
    public void hideAd() {
        if (container != null && container.getVisibility() == View.VISIBLE) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
