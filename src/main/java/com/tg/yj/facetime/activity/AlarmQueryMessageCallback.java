/*
 * Handler callback for the alarm query screen that reads no message fields and returns true for
 * every message. Each message is treated as handled, so the Handler's own handleMessage never runs
 * for it.
 */
package com.tg.yj.facetime.activity;

import android.os.Handler;
import android.os.Message;

class AlarmQueryMessageCallback implements Handler.Callback{
    /*==========================外部类===========================*/
    final AlarmQueryActivity activity;

    /*========================构造函数===========================*/
    AlarmQueryMessageCallback(AlarmQueryActivity activity){
        super();
        this.activity=activity;
    }

    /*=======================父类函数===========================*/
    public boolean handleMessage(Message msg){
        return true;
    }
}
