/*
 * Click handler that closes the alarm query screen with RESULT_CANCELED, so a caller waiting for a
 * result gets no start_time or end_time extras back.
 */
package com.tg.yj.facetime.activity;

import android.app.Activity;
import android.view.View;

class AlarmQueryCancelListener implements View.OnClickListener {
    /*==========================外部类===========================*/
    final AlarmQueryActivity activity;

    /*==========================构造函数===========================*/
    AlarmQueryCancelListener(AlarmQueryActivity activity){
        super();
        this.activity=activity;
    }

    /*==========================父类函数===========================*/
    public void onClick(View view){
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
