/*
 * Collects free-text feedback and submits it through PersonManager.doFeedback when the right-hand
 * title is tapped, stamped with the current local time and the app version name.
 */
package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.request.FeedBackRequest;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.ToolUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Feedback page with a title bar. The back icon closes it; the right-hand title submits the text.
 */
public class FeedBackActivity extends BaseActivity {

    EditText suggestInput;
    private ImageView backButton;
    private TextView titleView;
    private TextView rightTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_activity);
        backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        suggestInput = (EditText) findViewById(R.id.suggest_edt);
        titleView = (TextView) findViewById(R.id.tv_inner_title_center);
        titleView.setText(R.string.more_advice);
        rightTitle = (TextView) findViewById(R.id.tv_inner_title_right);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(R.string.successful);
        // The right title shows the successful text and submits the feedback; FeedBackResultListener
        // closes the page once it is stored.
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackRequest request = new FeedBackRequest();
                // The timestamp uses the device's default time zone in the 24-hour pattern
                // year-month-day hour:minute:second.
                request.setSzTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                request.setSzSoftVersion(ToolUtils.getVersionName(FeedBackActivity.this));
                request.setSzBackType("0");
                // The text is sent exactly as typed, with no trimming, and an empty field still
                // produces a request.
                request.setSzContent(suggestInput.getText().toString());
                PersonManager.getPersonManager().doFeedback(request, new FeedBackResultListener(FeedBackActivity.this));
            }
        });

    }
}
