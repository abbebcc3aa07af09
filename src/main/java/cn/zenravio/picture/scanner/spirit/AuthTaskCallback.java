/*
 * Adapts an AuthTask to ProgressController.Callback: dismissAuth passes the held task to a static
 * AuthTask method, and onFinish does nothing.
 */
package cn.zenravio.picture.scanner.spirit;

import com.alipay.sdk.app.AuthTask;

public class AuthTaskCallback implements ProgressController.Callback {
    public final AuthTask authTask;

    public AuthTaskCallback(AuthTask authTask) {
        this.authTask = authTask;
    }

    @Override
    public void dismissAuth() {
        AuthTask.O000000o(authTask);
    }

    @Override
    public void onFinish() {
    }
}
