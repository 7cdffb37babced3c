package com.tg.yj.facetime.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class CloudVideoServiceConnection implements ServiceConnection {
    final CloudVideoActivity activity;

    CloudVideoServiceConnection(CloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        activity.binder = (com.tg.yj.facetime.service.MsgService.MsgBinder) ibinder;
        activity.msgService = ((com.tg.yj.facetime.service.MsgService.MsgBinder) ibinder).getService();
        activity.msgService.setMainCallback(activity.mainCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        activity.msgService.removeCallback(null);
    }
}
