/*
 * Loads what the "my" tab shows and reacts to app-wide events. attachView listens on RxBus for
 * new-version and logout events, and each request method calls the server through RxUtils and
 * hands the answer to the view on success. getUserInfo stores the user in SPUserUitl and then
 * picks the shown state from SimplifyUtil.checkLogin, so the stored data decides the state rather
 * than the reply itself. share asks the model for the storage permissions before it lets the view
 * share.
 */
package cn.zenravio.picture.scanner.spirit;

import android.Manifest;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;

import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.event.AppHaveNewVersionEvent;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The "my" tab's server calls: user detail, the VIP goods for the card, the unread feedback count
 * and the update check.
 */
public class MyYzmPresenter extends BasePresenter2<MyYzmContract.MyYzmView> implements MyYzmContract.Presenter {

    /**
     * The main screen's update check marks the update dot here; a sign-out shows the signed-out state.
     */
    @Override
    public void attachView(MyYzmContract.MyYzmView mvpView) {
        // super.attachView runs first, so the view is set before either subscription can call it.
        super.attachView(mvpView);
        addSubscription(RxBus.getDefault().toObservable(AppHaveNewVersionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> view.updateUpdateRedDot()));
        addSubscription(RxBus.getDefault().toObservable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> view.showLoggedOutState()));
    }

    @Override
    public void getUserInfo() {
        addSubscription(dataManager.userDetail().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(view) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        // The user is stored before checkLogin runs, so the check sees the reply
                        // that just arrived.
                        SPUserUitl.setData(userDetailBean);
                        view.hideRefreshing();
                        if (SimplifyUtil.checkLogin()) {
                            view.showLoggedInState();
                        } else {
                            view.showLoggedOutState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the state changes only to signed out; while a sign-in is still
                        // stored, the screen stays as it was.
                        view.hideRefreshing();
                        // An expired sign-in (-10022) has cleared the stored user.
                        if (!SimplifyUtil.checkLogin()) {
                            view.showLoggedOutState();
                        }
                    }
                }));
    }

    @Override
    public void getGoodsList() {
        addSubscription(dataManager.goodsList("2").compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(view) {
                    @Override
                    public void onNext(GoodListBean goodListBean) {
                        // The whole goods reply goes to showGoodsPrice; on error nothing more than
                        // BaseObserver's own handling happens.
                        view.showGoodsPrice(goodListBean);
                    }
                }));
    }

    @Override
    public void userUnreadFeedbackCount() {
        addSubscription(dataManager.userUnreadFeedbackCount().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<Integer>(view) {
                    @Override
                    public void onNext(Integer count) {
                        // The count goes straight to the view, zero included; whether to show it
                        // is left to the view.
                        view.showFeedbackCount(count);
                    }
                }));
    }

    @Override
    public void refreshData(boolean refreshAd) {
        // The ad refresh is asked for at once, without waiting for the user reply.
        getUserInfo();
        if (refreshAd) {
            view.refreshAd();
        }
    }

    /**
     * Sharing needs the storage permission; without it the view explains why and may ask again.
     */
    @Override
    public void share(View v) {
        // Both permissions are asked for together, and PresenterModel merges them into one result
        // that is granted only when every one of them is granted.
        addSubscription(model.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseErrorObserver<PermissionResult>(view) {
                    @Override
                    public void onNext(PermissionResult result) {
                        // The rationale flag is not read here, so both a first refusal and a
                        // lasting one go to showPermissionDialog with the tapped view.
                        if (result.granted) {
                            view.onShareClick(v);
                        } else {
                            view.showPermissionDialog(v);
                        }
                    }
                }));
    }

    @Override
    public void softUpdate() {
        // hideLoading before the call and dismissDialog on either outcome bracket the request, in
        // the same way as in LoginYzmPresenter.
        view.hideLoading();
        addSubscription(dataManager.softUpdate(AppUtils.getAppVersionCode()).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<SoftUpdateBean>(view) {
                    @Override
                    public void onNext(SoftUpdateBean softUpdateBean) {
                        view.dismissDialog();
                        view.handleSoftUpdate(softUpdateBean);
                        // A successful check also refreshes the dot here, in addition to the
                        // new-version event handled in attachView.
                        view.updateUpdateRedDot();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissDialog();
                    }
                }));
    }
}
