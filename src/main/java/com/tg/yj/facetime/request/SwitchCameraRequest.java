/*
 * Adds an int nTurnOff and a long ipcId to BaseRequest. Because nTurnOff is an int, any value, not
 * only 0 or 1, is stored as given.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class SwitchCameraRequest extends BaseRequest {
    private int nTurnOff;
    private long ipcId;

    public int getnTurnOff() {
        return nTurnOff;
    }

    public void setnTurnOff(int nTurnOff) {
        this.nTurnOff = nTurnOff;
    }

    public long getIpcId() {
        return ipcId;
    }

    public void setIpcId(long ipcId) {
        this.ipcId = ipcId;
    }
}
