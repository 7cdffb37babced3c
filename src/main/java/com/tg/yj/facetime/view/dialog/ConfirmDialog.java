package com.tg.yj.facetime.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tg.yj.facetime.R;

/**
 * Asks to confirm a deletion. Callers override onClick to act on tv_confirm; here both buttons
 * only close the dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public ConfirmDialog(Context context) {
        super(context, R.style.myDialog);
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
