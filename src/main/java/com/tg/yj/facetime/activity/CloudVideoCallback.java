package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.service.MainCallback;

import org.json.JSONObject;

/**
 * The two handled results are posted to the activity's handler, so their UI work runs on that
 * handler's thread. All other events are ignored.
 */
class CloudVideoCallback implements MainCallback {
    final CloudVideoActivity activity;

    CloudVideoCallback(CloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloudStorageQuery(JSONObject jsonobject) {
        activity.handler.post(new QueryResultRunnable(this, jsonobject));
    }

    @Override
    public void onCodeResponse(int i) {
    }

    @Override
    public void onError(int errorCode) {
        // Errors go the same way as results, so the progress dialog is closed before the error is
        // reported.
        activity.handler.post(new ErrorRunnable(this, errorCode));
    }

    @Override
    public void onGetCameraInfo(JSONObject jsonobject) {
    }

    @Override
    public void onGetMeetingRequest(JSONObject jsonobject) {
    }

    @Override
    public void onGetMeetingResponse(JSONObject jsonobject) {
    }

    @Override
    public void onGetSnapshotFileList(JSONObject jsonobject) {
    }

    @Override
    public void onGetSnapshotTaskList(JSONObject jsonobject) {
    }

    @Override
    public void onQueryAlarmRecordsSuccess(JSONObject jsonobject) {
    }

    @Override
    public void onRefreshDeviceList() {
    }

    @Override
    public void onStartRealPlaySuccess(JSONObject jsonobject) {
    }

    @Override
    public void onStopMeetingRequest(JSONObject jsonobject) {
    }
}
