/*
 * Accepts a picked start date and time for the alarm query screen only when it fits the chosen
 * end. On acceptance it stores the display text, the Date and the time string on the activity
 * together.
 */
package com.tg.yj.facetime.activity;

import android.widget.Toast;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.DatePickerUtils;

import java.util.Date;

class StartTimeSetListener implements DatePickerUtils.OnDatetimeSetListener{
    /*==========================外部类===========================*/
    final AlarmQueryActivity.TimePickerHelper timePicker;

    /*==========================构造函数===========================*/
    StartTimeSetListener(AlarmQueryActivity.TimePickerHelper timePicker){
        super();
        this.timePicker=timePicker;
    }

    /*===========================实现接口==========================*/
    public void onDatetimeSet(String time,Date date){
        // With no end picked yet, any start is taken, even a null date. Otherwise the date must be
        // non-null and strictly earlier, so a start equal to the end, e.g. both 10:00, is refused
        // with a tip and nothing changes.
        if(null==this.timePicker.activity.endDate){
            this.timePicker.activity.startTimeText.setText(time);
            this.timePicker.activity.startDate=date;
            this.timePicker.activity.startTime=time;
        }else if(null!=date&&(null!=this.timePicker.activity.endDate)&&(date.compareTo(this.timePicker.activity.endDate)<0)){
            this.timePicker.activity.startTimeText.setText(time);
            this.timePicker.activity.startDate=date;
            this.timePicker.activity.startTime=time;
        }else{
            String tip=this.timePicker.activity.getResources().getString(R.string.start_less_end);
            Toast.makeText(this.timePicker.activity,tip,Toast.LENGTH_LONG).show();
        }
    }
}
