package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.service.MainCallback;

import org.json.JSONObject;

/**
 * Only meeting requests and stop events are handled, both posted to the activity's handler. All
 * other callbacks are ignored.
 */
class DialInCallback implements MainCallback {
    final DialInActivity activity;

    DialInCallback(DialInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloudStorageQuery(JSONObject jsonobject) {
    }

    @Override
    public void onCodeResponse(int i) {
    }

    @Override
    public void onError(int i) {
    }

    @Override
    public void onGetCameraInfo(JSONObject jsonobject) {
    }

    @Override
    public void onGetMeetingRequest(JSONObject jsonobject) {
        activity.handler.post(new MeetingRequestRunnable(this, jsonobject));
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
        activity.handler.post(new StopMeetingRunnable(this, jsonobject));
    }
}
