/*
 * Dialog button handler that dismisses the dialog and hands the selected date back through
 * DateSelectUtils.notifyResult, passing on its callback flag and target button.
 */
package com.tg.yj.facetime.utils;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

/**
 * 设置日期按钮 侦听器
 * 
 */
class DateSelectButtonListener implements DialogInterface.OnClickListener {

	final DateSelectUtils dateSelectUtils;
	final boolean callBackOnClick;
	final Button button;
	
	DateSelectButtonListener(DateSelectUtils dateSelectUtils, boolean callBackOnClick, Button button){
		
		this.dateSelectUtils = dateSelectUtils;
		this.callBackOnClick = callBackOnClick;
		this.button = button;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// TextUtils.isEmpty covers both null and "": when no date has been chosen yet, it is first
		// built from the current wheels, and only then is the result sent.
		if (TextUtils.isEmpty(dateSelectUtils.selectedDate)) {
			dateSelectUtils.updateSelectedDate();
			// 返回给调用方
			DateSelectUtils.notifyResult(dateSelectUtils, callBackOnClick, button);
		} else {
			// 返回给调用方
			DateSelectUtils.notifyResult(dateSelectUtils, callBackOnClick, button);
		}
	}

}
