/*
 * Drives a VIP purchase: fetching goods, placing an order, paying, and confirming payment with the
 * server. The order result goes back to the view together with its payType. For Alipay, aliPay
 * runs the SDK, then getOrderDetail checks the order; a paid order refreshes the user through
 * userDetail before the view gets onPaySuccess. WeChat results arrive separately as WXPayEvent
 * posts on RxBus and reach the view through onWxPayResult. Each call registers its subscription
 * with addSubscription and reports back through the view set by attachView.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;

import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.alipay.sdk.app.PayTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * onHint does nothing; the other calls serve the VIP purchase screen (BuyVIPYzmActivity).
 */
public class VipDialogPresenter extends BasePresenter2<VipDialogContract.View2> implements VipDialogContract.Presenter {
    @Override
    public void onHint(String str) {
    }

    @Override
    public void attachView(VipDialogContract.View2 view) {
        super.attachView(view);
        // Subscribed once per attachView call and delivered on the main thread, passing the
        // event's result code straight to the view.
        addSubscription(RxBus.getDefault().toObservable(WXPayEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> this.view.onWxPayResult(event.getBackResult())));
    }

    @Override
    public void getGoodsList() {
        this.view.hideLoading();
        addSubscription(this.dataManager.goodsList("2").compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(this.view) {
                    @Override
                    public void onNext(GoodListBean goodListBean) {
                        VipDialogPresenter.this.view.dismissDialog();
                        VipDialogPresenter.this.view.showGoodsList(goodListBean);
                    }

                    @Override
                    public void onError(Throwable th) {
                        // super.onError runs BaseObserver's own error handling first, so both
                        // outcomes end with dismissDialog.
                        super.onError(th);
                        VipDialogPresenter.this.view.dismissDialog();
                    }
                }));
    }

    @Override
    public void makeOrder(String goodsId, String payType) {
        this.view.hideLoading();
        addSubscription(this.dataManager.makeOrder(goodsId, payType).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<MakeOrderBean>(this.view) {
                    @Override
                    public void onNext(MakeOrderBean makeOrderBean) {
                        VipDialogPresenter.this.view.dismissDialog();
                        VipDialogPresenter.this.view.onOrderMade(makeOrderBean, payType);
                    }

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        VipDialogPresenter.this.view.dismissDialog();
                    }
                }));
    }

    /**
     * Alipay answers synchronously, off the main thread; whatever it says, the server decides
     * whether the order is paid.
     */
    @Override
    public void aliPay(Activity activity, String orderInfo, String orderSn) {
        // The SDK's result string is not read: any call that completes goes on to getOrderDetail.
        // Only a thrown error shows the payment-failure toast, and then the order is not queried.
        addSubscription(Observable.fromCallable(() -> new PayTask(activity).payV2(orderInfo, true))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> getOrderDetail(orderSn), th -> this.view.showToast("支付失败")));
    }

    @Override
    public void getOrderDetail(String orderSn) {
        this.view.hideLoading();
        addSubscription(this.dataManager.callbackgetOrderDetailIdPhoto(orderSn).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(this.view) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean bean) {
                        VipDialogPresenter.this.view.dismissDialog();
                        // Only pay_status 2 counts as paid.
                        if (bean.getPay_status() == 2) {
                            // The PaySuccessEvent is posted before the user refresh, so it goes
                            // out even if userDetail later fails.
                            RxBus.getDefault().post(new PaySuccessEvent());
                            userDetail();
                        } else {
                            // Any status other than 2 reports onPayUnpaid and leaves the stored
                            // user untouched.
                            VipDialogPresenter.this.view.onPayUnpaid();
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        VipDialogPresenter.this.view.dismissDialog();
                    }
                }));
    }

    private void userDetail() {
        // There is no onError override here, so a failed refresh is left to BaseObserver and the
        // view never receives onPaySuccess.
        addSubscription(this.dataManager.userDetail().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(this.view) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        // The new user details are stored before UpdataUserInfoEvent is posted, so
                        // anything that reads the stored user on that event sees the new data.
                        SPUserUitl.setData(userDetailBean);
                        RxBus.getDefault().post(new UpdataUserInfoEvent());
                        VipDialogPresenter.this.view.onPaySuccess();
                    }
                }));
    }
}
