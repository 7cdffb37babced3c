/*
 * Closes the cloud video screen and reports RESULT_CANCELED to the activity that started it for a
 * result.
 */
package com.tg.yj.facetime.activity;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final CloudVideoActivity activity;

    CancelClickListener(CloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
