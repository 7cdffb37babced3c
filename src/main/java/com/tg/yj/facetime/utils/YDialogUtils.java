/*
 * Builds a tip dialog from the family_tip_dialog layout and finds its views by resource name
 * through ResourceUtils. Both buttons start hidden and the dialog starts non-cancelable.
 * setNegativeButton and setPositiveButton reveal the buttons and attach listeners that dismiss the
 * dialog, clear the static instance and, when asked, report 0.
 */
package com.tg.yj.facetime.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.yj.facetime.activity.BaseActivity;
import com.tg.yj.facetime.adapter.CallBackInterface;
import com.tg.yj.facetime.adapter.YDialog;

public class YDialogUtils {

	private Activity activity;
	
	private TextView titleView;
	private TextView contentView;
	
	private Button sureButton;
	private Button cancelButton;
	
	
	/**
	 * Package-private so the button listeners can dismiss it.
	 */
	YDialog dialog;
	
	/**
	 * Holds the dialog from the latest getYDialogUtils call; the button listeners reset it to
	 * null.
	 */
	static YDialogUtils instance = null;
	
	/**
	 * Builds a new dialog for BaseActivity's current activity on every call, replacing any
	 * previous instance.
	 */
	public static YDialogUtils getYDialogUtils(){
		instance = new YDialogUtils(BaseActivity.getActivity());
		return instance;
	}
	
	
	public YDialogUtils(Activity activity) {
		

		this.activity = activity;
		dialog = new YDialog(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		@SuppressLint("InflateParams")
		View view = inflater.inflate(ResourceUtils.parseLayoutByResName("family_tip_dialog"), null);
		titleView = (TextView) view.findViewById(ResourceUtils.parseIdByResName("title"));
		contentView = (TextView) view.findViewById(ResourceUtils.parseIdByResName("content"));
		sureButton = (Button) view.findViewById(ResourceUtils.parseIdByResName("sure"));
		cancelButton = (Button) view.findViewById(ResourceUtils.parseIdByResName("cancel"));
		sureButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		
		setCancelable(false);
		
		dialog.setContentView(view);
	}


	public void setCancelable(boolean b) {
		
		dialog.setCancelable(b);
	}


	public void setContent(String content) {
		
		contentView.setText(content);
	}
	public void setContentId(String contentId) {
		
		contentView.setText(ResourceUtils.parseStringByResName(contentId));
	}

	/**
	 * Only the cancel button is affected; the confirm button is not touched.
	 */
	public void setEnabled(boolean b) {
		cancelButton.setEnabled(b);
	}

	/**
	 * When both buttons are wanted, call this before setPositiveButton, because the positive
	 * button's layout depends on whether this one is already visible.
	 */
	public void setNegativeButton(String resName, boolean b, CallBackInterface cbi) {
		
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(ResourceUtils.parseStringByResName(resName));
		cancelButton.setOnClickListener(new YDialogCancelListener(this, b, cbi));
	}

	public void setPositiveButton(String resName, boolean b, CallBackInterface cbi) {
		sureButton.setVisibility(View.VISIBLE);
		// With no cancel button shown, the confirm button gets a fixed centered width of 150dp
		// (300px at density 2.0) and a -5 bottom margin.
		if (cancelButton.getVisibility() == View.GONE) {
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
					(int)(150*ToolUtils.getDensity(activity)), ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 0, -5);
			layoutParams.gravity = Gravity.CENTER;

			sureButton.setLayoutParams(layoutParams);
		}
		sureButton.setText(ResourceUtils.parseStringByResName(resName));
		sureButton.setOnClickListener(new YDialogConfirmListener(this, b, cbi));
	}

	public void setTilte(String resName) {
		
		titleView.setText(ResourceUtils.parseStringByResName(resName));
	}

	public void show() {
		
		dialog.show();
	}


	
}
