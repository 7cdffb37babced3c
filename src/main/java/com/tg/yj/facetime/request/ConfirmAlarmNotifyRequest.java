/*
 * Carries a single long message id for BaseRequest; it stays 0 until setMsgId is called.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class ConfirmAlarmNotifyRequest extends BaseRequest {
    private long msgId;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
}
