/*
 * Delivers a stop-meeting request JSON from DialInCallback to the handler's thread and passes it
 * to the activity's getDialInResult.
 */
package com.tg.yj.facetime.activity;

import org.json.JSONObject;

class StopMeetingRunnable implements Runnable {
    final DialInCallback callback;

	final JSONObject request;

    StopMeetingRunnable(DialInCallback dialInCallback, JSONObject jsonObject) {
        callback = dialInCallback;
        request = jsonObject;
    }

    @Override
    public void run() {
        callback.activity.getDialInResult(request);
    }
}
