package com.tg.yj.facetime.activity;

import android.os.Handler;
import android.os.Message;

class CloudVideoHandler extends Handler {
    final CloudVideoActivity activity;

    CloudVideoHandler(CloudVideoActivity cloudvideoactivity) {
        super();
        activity = cloudvideoactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            return;
        }
    }
}
