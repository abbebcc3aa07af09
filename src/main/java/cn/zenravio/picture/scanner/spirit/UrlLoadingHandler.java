/*
 * Decides for a WebView whether to take over a link.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * 网页跳转处理: http(s) 在网页内打开, 其他协议交给系统
 */
public class UrlLoadingHandler {

    public static boolean shouldOverride(WebView view, String url, Activity activity) {
        // Answering false lets the WebView load the link itself, and a null url also gets false.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // 没有可以打开的应用
        }
        // Answers true even when no app could open the link, so the WebView never tries that
        // scheme itself.
        return true;
    }
}
