/*
 * Drives the main screen. attachView subscribes to six RxBus event types and turns each one into a
 * call on the view or on AppLifecycleHelper, observed on the main thread. The other methods fetch
 * the user, feature counts, ad periods and the update check, then either store the answer in
 * shared preferences or hand it to the view. All server calls pass no view to BaseObserver and
 * handle only success, and every subscription is kept through addSubscription.
 */
package cn.zenravio.picture.scanner.spirit;

import com.blankj.utilcode.util.AppUtils;

import cn.daltaro.zldkj.baselibrary.base.activity.AbstractSimpleActivity;
import cn.daltaro.zldkj.zldadlibrary.AdRuleDataGetManager;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;
import cn.misatix.data.http.core.bean.other.AddUserAppNum1Bean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.event.adevent.InitScanResultAdEvent;
import cn.misatix.data.http.core.event.adevent.PreLoadAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowScanResultAdEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * The main screen's server calls, and the requests that the screens above it post on RxBus
 * (share a file, ads, the status bar icons): the main screen lives under all of them.
 */
public class MainPresenter extends BasePresenter2<MainContract.ToolPresenterView> {

    @Override
    public void attachView(MainContract.ToolPresenterView mvpView) {
        // super.attachView runs first, so the view is already set when the first event arrives at
        // any of the handlers below.
        super.attachView(mvpView);
        addSubscription(RxBus.getDefault().toObservable(ShareFileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> view.openFilePath(event.getActivity(), event.getPath())));
        // A ShowAdEvent without an activity falls back to the view's own context, so
        // handleActionWithPath always gets one.
        addSubscription(RxBus.getDefault().toObservable(ShowAdEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> view.handleActionWithPath(event.getAdType(), event.getSource(),
                        event.getActivity() != null ? event.getActivity() : view.getViewContext())));
        // Scan-result init events and preload events are handled the same way, both through
        // onActivityPrepared.
        addSubscription(RxBus.getDefault().toObservable(InitScanResultAdEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> view.onActivityPrepared(event.getActivity())));
        addSubscription(RxBus.getDefault().toObservable(PreLoadAdEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> view.onActivityPrepared(event.getActivity())));
        // This handler bypasses the view and passes the event's activity, ad type, title and tip
        // straight to the AppLifecycleHelper singleton.
        addSubscription(RxBus.getDefault().toObservable(ShowScanResultAdEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> AppLifecycleHelper.getInstance().showScanResultAd(event.getActivity(),
                        event.getAdType(), event.getTitle(), event.getTip())));
        // Dark icons want the light status bar flag, which only the non-full-screen mode sets.
        addSubscription(RxBus.getDefault().toObservable(StatusBarIconEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> view.setFullScreenMode(!event.isDarkIcon())));
    }

    /**
     * Refreshes the stored user from the server. The view is never told, so screens see the result
     * only when they next read SPUserUitl.
     */
    public void initLoginState() {
        addSubscription(dataManager.userDetail().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        SPUserUitl.setData(userDetailBean);
                    }
                }));
    }

    /**
     * The signed-in user's free-use counts of every feature.
     */
    public void getUserAccountNumList() {
        // Entries are written one by one in list order; an empty list writes nothing, so counts
        // stored earlier stay as they were.
        addSubscription(dataManager.getUserAccountNumList().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<AddUserAppNum1Bean>>(null) {
                    @Override
                    public void onNext(List<AddUserAppNum1Bean> beans) {
                        for (AddUserAppNum1Bean bean : beans) {
                            SPUserAccountNumUtil.setUserAccountNum(0, bean);
                        }
                    }
                }));
    }

    /**
     * The ad time periods of the main screen.
     */
    public void loadMainData() {
        // The periods go to the view unchanged; on failure the view is not called and keeps
        // whatever it had before.
        addSubscription(dataManager.getAdTimePeriodConfig("2").compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<GetAdTimePeriodConfigBean>>(null) {
                    @Override
                    public void onNext(List<GetAdTimePeriodConfigBean> periods) {
                        view.onAdTimePeriodLoaded(periods);
                    }
                }));
    }

    /**
     * Fetches the ad rules, and binds the main screen as the one the recoveries open from.
     */
    public void loadAdConfig(AbstractSimpleActivity activity) {
        // The rule update is asked for first and the activity is bound right after; this method
        // hands no result of the update back to the view.
        AdRuleDataGetManager.getInstance().updataAdConfigInfo();
        view.onActivityBound(activity);
    }

    public void softUpdate() {
        // Sends the installed version code from AppUtils, and the whole reply goes to
        // onSoftUpdateResult without being inspected here.
        addSubscription(dataManager.softUpdate(AppUtils.getAppVersionCode()).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<SoftUpdateBean>(null) {
                    @Override
                    public void onNext(SoftUpdateBean softUpdateBean) {
                        view.onSoftUpdateResult(softUpdateBean);
                    }
                }));
    }
}
