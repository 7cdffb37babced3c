package com.tg.yj.facetime.activity;

import android.app.Activity;

import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.utils.ToolUtils;

class CloudVideoPDialogListener extends PDialogListener {
    final CloudVideoActivity activity;

    CloudVideoPDialogListener(CloudVideoActivity activity, Activity dialogActivity, String text) {
        super(dialogActivity, text);
        this.activity = activity;
    }

    /**
     * A sent query (0) waits for its answer: ErrorRunnable and QueryResultRunnable dismiss the
     * dialog. A query the SDK refused closes it here with the error's tip.
     */
    @Override
    public void onPostExecute(int result) {
        if (result != 0) {
            dismissPD();
            ToolUtils.getErrorInfo(activity, result);
        }
    }
}
