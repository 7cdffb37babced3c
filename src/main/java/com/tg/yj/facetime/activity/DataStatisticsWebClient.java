package com.tg.yj.facetime.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.ToolUtils;

class DataStatisticsWebClient extends WebViewClient {
    final DataStatisticsActivity activity;

    DataStatisticsWebClient(DataStatisticsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        // The progress dialog closes when a page finishes. onReceivedError only shows a tip.
        super.onPageFinished(webview, s);
        activity.dialogListener.dismissPD();
    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
        ToolUtils.showTip(activity, R.string.loading_error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // Every link loads in this same WebView rather than an external browser; true marks it
        // handled.
        webview.loadUrl(s);
        return true;
    }
}
