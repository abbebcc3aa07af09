/*
 * Turns API failures into UI feedback on a BaseView. An expired-session server code clears stored
 * user data and shows a toast. Any other error shows a message and, unless disabled, the error
 * view. onComplete does nothing here.
 */
package cn.zenravio.picture.scanner.spirit;

import android.text.TextUtils;

import cn.misatix.data.http.core.http.exception.NwdnServerException;
import cn.misatix.data.http.core.http.exception.ServerException;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import retrofit2.HttpException;

public abstract class BaseErrorObserver<T> extends ApiObserver<T> {
    private BaseView view;

    public String errorMessage;
    public boolean showErrorView = true;

    public BaseErrorObserver(BaseView view) {
        this.view = view;
    }

    public BaseErrorObserver(BaseView view, String errorMessage) {
        this.view = view;
        this.errorMessage = errorMessage;
    }

    public BaseErrorObserver(BaseView view, boolean showErrorView) {
        this.view = view;
        this.showErrorView = showErrorView;
    }

    public BaseErrorObserver(BaseView view, String errorMessage, boolean showErrorView) {
        this.view = view;
        this.errorMessage = errorMessage;
        this.showErrorView = showErrorView;
    }

    @Override
    public void onError(Throwable e) {
        boolean isServerError = e instanceof ServerException;
        if (isServerError) {
            ServerException serverException = (ServerException) e;
            // Server code -10022 clears local user data even when view is null. It then returns
            // early, so neither the error message nor the error view is shown for it.
            if (serverException.getCode() == -10022) {
                if (serverException.getCode() == -10022) {
                    // 登录失效，清除本地用户数据
                    SPUserUitl.clearLocalData();
                    if (view != null) {
                        view.showToast("登录失效");
                    }
                }

                return;
            }
        }

        // With no view, nothing further can be shown, so every other error stops here.
        if (view == null) return;

        // A caller-supplied errorMessage overrides every error type. Otherwise ServerException and
        // NwdnServerException show their own message, and HTTP or unknown failures show a string
        // resource.
        if (errorMessage == null || TextUtils.isEmpty(errorMessage)) {
            if (isServerError) {
                view.showErrorMsg(e.getMessage());
            } else if (e instanceof NwdnServerException) {
                view.showErrorMsg(e.getMessage());
            } else if (e instanceof HttpException) {
                view.showErrorMsg(AppContextHolder.getContext().getString(R.string.http_error));
            } else {
                view.showErrorMsg(AppContextHolder.getContext().getString(R.string.unKnown_error));
            }
        } else {
            view.showErrorMsg(errorMessage);
        }

        // showErrorView defaults to true. The constructors that take a boolean can turn it off, so
        // that only the message appears.
        if (showErrorView) {
            view.showError();
        }
    }

    @Override
    public void onComplete() {

    }


}
