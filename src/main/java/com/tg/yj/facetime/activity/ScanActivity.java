package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.tg.yj.facetime.R;

/**
 * Stands in for the QR scanner: the serial number handed on by AddDeviceSerialNumberActivity is
 * the scan result, and the device is added at once.
 */
public class ScanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanner_code);
		findViewById(R.id.iv_inner_title_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_inner_title_center)).setText(R.string.saomiao);
		new AddDeviceTask(this, getIntent().getStringExtra("serial_num"), getIntent().getStringExtra("device_name")).run();
	}
}
