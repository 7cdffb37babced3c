/*
 * Holds a channel id, a stream type code and a LibES YUV callback for BaseRequest, with no login
 * handle or node id, unlike RealStreamRequest. Values are stored unchecked.
 */
package com.tg.yj.facetime.request;

import com.tg.libes.LibES;
import com.tg.yj.facetime.adapter.BaseRequest;

public class DeviceRealStreamRequest extends BaseRequest {
    private int chanleId;
    private int streamType;
    /**
     * Only a YuvCallBack; there is no decode or notify callback here.
     */
    private LibES.YuvCallBack callback;

    public int getChanleId() {
        return chanleId;
    }

    public void setChanleId(int chanleId) {
        this.chanleId = chanleId;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public LibES.YuvCallBack getCallback() {
        return callback;
    }

    public void setCallback(LibES.YuvCallBack callback) {
        this.callback = callback;
    }
}
