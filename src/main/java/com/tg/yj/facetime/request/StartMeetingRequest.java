/*
 * Adds username, channel, fromuserid and mode to BaseRequest. Its long id field is named
 * fromuserid where SendMeetingRespRequest and StopMeetingRequest use userid, so code that copies
 * between these types must map that name by hand.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class StartMeetingRequest extends BaseRequest {
    private String username;
    private int channel;
    private long fromuserid;
    private int mode;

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

    public long getFromuserid() {
        return fromuserid;
    }

    public void setFromuserid(long fromuserid) {
        this.fromuserid = fromuserid;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
