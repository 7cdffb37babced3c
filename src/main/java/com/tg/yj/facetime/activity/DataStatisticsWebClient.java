/*
 * WebViewClient for the statistics page. It closes the progress dialog when a page finishes, shows
 * a loading tip on errors, and keeps every followed link inside the same WebView.
 */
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
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dialogListener.dismissPD();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ToolUtils.showTip(activity, R.string.loading_error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells WebView that this method handled the URL; loading it in the same
        // view keeps navigation out of other apps.
        view.loadUrl(url);
        return true;
    }
}
