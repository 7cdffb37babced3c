/*
 * Bundles the inputs of one playback start on top of BaseRequest. It holds a long llIpcId, a
 * channel, a String start and end time, a record type, three LibES callbacks (DecCallBack,
 * YuvCallBack and TGNotify) and an int context. Every member is a plain field with direct
 * accessors, so nothing is required or checked before use.
 */
package com.tg.yj.facetime.request;

import com.tg.libes.LibES;
import com.tg.yj.facetime.adapter.BaseRequest;

public class StartVodPlayRequest extends BaseRequest {
    private long llIpcId;
    private int chnID;
    private String startTime;
    private String endTime;
    private int recordType;
    /**
     * The callbacks are held by reference, so whoever later reads this request calls the very
     * instances the caller set; any of them may be left null.
     */
    private LibES.DecCallBack decCB;
    private LibES.YuvCallBack yuvCB;
    private LibES.TGNotify nofityCB;
    private int context;

    public long getLlIpcId() {
        return llIpcId;
    }

    public void setLlIpcId(long llIpcId) {
        this.llIpcId = llIpcId;
    }

    public int getChnID() {
        return chnID;
    }

    public void setChnID(int chnID) {
        this.chnID = chnID;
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

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public LibES.DecCallBack getDecCB() {
        return decCB;
    }

    public void setDecCB(LibES.DecCallBack decCB) {
        this.decCB = decCB;
    }

    public LibES.YuvCallBack getYuvCB() {
        return yuvCB;
    }

    public void setYuvCB(LibES.YuvCallBack yuvCB) {
        this.yuvCB = yuvCB;
    }

    public LibES.TGNotify getNofityCB() {
        return nofityCB;
    }

    public void setNofityCB(LibES.TGNotify nofityCB) {
        this.nofityCB = nofityCB;
    }

    public int getContext() {
        return context;
    }

    public void setContext(int context) {
        this.context = context;
    }
}
