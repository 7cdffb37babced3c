/*
 * Runs on the alarm query activity's handler after a service error: it hides the loading
 * indicator, then passes the error code to ToolUtils.getErrorInfo with the activity as context.
 */
package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.utils.ToolUtils;

class ErrorInfoRunnable implements Runnable{
    /*=======================外部类============================*/
    final AlarmQueryCallback parent;

    /*=======================成员变量==========================*/
    final int errorCode;

    /*======================构造函数===========================*/
    ErrorInfoRunnable(AlarmQueryCallback parent,int errorCode){
        this.parent=parent;
        this.errorCode=errorCode;
    }

    /*===================父类函数==============================*/
    public void run(){
        this.parent.activity.hideLoading();
        ToolUtils.getErrorInfo(this.parent.activity,this.errorCode);
    }
}
