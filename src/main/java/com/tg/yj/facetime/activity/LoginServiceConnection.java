/*
 * Links LoginActivity to the bound MsgService. On connect it stores the service, gives it the
 * activity's login callback and listeners, then starts auto login; on disconnect it clears the
 * reference and the listeners.
 */
package com.tg.yj.facetime.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tg.yj.facetime.service.MsgService;

class LoginServiceConnection implements ServiceConnection {
    final LoginActivity activity;

    LoginServiceConnection(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only when the binder is MsgService's local MsgBinder in this process.
        activity.mMsgService = ((MsgService.MsgBinder) service).getService();
        activity.mMsgService.setLoginCallback(activity.mLoginCallback);
        activity.setLoginListeners(activity.mMsgService);
        // Auto login needs the login listener, so it starts once the service is bound.
        activity.autoLoginRunnable();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The reference and the listeners are cleared together, so neither keeps pointing at the
        // lost service.
        activity.mMsgService = null;
        activity.setLoginListeners(null);
    }
}
