/*
 * Applies results sent by the cloud storage activity's worker threads, with message.what choosing
 * the case and unknown codes ignored. Case 1 shows the fetched list and then starts a QueryThread
 * for the same ipcId and cid. Case 3 shows the error view, and cases 2 and 4 show a success or
 * failure tip. Case 5 shows a day count, and case 6 reports a save.
 */
package com.tg.yj.facetime.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.ToolUtils;

import java.util.List;

/**
 * Bound to the Looper of the thread that creates it. Every case except 5 dismisses the progress
 * dialog.
 */
class CloudStorageHandler extends Handler {
    final CloudStorageActivity activity;

    CloudStorageHandler(CloudStorageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;

            case 1:
                activity.progressDialog.dismiss();
                activity.contentLayout.setVisibility(View.VISIBLE);
                // obj must be a List; it replaces dataList before showList(0) renders from it, so
                // the order matters.
                activity.dataList = (List) message.obj;
                activity.showList(0);
                (activity.new QueryThread(activity.ipcId, activity.cid)).start();
                return;

            case 3:
                activity.progressDialog.dismiss();
                activity.errorView.setVisibility(View.VISIBLE);
                return;

            case 2:
                activity.progressDialog.dismiss();
                ToolUtils.showTip(activity, R.string.submit_successfully);
                return;

            case 4:
                activity.progressDialog.dismiss();
                ToolUtils.showTip(activity, R.string.submit_false);
                return;

            case 5:
                // Unboxing assumes obj is an Integer.
                int days = (Integer) message.obj;
                // -1 means no value was returned
                if (days != -1)
                    activity.daysText.setText(String.valueOf(days));
                return;

            case 6:
                activity.progressDialog.dismiss();
                // A non-null obj counts as success; the text shows saveDays, stored by the save
                // dialog before the save started, not a value from the message.
                if (message.obj != null) {
                    activity.daysText.setText(String.valueOf(activity.saveDays));
                    ToolUtils.showTip(activity, R.string.submit_successfully);
                    return;
                } else {
                    ToolUtils.showTip(activity, R.string.submit_false);
                    return;
                }
        }
    }
}
