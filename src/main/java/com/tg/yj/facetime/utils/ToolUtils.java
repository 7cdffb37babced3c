/*
 * Helpers called from activities: short toasts, network and locale checks, input checks by regular
 * expression, the per-install id and storage paths kept through PreferencesHelper, and time
 * formatting.
 */
package com.tg.yj.facetime.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.widget.Toast;

import com.tg.yj.facetime.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class ToolUtils {

	public static void showTip(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showTip(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the string resource named resName.
	 */
	public static void showTip(Context context, String resName, boolean longToast) {
		Toast.makeText(context, findIdByResName(context, "string", resName),
				longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as unavailable.
		return info != null && info.isConnected();
	}

	public static int findIdByResName(Context context, String type, String name) {
		// Looks the name up at run time in this package; an unknown name or type gives 0.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * Tip for an SDK or server result code: 1 wrong account or password, -1 no answer from the
	 * server, anything else a failed request.
	 */
	public static void getErrorInfo(Context context, int code) {
		if (code == 1) {
			showTip(context, R.string.family_account_fail);
		} else if (code == -1) {
			showTip(context, R.string.server_not_response);
		} else {
			showTip(context, R.string.request_error);
		}
	}

	/**
	 * 1 for Chinese, 2 for any other language.
	 */
	public static int getLanguageType(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// Only the language code is compared, so both zh_CN and zh_TW give 1.
		return "zh".equals(locale.getLanguage()) ? 1 : 2;
	}

	public static boolean checkIsIp(String ip) {
		return ip != null && Pattern.matches(
				"^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$", ip);
	}

	public static boolean checkIsHostName(String host) {
		return host != null && Pattern.matches(
				"^([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)*[A-Za-z]([A-Za-z0-9-]*[A-Za-z0-9])?$", host);
	}

	/**
	 * The node id of this install: a random positive number made on the first call and kept.
	 */
	public static long getUniqueId(Context context) {
		PreferencesHelper helper = new PreferencesHelper(context);
		String id = helper.getString("unique_id");
		if (id.length() == 0) {
			// Masking with Long.MAX_VALUE clears the sign bit, so the stored number is never
			// negative and parseLong reads it back on later calls.
			id = String.valueOf(new Random().nextLong() & Long.MAX_VALUE);
			helper.put("unique_id", id);
		}
		return Long.parseLong(id);
	}

	/**
	 * The build has no push SDK, so the alias is only logged.
	 */
	public static void setAliasAndTags(Context context, String alias) {
		LogUtil.i("push alias " + alias);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void setModePolice(Context context, boolean police) {
		new PreferencesHelper(context).putBoolean("mode_police", police);
	}

	public static boolean isPhone(String phone) {
		// Eleven digits: 1, a listed two-digit prefix such as 38, then eight more, e.g.
		// "13812345678". The argument must not be null.
		return Pattern.matches("^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|70)\\d{8}$", phone);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static long getTotalBytes(Context context) {
		// Bytes received by this app's uid, as counted by TrafficStats since the device booted.
		return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
	}

	public static String getSDPath(Context context) {
		return context.getExternalFilesDir(null).getPath();
	}

	public static String getUserParh(Context context, boolean isRecord) {
		// Gives a path relative to getSDPath, such as "/<account>/record"; with no saved
		// "lately_account" it becomes "//record".
		return "/" + new PreferencesHelper(context).getString("lately_account") + (isRecord ? "/record" : "/snapshot");
	}

	public static void mkDirs(Context context, String userPath) {
		// mkdirs also creates missing parents; its result is not checked.
		new File(getSDPath(context) + userPath).mkdirs();
	}

	public static void deleteFile(File file) {
		if (file.exists()) {
			file.delete();
		}
	}

	public static String formatTime(long ms) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
		// GMT keeps the zone offset out, so a duration formats as elapsed time: 3,725,000 ms gives
		// "01:02:05". HH wraps after a day, so 25 h gives "01:00:00".
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date(ms));
	}

	public static String getImageName() {
		// Local time down to the millisecond, giving a 17-digit name.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
	}
}
