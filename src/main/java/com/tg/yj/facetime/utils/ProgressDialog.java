/*
 * Wraps a non-cancelable dialog with one line of text; showing it queues message 0 on
 * ProgressDismissHandler for 30 s later, and dismiss removes that message before closing.
 */
package com.tg.yj.facetime.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tg.yj.facetime.R;

/**
 * 进度框：显示一段文字，超时后由 ProgressDismissHandler 自动关闭
 * 
 */
public class ProgressDialog {
	/** 自动关闭的时限 */
	private static final long TIMEOUT = 30000L;
	private Dialog dialog;
	private TextView textView;
	private ProgressDismissHandler handler;

	public ProgressDialog(Context context) {
		dialog = new Dialog(context, R.style.myDialog);
		dialog.setContentView(R.layout.dialog_progress);
		// The back key cannot close it, so it ends only through dismiss or the timeout.
		dialog.setCancelable(false);
		textView = (TextView) dialog.findViewById(R.id.dialog_tv_text);
		handler = new ProgressDismissHandler(this);
	}

	public void setText(int resId) {
		textView.setText(resId);
	}

	public void showProgress() {
		dialog.show();
		handler.sendEmptyMessageDelayed(0, TIMEOUT);
	}

	public void show(String text) {
		textView.setText(text);
		showProgress();
	}

	public void dismiss() {
		// Removing the pending message first keeps an old timeout message from reaching the
		// handler after the dialog has closed.
		handler.removeMessages(0);
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void closeProgress() {
		dismiss();
	}
}
