/*
 * Shows a non-cancelable loading dialog from dialog_login_loading, with an animated image and a
 * text, and closes it when onPostExecute or dismissPD runs. With the no-argument constructor no
 * dialog exists, so isShowing returns false and dismissing does nothing.
 */
package com.tg.yj.facetime.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.yj.facetime.R;

/**
 * Result listener of a PersonManager request. The one- and two-argument constructors show a
 * loading dialog at once; onPostExecute dismisses it.
 */
public class PDialogListener {
    private Dialog dialog;

    public PDialogListener() {
    }

    public PDialogListener(Activity activity) {
        this(activity, activity.getString(R.string.loading));
    }

    public PDialogListener(Activity activity, String text) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_login_loading, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView tvText = (TextView) view.findViewById(R.id.tv_pd_text);
        img.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_loading));
        tvText.setText(text);
        dialog = new Dialog(activity, R.style.loading_dialog);
        // Not cancelable, so the back key does not close it; only dismissPD does.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * The result value is not read here; the call only closes the dialog.
     */
    public void onPostExecute(int result) {
        dismissPD();
    }

    public boolean isShowing() {
        // The null check covers the no-argument constructor.
        return dialog != null && dialog.isShowing();
    }

    public void dismissPD() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
