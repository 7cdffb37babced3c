/*
 * Adds four String fields to BaseRequest, each null until set. Setters store the text exactly as
 * given and nothing here parses, trims or checks it, so any format a receiver needs must come from
 * the caller.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class FeedBackRequest extends BaseRequest {
    private String szTime;
    private String szSoftVersion;
    private String szBackType;
    private String szContent;

    public String getSzTime() {
        return szTime;
    }

    public void setSzTime(String szTime) {
        this.szTime = szTime;
    }

    public String getSzSoftVersion() {
        return szSoftVersion;
    }

    public void setSzSoftVersion(String szSoftVersion) {
        this.szSoftVersion = szSoftVersion;
    }

    public String getSzBackType() {
        return szBackType;
    }

    public void setSzBackType(String szBackType) {
        this.szBackType = szBackType;
    }

    public String getSzContent() {
        return szContent;
    }

    public void setSzContent(String szContent) {
        this.szContent = szContent;
    }
}
