/*
 * Keeps one shared set of home-screen ad views and decides which ads they show. bindAdViews stores
 * a floating icon, a bottom bar and an info-flow container in fields. It also subscribes to RxBus
 * login, logout, payment and ad-update events and sets the starting state. The other methods act
 * on whichever views were bound last. Info-flow ads reach the container either from
 * AdViewFactory's cached view or from the AdManager.showInfoFlowAd callback. A click on the icon
 * reads the configured ad type and sends it through showAdByType to a reward-video, insert or
 * full-screen video display, each of which dismisses the loading dialog once the ad shows or
 * fails.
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
import cn.misatix.data.http.core.event.adevent.HomeFragmentAdDislikeEvent;
import cn.misatix.data.http.core.event.adevent.PersonalityRecommendAdUpdataEvent;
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

public class HomeAdManager {
    /**
     * The single shared instance, created lazily by getInstance and reused for every later bind.
     */
    public static HomeAdManager instance;

    /**
     * The null check and creation happen under the class lock, so two threads calling this for the
     * first time at once still end up with the same instance.
     */
    public static HomeAdManager getInstance() {
        synchronized (HomeAdManager.class) {
            if (instance == null) {
                instance = new HomeAdManager();
            }
            return instance;
        }
    }
    
    /**
     * The info-flow ad container from the most recent bindAdViews call; null until then, which
     * makes updateContainerVisibility, loadInfoFlowAd and hideAd return early.
     */
    public ViewGroup container; 

    public ImageView adAnimationView;

    public ViewGroup bottomContainer;
    
    /**
     * The info-flow view last placed in the container, set either from AdViewFactory's cache or
     * from an ad-load callback.
     */
    public View infoFlowView;
    
    /**
     * Holds the RxBus subscriptions made by bindAdViews; it is cleared, not replaced, on each
     * rebind, so only the latest bind's handlers stay active.
     */
    public CompositeDisposable subscriptions;
    
    /**
     * Only acts when visibility must change: it hides a visible container when checkIsGoh is true,
     * and it reloads and shows a GONE container when position 11 is enabled and neither checkMode
     * nor isCloseAd holds. A container that is already visible is left untouched.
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
     * 显示广告
     * @param baseActivity
     */
   public void showRewardVideoAd(BaseActivity baseActivity){
       // Reward videos are skipped in either of these states; unlike showInsertAd and
       // showInfoFlowAd, checkIsGoh does not block them.
       if (SimplifyUtil.checkMode()||SimplifyUtil.isCloseAd()) {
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
        
        // The icon click opens a loading dialog, so both a shown ad and a failed one must close
        // it; the other callbacks need no action here.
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
        public void onADLoad(int pos, TTRewardVideoAd ttAd, RewardVideoAD gdtAd) {
        }
        
        @Override
        public void onADClosed() {
        }
    });
    
   }
    
   /**
    * Same gating and dialog handling as showRewardVideoAd, but through AdManager's full-screen
    * video API. It is also the fallback for unknown ad types in showAdByType.
    */
   public void  showFullScreenVideoAd(BaseActivity baseActivity){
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
        public void onADLoad(int pos, TTFullScreenVideoAd ttAd, UnifiedInterstitialAD gdtAd) {
        }
        
        @Override
        public void onADClosed() {
        }
    });
   }
   
   /**
    * 插屏
    * @param baseActivity
    */
   public void showInsertAd(BaseActivity baseActivity){
       // The interstitial is also suppressed when checkIsGoh is true, so the icon click does
       // nothing visible beyond the loading dialog, which the five-second timer closes.
       if (SimplifyUtil.checkMode()||SimplifyUtil.isCloseAd()||SimplifyUtil.checkIsGoh()) {
           return;
       }
       AdManager.getInstance().showInsertAd(baseActivity, 1, new InteractionADListener() {
        
        @Override
        public void onAdShow() {
            baseActivity.dismissLoadingDialog();
        }

        @Override
        public void onAdLoad(int pos, TTNativeExpressAd ttAd, UnifiedInterstitialAD gdtAd) {
        }
        
        @Override
        public void onAdError() {
            baseActivity.dismissLoadingDialog();
        }
        
        @Override
        public void onAdClicked() {
        }
        
        @Override
        public void onADClosed() {
        }
    });
       
   }
   
   
   /**
    * 加载信息流
    */
   public void loadInfoFlowAd(){
       // Does nothing unless isEnabled(11) is true, AdViewFactory has a view ready and a container
       // is bound. Unlike showInfoFlowAd, it does not check checkMode or isCloseAd.
       if (!AdConfig.isEnabled(11)) {
           return ;
       }
       // When nothing is cached this returns without asking AdManager for a new ad; showInfoFlowAd
       // is the path that requests one.
       if (AdViewFactory.getInstance().getCachedAdView()==null) {
           return ;
       }
       if (container==null) {
           return ;
       }
       container.setVisibility(View.VISIBLE);
       // A View can have only one parent, and adding an attached view throws
       // IllegalStateException. The cached ad view is therefore detached from wherever it still
       // sits.
       infoFlowView = AdViewFactory.getInstance().getCachedAdView();
       if (infoFlowView!=null) {
           container.removeAllViews();
           ViewGroup parentView = (ViewGroup) infoFlowView.getParent();
           if (parentView != null) {
               parentView.removeView(infoFlowView);
           }
       }
       // The cached view is added as it is, without the AdViewFactory.wrapView wrapper that
       // showInfoFlowAd uses.
       container.addView(AdViewFactory.getInstance().getCachedAdView());
   }
   
   /**
    * 信息流
    * @param baseActivity
    */
   public void showInfoFlowAd(BaseActivity baseActivity){
       // Requests a fresh info-flow ad; the result arrives asynchronously in onAdLoadSuccess and
       // is applied to whatever container is bound at that time.
       if (SimplifyUtil.checkMode()||SimplifyUtil.isCloseAd()||SimplifyUtil.checkIsGoh()) {
           return;
       }
       AdManager.getInstance().showInfoFlowAd(baseActivity, new NativeOneAdListener() {
        
        @Override
        public void onDislikeSelected() {
            // A dislike only posts an event; clearing the container is left to whoever listens for
            // HomeFragmentAdDislikeEvent.
            RxBus.getDefault().post(new HomeFragmentAdDislikeEvent());
        }

        @Override
        public void onAdLoadSuccess(View view) {
            // Stored even when no container is bound, so infoFlowView always holds the latest
            // loaded view.
            infoFlowView = view;
           if (container!=null) {
               container.setVisibility(View.VISIBLE);
               container.removeAllViews();
               // The ad view is wrapped before insertion, using the container's own context.
               View wrapView = AdViewFactory.wrapView(container.getContext(), view);
               container.addView(wrapView);
           }
        }
        
        @Override
        public void onAdLoadErro() {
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
       // Reusing the same CompositeDisposable keeps the lifecycle observers below working, because
       // they capture this field and clear it rather than a discarded copy.
       if (subscriptions==null) {
           subscriptions = new CompositeDisposable();
       }else{
           subscriptions.clear();
       }
       // The handlers hold the activity and its views, so they end when it is destroyed (unless a
       // later bind has replaced its views).
       baseActivity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
           // Compares against the icon view this bind stored. If a later bind has replaced it,
           // destroying the older activity leaves the newer subscriptions alive.
           if (event == Lifecycle.Event.ON_DESTROY && HomeAdManager.this.adAnimationView == adAnimation) {
               subscriptions.clear();
           }
       });
       // RxBus events are delivered on the main thread because every handler here changes views.
       subscriptions.add(RxBus.getDefault().toObservable(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginEvent>() {
        @Override
        public void accept(LoginEvent loginEvent) throws Exception {
            updateAdVisibility(baseActivity);
            if(SimplifyUtil.checkIsGoh()){
                // After login with checkIsGoh true the info-flow ads are removed. Otherwise a full
                // rebind clears these subscriptions, subscribes again and reloads the ads for the
                // new account state.
                HomeAdManager.this.container.removeAllViews();
            } else {
                // The current container field is passed rather than the captured parameter, so the
                // rebind keeps whatever container is bound now.
                bindAdViews(baseActivity, adAnimation, bottomContainer, HomeAdManager.this.container);
            }
            
        }
    }));
       subscriptions.add(RxBus.getDefault().toObservable(LogoutEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LogoutEvent>() {
        @Override
        public void accept(LogoutEvent logoutEvent) throws Exception {
            updateAdVisibility(baseActivity);
            bindAdViews(baseActivity, adAnimation, bottomContainer, HomeAdManager.this.container);
        }
    }));
       
       // A successful payment hides all three ad views at once, with no further config checks.
       subscriptions.add(RxBus.getDefault().toObservable(PaySuccessEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PaySuccessEvent>() {
        @Override
        public void accept(PaySuccessEvent paySuccessEvent) throws Exception {
            HomeAdManager.this.container.setVisibility(View.GONE);
            HomeAdManager.this.bottomContainer.setVisibility(View.GONE );
            HomeAdManager.this.adAnimationView.setVisibility(View.GONE);
        }
    }));
       
       // An ad-config update requests a new info-flow ad only while position 11 is enabled;
       // showInfoFlowAd applies its own mode checks as well.
       subscriptions.add(RxBus.getDefault().toObservable(PersonalityRecommendAdUpdataEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PersonalityRecommendAdUpdataEvent>() {
        @Override
        public void accept(PersonalityRecommendAdUpdataEvent updateEvent) throws Exception {
            if (AdConfig.isEnabled(11)) {
                showInfoFlowAd(baseActivity);
            }
        }
    }));
       
       if (AdConfig.isEnabled(11)) {
           showInfoFlowAd(baseActivity);
       }
       
       // Runs after the subscriptions are set up, so the icon and bottom bar start out matching
       // the current config.
       updateAdVisibility(baseActivity);
       
       adAnimationView.setOnClickListener(new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            baseActivity.showLoadingDialog();
            // Closes the dialog after 5000 ms even if no ad callback ever dismisses it, for
            // example when showAdByType hits a blocked state and returns early.
            new Handler().postDelayed(()->{
                baseActivity.dismissLoadingDialog();
            },5000);
            // The configured ad id for the floating-icon position holds the ad type string. With
            // no config item the click shows only the timed loading dialog.
            AdItem adItem = AdConfig.getAdItem(AdViewFactory.POSITION_FLOAT_ICON);
            if (adItem != null) {
                showAdByType(baseActivity, adItem.getAdId());
            }
        }
    });
   }
   
   /**
    * Maps the type string to a display method. For example, "insert" shows an interstitial, and
    * null, "" or any unlisted value such as "banner" falls through to a full-screen video, as
    * "video_full" does.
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
    * Unlike updateAdVisibility, this reads the enabled flag through
    * AdViewFactory.POSITION_FLOAT_ICON and does not touch clickability. When the icon is disabled
    * and checkIsGoh is false, the views keep their current visibility.
    */
   public void refreshAd(BaseActivity baseActivity){
       if (adAnimationView == null) {
           return ;
       }
       
       if (SimplifyUtil.checkIsGoh()) {
           adAnimationView.setVisibility(View.GONE);
           bottomContainer.setVisibility(View.GONE);
       } else {
           if (AdConfig.isEnabled(AdViewFactory.POSITION_FLOAT_ICON) && !SimplifyUtil.checkMode()) {
               AdViewFactory.getInstance().loadAdImage(baseActivity, adAnimationView);
               adAnimationView.setVisibility(View.VISIBLE);
               bottomContainer.setVisibility(View.VISIBLE);
           } 
       }
   }
   

   /**
    * Callers must have bound the views first, because adAnimationView and bottomContainer are used
    * without null checks.
    */
   private void updateAdVisibility(Activity activity) {
       if (!AdConfig.isEnabled(17) || SimplifyUtil.checkMode() || SimplifyUtil.checkIsGoh()) {
           adAnimationView.setVisibility(View.GONE);
           bottomContainer.setVisibility(View.GONE);
           adAnimationView.setClickable(false);
           return;
       }
       adAnimationView.setVisibility(View.VISIBLE);
       // The bottom bar is reset to GONE and shown again only for status "on". For example, "on"
       // shows it, while "off", "" or a missing config item leaves it hidden.
       bottomContainer.setVisibility(View.GONE);
       AdViewFactory.getInstance().loadAdImage(activity, adAnimationView);
       AdItem configItem = AdConfig.getAdItem(AdViewFactory.POSITION_FLOAT_ICON);
       if (configItem != null && !TextUtils.isEmpty(configItem.getStatus())) {
           if ("on".equals(configItem.getStatus())) {
               bottomContainer.setVisibility(View.VISIBLE);
           }
       }
       // The icon is made clickable only on this path, so a hidden icon also ignores clicks.
       adAnimationView.setClickable(true);
   }
   
   /**
    * Empties and hides the container only if it is currently visible; a GONE or INVISIBLE
    * container is left as it is.
    */
   public void hideAd() {
       if (container != null && container.getVisibility() == View.VISIBLE) {
           container.removeAllViews();
           container.setVisibility(View.GONE);
       }
   }
   
}
