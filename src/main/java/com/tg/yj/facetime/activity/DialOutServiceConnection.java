/*
 * Starts an outgoing call once MsgService is bound. It registers the activity's callback and sends
 * code 3 to begin ringing. It builds a StartMeetingRequest from the activity's channel, deviceId,
 * phone and dialType, and sends it through PersonManager only when the network is available.
 * Without a network it sends code 4, which shows a network tip.
 */
package com.tg.yj.facetime.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tg.yj.facetime.request.StartMeetingRequest;
import com.tg.yj.facetime.service.MsgService;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.LogUtil;
import com.tg.yj.facetime.utils.ToolUtils;

class DialOutServiceConnection implements ServiceConnection {
    final DialOutActivity activity;

    DialOutServiceConnection(DialOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtil.e("onServiceConnected -----------------------");
        activity.msgService = ((MsgService.MsgBinder) service).getService();
        // The callback is registered before the request goes out, so it is already in place when a
        // response arrives.
        activity.msgService.setMainCallback(activity.mainCallback);
        // Ringing is queued whether or not the network check below passes.
        activity.handler.sendEmptyMessage(3);
        activity.meetingRequest = new StartMeetingRequest();
        activity.meetingRequest.setChannel(activity.channel);
        activity.meetingRequest.setFromuserid(activity.deviceId);
        activity.meetingRequest.setUsername(activity.phone);
        activity.meetingRequest.setMode(activity.dialType);
        // The request stays on the activity's meetingRequest field in both branches.
        if (ToolUtils.isNetworkAvailable(activity))
            PersonManager.getPersonManager().doStartMeetingReq(activity.meetingRequest,
                            null);
        else
            activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.msgService.removeCallback(null);
    }
}
