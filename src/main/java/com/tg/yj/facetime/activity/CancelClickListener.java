package com.tg.yj.facetime.activity;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final CloudVideoActivity activity;

    CancelClickListener(CloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Result code 0 is Activity.RESULT_CANCELED, so the caller sees a cancel.
        activity.setResult(0);
        activity.finish();
    }
}
