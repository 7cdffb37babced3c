/*
 * Collects a number in a dialog. The confirm button parses the field's trimmed text and passes the
 * result to configmYes. The cancel button just dismisses. The base configmYes only dismisses, so
 * acting on the number needs an override.
 */
package com.tg.yj.facetime.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.tg.yj.facetime.R;

/**
 * Asks for a number. Confirm hands it to configmYes (-1 when empty or not a number); subclasses
 * override configmYes to act on it. Cancel only closes.
 */
public class InputConfirmDialog extends Dialog {

    private final EditText contentInput;

    public InputConfirmDialog(Context context) {
        super(context, R.style.myDialog);
        setContentView(R.layout.dialog_input);
        contentInput = (EditText) findViewById(R.id.dialog_et_content);
        findViewById(R.id.dialog_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number;
                try {
                    // Trimming lets " 12 " parse as 12. A value outside int range also throws
                    // NumberFormatException, so it too arrives as -1.
                    number = Integer.parseInt(contentInput.getText().toString().trim());
                } catch (NumberFormatException e) {
                    number = -1;
                }
                configmYes(number);
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Called only from the confirm listener. An override that does not call super leaves the
     * dialog open after confirm.
     */
    public void configmYes(int number) {
        dismiss();
    }
}
