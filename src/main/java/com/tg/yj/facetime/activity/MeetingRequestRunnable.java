package com.tg.yj.facetime.activity;

import org.json.JSONObject;

class MeetingRequestRunnable implements Runnable {
    final DialInCallback callback;

	final JSONObject request;

    MeetingRequestRunnable(DialInCallback dialincallback, JSONObject jsonobject) {
        callback = dialincallback;
        request = jsonobject;
    }

    @Override
    public void run() {
        DialInActivity.sendMeetingRespFromJson(callback.activity, request);
    }
}
