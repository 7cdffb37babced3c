/*
 * Holds device address, port, user name, password and node id for BaseRequest; unlike LoginRequest
 * it has no callback or login type. Each setter stores its value unchecked, and unset fields stay
 * null or 0.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class DeviceLoginRequest extends BaseRequest {
    private String deviceIP;
    /**
     * Stored as a short, as in LoginRequest.
     */
    private short devicePort;
    private String user;
    private String pwd;
    private long nodeID;

    public String getDeviceIP() {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public short getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(short devicePort) {
        this.devicePort = devicePort;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public long getNodeID() {
        return nodeID;
    }

    public void setNodeID(long nodeID) {
        this.nodeID = nodeID;
    }
}
