/*
 * Reports an online-status refresh: the request made and whether the target is online.
 */
package com.tg.yj.facetime.service;

import com.tg.yj.facetime.adapter.BaseRequest;

public interface OnLineRefreshCallback {
    void onLineRefresh(BaseRequest request, boolean isOnline);
}
