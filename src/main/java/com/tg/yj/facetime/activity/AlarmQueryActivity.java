/*
 * Collects a start and an end time, then queries records for that period. The JSON answer goes
 * back to the caller as a string extra, and the screen finishes. onCreate reads the mode and
 * parameter, wires the two time buttons to TimePickerHelper and the confirm row to
 * AlarmQueryConfirmListener, and binds MsgService, which onDestroy unbinds. Both query methods
 * only show the progress dialog and send a request with no listener. handleAlarmRecords and
 * handleCloudStorage return the outcome.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.alarm.AlarmNotifyRequest;
import com.tg.yj.facetime.request.CloudStorageRequest;
import com.tg.yj.facetime.service.MsgService;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.DatePickerUtils;
import com.tg.yj.facetime.utils.ProgressDialog;

import org.json.JSONObject;

import java.util.Date;

/**
 * 按时间段查询。query_mode 1：查告警记录，2：把时间段交回调用方，4：查设备本地录像（query_param 为设备 id）。
 */
public class AlarmQueryActivity extends BaseActivity {

	Handler handler = new Handler(new AlarmQueryMessageCallback(this));

	/**
	 * These stay empty until a picker sets them, and both requests send them exactly as held.
	 */
	String startTime = "";
	String endTime = "";
	Date startDate;
	Date endDate;

	TextView startTimeText;
	TextView endTimeText;

	int queryMode;
	String queryParam;

	MsgService msgService;
	AlarmQueryCallback callback = new AlarmQueryCallback(this);
	PersonManager mainActionListener;

	private AlarmQueryServiceConnection connection;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_query);
		// A missing mode falls back to 1. query_param may be null.
		queryMode = getIntent().getIntExtra("query_mode", 1);
		queryParam = getIntent().getStringExtra("query_param");

		findViewById(R.id.iv_inner_title_left).setOnClickListener(new AlarmQueryCancelListener(this));
		((TextView) findViewById(R.id.tv_inner_title_center)).setText(R.string.family_select_time);

		TimePickerHelper timePicker = new TimePickerHelper(this);
		startTimeText = (TextView) findViewById(R.id.btn_alarm_query_start_time);
		startTimeText.setOnClickListener(timePicker);
		endTimeText = (TextView) findViewById(R.id.btn_alarm_query_end_time);
		endTimeText.setOnClickListener(timePicker);
		findViewById(R.id.ll_alarm_query).setOnClickListener(new AlarmQueryConfirmListener(this));

		connection = new AlarmQueryServiceConnection(this);
		bindService(new Intent(this, MsgService.class), connection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the bindService call in onCreate.
		unbindService(connection);
		super.onDestroy();
	}

	/**
	 * param is not used: an alarm query has no slot for it.
	 */
	void queryAlarmRecords(String param) {
		showLoading();
		AlarmNotifyRequest request = new AlarmNotifyRequest();
		// Always the first page: up to 20 records starting at index 0, with no paging here.
		request.setStartIndex(0);
		request.setLimit(20);
		request.setStartTime(startTime);
		request.setEndTime(endTime);
		// With no listener, this call only starts the query. The dialog stays up until hideLoading
		// runs.
		PersonManager.getPersonManager().doGetAlarmList(request, null);
	}

	/**
	 * param is the device's ipc id.
	 */
	void queryAlarmLocalRecords(String param) {
		showLoading();
		CloudStorageRequest request = new CloudStorageRequest();
		// Long.parseLong throws NumberFormatException for a null or non-numeric param, e.g. a mode
		// 4 launch without query_param.
		request.setIpcId(Long.parseLong(param));
		request.setCameraId(1);
		request.setBeginTime(startTime);
		request.setEndTime(endTime);
		request.setRecordType(0);
		request.setType(0);
		PersonManager.getPersonManager().doCloudStorageQuery(request, null);
	}

	void showLoading() {
		progressDialog = new ProgressDialog(this);
		progressDialog.show(getString(R.string.querying));
	}

	void hideLoading() {
		// The null check and reset make repeated calls harmless.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	void handleAlarmRecords(JSONObject object) {
		// The result travels as text, so the caller must parse the JSON again.
		setResult(RESULT_OK, new Intent().putExtra("alarm_records", object.toString()));
		finish();
	}

	void handleCloudStorage(JSONObject object) {
		setResult(RESULT_OK, new Intent().putExtra("local_records", object.toString()));
		finish();
	}

	/**
	 * Opens the picker for the start or the end of the period.
	 */
	static class TimePickerHelper implements View.OnClickListener {
		final AlarmQueryActivity activity;

		TimePickerHelper(AlarmQueryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Any view other than the start button opens the end-time picker.
			if (v.getId() == R.id.btn_alarm_query_start_time) {
				new DatePickerUtils(activity, new StartTimeSetListener(this)).showDialog(R.string.query_start_time);
			} else {
				new DatePickerUtils(activity, new EndTimeSetListener(this)).showDialog(R.string.query_end_time);
			}
		}
	}
}
