/*
 * Opens a page in a JavaScript-enabled WebView, reading both the title and the address from the
 * launching intent's extras.
 */
package com.dorvaza.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvaza.R;
import com.dorvaza.ui.base.BaseActivity;

/**
 * 网页对话：显示传入的标题，并在 WebView 中打开传入的对话网址（url 已带 from_id 与 to_id）。
 */
public class XBaseWebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A bare WebViewClient makes followed links load inside this WebView instead of being
        // handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
