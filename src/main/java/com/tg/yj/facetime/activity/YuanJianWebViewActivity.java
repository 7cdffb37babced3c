/*
 * Loads the address in R.string.yuanjian_website into the layout's WebView. A
 * YuanJianWebViewClient is set on the view, and a YuanJianCloseListener is set on the title's left
 * button.
 */
package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.tg.yj.facetime.R;

/**
 * Shows the Yuanjian website (R.string.yuanjian_website); links stay in this WebView.
 */
public class YuanJianWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuanjian_webview_activity);
        findViewById(R.id.iv_inner_title_left).setOnClickListener(new YuanJianCloseListener(this));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new YuanJianWebViewClient(this));
        webView.loadUrl(getString(R.string.yuanjian_website));
    }
}
