/*
 * Holds the values for a login call on top of BaseRequest: server address and port, user and
 * password, a node id, a LibES message callback and an int login type. Each setter stores its
 * argument as given, with no checks; unset fields keep Java defaults, null or 0.
 */
package com.tg.yj.facetime.adapter;

import com.tg.libes.LibES;

public class LoginRequest extends BaseRequest {
    private String serverIP;
    private short serverPort;
    private String user;
    private String pwd;
    private long nodeID;
    /**
     * The callback is kept by reference; nothing here calls it.
     */
    private LibES.MsgCallBack callback;
    private int loginType;

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public short getServerPort() {
        return serverPort;
    }

    public void setServerPort(short serverPort) {
        this.serverPort = serverPort;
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

    public LibES.MsgCallBack getCallback() {
        return callback;
    }

    public void setCallback(LibES.MsgCallBack callback) {
        this.callback = callback;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
