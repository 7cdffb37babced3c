/*
 * Receives MsgService callbacks for the cloud video screen. Only storage query results and errors
 * are acted on. Each is wrapped in a Runnable (QueryResultRunnable or ErrorRunnable) and posted to
 * the activity's handler, so the dialog and UI work runs on that handler's thread. Every other
 * callback is empty.
 */
package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.service.MainCallback;

import org.json.JSONObject;

class CloudVideoCallback implements MainCallback {
    final CloudVideoActivity activity;

    CloudVideoCallback(CloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloudStorageQuery(JSONObject obj) {
        // The work runs later on the handler's looper, not inside this callback.
        activity.handler.post(new QueryResultRunnable(this, obj));
    }

    @Override
    public void onCodeResponse(int respCode) {
    }

    @Override
    public void onError(int errorCode) {
        // ErrorRunnable closes the progress dialog and shows the tip for this code.
        activity.handler.post(new ErrorRunnable(this, errorCode));
    }

    @Override
    public void onGetCameraInfo(JSONObject obj) {
    }

    @Override
    public void onGetMeetingRequest(JSONObject obj) {
    }

    @Override
    public void onGetMeetingResponse(JSONObject obj) {
    }

    @Override
    public void onGetSnapshotFileList(JSONObject obj) {
    }

    @Override
    public void onGetSnapshotTaskList(JSONObject obj) {
    }

    @Override
    public void onQueryAlarmRecordsSuccess(JSONObject obj) {
    }

    @Override
    public void onRefreshDeviceList() {
    }

    @Override
    public void onStartRealPlaySuccess(JSONObject obj) {
    }

    @Override
    public void onStopMeetingRequest(JSONObject obj) {
    }
}
