/*
 * Two-button dialog in the myDialog style: one button opens the serial-number entry screen, the
 * other only closes the dialog.
 */
package com.tg.yj.facetime.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.activity.AddDeviceSerialNumberActivity;

/**
 * The main screen's "+" menu: adding a device by its serial number, or cancel.
 */
public class AddDeviceDialog extends Dialog {

    public AddDeviceDialog(final Context context) {
        super(context, R.style.myDialog);
        setContentView(R.layout.dialog_adddevice);
        findViewById(R.id.dialog_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the menu is already gone when the user comes back from the
                // new screen.
                dismiss();
                // The context must be able to start an activity; it is final so the inner listener
                // can use it.
                context.startActivity(new Intent(context, AddDeviceSerialNumberActivity.class));
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
