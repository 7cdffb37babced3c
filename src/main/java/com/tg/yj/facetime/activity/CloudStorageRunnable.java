/*
 * Runs on the alarm query activity's handler with a cloud-storage query reply: it logs the JSON
 * text, hides the loading indicator and hands the object to handleCloudStorage.
 */
package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.utils.LogUtil;

import org.json.JSONObject;

/**
 * Built by AlarmQueryCallback.onCloudStorageQuery with that callback as parent and the reply
 * object.
 */
class CloudStorageRunnable implements Runnable{
    /*==========================外部类===========================*/
    final AlarmQueryCallback parent;

    /*==========================成员变量===========================*/
    final JSONObject object;

    /*===========================构造函数==========================*/
    CloudStorageRunnable(AlarmQueryCallback parent,JSONObject object){
        super();
        this.parent=parent;
        this.object=object;
    }

    /*===========================父类函数==========================*/
    public void run(){
        LogUtil.i(object.toString());
        this.parent.activity.hideLoading();
        this.parent.activity.handleCloudStorage(this.object);
    }
}
