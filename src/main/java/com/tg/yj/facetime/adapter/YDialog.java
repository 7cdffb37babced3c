package com.tg.yj.facetime.adapter;

import android.app.Dialog;
import android.content.Context;

import com.tg.yj.facetime.R;

/**
 * The tip dialog window YDialogUtils fills with family_tip_dialog.
 */
public class YDialog extends Dialog {

    public YDialog(Context context) {
        super(context, R.style.myDialog);
    }
}
