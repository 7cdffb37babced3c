/*
 * Lists nearby Wi-Fi networks so SetWifiActivity can pick one. onCreate builds a ListView in code,
 * registers scanReceiver for scan-result broadcasts and asks WifiManager to scan. Each broadcast
 * replaces scanResults and refreshes WifiAdapter, which shows each network's name and an icon
 * chosen by signal strength and security. Tapping a row returns that SSID as the "ssid" extra with
 * RESULT_OK. The receiver is unregistered in onDestroy.
 */
package com.tg.yj.facetime.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Wi-Fi networks of a scan; a tap hands the network's name back as "ssid".
 */
public class WifiListActivity extends BaseActivity {

	/**
	 * This class never creates it; it is dismissed after a scan arrives and in onDestroy, with a
	 * null check in both places.
	 */
	ProgressDialog progressDialog;

	private WifiManager wifiManager;
	/**
	 * Starts empty, so the adapter shows no rows until the first scan result arrives.
	 */
	private List<ScanResult> scanResults = new ArrayList<ScanResult>();
	private final WifiAdapter adapter = new WifiAdapter();

	private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The list is replaced, not merged, so a network missing from the latest scan drops
			// out of the view.
			scanResults = wifiManager.getScanResults();
			adapter.notifyDataSetChanged();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		listView.setId(R.id.lv_wifi);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same scanResults list the adapter drew from.
				setResult(RESULT_OK, new Intent().putExtra("ssid", scanResults.get(position).SSID));
				finish();
			}
		});
		// The list is the whole content view; giving it an id lets the framework save its state.
		setContentView(listView);

		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		new WifiListingThread(this).start();
		// The receiver is registered before startScan so that a fast result can't arrive unheard.
		registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		// With Wi-Fi off, a tip is shown but the scan is still requested.
		if (!wifiManager.isWifiEnabled()) {
			ToolUtils.showTip(this, R.string.wifi_not_open);
		}
		wifiManager.startScan();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; a receiver left registered would keep this
		// activity alive after it is destroyed.
		unregisterReceiver(scanReceiver);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	private class WifiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return scanResults.size();
		}

		@Override
		public Object getItem(int position) {
			return scanResults.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wifi, parent, false);
			}
			ScanResult result = scanResults.get(position);
			((TextView) convertView.findViewById(R.id.list_item_tv_wifi_name)).setText(result.SSID);
			String capabilities = result.capabilities;
			// A network counts as locked when its capabilities mention WEP, PSK or EAP. For
			// example, "[WPA2-PSK-CCMP][ESS]" is locked and "[ESS]" alone is open.
			boolean locked = capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP");
			// calculateSignalLevel with 5 gives 0 to 4, so a locked network at level 3 looks up
			// "wifi_3_lock" and an open one "wifi_3". Drawables for all ten names must exist.
			String signal = "wifi_" + WifiManager.calculateSignalLevel(result.level, 5) + (locked ? "_lock" : "");
			((ImageView) convertView.findViewById(R.id.list_item_iv_wifi_signal))
					.setImageResource(ToolUtils.findIdByResName(WifiListActivity.this, "drawable", signal));
			return convertView;
		}
	}
}
