/*
 * Click handler that finishes the AddDeviceSerialNumberActivity passed to its constructor; every
 * clicked view has the same effect because the view argument is never read.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class AddDeviceSerialCloseListener implements View.OnClickListener{
    /*==========================外部类===========================*/
    final AddDeviceSerialNumberActivity activity;

    /*==========================构造函数===========================*/
    AddDeviceSerialCloseListener(AddDeviceSerialNumberActivity activity){
        super();
        this.activity=activity;
    }

    /*===========================父类函数==========================*/
    public void onClick(View v){
        activity.finish();
    }
}
