/*
 * Shows one web page in a WebView with JavaScript and DOM storage on, titled and addressed from
 * the intent extras that createBundle writes. Back walks the page history before leaving, and
 * onDestroy frees the client before the WebView.
 */
package com.zld.inlandlib.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.zenravio.picture.scanner.spirit.ProgressWebViewClient;
import cn.zenravio.picture.scanner.spirit.R;

/**
 * 网页: 标题(key_title)与地址(key_link)由启动它的 Bundle 给出, 加载时 ProgressWebViewClient 显示加载框
 */
public class CommonWebviewActivity extends AppCompatActivity {
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_LINK = "key_link";
    public WebView webView;
    public ProgressWebViewClient webViewClient;

    /**
     * The url comes first and the title second, the reverse of the key order; swapped arguments
     * would show the link as the title.
     */
    public static Bundle createBundle(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_LINK, url);
        return bundle;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText(getIntent().getStringExtra(KEY_TITLE));
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webViewClient = new ProgressWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(getIntent().getStringExtra(KEY_LINK));
    }

    @Override
    public void onBackPressed() {
        // While the page has history, back steps within it; only at the first page does the
        // activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The client is released while the WebView still exists, and both go before
        // super.onDestroy.
        webViewClient.release();
        webView.destroy();
        super.onDestroy();
    }
}
