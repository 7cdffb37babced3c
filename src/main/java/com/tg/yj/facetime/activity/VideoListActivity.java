/*
 * Shows the local recordings. onCreate reads the VideoInfo list once from the XmlParser file in
 * the user's record folder, and VideoAdapter draws each entry with a fixed image, its camera and
 * its time. An empty list hides the ListView and shows the no-video image instead. Since loading
 * happens only at creation, recordings finished while this screen is open appear only after it is
 * opened again.
 */
package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.VideoInfo;
import com.tg.yj.facetime.utils.ToolUtils;
import com.tg.yj.facetime.utils.XmlParser;

import java.io.File;
import java.util.List;

/**
 * 录像：列出录像目录中video_info.xml记录的录像。
 */
public class VideoListActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleText;
	private ListView listView;
	private ImageView noVideoView;

	/**
	 * Filled once in onCreate and read directly by VideoAdapter on every call.
	 */
	private List<VideoInfo> videos;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(R.string.more_record);
		listView = (ListView) findViewById(R.id.lv_video_list);
		noVideoView = (ImageView) findViewById(R.id.iv_no_video);

		// Same folder and file name that StopRecordCallback writes, so each successful recording
		// shows up here.
		videos = XmlParser.getVideoList(new File(ToolUtils.getSDPath(this) + ToolUtils.getUserParh(this, true),
				XmlParser.FILENAME));
		// The adapter is set even for an empty list; only the two visibility calls below decide
		// which view the user sees.
		listView.setAdapter(new VideoAdapter());
		if (videos.isEmpty()) {
			listView.setVisibility(View.GONE);
			noVideoView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			noVideoView.setVisibility(View.GONE);
		}
	}

	class VideoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, since entries carry no key of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its old contents, so every field is set again below.
			if (convertView == null) {
				convertView = LayoutInflater.from(VideoListActivity.this).inflate(R.layout.list_item_video, null);
			}
			VideoInfo video = videos.get(position);
			ImageView headView = (ImageView) convertView.findViewById(R.id.list_item_iv_video);
			// Every row gets the same drawable, not a frame of its own video.
			headView.setImageResource(R.drawable.video_head);
			TextView cameraText = (TextView) convertView.findViewById(R.id.list_item_tv_video_camera);
			// Only camera and time are shown; the title and path stored with each entry are not
			// displayed.
			cameraText.setText(video.getCamera());
			TextView timeText = (TextView) convertView.findViewById(R.id.list_item_tv_video_time);
			timeText.setText(video.getTime());
			return convertView;
		}
	}
}
