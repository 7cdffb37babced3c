/*
 * Submits the name typed on ReNameActivity for the camera at ipcId and cid. An empty name is
 * refused with a hint before any request is sent. On result 0 the device list is refreshed and the
 * screen closes. Otherwise an error tip shows and the user can edit and retry.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.BaseRequest;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.request.DeviceRequest;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.ToolUtils;

class ConfirmNameClickListener implements View.OnClickListener {
    final ReNameActivity activity;

    ConfirmNameClickListener(ReNameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimmed, so a name of only spaces counts as empty.
        String name = activity.nameEditText.getText().toString().trim();
        if (name.length() == 0) {
            ToolUtils.showTip(activity, R.string.family_rename_hint);
            return;
        }
        DeviceRequest request = new DeviceRequest();
        request.setNodeId(activity.ipcId);
        request.setChnId(activity.cid);
        request.setDeviceName(name);
        PersonManager.getPersonManager().doModifyDeviceName(request, new PDialogListener() {
            @Override
            public void onPostExecute(int result) {
                super.onPostExecute(result);
                if (result == 0) {
                    ToolUtils.showTip(activity, R.string.set_successfully);
                    // The refresh has no listener, and finish does not wait for it.
                    PersonManager.getPersonManager().doRefreshDeviceList(new BaseRequest(), null);
                    activity.finish();
                } else {
                    ToolUtils.showTip(activity, R.string.device_tip_rename_error);
                }
            }
        });
    }
}
