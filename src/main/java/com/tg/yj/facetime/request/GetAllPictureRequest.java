/*
 * Adds nodeId, cid, type and a pair of start and end Strings to BaseRequest, with plain accessors.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class GetAllPictureRequest extends BaseRequest {
    private long nodeId;
    private int cid;
    /**
     * The two times are separate Strings that nothing here parses or compares, so an end earlier
     * than the start is stored unchanged.
     */
    private String startTime;
    private String endTime;
    private int type;

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
