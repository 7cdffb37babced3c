/*
 * Holds one int count on top of BaseRequest; it is 0 until set and accepts any int, negatives
 * included.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class SetOnlineNumRequest extends BaseRequest {
    private int onlineNum;

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }
}
