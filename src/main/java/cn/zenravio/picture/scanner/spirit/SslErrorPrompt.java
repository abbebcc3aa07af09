/*
 * Asks the user, in a dialog over the client's activity, whether to load a page whose certificate
 * check failed. It then passes the answer to the SslErrorHandler.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.webkit.SslErrorHandler;

import androidx.appcompat.app.AlertDialog;

/**
 * 证书错误时询问用户是否继续访问
 */
public class SslErrorPrompt implements Runnable {

    private final ProgressWebViewClient client;
    private final SslErrorHandler handler;

    public SslErrorPrompt(ProgressWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void run() {
        Activity activity = ProgressWebViewClient.getActivity(client);
        if (activity == null) {
            // With no activity to show the dialog on, the load is cancelled.
            handler.cancel();
            return;
        }
        // The dialog cannot be dismissed without a button, so back presses and outside taps cannot
        // leave the handler unanswered.
        new AlertDialog.Builder(activity)
                .setMessage("网站证书验证失败，是否继续访问？")
                .setCancelable(false)
                .setPositiveButton("继续", (dialog, which) -> {
                    // The acceptance is recorded on the client before the load proceeds.
                    ProgressWebViewClient.setSslAccepted(client, true);
                    handler.proceed();
                })
                .setNegativeButton("取消", (dialog, which) -> handler.cancel())
                .create().show();
    }
}
