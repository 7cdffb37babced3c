/*
 * MsgService callback for the incoming call screen. A meeting request and a stop-meeting request
 * are each wrapped in a Runnable and posted to the activity's handler. There the request is
 * answered through sendMeetingRespFromJson or passed to getDialInResult. All other callbacks do
 * nothing.
 */
package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.service.MainCallback;

import org.json.JSONObject;

class DialInCallback implements MainCallback {
    final DialInActivity activity;

    DialInCallback(DialInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloudStorageQuery(JSONObject obj) {
    }

    @Override
    public void onCodeResponse(int respCode) {
    }

    @Override
    public void onError(int error) {
    }

    @Override
    public void onGetCameraInfo(JSONObject obj) {
    }

    @Override
    public void onGetMeetingRequest(JSONObject obj) {
        // The JSON is carried unchanged to the handler's thread.
        activity.handler.post(new MeetingRequestRunnable(this, obj));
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
        // StopMeetingRunnable hands obj to the activity's getDialInResult.
        activity.handler.post(new StopMeetingRunnable(this, obj));
    }
}
