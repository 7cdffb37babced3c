package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.utils.ToolUtils;

/**
 * 数据统计: the statistics web page of one camera (extras "deviceId" and "cid"), loaded by
 * DataStatisticsHandler with the session cookie.
 */
public class DataStatisticsActivity extends BaseActivity {
    /** Base address of the statistics page (placeholder host). */
    private static final String BASE_URL = "http://main-server.example:8080/statistics";
    /** The handler appends "?deviceNodeId=..." to this, so onCreate starts it again from BASE_URL. */
    static String url;
    String deviceId, cid;
    WebView webView;
    PDialogListener dialogListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_statistics);
        url = BASE_URL;
        deviceId = getIntent().getStringExtra("deviceId");
        cid = getIntent().getStringExtra("cid");

        ((TextView) findViewById(R.id.tv_inner_title_center)).setText(R.string.data_statistic);
        findViewById(R.id.iv_inner_title_left).setOnClickListener(new BackClickListener(this));

        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new DataStatisticsWebClient(this));
        dialogListener = new PDialogListener(this, getString(R.string.loading));
        new DataStatisticsHandler(this).obtainMessage(1, Boolean.valueOf(ToolUtils.isNetworkAvailable(this)))
                .sendToTarget();
    }
}
