package com.tg.yj.facetime.service;

import com.tg.yj.facetime.adapter.BaseRequest;
import com.tg.yj.facetime.adapter.CameraInfo;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.utils.IPCListUtils;

/**
 * Result of a camera or cloud-storage switch. On success the camera's flag takes the new value;
 * either way the request carries the flag as it now is and goes to the camera's
 * CameraSetCallback.
 */
class CameraSetResultListener extends PDialogListener {
    final BaseRequest request;
    final long ipcId;
    final int cid;
    final int open;
    final boolean cloud;

    CameraSetResultListener(BaseRequest request, long ipcId, int cid, int open, boolean cloud) {
        super();
        this.request = request;
        this.ipcId = ipcId;
        this.cid = cid;
        this.open = open;
        this.cloud = cloud;
    }

    @Override
    public void onPostExecute(int result) {
        CameraInfo ci = IPCListUtils.getCameraInfoById(ipcId + "", cid);
        request.setSuccess(result == 0);
        if (cloud) {
            if (result == 0) {
                ci.setCloudStorageOpen(open == 1);
            }
            request.setResultObj(ci.isCloudStorageOpen());
        } else {
            if (result == 0) {
                ci.setOpen(open == 1);
            }
            request.setResultObj(ci.isOpen());
        }
        if (ci.getCameraSetCallback() != null) {
            ci.getCameraSetCallback().onCameraSet(request);
        }
    }
}
