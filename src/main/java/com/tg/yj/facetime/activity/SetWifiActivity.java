/*
 * Collects the Wi-Fi name for a device being added. onCreate fills the field from the current
 * connection. The switch link launches WifiListActivity with request code 1, and onActivityResult
 * writes the returned "ssid" extra into the same field. Next only checks that the name is
 * non-empty before moving on.
 */
package com.tg.yj.facetime.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.ToolUtils;

/**
 * Wi-Fi for the new device: the current network is offered, another can be picked from the list.
 * Next ends adding the device and returns to the refreshed device list.
 */
public class SetWifiActivity extends BaseActivity {

	/**
	 * Shared by the current-connection fill, the list result and the Next check.
	 */
	private EditText ssidInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_wifi);
		findViewById(R.id.iv_inner_title_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_inner_title_center)).setText(R.string.set_device);

		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// getSSID wraps a readable name in double quotes, so every quote is stripped: "\"Home\""
		// becomes "Home".
		String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
		ssidInput = (EditText) findViewById(R.id.et_wifi_sssid);
		// Android reports "<unknown ssid>" when no network is connected or the name can't be read;
		// the field is then left empty rather than showing that placeholder.
		ssidInput.setText("<unknown ssid>".equals(ssid) ? "" : ssid);

		findViewById(R.id.tv_switch_wifi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(SetWifiActivity.this, WifiListActivity.class), 1);
			}
		});
		findViewById(R.id.btn_wifi_next).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(ssidInput.getText().toString())) {
					ToolUtils.showTip(SetWifiActivity.this, R.string.sssid_is_empty);
					return;
				}
				// CLEAR_TOP with SINGLE_TOP finishes every activity above an existing MainActivity
				// and hands it this intent in onNewIntent, instead of creating a second one.
				startActivity(new Intent(SetWifiActivity.this, MainActivity.class).putExtra("device", "refresh")
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Backing out of the list gives RESULT_CANCELED, and the field keeps its text.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ssidInput.setText(data.getStringExtra("ssid"));
		}
	}
}
