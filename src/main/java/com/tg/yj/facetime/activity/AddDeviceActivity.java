/*
 * Shows the add-device screen with its title and a back button that closes it. onCreate calls only
 * initTitle, and initView has an empty body.
 */
package com.tg.yj.facetime.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.yj.facetime.R;

public class AddDeviceActivity extends BaseActivity {

	private TextView titleText;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_device);
		initTitle();
	}


	@SuppressLint("UseSparseArrays")
	public void initView() {
		
	}

	public void initTitle() {
		backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(getString(R.string.adddevice_dialog_title));
	}

}
