/*
 * Shows a cancelable loading dialog while a WebView page loads and hides it when the page finishes
 * or after a 30-second timeout. It also records load errors and handles SSL errors. Timeout tasks
 * run on a handler bound to the activity's main looper, and onPageFinished and release drop every
 * pending task. After release, handler and activity are null, so later page start and finish
 * callbacks skip the dialog. URL overrides are delegated to UrlLoadingHandler.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public class ProgressWebViewClient extends WebViewClient
{

    public Handler handler;
    public Activity activity;
    public LoadingDialogs loadingDialog;
    public boolean receivedError;
    public boolean sslAccepted;

    public ProgressWebViewClient(Activity activity)
    {
        super();
        this.activity = activity;
        handler = new Handler(activity.getMainLooper());
    }

    public static Activity getActivity(ProgressWebViewClient client)
    {
        return client.activity;
    }

    public static void onLoadTimeout(ProgressWebViewClient client)
    {
        client.dismissLoading();
    }

    public static boolean setSslAccepted(ProgressWebViewClient client, boolean accepted)
    {
        client.sslAccepted = accepted;
        return accepted;
    }

    private void showLoading()
    {
        // The dialog is built lazily and reused until dismissLoading drops it, so repeated page
        // starts show a single dialog.
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialogs.Builder(activity).setStyle(1).setMessage("正在加载").create();
            loadingDialog.setCancelable(true);
        }

        loadingDialog.show();
    }

    private void dismissLoading()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }

        // The reference is cleared even when no dialog exists, so the next showLoading always
        // builds a fresh dialog.
        loadingDialog = null;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap)
    {
        if (handler != null)
        {
            showLoading();
            // Hide the loading dialog if the page has not finished within 30 seconds
            handler.postDelayed(new LoadTimeoutTask(this), 30000L);
        }
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return UrlLoadingHandler.shouldOverride(view, url, activity);
    }

    @Override
    public void onPageFinished(WebView webview, String url)
    {
        if (handler != null)
        {
            dismissLoading();
            // A null token removes every pending timeout task from earlier page starts, so none
            // fires after a finished load.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isReceivedError()
    {
        return receivedError;
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String url)
    {
        // Nothing in this class clears the flag, so isReceivedError reports any error seen since
        // construction.
        receivedError = true;
        super.onReceivedError(webview, errorCode, description, url);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslHandler, SslError sslerror)
    {
        EventReporter.report("net", "SSLError", "\u8BC1\u4E66\u9519\u8BEF");
        // An earlier acceptance through setSslAccepted lets exactly one SSL error proceed; the
        // flag is then reset, so the next error prompts again.
        if (sslAccepted)
        {
            sslHandler.proceed();
            sslAccepted = false;
        } else
        {
            activity.runOnUiThread(new SslErrorPrompt(this, sslHandler));
        }
    }

    public void release()
    {
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
        dismissLoading();
        handler = null;
        activity = null;
    }

    public static final class LoadTimeoutTask implements Runnable
    {

        /**
         * The weak reference lets a pending timeout run without keeping the client reachable; if
         * the client has been collected, the task does nothing.
         */
        public final WeakReference<ProgressWebViewClient> webClientRef;

        @Override
        public void run()
        {
            ProgressWebViewClient client = webClientRef.get();
            if (client != null)
            {
                ProgressWebViewClient.onLoadTimeout(client);
            }
        }

        public LoadTimeoutTask(ProgressWebViewClient client)
        {
            webClientRef = new WeakReference<>(client);
        }
    }


}
