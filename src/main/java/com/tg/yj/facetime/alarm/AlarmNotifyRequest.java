/*
 * Holds a query for BaseRequest: a start index and a limit as ints, and start and end times as
 * strings. No checks are made, so an empty range, a negative limit or an oddly formatted time
 * passes through unchanged.
 */
package com.tg.yj.facetime.alarm;

import com.tg.yj.facetime.adapter.BaseRequest;

public class AlarmNotifyRequest extends BaseRequest {
    private int startIndex;
    private int limit;
    private String startTime;
    private String endTime;

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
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
}
