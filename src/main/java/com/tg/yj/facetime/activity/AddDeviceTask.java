package com.tg.yj.facetime.activity;

import android.app.Activity;

import com.tg.yj.facetime.request.DeviceRequest;
import com.tg.yj.facetime.service.PersonManager;

/**
 * Binds the device with the given serial number to the user; AddDeviceResultListener shows the
 * result and moves on.
 */
class AddDeviceTask implements Runnable{
    /*==========================外部类===========================*/
    final Activity activity;

    /*==========================成员变量===========================*/
    final String serialNum;
    final String deviceName;

    /*==========================构造函数===========================*/
    AddDeviceTask(Activity activity,String serialNum,String deviceName){
        super();
        this.activity=activity;
        this.serialNum=serialNum;
        this.deviceName=deviceName;
    }

    /*===========================父类函数==========================*/
    public void run(){
        // The node id is unknown before binding (0); channel 1 is the default camera.
        DeviceRequest request=new DeviceRequest();
        request.setNodeId(0);
        request.setChnId(1);
        request.setSerrialNum(serialNum);
        request.setDeviceName(deviceName);
        PersonManager.getPersonManager().doAddUserDevice(request,new AddDeviceResultListener(this,activity));
    }
}
