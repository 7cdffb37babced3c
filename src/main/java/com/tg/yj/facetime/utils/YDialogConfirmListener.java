package com.tg.yj.facetime.utils;

import android.view.View;

import com.tg.yj.facetime.adapter.CallBackInterface;

class YDialogConfirmListener implements View.OnClickListener {
	
	final YDialogUtils dialogUtils;
	final boolean dismissOnClick;
	final CallBackInterface callback;
	
	YDialogConfirmListener(YDialogUtils dialogUtils, boolean dismissOnClick, CallBackInterface callback) {
		
		this.dialogUtils = dialogUtils;
		this.dismissOnClick = dismissOnClick;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {

		// Same order as cancel: dismiss, clear the shared instance, then report 0 only when
		// dismissOnClick is true.
		dialogUtils.dialog.dismiss();
		YDialogUtils.instance = null;
		if (dismissOnClick)
			callback.callBack(0);
	}
}
