/*
 * Holds a LibES.MsgCallBack and an int userdata on top of BaseRequest. The callback stays null and
 * userdata stays 0 until their setters run, and the setters check nothing.
 */
package com.tg.yj.facetime.request;

import com.tg.libes.LibES;
import com.tg.yj.facetime.adapter.BaseRequest;

public class DeviceSearchRequest extends BaseRequest {
    private LibES.MsgCallBack cb;
    private int userdata;

    public LibES.MsgCallBack getCb() {
        return cb;
    }

    public void setCb(LibES.MsgCallBack cb) {
        this.cb = cb;
    }

    public int getUserdata() {
        return userdata;
    }

    public void setUserdata(int userdata) {
        this.userdata = userdata;
    }
}
