/*
 * Carries an incoming meeting request JSON from DialInCallback to the handler's thread, where
 * DialInActivity.sendMeetingRespFromJson answers it for the activity.
 */
package com.tg.yj.facetime.activity;

import org.json.JSONObject;

class MeetingRequestRunnable implements Runnable {
    final DialInCallback callback;

	final JSONObject request;

    MeetingRequestRunnable(DialInCallback dialInCallback, JSONObject jsonObject) {
        callback = dialInCallback;
        request = jsonObject;
    }

    @Override
    public void run() {
        DialInActivity.sendMeetingRespFromJson(callback.activity, request);
    }
}
