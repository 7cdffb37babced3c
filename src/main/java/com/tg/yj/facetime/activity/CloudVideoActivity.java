/*
 * Fetches and lists one camera's cloud recordings for a single day. onCreate reads the camera from
 * the "ipc_id" and "cid" extras, binds MsgService and queries today. The title-bar query button
 * leads to a date pick, and its result re-runs queryCloudVideo. Each answer rebuilds the shared
 * videoList in handleQueryResult, and CloudVideoAdapter reads that list directly, so the rows
 * always match the last answer.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.CloudVideoInfo;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.request.CloudStorageRequest;
import com.tg.yj.facetime.service.MainCallback;
import com.tg.yj.facetime.service.MsgService;
import com.tg.yj.facetime.service.PersonManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists one camera's cloud recordings of a day (today, or the day CaldroidSampleActivity returns).
 * The answer comes through MsgService to CloudVideoCallback, then handleQueryResult.
 */
public class CloudVideoActivity extends BaseActivity {

    Handler handler = new CloudVideoHandler(this);
    PDialogListener dialogListener;
    MsgService.MsgBinder binder;
    MsgService msgService;
    MainCallback mainCallback = new CloudVideoCallback(this);
    long ipcId;
    int cid;
    List<CloudVideoInfo> videoList = new ArrayList<CloudVideoInfo>();

    CloudVideoServiceConnection serviceConnection;
    ListView videoListView;
    ImageView noCloudImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_video);
        // A missing "ipc_id" extra gives 0, and a missing "cid" extra gives 1.
        ipcId = getIntent().getLongExtra("ipc_id", 0);
        cid = getIntent().getIntExtra("cid", 1);

        findViewById(R.id.iv_inner_title_left).setOnClickListener(new CancelClickListener(this));
        ((TextView) findViewById(R.id.tv_inner_title_center)).setText(getString(R.string.cloud_video));
        TextView rightText = (TextView) findViewById(R.id.tv_inner_title_right);
        rightText.setText(getString(R.string.query));
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new CalendarClickListener(this));

        videoListView = (ListView) findViewById(R.id.lv_cloud_video);
        videoListView.setOnItemClickListener(new VideoItemClickListener(this));
        noCloudImage = (ImageView) findViewById(R.id.iv_no_cloud_img);

        serviceConnection = new CloudVideoServiceConnection(this);
        // The binding lasts from here until the matching unbindService in onDestroy.
        bindService(new Intent(this, MsgService.class), serviceConnection, BIND_AUTO_CREATE);

        // Today's date in "yyyy-MM-dd" form starts the first query at once, without waiting for
        // the service connection.
        queryCloudVideo(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
    }

    /**
     * Asks for the recordings of one day, "yyyy-MM-dd".
     */
    void queryCloudVideo(String day) {
        // Each query makes a new dialog listener and keeps it in dialogListener, in place of the
        // previous one.
        dialogListener = new CloudVideoPDialogListener(this, this, getString(R.string.querying));
        CloudStorageRequest request = new CloudStorageRequest();
        request.setIpcId(ipcId);
        request.setCameraId(cid);
        // The range covers the whole day: for a day D the request runs from "D 00:00:00" to "D
        // 23:59:59".
        request.setBeginTime(day + " 00:00:00");
        request.setEndTime(day + " 23:59:59");
        request.setRecordType(0);
        request.setType(1);
        PersonManager.getPersonManager().doCloudStorageQuery(request, dialogListener);
    }

    /**
     * Reads {"list":[{"fileid","begintime","endtime","filesize"}]}.
     */
    void handleQueryResult(JSONObject json) {
        // The list is cleared first, so each answer replaces the previous day's rows instead of
        // adding to them.
        videoList.clear();
        JSONArray list = json.optJSONArray("list");
        // With no "list" array the list stays empty, and the no-recording image is shown below.
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                CloudVideoInfo info = new CloudVideoInfo();
                info.setId(item.optString("fileid"));
                info.setStartTime(item.optString("begintime"));
                info.setEndTime(item.optString("endtime"));
                // Missing keys give empty text and a size of 0.
                info.setSize(item.optLong("filesize"));
                videoList.add(info);
            }
        }
        // A new adapter is set on every answer. Its rows still come from videoList, which was
        // refilled above.
        videoListView.setAdapter(new CloudVideoAdapter(this));
        noCloudImage.setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 0 that carries data starts a new query. A
        // cancelled pick leaves the current list in place.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            queryCloudVideo(data.getStringExtra("date"));
        }
    }

    @Override
    protected void onDestroy() {
        unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * Static, so it reaches the activity only through this field. Every count and row is read from
     * activity.videoList at the moment the list view asks for it.
     */
    static class CloudVideoAdapter extends BaseAdapter {
        final CloudVideoActivity activity;

        CloudVideoAdapter(CloudVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.videoList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.videoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids only hold until the next answer.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.list_item_cloud_video, parent, false);
            }
            CloudVideoInfo info = activity.videoList.get(position);
            // "yyyy-MM-dd HH:mm:ss": the day, then the span of clock times.
            String[] start = info.getStartTime().split(" ");
            // The last piece of each split is the clock time, so "08:00:00" and "08:30:00" show as
            // "08:00:00 - 08:30:00". A value with no space stays whole and lands in both the day
            // field and the time field.
            String[] end = info.getEndTime().split(" ");
            ((TextView) convertView.findViewById(R.id.list_item_cloud_video_day)).setText(start[0]);
            ((TextView) convertView.findViewById(R.id.list_item_cloud_video_time)).setText(
                    start[start.length - 1] + " - " + end[end.length - 1]);
            ((TextView) convertView.findViewById(R.id.list_item_cloud_video_size)).setText(
                    Formatter.formatFileSize(activity, info.getSize()));
            return convertView;
        }
    }
}
