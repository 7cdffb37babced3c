package com.tg.yj.facetime.utils;

import android.view.View;

import com.tg.yj.facetime.adapter.CallBackInterface;

class YDialogCancelListener implements View.OnClickListener {

	
	final YDialogUtils dialogUtils;
	final boolean callBackOnClick;
	final CallBackInterface callback;
	
	YDialogCancelListener(YDialogUtils dialogUtils, boolean callBackOnClick,
			CallBackInterface callback) {

		this.dialogUtils = dialogUtils;
		this.callBackOnClick = callBackOnClick;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Dismisses and clears the shared instance before the callback. The callback runs only
		// when callBackOnClick is true, and then it receives 0.
		dialogUtils.dialog.dismiss();
		YDialogUtils.instance = null;
		if(callBackOnClick)
			callback.callBack(0);
	}
}
