/*
 * Handler that dismisses its dialog on any message, whatever its what value, so a delayed message
 * serves as a timed close.
 */
package com.tg.yj.facetime.utils;

import android.os.Handler;
import android.os.Message;

	/**
	 * 定时关闭ProgressDialog
	 * 
	 */
	class ProgressDismissHandler extends Handler {
		final ProgressDialog dialog;
		
		ProgressDismissHandler(ProgressDialog dialog){
			
			this.dialog = dialog;
		}
		
		@Override
		public void handleMessage(Message msg) {
			// 关闭
			dialog.dismiss();
		}
	}
