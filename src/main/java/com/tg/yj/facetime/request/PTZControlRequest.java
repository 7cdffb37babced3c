/*
 * Adds a long nodeId and the ints chnId and cmd to BaseRequest. cmd is stored as a raw int with no
 * range check, and all three stay 0 until set.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class PTZControlRequest extends BaseRequest {
    private long nodeId;
    private int chnId;
    private int cmd;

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

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }
}
