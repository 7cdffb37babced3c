/*
 * Days input dialog for cloud storage. On confirm with a value of zero or more, it stores the
 * value in saveDays, shows a progress dialog and starts a SaveThread for the activity's ipcId and
 * cid.
 */
package com.tg.yj.facetime.activity;

import android.content.Context;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.ProgressDialog;
import com.tg.yj.facetime.view.dialog.InputConfirmDialog;

class CloudStorageSaveDialog extends InputConfirmDialog {
    final CloudStorageActivity activity;

    CloudStorageSaveDialog(CloudStorageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void configmYes(int days) {
        super.configmYes(days);
        // Values below zero, such as -1, get only the base dialog's handling.
        if (days > -1) {
            activity.saveDays = days;
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.show(activity.getString(R.string.saveing));
            (activity.new SaveThread(activity.ipcId, activity.cid, days)).start();
        }
    }
}
