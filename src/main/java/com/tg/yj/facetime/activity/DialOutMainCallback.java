package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.service.MainCallback;

import org.json.JSONObject;

/**
 * The callee's answer and meeting requests from other callers are handled, both posted to the
 * activity's handler. All other callbacks keep MainCallback's empty bodies.
 */
class DialOutMainCallback implements MainCallback {
    final DialOutActivity activity;

    DialOutMainCallback(DialOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetMeetingResponse(final JSONObject obj) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.getDialOutResult(obj);
            }
        });
    }

    @Override
    public void onGetMeetingRequest(final JSONObject obj) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                DialOutActivity.sendMeetingRespFromJson(activity, obj);
            }
        });
    }
}
