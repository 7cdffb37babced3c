/*
 * Confirm handler that dismisses the dialog and then reports 0 to the DateSelectUtils callback;
 * with no callback set it only dismisses.
 */
package com.tg.yj.facetime.utils;

import android.content.DialogInterface;

	/**
	 * 设置日期确认 侦听器
	 * 
	 */
	class DateSelectCallbackListener implements DialogInterface.OnClickListener {

		final DateSelectUtils dateSelectUtils;
		
		DateSelectCallbackListener(DateSelectUtils dateSelectUtils){
			
			this.dateSelectUtils = dateSelectUtils;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			if (dateSelectUtils.callback != null) {
				dateSelectUtils.callback.callBack(0);
			}
		}

	}
