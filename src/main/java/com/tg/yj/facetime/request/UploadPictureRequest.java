/*
 * Adds nodeId, cid and filename to BaseRequest. nodeId and cid have the same names and types as in
 * GetAllPictureRequest, and filename is stored as given.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class UploadPictureRequest extends BaseRequest {
    private long nodeId;
    private int cid;
    private String filename;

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

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
