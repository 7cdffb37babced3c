/*
 * Receives the result of the automatic-remind switch request and, only on result 0, saves the
 * requested state under the alarmactivityswitch key in the activity's settings.
 */
package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.adapter.PDialogListener;

class SwitchCameraResultListener extends PDialogListener{
    /*==========================外部类==========================*/
    final AutoRemindCheckListener parent;

    /*==========================成员变量=========================*/
    final boolean checked;

    /*=========================构造函数==========================*/
    SwitchCameraResultListener(AutoRemindCheckListener parent,boolean checked){
        super();
        this.parent=parent;
        this.checked=checked;
    }

    /*===========================父类函数======================*/
    public void onPostExecute(int result){
        // Any non-zero result saves nothing, so the stored value stays as it was.
        if(0==result){
            this.parent.activity.settings.putBoolean("alarmactivityswitch",this.checked);
        }
    }
}
