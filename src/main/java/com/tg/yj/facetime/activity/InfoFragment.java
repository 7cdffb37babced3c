/*
 * Shows alarm records and keeps them current through MsgService. Each onResume binds the service
 * and registers alarmCallback, then sends the default query unless a range query has just
 * returned. The request carries no listener, so records are shown when alarmCallback receives
 * them, and they replace the current ones. Tapping an unconfirmed row sends a confirmation and
 * marks the record locally. A static instance lets alarmNotifyQuery refresh the live fragment from
 * elsewhere.
 */
package com.tg.yj.facetime.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.CameraInfo;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.alarm.AlarmNotifyRequest;
import com.tg.yj.facetime.request.ConfirmAlarmNotifyRequest;
import com.tg.yj.facetime.service.MainCallback;
import com.tg.yj.facetime.service.MsgService;
import com.tg.yj.facetime.service.PersonManager;
import com.tg.yj.facetime.utils.IPCListUtils;
import com.tg.yj.facetime.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息页：告警记录列表。点一条未处理的记录即确认它；查询按钮按时间段查询。
 */
public class InfoFragment extends Fragment {

    /**
     * Set in onCreate and cleared in onDestroy, so it points at the fragment only while it exists.
     */
    private static InfoFragment instance;

    private ListView alarmList;
    private final AlarmAdapter adapter = new AlarmAdapter();
    /**
     * Raw JSON rows. The adapter and the click handler both index this array by position, so a tap
     * reaches the record that row shows.
     */
    private JSONArray records = new JSONArray();
    private MsgService msgService;
    // Set when the range query's records were just handed back, so the next resume keeps them.
    private boolean keepRecords;

    /**
     * Queries the latest alarms on the live tab, if there is one.
     */
    public static void alarmNotifyQuery() {
        // Does nothing when no fragment is alive.
        if (instance != null) {
            instance.queryAlarms();
        }
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            msgService = ((MsgService.MsgBinder) service).getService();
            // The callback is registered again on every connect, because the connection is bound
            // on each resume.
            msgService.setMainCallback(alarmCallback);
            // onActivityResult runs before onResume, so a range result sets the flag before this
            // connect. The flag is consumed once, and that connect skips the default query that
            // would overwrite the shown records.
            if (keepRecords) {
                keepRecords = false;
            } else {
                queryAlarms();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the connection to the service is lost. The reference is dropped until
            // the next bind.
            msgService = null;
        }
    };

    /**
     * Only the alarm-records answer is handled here, and it feeds showAlarms.
     */
    private final MainCallback alarmCallback = new MainCallback() {
        @Override
        public void onQueryAlarmRecordsSuccess(JSONObject data) {
            showAlarms(data);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_page, container, false);
        alarmList = (ListView) view.findViewById(R.id.lv_alarm);
        alarmList.setAdapter(adapter);
        // The empty view shows whenever records has no rows, including before the first answer
        // arrives.
        alarmList.setEmptyView(view.findViewById(R.id.ll_no_alarm));
        alarmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                confirmAlarm(records.optJSONObject(position));
            }
        });
        view.findViewById(R.id.common_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 with query_mode 1. The returned records are handled in
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), AlarmQueryActivity.class).putExtra("query_mode", 1), 3);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().bindService(new Intent(getActivity(), MsgService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the bind in onResume, so each pause ends that binding.
        getActivity().unbindService(connection);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // Request code 1 only re-runs the default query.
            queryAlarms();
        } else if (requestCode == 3) {
            // The flag is set even if parsing below fails. In that case the old rows stay, and the
            // next connect still skips its query.
            keepRecords = true;
            try {
                showAlarms(new JSONObject(data.getStringExtra("alarm_records")));
            } catch (JSONException e) {
                LogUtil.e(e.toString());
            }
        }
    }

    private void queryAlarms() {
        AlarmNotifyRequest request = new AlarmNotifyRequest();
        // The first page: up to 20 records starting at index 0, with blank start and end times.
        request.setStartIndex(0);
        request.setLimit(20);
        request.setStartTime("");
        request.setEndTime("");
        PersonManager.getPersonManager().doGetAlarmList(request, null);
    }

    private void showAlarms(JSONObject data) {
        JSONArray rows = data.optJSONArray("records");
        // A missing "records" array gives an empty list, and the empty view is shown.
        records = rows != null ? rows : new JSONArray();
        adapter.notifyDataSetChanged();
    }

    private void confirmAlarm(final JSONObject record) {
        // An already confirmed record sends no request, so repeated taps on it do nothing.
        if (record.optBoolean("confirmed")) {
            return;
        }
        ConfirmAlarmNotifyRequest request = new ConfirmAlarmNotifyRequest();
        request.setMsgId(record.optLong("msgId"));
        PersonManager.getPersonManager().doConfirmAlarmProcessed(request, new PDialogListener() {
            @Override
            public void onPostExecute(int result) {
                if (result == 0) {
                    try {
                        // The record is changed in place. Since records holds the same object, the
                        // row's unread marker hides on the refresh below. A nonzero result leaves
                        // the record unconfirmed.
                        record.put("confirmed", true);
                    } catch (JSONException e) {
                        LogUtil.e(e.toString());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private class AlarmAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records.length();
        }

        @Override
        public Object getItem(int position) {
            return records.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_alarm, parent, false);
            }
            JSONObject record = records.optJSONObject(position);
            long ipcId = record.optLong("ipcId");
            // The title uses the camera name found by id and cid, and falls back to the numeric
            // ipcId when no camera matches.
            CameraInfo camera = IPCListUtils.getCameraInfoById(ipcId + "", record.optInt("cid"));
            ((TextView) convertView.findViewById(R.id.list_item_tv_alarm_title)).setText(camera != null ? camera.getName() : ipcId + "");
            ((TextView) convertView.findViewById(R.id.list_item_tv_alarm_time)).setText(record.optString("time"));
            // The unread marker stays visible until the record is confirmed.
            convertView.findViewById(R.id.list_item_iv_alarm_is_read).setVisibility(record.optBoolean("confirmed") ? View.GONE : View.VISIBLE);
            return convertView;
        }
    }
}
