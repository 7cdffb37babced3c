/*
 * Shows a help screen: it loads the help layout, sets the title to the more_help string and lets
 * the back icon's ProtocolBackClickListener handle leaving.
 */
package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.yj.facetime.R;

public class ProtocolActivity extends BaseActivity {

    //头部
    private TextView titleCenterText;//标题
    private ImageView titleLeftIcon;//返回上一级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_activity);
        titleCenterText = (TextView) findViewById(R.id.tv_inner_title_center);
        titleCenterText.setText(R.string.more_help);

        titleLeftIcon = (ImageView) findViewById(R.id.iv_inner_title_left);
        titleLeftIcon.setOnClickListener(new ProtocolBackClickListener(this));
    }
}
