package com.tg.yj.facetime.service;

import com.tg.libes.LibES;

/**
 * The SDK's message callback given at login. It is called on the SDK's thread, so each message
 * is posted to the main looper before MsgService dispatches it.
 */
class SdkMsgCallback implements LibES.MsgCallBack {
    final MsgService service;

    SdkMsgCallback(MsgService service) {
        this.service = service;
    }

    @Override
    public void onCallback(String message, int loginHandle) {
        service.handler.post(new MsgDispatchRunnable(service, message));
    }
}
