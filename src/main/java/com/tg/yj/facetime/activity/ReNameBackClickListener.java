/*
 * Finishes the ReNameActivity it was built with, so a click on the rename screen's back control
 * closes that screen.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class ReNameBackClickListener implements View.OnClickListener {
    final ReNameActivity activity;

    ReNameBackClickListener(ReNameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
