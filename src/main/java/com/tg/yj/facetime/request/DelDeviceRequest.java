/*
 * Carries a node id as a long and a channel id as an int for BaseRequest, both 0 until set and
 * stored unchecked.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class DelDeviceRequest extends BaseRequest {
    private long nodeId;
    private int chnId;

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
}
