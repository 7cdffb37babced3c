/*
 * Clears the rename screen's name field, which ConfirmNameClickListener then refuses until a name
 * is typed.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class DeleteNameClickListener implements View.OnClickListener {
    final ReNameActivity activity;

    DeleteNameClickListener(ReNameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.nameEditText.setText("");
    }
}
