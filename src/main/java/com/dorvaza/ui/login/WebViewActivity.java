/*
 * Shows a web page: the caller's title goes in the title bar and the caller's URL loads in a
 * WebView. Both values travel as the extras "title" and "url", which navWebViewActivity writes.
 */
package com.dorvaza.ui.login;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvaza.R;
import com.dorvaza.ui.base.BaseActivity;

/**
 * 网页：显示传入的标题，并在 WebView 中打开传入的网址。
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Starts the screen from any Context. The extra keys written here must match the ones read in
     * initView and initData.
     */
    public static void navWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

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
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
