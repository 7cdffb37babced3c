/*
 * Adds four independent numbers to BaseRequest: the longs seekTime, filePos and fileTime and the
 * int filePercent. No setter derives or updates another field, so setting filePos leaves
 * filePercent as it was. filePercent accepts any int, not only 0 to 100.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class SeekVodRequest extends BaseRequest {
    private long seekTime;
    private int filePercent;
    private long filePos;
    private long fileTime;

    public long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }

    public int getFilePercent() {
        return filePercent;
    }

    public void setFilePercent(int filePercent) {
        this.filePercent = filePercent;
    }

    public long getFilePos() {
        return filePos;
    }

    public void setFilePos(long filePos) {
        this.filePos = filePos;
    }

    public long getFileTime() {
        return fileTime;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }
}
