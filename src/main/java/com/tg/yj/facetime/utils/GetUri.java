package com.tg.yj.facetime.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tg.yj.facetime.R;

public class GetUri {

	/**
	 * Opens the product website.
	 */
	public static Intent getIntent(Context context) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.yuanjian_website)));
	}

	/**
	 * True when no installed app can open the intent.
	 */
	public static boolean judge(Context context, Intent intent) {
		return context.getPackageManager().resolveActivity(intent, 0) == null;
	}
}
