/*
 * MsgService.dispatch calls these on the main thread, one message at a time. For a nonzero errCode
 * only onError is called, unless the type is 8223. Some messages reach two methods in a fixed
 * order, such as onGetMeetingResponse followed by receiveSendMeeting.
 */
package com.tg.yj.facetime.service;

import com.tg.yj.facetime.adapter.BaseRequest;
import com.tg.yj.facetime.adapter.CameraInfo;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What MsgService reports to the screen registered with setMainCallback. Every method does
 * nothing unless overridden, so a screen overrides only the messages it cares about.
 */
public interface MainCallback {

    /**
     * Called right after the no-argument overload, and only for a device list answer that arrives
     * while isRefresh is set.
     */
    default void onRefreshDeviceList(BaseRequest request, ArrayList<CameraInfo> cameraList) {
    }

    default void onRefreshDeviceList() {
    }

    default void videoChatChanged(String agent, int status) {
    }

    default void receiveStopMeeting(JSONObject obj) {
    }

    default void receiveSendMeeting(JSONObject obj) {
    }

    default void onError(int error) {
    }

    /**
     * Receives the msgType of any message that dispatch has no case for.
     */
    default void onCodeResponse(int respCode) {
    }

    default void onQueryAlarmRecordsSuccess(JSONObject obj) {
    }

    default void onGetCameraInfo(JSONObject obj) {
    }

    default void onCloudStorageQuery(JSONObject obj) {
    }

    /**
     * Reached only while TgApplication.isDial() is true; otherwise the incoming-call screen opens
     * instead.
     */
    default void onGetMeetingRequest(JSONObject obj) {
    }

    default void onGetMeetingResponse(JSONObject obj) {
    }

    default void onStopMeetingRequest(JSONObject obj) {
    }

    default void onGetSnapshotTaskList(JSONObject obj) {
    }

    default void onGetSnapshotFileList(JSONObject obj) {
    }

    default void onStartRealPlaySuccess(JSONObject obj) {
    }
}
