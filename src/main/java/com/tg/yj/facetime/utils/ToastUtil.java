package com.tg.yj.facetime.utils;

import android.widget.Toast;

import com.tg.yj.facetime.activity.BaseActivity;

public class ToastUtil {

	/**
	 * Shows the text over the current BaseActivity.
	 */
	public static void showToast(String text) {
		Toast.makeText(BaseActivity.getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
