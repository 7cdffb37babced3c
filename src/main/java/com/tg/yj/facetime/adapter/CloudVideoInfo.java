/*
 * Holds one cloud recording: an id, start and end times kept as strings, and a size as a long. It
 * only stores values and checks none of them.
 */
package com.tg.yj.facetime.adapter;

/**
 * One cloud recording of a camera, as the cloud storage query lists it.
 */
public class CloudVideoInfo {
    private String id;
    /**
     * Times stay strings, so ordering them depends on the format the source supplies.
     */
    private String startTime;
    private String endTime;
    private long size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
