package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.yj.facetime.R;

/**
 * Feedback page with a title bar. Both the back icon and the right-hand title close it.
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
        // The right title shows the successful text and closes the page, the same as back.
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
