/*
 * Runs on the cloud video handler's thread to close the query progress dialog and show the tip for
 * errorCode, the value given to CloudVideoCallback.onError.
 */
package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.utils.ToolUtils;

class ErrorRunnable implements Runnable {
    final CloudVideoCallback callback;

	final int errorCode;

    ErrorRunnable(CloudVideoCallback cloudVideoCallback, int errorCode) {
        callback = cloudVideoCallback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        callback.activity.dialogListener.dismissPD();
        ToolUtils.getErrorInfo(callback.activity, errorCode);
    }
}
