package com.tg.yj.facetime.activity;

import android.app.Activity;

import com.tg.yj.facetime.adapter.PDialogListener;

class CloudVideoPDialogListener extends PDialogListener {
    final CloudVideoActivity activity;

    CloudVideoPDialogListener(CloudVideoActivity cloudvideoactivity, Activity activity1, String s) {
        super(activity1, s);
        activity = cloudvideoactivity;
    }

    /**
     * Does nothing on completion. ErrorRunnable and QueryResultRunnable dismiss the dialog
     * instead.
     */
    @Override
    public void onPostExecute(int i) {
    }
}
