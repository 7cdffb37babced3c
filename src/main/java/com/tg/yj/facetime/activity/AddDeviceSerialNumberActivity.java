/*
 * Collects a device serial number and name and passes them to ScanActivity as the extras
 * serial_num and device_name. The screen finishes after starting ScanActivity, so going back from
 * there does not return here.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.yj.facetime.R;

public class AddDeviceSerialNumberActivity extends BaseActivity {

	private TextView titleText;
	private ImageView backButton;

	EditText seriesInput;
	EditText nameInput;
	
	private Button confirmButton;

	private void initViews() {

		backButton = (ImageView) findViewById(R.id.iv_inner_title_left);

		titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(R.string.adddevice_dialog_title);

		seriesInput = (EditText) findViewById(R.id.device_series);
		nameInput = (EditText) findViewById(R.id.device_name);
		
		confirmButton = (Button) findViewById(R.id.confirm_add);
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddDeviceSerialNumberActivity.this,
						ScanActivity.class);
				// Values are sent as typed; empty fields pass through as empty strings, with no
				// check here.
				intent.putExtra("serial_num", seriesInput.getText().toString());
				intent.putExtra("device_name", nameInput.getText().toString());
				startActivity(intent);
				finish();
			}
		});
		
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_device);
		initViews();

	}
}
