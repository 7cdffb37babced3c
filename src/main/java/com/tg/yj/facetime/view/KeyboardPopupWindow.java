/*
 * Full-width dial pad popup. All thirteen of its buttons report to one click listener, which tells
 * them apart by view id.
 */
package com.tg.yj.facetime.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tg.yj.facetime.R;

/**
 * 拨号键盘弹出窗口。不获取焦点，返回键仍交给Activity处理。
 */
public class KeyboardPopupWindow extends PopupWindow {

	private static final int[] KEY_IDS = {
			R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4,
			R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9,
			R.id.btn_delete, R.id.btn_call, R.id.btn_hide_keboard
	};

	public KeyboardPopupWindow(Activity activity, View.OnClickListener listener) {
		super(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.keyboard, null);
		// Each id must exist in R.layout.keyboard; otherwise findViewById returns null here.
		for (int id : KEY_IDS) {
			view.findViewById(id).setOnClickListener(listener);
		}
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.PopupAnimation);
		setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.keyboard_border)));
	}
}
