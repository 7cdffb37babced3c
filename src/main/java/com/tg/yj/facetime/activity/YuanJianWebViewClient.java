/*
 * Keeps link navigation inside the web view. Each URL the page tries to open is loaded into the
 * same WebView, and returning true tells WebView this client has already handled the load.
 */
package com.tg.yj.facetime.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class YuanJianWebViewClient extends WebViewClient {
    /*==========================外部类===========================*/
    final YuanJianWebViewActivity activity;

    /*==========================构造函数===========================*/
    YuanJianWebViewClient(YuanJianWebViewActivity activity){
        super();
        this.activity=activity;
    }

    /*===========================父类函数==========================*/
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
