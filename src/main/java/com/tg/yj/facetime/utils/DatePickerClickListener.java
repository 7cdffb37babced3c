/*
 * Handles the set-time dialog buttons: confirm marks the picker confirmed and dismisses the shared
 * static dialog; cancel only dismisses, leaving confirmed unchanged; other views are ignored.
 */
package com.tg.yj.facetime.utils;

import android.view.View;

import com.tg.yj.facetime.R;

 class DatePickerClickListener implements View.OnClickListener{

	 final DatePickerUtils picker;
	 
	 DatePickerClickListener(DatePickerUtils picker){
		 
		 this.picker = picker;
	 }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_set_time_confirm:
			// 确定设定时间
			picker.confirmed = true; 
			DatePickerUtils.dialog.dismiss();
			break;
		case R.id.btn_dialog_set_time_cancel:
			DatePickerUtils.dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
