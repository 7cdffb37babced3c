/*
 * Holds one camera's state for the device list. ipcId and cid are fixed at construction, while the
 * name and the online, open and cloud-storage flags are set later. A deserialized copy has both
 * callbacks null until they are set again.
 */
package com.tg.yj.facetime.adapter;

import com.tg.yj.facetime.service.CameraSetCallback;
import com.tg.yj.facetime.service.OnLineRefreshCallback;

import java.io.Serializable;

/**
 * One camera of the device list, filled by IPCListUtils. The callbacks are not saved with the
 * list.
 */
public class CameraInfo implements Serializable {
    /**
     * The two ids have no setters, so they only change by building a new instance.
     */
    private long ipcId;
    private int cid;
    /**
     * Null until setName is called.
     */
    private String name;
    /**
     * The three flags all start false and stay so until their setters are called.
     */
    private boolean online;
    private boolean open;
    private boolean cloudStorageOpen;
    /**
     * Kept per camera so the code refreshing or changing this camera can find its listener.
     */
    private transient OnLineRefreshCallback onLineRefreshCallback;
    private transient CameraSetCallback cameraSetCallback;

    public CameraInfo(long ipcId, int cid) {
        this.ipcId = ipcId;
        this.cid = cid;
    }

    public long getIpcId() {
        return ipcId;
    }

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isCloudStorageOpen() {
        return cloudStorageOpen;
    }

    public void setCloudStorageOpen(boolean cloudStorageOpen) {
        this.cloudStorageOpen = cloudStorageOpen;
    }

    public OnLineRefreshCallback getOnLineRefreshCallback() {
        return onLineRefreshCallback;
    }

    public void setOnLineRefreshCallback(OnLineRefreshCallback onLineRefreshCallback) {
        this.onLineRefreshCallback = onLineRefreshCallback;
    }

    public CameraSetCallback getCameraSetCallback() {
        return cameraSetCallback;
    }

    public void setCameraSetCallback(CameraSetCallback cameraSetCallback) {
        this.cameraSetCallback = cameraSetCallback;
    }
}
