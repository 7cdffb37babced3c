/*
 * CameraSetResultListener calls this with the request holding the success flag and the camera's
 * current flag.
 */
package com.tg.yj.facetime.service;

import com.tg.yj.facetime.adapter.BaseRequest;

public interface CameraSetCallback {
    void onCameraSet(BaseRequest request);
}
