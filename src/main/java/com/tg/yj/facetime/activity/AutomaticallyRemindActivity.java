/*
 * Settings screen for automatic reminders. It opens with the switch state restored from
 * PreferencesHelper, shows the start-time, end-time and repeat rows only when the switch is on,
 * and passes later toggles to AutoRemindCheckListener.
 */
package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.PreferencesHelper;

/**
 * 自动提醒开关. The switch shows the saved "alarmactivityswitch" and is set before its listener is
 * attached, so opening the screen sends nothing. ipc_id names the camera the switch acts on.
 */
public class AutomaticallyRemindActivity extends BaseActivity {
    long ipcId;
    View startTimeLayout, endTimeLayout, repeatLayout;
    PreferencesHelper settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_remind_switch_activity);
        // ipcId is 0 when the caller omits ipc_id.
        ipcId = getIntent().getLongExtra("ipc_id", 0);
        settings = new PreferencesHelper(this);

        ((TextView) findViewById(R.id.tv_inner_title_center)).setText(R.string.alarm_to_remind);
        findViewById(R.id.iv_inner_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        startTimeLayout = findViewById(R.id.timecontext_begin);
        endTimeLayout = findViewById(R.id.timecontext_over);
        repeatLayout = findViewById(R.id.repeatcontext);

        CheckBox alarmSwitch = (CheckBox) findViewById(R.id.alarmswitch);
        boolean checked = settings.getBoolean("alarmactivityswitch", false);
        alarmSwitch.setChecked(checked);
        // INVISIBLE rather than GONE keeps the rows' space, so the layout keeps its size when they
        // appear.
        int visibility = checked ? View.VISIBLE : View.INVISIBLE;
        startTimeLayout.setVisibility(visibility);
        endTimeLayout.setVisibility(visibility);
        repeatLayout.setVisibility(visibility);
        alarmSwitch.setOnCheckedChangeListener(new AutoRemindCheckListener(this));
    }
}
