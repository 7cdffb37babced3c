/*
 * Confirms the alarm query screen's choice. It first checks that both a start and an end time are
 * set, then acts on the activity's queryMode: mode 1 runs an alarm-record query, mode 2 returns
 * the chosen times to the caller and closes, and mode 4 runs a local-record query.
 */
package com.tg.yj.facetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.ToolUtils;

class AlarmQueryConfirmListener implements View.OnClickListener{
    /*==========================外部类===========================*/
    final AlarmQueryActivity activity;

    /*==========================构造函数===========================*/
    AlarmQueryConfirmListener(AlarmQueryActivity activity){
        super();
        this.activity=activity;
    }

    /*============================父类函数==========================*/
    public void onClick(View v) {
        // If either time string is null or empty, the click stops here with a tip, so no mode runs
        // with a missing bound.
        if (TextUtils.isEmpty(this.activity.startTime) || TextUtils.isEmpty(this.activity.endTime)) {
            ToolUtils.showTip(activity, R.string.tip_select_period);
            return;
        }
        // A mode with no case, such as 3, does nothing after the time check passes.
        switch (activity.queryMode){
            case 1:{//告警信息查询
                activity.queryAlarmRecords(activity.queryParam);
                break;
            }
            case 2:{//设备端回放
                Intent retIntent = new Intent();
                retIntent.putExtra("start_time", this.activity.startTime);
                retIntent.putExtra("end_time", this.activity.endTime);
                activity.setResult(Activity.RESULT_OK, retIntent);
                activity.finish();
                break;
            }
            case 4:{//查询告警信息本地录像信息
                activity.queryAlarmLocalRecords(activity.queryParam);
                break;
            }
        }
    }

}
