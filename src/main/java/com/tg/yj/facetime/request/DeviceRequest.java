/*
 * Mutable holder that adds a long nodeId, an int chnId and two Strings to what BaseRequest
 * carries. The accessors read and write the fields directly, and unset fields stay 0 or null.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class DeviceRequest extends BaseRequest {
    private long nodeId;
    private int chnId;
    /**
     * Setters store any value they are given, null included; nothing here validates it.
     */
    private String serrialNum;
    private String deviceName;

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public int getChnId() {
        return chnId;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    public String getSerrialNum() {
        return serrialNum;
    }

    public void setSerrialNum(String serrialNum) {
        this.serrialNum = serrialNum;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
