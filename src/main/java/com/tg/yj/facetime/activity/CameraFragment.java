/*
 * Lists the cameras from IPCListUtils with a name, an offline marker and a thumbnail, and opens
 * PlayVideoActivity in live mode for the tapped row. The list is a fresh copy taken on each resume
 * and each time the tab is shown again. The adapter reads the cameraList field, so replacing it
 * and notifying the adapter is how new data appears.
 */
package com.tg.yj.facetime.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.CameraInfo;
import com.tg.yj.facetime.utils.IPCListUtils;
import com.tg.yj.facetime.utils.ToolUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The cameras tab: the user's cameras, each opening its live video.
 */
public class CameraFragment extends Fragment {
	private Context context;
	private CameraAdapter cameraAdapter;
	/**
	 * refresh replaces this list rather than editing it, and clicks and the adapter both read
	 * whichever copy is current.
	 */
	private ArrayList<CameraInfo> cameraList = new ArrayList<CameraInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_camera_page, container, false);
		ListView listView = (ListView) view.findViewById(R.id.lv_camera_list);
		listView.setEmptyView(view.findViewById(R.id.rl_content_no_camera));
		cameraAdapter = new CameraAdapter();
		listView.setAdapter(cameraAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes cameraList directly, matching the adapter's row order.
				CameraInfo info = cameraList.get(position);
				Intent intent = new Intent(context, PlayVideoActivity.class);
				intent.putExtra("ipc_id", info.getIpcId());
				intent.putExtra("ipc_name", info.getName());
				intent.putExtra("cid", info.getCid());
				// ipc_id, ipc_name and cid come from the tapped row, and is_live marks the live
				// view.
				intent.putExtra("is_live", true);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Login and MsgService fill the list.
		refresh();
	}

	/** MainActivity's tab host shows and hides the tabs' fragments, so a shown tab re-reads. */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refresh();
		}
	}

	private void refresh() {
		// Because this is a copy, later changes to IPCListUtils' list stay out of view until the
		// next refresh.
		cameraList = new ArrayList<CameraInfo>(IPCListUtils.getCameraList());
		cameraAdapter.notifyDataSetChanged();
	}

	class CameraAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cameraList.size();
		}

		@Override
		public Object getItem(int position) {
			return cameraList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: only a null convertView inflates a new row. The name, marker and
			// image below are set on every call, so nothing from an older row shows through.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_camera, parent, false);
			}
			CameraInfo info = cameraList.get(position);
			((TextView) convertView.findViewById(R.id.list_item_tv_camera_label)).setText(info.getName());
			convertView.findViewById(R.id.list_item_iv_camera_offline)
					.setVisibility(info.isOnline() ? View.GONE : View.VISIBLE);
			// The last frame PlayVideoActivity saved on leaving, if any.
			ImageView imageView = (ImageView) convertView.findViewById(R.id.list_item_iv_video);
			// The file name joins ipcId and cid as text, e.g. ipcId 12 and cid 3 give .../123.bmp.
			File frame = new File(ToolUtils.getSDPath(context) + ToolUtils.getUserParh(context, false)
					+ "/" + info.getIpcId() + info.getCid() + ".bmp");
			// A missing or undecodable file leaves bitmap null, and the default image is shown.
			Bitmap bitmap = frame.exists() ? BitmapFactory.decodeFile(frame.getPath()) : null;
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.family_default_list_image);
			}
			return convertView;
		}
	}
}
