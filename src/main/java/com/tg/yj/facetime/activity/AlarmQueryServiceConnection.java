/*
 * Links the alarm query activity to MsgService. On connect it stores the service, registers the
 * activity's callback on it and takes its action listener. On disconnect it clears the listener
 * and unregisters the callback if a service was stored.
 */
package com.tg.yj.facetime.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tg.yj.facetime.service.MsgService;

class AlarmQueryServiceConnection implements ServiceConnection {
    /*=========================外部类===========================*/
    final AlarmQueryActivity activity;

    /*=========================构造函数=========================*/
    AlarmQueryServiceConnection(AlarmQueryActivity activity){
        super();
        this.activity=activity;
    }

    /*===========================父类函数======================*/
    public void onServiceConnected(ComponentName name,IBinder service){
        // The cast requires the binder to be MsgService.MsgBinder, so this only works when binding
        // to MsgService.
        this.activity.msgService=((MsgService.MsgBinder)service).getService();
        // The callback is registered before mainActionListener is exposed, so replies already have
        // a receiver once the activity can send actions.
        this.activity.msgService.setMainCallback(this.activity.callback);
        this.activity.mainActionListener=this.activity.msgService.getMainActionListener();
    }

    public void onServiceDisconnected(ComponentName name){
        this.activity.mainActionListener=null;
        if(null!=this.activity.msgService){
            activity.msgService.setMainCallback(null);
        }
    }
}
