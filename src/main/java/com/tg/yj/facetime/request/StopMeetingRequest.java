/*
 * Adds username, channel and userid to BaseRequest, with the same names and types as the first
 * three fields of SendMeetingRespRequest. All are stored as given.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class StopMeetingRequest extends BaseRequest {
    private String username;
    private int channel;
    private long userid;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
