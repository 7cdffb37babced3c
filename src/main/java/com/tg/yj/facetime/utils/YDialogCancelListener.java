package com.tg.yj.facetime.utils;

import android.view.View;

import com.tg.yj.facetime.adapter.CallBackInterface;

class YDialogCancelListener implements View.OnClickListener {

	
	final YDialogUtils dialogUtils;
	final boolean dismissOnClick;
	final CallBackInterface callback;
	
	YDialogCancelListener(YDialogUtils dialogUtils, boolean dismissOnClick,
			CallBackInterface callback) {

		this.dialogUtils = dialogUtils;
		this.dismissOnClick = dismissOnClick;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Dismisses and clears the shared instance before the callback. The callback runs only
		// when dismissOnClick is true, and then it receives 0.
		dialogUtils.dialog.dismiss();
		YDialogUtils.instance = null;
		if(dismissOnClick)
			callback.callBack(0);
	}
}
