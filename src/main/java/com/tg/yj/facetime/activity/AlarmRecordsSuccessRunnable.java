/*
 * Runs on the alarm query activity's handler with a successful alarm-record reply. It hides the
 * loading indicator before passing the JSON object to handleAlarmRecords.
 */
package com.tg.yj.facetime.activity;

import org.json.JSONObject;

/**
 * Created by AlarmQueryCallback for each successful reply; the parent is used only to reach its
 * activity.
 */
class AlarmRecordsSuccessRunnable implements Runnable{
    /*==========================外部类========================*/
    final AlarmQueryCallback parent;

    /*=========================成员变量========================*/
    final JSONObject object;

    /*========================构造函数=========================*/
    AlarmRecordsSuccessRunnable(AlarmQueryCallback parent,JSONObject object){
        super();
        this.parent=parent;
        this.object=object;
    }

    /*=======================父类函数=========================*/
    public void run(){
        this.parent.activity.hideLoading();
        this.parent.activity.handleAlarmRecords(this.object);
    }
}
