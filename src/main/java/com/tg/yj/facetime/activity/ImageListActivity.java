/*
 * Shows the captured .bmp images from the user's folder in a grid, newest first. onCreate loads
 * the file list once, sets the adapter, and shows either the grid or the no-image placeholder. The
 * list is not reloaded later. Each cell decodes a reduced bitmap and shows the file's modification
 * time.
 */
package com.tg.yj.facetime.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.ToolUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 图片：列出抓拍目录中的.bmp图片，最新的在前。
 */
public class ImageListActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleText;
	private GridView gridView;
	private ImageView noImageView;

	private List<File> images = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_list);
		backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(R.string.more_image);
		gridView = (GridView) findViewById(R.id.gv_image);
		noImageView = (ImageView) findViewById(R.id.iv_no_image);

		loadImages();
		gridView.setAdapter(new ImageAdapter());
		if (images.isEmpty()) {
			gridView.setVisibility(View.GONE);
			noImageView.setVisibility(View.VISIBLE);
		} else {
			gridView.setVisibility(View.VISIBLE);
			noImageView.setVisibility(View.GONE);
		}
	}

	private void loadImages() {
		// The folder path is the two strings joined directly, with no separator added here.
		File dir = new File(ToolUtils.getSDPath(this) + ToolUtils.getUserParh(this, false));
		File[] files = dir.listFiles();
		// listFiles returns null when the folder is missing or unreadable. The list then stays
		// empty and the placeholder shows.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Only regular files whose names end in lowercase ".bmp" are kept, so ".BMP" files are
			// skipped.
			if (file.isFile() && file.getName().endsWith(".bmp")) {
				images.add(file);
			}
		}
		Collections.sort(images, new Comparator<File>() {

			@Override
			public int compare(File lhs, File rhs) {
				// The arguments are reversed to put the newest first. For times 100 and 200,
				// Long.compare(200, 100) is 1, so the older file sorts after the newer one.
				return Long.compare(rhs.lastModified(), lhs.lastModified());
			}
		});
	}

	class ImageAdapter extends BaseAdapter {
		private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ImageListActivity.this).inflate(R.layout.grid_item_image, null);
			}
			File file = images.get(position);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_item_iv_image);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Each side is cut to a quarter, which leaves a sixteenth of the pixels: 1280x720
			// decodes as 320x180. A file that will not decode gives a null bitmap and an empty
			// cell.
			options.inSampleSize = 4;
			imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
			TextView timeText = (TextView) convertView.findViewById(R.id.grid_item_image_time);
			timeText.setText(format.format(new Date(file.lastModified())));
			return convertView;
		}
	}
}
