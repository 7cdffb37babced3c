/*
 * Turns the integer result of an add-device task into a tip for the user and, for some outcomes,
 * moves on to Wi-Fi setup. The parent's onPostExecute runs first. Then the result code picks one
 * of six string tips, and codes 0 and 4 also open SetWifiActivity and finish the activity held by
 * the task.
 */
package com.tg.yj.facetime.activity;

import android.app.Activity;
import android.content.Intent;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.utils.LogUtil;
import com.tg.yj.facetime.utils.ToolUtils;

class AddDeviceResultListener extends PDialogListener {
    /*==========================外部类===========================*/
    final AddDeviceTask task;

    /*===========================构造函数==========================*/
    AddDeviceResultListener(AddDeviceTask task,Activity activity){
        super(activity);
        this.task=task;
    }

    /*===========================父类函数==========================*/
    public void onPostExecute(int result){
        super.onPostExecute(result);
        LogUtil.i("add device result "+result);
        // Codes 0 and 4 both go on to SetWifiActivity, and 1, 2 and 3 only show a tip. Any other
        // value, such as -1 or 5, gets the generic failure tip.
        if(result==0){
            ToolUtils.showTip(task.activity, R.string.addevice_tip_success);
            Intent intent = new Intent();
            intent.setClass(task.activity,SetWifiActivity.class);
            task.activity.startActivity(intent);
            task.activity.finish();
        }else if(result==1){
            ToolUtils.showTip(task.activity,R.string.addevice_tip_user_not_exist);
        }else if(result==2){
            ToolUtils.showTip(task.activity,R.string.addevice_tip_device_not_exist);
        }else if(result==3){
            ToolUtils.showTip(task.activity,R.string.addevice_tip_device_binded);
        }else if(result==4){
            ToolUtils.showTip(task.activity,R.string.addevice_tip_no_owner_permission);
            Intent intent = new Intent();
            intent.setClass(task.activity,SetWifiActivity.class);
            task.activity.startActivity(intent);
            task.activity.finish();
        }else{
            ToolUtils.showTip(task.activity,R.string.addevice_tip_failed);
        }
    }
}
