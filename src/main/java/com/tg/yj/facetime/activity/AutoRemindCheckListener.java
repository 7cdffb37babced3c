/*
 * Reacts to the automatic-remind switch by showing or hiding the time settings and sending a
 * camera switch request for the activity's ipcId. Checking it shows the start and end rows and
 * sends nTurnOff 0. Unchecking hides those rows and the repeat row and sends nTurnOff 1.
 * SwitchCameraResultListener saves the new state only if the request succeeds.
 */
package com.tg.yj.facetime.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.tg.yj.facetime.request.SwitchCameraRequest;
import com.tg.yj.facetime.service.PersonManager;

class AutoRemindCheckListener implements CompoundButton.OnCheckedChangeListener {
    /*===========================外部类===========================*/
    final AutomaticallyRemindActivity activity;

    /*==========================构造函数==========================*/
    AutoRemindCheckListener(AutomaticallyRemindActivity activity){
        super();
        this.activity=activity;
    }

    /*===========================父类函数=========================*/
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SwitchCameraRequest request = new SwitchCameraRequest();
        request.setIpcId(this.activity.ipcId);
        if (isChecked){
            this.activity.startTimeLayout.setVisibility(View.VISIBLE);
            this.activity.endTimeLayout.setVisibility(View.VISIBLE);
            request.setnTurnOff(0);
        }else{
            // INVISIBLE keeps the space the hidden rows take up in the layout.
            this.activity.startTimeLayout.setVisibility(View.INVISIBLE);
            this.activity.endTimeLayout.setVisibility(View.INVISIBLE);
            this.activity.repeatLayout.setVisibility(View.INVISIBLE);
            request.setnTurnOff(1);
        }
        PersonManager.getPersonManager().doSwitchCamera(request,new SwitchCameraResultListener(this,isChecked));
    }
}
