/*
 * Receives service callbacks for the alarm query screen. It forwards three of them, errors,
 * alarm-record results and cloud-storage results, to the activity's handler as runnables. Every
 * other MainCallback method is empty, so those events are dropped for this screen.
 */
package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.service.MainCallback;

import org.json.JSONObject;

class AlarmQueryCallback implements MainCallback{
    /*==========================外部类===========================*/
    final AlarmQueryActivity activity;


    /*==========================构造函数=========================*/
    AlarmQueryCallback(AlarmQueryActivity activity){
        this.activity=activity;
    }

    /*===========================父类函数=========================*/
    public void onError(int error){
        // Posting moves the work onto the handler's thread instead of running it inside the
        // service callback; the runnable keeps this object as parent to reach the activity.
        this.activity.handler.post(new ErrorInfoRunnable(this,error));
    }

    public void onCodeResponse(int respCode){

    }

    public void onQueryAlarmRecordsSuccess(JSONObject obj){
        this.activity.handler.post(new AlarmRecordsSuccessRunnable(this,obj));
    }

    public void onGetCameraInfo(JSONObject param){

    }

    public void onRefreshDeviceList(){

    }

    public void onCloudStorageQuery(JSONObject param){
        this.activity.handler.post(new CloudStorageRunnable(this,param));
    }

    public void onGetMeetingRequest(JSONObject switchParam){

    }

    public void onGetMeetingResponse(JSONObject switchParam){

    }

    public void onStopMeetingRequest(JSONObject obj){

    }

    public void onGetSnapshotTaskList(JSONObject snapshotTaskList){

    }

    public void onGetSnapshotFileList(JSONObject snapshotFileList){

    }

    public void onStartRealPlaySuccess(JSONObject obj){

    }
}
