package com.tg.yj.facetime.utils;

import android.view.View;

import com.tg.yj.facetime.adapter.CallBackInterface;

class YDialogConfirmListener implements View.OnClickListener {
	
	final YDialogUtils dialogUtils;
	final boolean callBackOnClick;
	final CallBackInterface callback;
	
	YDialogConfirmListener(YDialogUtils dialogUtils, boolean callBackOnClick, CallBackInterface callback) {
		
		this.dialogUtils = dialogUtils;
		this.callBackOnClick = callBackOnClick;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {

		// Same order as cancel: dismiss, clear the shared instance, then report 0 only when
		// callBackOnClick is true.
		dialogUtils.dialog.dismiss();
		YDialogUtils.instance = null;
		if (callBackOnClick)
			callback.callBack(0);
	}
}
