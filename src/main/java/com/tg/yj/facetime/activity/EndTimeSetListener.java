/*
 * Accepts a picked end date and time for the alarm query screen only when it fits the chosen
 * start. On acceptance it stores the display text, the Date and the time string on the activity
 * together.
 */
package com.tg.yj.facetime.activity;

import android.widget.Toast;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.DatePickerUtils;

import java.util.Date;

class EndTimeSetListener implements DatePickerUtils.OnDatetimeSetListener{
    /*==========================外部类===========================*/
    final AlarmQueryActivity.TimePickerHelper timePicker;

    /*========================构造函数===========================*/
    EndTimeSetListener(AlarmQueryActivity.TimePickerHelper timePicker){
        super();
        this.timePicker=timePicker;
    }

    /*=========================实现接口==========================*/
    public void onDatetimeSet(String time,Date date){
        // With no start picked yet, any end is taken, even a null date. Otherwise the date must be
        // non-null and strictly later, so an end equal to the start, e.g. both 10:00, is refused
        // with a tip and nothing changes.
        if(null==this.timePicker.activity.startDate){
            this.timePicker.activity.endTimeText.setText(time);
            this.timePicker.activity.endDate=date;
            this.timePicker.activity.endTime=time;
        }else if(null!=date&&(null!=this.timePicker.activity.startDate)&&(date.compareTo(this.timePicker.activity.startDate)>0)){
            this.timePicker.activity.endTimeText.setText(time);
            this.timePicker.activity.endDate=date;
            this.timePicker.activity.endTime=time;
        }else{
            String tip=this.timePicker.activity.getResources().getString(R.string.end_more_start);
            Toast.makeText(this.timePicker.activity,tip,Toast.LENGTH_LONG).show();
        }
    }
}
