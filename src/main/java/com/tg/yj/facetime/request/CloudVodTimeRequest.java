/*
 * Holds playback values for BaseRequest that select recordings of an ipc id by start and end time
 * strings instead of a file id. It also carries the SurfaceView to draw on, three LibES callbacks
 * and an int context. Setters keep values unchecked; unset fields are null or 0.
 */
package com.tg.yj.facetime.request;

import android.view.SurfaceView;

import com.tg.libes.LibES;
import com.tg.yj.facetime.adapter.BaseRequest;

public class CloudVodTimeRequest extends BaseRequest {
    private long ipcId;
    /**
     * Both times are plain strings; no order or format is checked, so a start after the end passes
     * through.
     */
    private String startTime;
    private String endTime;
    private SurfaceView hwnd;
    private LibES.DecCallBack decCB;
    private LibES.YuvCallBack yuvCB;
    private LibES.TGNotify nofityCB;
    /**
     * An int, not an Android Context.
     */
    private int context;

    public long getIpcId() {
        return ipcId;
    }

    public void setIpcId(long ipcId) {
        this.ipcId = ipcId;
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

    public SurfaceView getHwnd() {
        return hwnd;
    }

    public void setHwnd(SurfaceView hwnd) {
        this.hwnd = hwnd;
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
