/*
 * Runs two server calls for the login screen and reports each back through LoginYzmView.Callback.
 * The third-party sign-in stores the returned user with SPUserUitl before it calls onLoginSuccess,
 * and on failure drops the platform binding. The code request hands its answer to
 * onYzmCodeReceived. Both go through RxUtils' scheduler and result handling, are kept with
 * addSubscription, and close the dialog on either outcome.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

/**
 * Signs the user in through the server and stores the answer for SPUserUitl and SimplifyUtil.
 */
public class LoginYzmPresenter extends BasePresenter2<LoginYzmView.Callback> implements LoginYzmView.Presenter {

    @Override
    public void loginThirdParty(int type, String nickname, String sex, String headImg, String province, String city,
                                String openId, String unionId) {
        this.view.hideLoading();
        addSubscription(this.dataManager.loginThirdParty(type, nickname, sex, headImg, province, city, openId, unionId)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(this.view) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        // The user is stored before the view is told, so whatever onLoginSuccess
                        // reads from SPUserUitl is already the new sign-in.
                        SPUserUitl.setData(userDetailBean);
                        LoginYzmPresenter.this.view.dismissDialog();
                        LoginYzmPresenter.this.view.onLoginSuccess();
                    }

                    @Override
                    public void onError(Throwable th) {
                        // super.onError runs first, so BaseObserver's own error handling on the
                        // view happens before the dialog closes and the binding is dropped.
                        super.onError(th);
                        LoginYzmPresenter.this.view.dismissDialog();
                        // The next try authorises the platform again.
                        LoginYzmPresenter.this.view.unbindThirdParty();
                    }
                }));
    }

    @Override
    public void loginAuditModel(String code, String type) {
        this.view.hideLoading();
        addSubscription(this.dataManager.loginAuditModel(code, type)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(this.view) {
                    @Override
                    public void onNext(String receivedCode) {
                        LoginYzmPresenter.this.view.dismissDialog();
                        // The returned string goes to the view unchanged; unlike the third-party
                        // login, nothing is stored here.
                        LoginYzmPresenter.this.view.onYzmCodeReceived(receivedCode);
                    }

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        LoginYzmPresenter.this.view.dismissDialog();
                    }
                }));
    }
}
