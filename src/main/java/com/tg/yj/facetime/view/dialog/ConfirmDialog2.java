/*
 * Dialog with a message and two buttons: cancel only closes it, while confirm calls the
 * overridable confirmYes.
 */
package com.tg.yj.facetime.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tg.yj.facetime.R;

/**
 * 删除确认对话框。确定调用confirmYes()，子类覆盖它执行删除。
 */
public class ConfirmDialog2 extends Dialog {

	private TextView contentText;

	public ConfirmDialog2(Context context) {
		super(context, R.style.myDialog);
		setContentView(R.layout.dialog_delete);
		contentText = (TextView) findViewById(R.id.dialog_tv_text);
		findViewById(R.id.dialog_btn_delete_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmYes();
			}
		});
		findViewById(R.id.dialog_btn_delete_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setContent(int resId) {
		// Takes a string resource id, not text.
		contentText.setText(resId);
	}

	public void confirmYes() {
		// The default only closes the dialog; an override must call super or dismiss itself, or
		// the dialog stays open.
		dismiss();
	}
}
