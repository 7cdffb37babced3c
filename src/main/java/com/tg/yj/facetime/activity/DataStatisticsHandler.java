/*
 * Decides on the UI thread whether to load the statistics page. For message 1 with a true Boolean,
 * it adds the device and channel ids to the page URL, copies the app's cookie into WebView's
 * cookie store for that URL and loads it. With false it closes the progress dialog and shows a
 * loading error. DataStatisticsWebClient closes the dialog once a page finishes.
 */
package com.tg.yj.facetime.activity;

import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.TgApplication;
import com.tg.yj.facetime.utils.ToolUtils;

class DataStatisticsHandler extends Handler {
    final DataStatisticsActivity activity;

    DataStatisticsHandler(DataStatisticsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            return;

        case 1:
	   	// obj must be a Boolean; a null obj would fail when unboxed.
	   	if ((Boolean) message.obj) {
                        String cookie = TgApplication.getCookie();
                        // Example: deviceId D1 and cid 3 add ?deviceNodeId=D1_3 to the static url.
                        DataStatisticsActivity.url = DataStatisticsActivity.url + "?deviceNodeId="
                                        + activity.deviceId + "_" + activity.cid;
                        System.out.println("--- " + DataStatisticsActivity.url);

                        // createInstance must run before CookieSyncManager.getInstance below,
                        // which needs an existing instance.
                        CookieSyncManager.createInstance(BaseActivity
                                        .getActivity());
                        CookieManager cookieManager = CookieManager
                                        .getInstance();
                        cookieManager.setAcceptCookie(true);
                        // Session cookies are cleared before the app's cookie is set for the URL.
                        cookieManager.removeSessionCookie();
                        // The cookie is set and synced before loadUrl so the page request can
                        // carry it.
                        cookieManager.setCookie(DataStatisticsActivity.url,
                                        cookie);
                        CookieSyncManager.getInstance().sync();

                        activity.webView.loadUrl(DataStatisticsActivity.url);
                } else {
                        activity.dialogListener.dismissPD();
                        ToolUtils.showTip(activity,
                                        R.string.loading_error);
                }
            return;
        }
    }
}
