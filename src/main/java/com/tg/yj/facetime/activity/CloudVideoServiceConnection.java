/*
 * Binds the cloud video screen to MsgService: on connect it stores the binder and service on the
 * activity and registers the activity's mainCallback with the service.
 */
package com.tg.yj.facetime.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tg.yj.facetime.service.MsgService;

class CloudVideoServiceConnection implements ServiceConnection {
    final CloudVideoActivity activity;

    CloudVideoServiceConnection(CloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the service is a MsgService.MsgBinder from this process.
        activity.binder = (MsgService.MsgBinder) service;
        activity.msgService = ((MsgService.MsgBinder) service).getService();
        activity.msgService.setMainCallback(activity.mainCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // On disconnect the callback is removed by passing null.
        activity.msgService.removeCallback(null);
    }
}
