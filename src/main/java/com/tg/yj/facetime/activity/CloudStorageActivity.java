/*
 * Loads one camera's recording periods from HttpUtil, lets the user tick some and submit them, and
 * can read or save how many days recordings are kept. Each HttpUtil call runs on a new thread and
 * only posts its result to handler, which is a CloudStorageHandler bound to this activity. The
 * package-visible fields are the state that CloudStorageHandler, CloudStorageAdapter and
 * CloudStorageSaveDialog can reach through the activity. showList must run with dataList set
 * before rows can be ticked or submitted.
 */
package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.HttpUtil;
import com.tg.yj.facetime.utils.ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云存储设置: the day's periods of one camera (extras "ipcId" and "cid", both Strings) to choose
 * from, and the days recordings are kept. Every server call runs on its own thread and answers
 * through handler: 1 periods / 3 load failed, 2 / 4 submit, 5 days, 6 days saved.
 */
public class CloudStorageActivity extends BaseActivity {
    ProgressDialog progressDialog;
    View contentLayout, errorView;
    TextView daysText;
    /**
     * A raw list of period strings. Nothing in this class assigns it, so it stays null until set
     * from outside. showList, submit and the adapter read it.
     */
    List dataList;
    String ipcId, cid;
    int saveDays;
    /**
     * Maps a row index to whether it is ticked. showList puts an entry for every row of dataList,
     * and the unboxing reads in submit and getView rely on that.
     */
    Map<Integer, Boolean> checkStates = new HashMap<Integer, Boolean>();
    Handler handler = new CloudStorageHandler(this);
    private ListView listView;
    private TextView submitText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_storage);
        ipcId = getIntent().getStringExtra("ipcId");
        cid = getIntent().getStringExtra("cid");

        ((TextView) findViewById(R.id.tv_inner_title_center)).setText(R.string.cloud_storage);
        findViewById(R.id.iv_inner_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitText = (TextView) findViewById(R.id.tv_inner_title_right);
        submitText.setText(R.string.submit);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticked periods are copied here in row order, so the worker thread never
                // reads checkStates.
                final List<String> items = new ArrayList<String>();
                for (int i = 0; i < dataList.size(); i++) {
                    // The get is unboxed directly, so every index below dataList.size() needs an
                    // entry, as showList guarantees.
                    if (checkStates.get(i)) {
                        items.add((String) dataList.get(i));
                    }
                }
                // Reuses the dialog created in onCreate.
                progressDialog.show(getString(R.string.saveing));
                new Thread() {
                    @Override
                    public void run() {
                        boolean ok = HttpUtil.submitCloudStorageItems(ipcId, cid, items);
                        handler.sendEmptyMessage(ok ? 2 : 4);
                    }
                }.start();
            }
        });

        contentLayout = findViewById(R.id.rl_content);
        errorView = findViewById(R.id.ll_no_connect);
        daysText = (TextView) findViewById(R.id.tv_storage_time);
        listView = (ListView) findViewById(R.id.lv_cloud_storage);
        findViewById(R.id.layout_storage_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CloudStorageSaveDialog(CloudStorageActivity.this, CloudStorageActivity.this).show();
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.show(getString(R.string.querying));
        new Thread() {
            @Override
            public void run() {
                List<String> items = HttpUtil.getCloudStorageItems(ipcId, cid);
                // A null list from HttpUtil is treated as a failed load.
                if (items != null) {
                    handler.obtainMessage(1, items).sendToTarget();
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    /** Shows dataList with every row unchecked; the submit button comes with the list. */
    void showList(int selection) {
        // Clearing first drops ticks left from an older list, even when the sizes match.
        checkStates.clear();
        for (int i = 0; i < dataList.size(); i++) {
            checkStates.put(i, false);
        }
        // A new adapter makes every row redraw from the reset states.
        listView.setAdapter(new CloudStorageAdapter(this));
        listView.setSelection(selection);
        // The submit button is made visible only after dataList and checkStates agree in size.
        submitText.setVisibility(View.VISIBLE);
    }

    class CloudStorageAdapter extends BaseAdapter {
        final CloudStorageActivity activity;

        CloudStorageAdapter(CloudStorageActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.item_times, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.times_item)).setText((String) getItem(position));
            ((CheckBox) convertView.findViewById(R.id.times_choose)).setChecked(activity.checkStates.get(position));
            // A fresh listener on each bind ties a recycled row to its current position.
            convertView.setOnClickListener(new CheckToggleListener(this, position));
            return convertView;
        }
    }

    /** Reads the saved days: message 5 with an Integer, -1 when none. */
    class QueryThread extends Thread {
        /**
         * These are copies of the ids taken when the thread is built, and they hide the activity's
         * fields of the same names.
         */
        final String ipcId, cid;

        QueryThread(String ipcId, String cid) {
            this.ipcId = ipcId;
            this.cid = cid;
        }

        @Override
        public void run() {
            // The int from HttpUtil is boxed so it can travel in Message.obj.
            handler.obtainMessage(5, Integer.valueOf(HttpUtil.getCloudStorageDays(ipcId, cid))).sendToTarget();
        }
    }

    /** Saves the days: message 6 with the reply, null on failure. */
    class SaveThread extends Thread {
        final String ipcId, cid;
        final int days;

        SaveThread(String ipcId, String cid, int days) {
            this.ipcId = ipcId;
            this.cid = cid;
            this.days = days;
        }

        @Override
        public void run() {
            // The thread posts whatever HttpUtil returns as the message object.
            handler.obtainMessage(6, HttpUtil.setCloudStorageDays(ipcId, cid, days)).sendToTarget();
        }
    }
}
