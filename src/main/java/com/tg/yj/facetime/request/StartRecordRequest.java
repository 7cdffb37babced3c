/*
 * Same two fields as SnapshotRequest, a file name String and an int playType, over BaseRequest.
 * Values are stored as given with no checks.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class StartRecordRequest extends BaseRequest {
    private String fullFileName;
    private int playType;

    public String getFullFileName() {
        return fullFileName;
    }

    public void setFullFileName(String fullFileName) {
        this.fullFileName = fullFileName;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }
}
