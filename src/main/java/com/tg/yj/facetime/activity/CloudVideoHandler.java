/*
 * Ignores every message code. Runnables posted to it by the callbacks still run, because Handler
 * runs a message's callback without calling handleMessage.
 */
package com.tg.yj.facetime.activity;

import android.os.Handler;
import android.os.Message;

class CloudVideoHandler extends Handler {
    final CloudVideoActivity activity;

    CloudVideoHandler(CloudVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            return;
        }
    }
}
