/*
 * Runs on the cloud video handler's thread with a storage query response: it closes the progress
 * dialog, then passes the JSON to handleQueryResult.
 */
package com.tg.yj.facetime.activity;

import org.json.JSONObject;

class QueryResultRunnable implements Runnable {
    final CloudVideoCallback callback;

	final JSONObject response;

    QueryResultRunnable(CloudVideoCallback cloudVideoCallback, JSONObject jsonObject) {
        callback = cloudVideoCallback;
        response = jsonObject;
    }

    @Override
    public void run() {
        callback.activity.dialogListener.dismissPD();
        callback.activity.handleQueryResult(response);
    }
}
