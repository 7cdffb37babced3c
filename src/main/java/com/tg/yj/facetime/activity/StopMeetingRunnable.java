package com.tg.yj.facetime.activity;

import org.json.JSONObject;

class StopMeetingRunnable implements Runnable {
    final DialInCallback callback;

	final JSONObject request;

    StopMeetingRunnable(DialInCallback dialincallback, JSONObject jsonobject) {
        callback = dialincallback;
        request = jsonobject;
    }

    @Override
    public void run() {
        callback.activity.getDialInResult(request);
    }
}
