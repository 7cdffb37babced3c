/*
 * Holds the values for a stream request on top of BaseRequest: an int login handle, an ipcNid
 * string, a channel id, three LibES callbacks and an int context. Setters store values as given;
 * unset fields stay null or 0.
 */
package com.tg.yj.facetime.adapter;

import com.tg.libes.LibES;

public class RealStreamRequest extends BaseRequest {
    private int loginHandle;
    /**
     * Node id kept as a String, while LoginRequest keeps nodeID as a long.
     */
    private String ipcNid;
    private int chanleId;
    /**
     * Callbacks are kept by reference; nothing here calls them.
     */
    private LibES.DecCallBack decCallback;
    private LibES.YuvCallBack yucCallback;
    private LibES.TGNotify nofityCB;
    /**
     * An int, not an Android Context; stored and returned unchanged.
     */
    private int context;

    public int getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(int loginHandle) {
        this.loginHandle = loginHandle;
    }

    public String getIpcNid() {
        return ipcNid;
    }

    public void setIpcNid(String ipcNid) {
        this.ipcNid = ipcNid;
    }

    public int getChanleId() {
        return chanleId;
    }

    public void setChanleId(int chanleId) {
        this.chanleId = chanleId;
    }

    public LibES.DecCallBack getDecCallback() {
        return decCallback;
    }

    public void setDecCallback(LibES.DecCallBack decCallback) {
        this.decCallback = decCallback;
    }

    public LibES.YuvCallBack getYucCallback() {
        return yucCallback;
    }

    public void setYucCallback(LibES.YuvCallBack yucCallback) {
        this.yucCallback = yucCallback;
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
