package com.tg.yj.facetime.activity;

import android.app.Activity;

import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.utils.ToolUtils;

class CloudVideoPDialogListener extends PDialogListener {
    final CloudVideoActivity activity;

    CloudVideoPDialogListener(CloudVideoActivity cloudvideoactivity, Activity activity1, String s) {
        super(activity1, s);
        activity = cloudvideoactivity;
    }

    /**
     * A sent query (0) waits for its answer: ErrorRunnable and QueryResultRunnable dismiss the
     * dialog. A query the SDK refused closes it here with the error's tip.
     */
    @Override
    public void onPostExecute(int i) {
        if (i != 0) {
            dismissPD();
            ToolUtils.getErrorInfo(activity, i);
        }
    }
}
