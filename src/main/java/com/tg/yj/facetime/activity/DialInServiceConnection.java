/*
 * Connects the incoming call screen to MsgService. It registers the activity's mainCallback and,
 * one second later, sends code 3 to the activity's handler, which plays the ring sound if ringing
 * is set.
 */
package com.tg.yj.facetime.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tg.yj.facetime.service.MsgService;

class DialInServiceConnection implements ServiceConnection {
    final DialInActivity activity;

    DialInServiceConnection(DialInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the service is a MsgService.MsgBinder from this process.
        activity.msgService = ((MsgService.MsgBinder) service).getService();
        activity.msgService.setMainCallback(activity.mainCallback);
        activity.handler.sendEmptyMessageDelayed(3, 1000L);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.msgService.removeCallback(null);
    }
}
