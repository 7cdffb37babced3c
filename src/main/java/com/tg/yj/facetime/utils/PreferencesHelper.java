/*
 * Reads and writes string, int and boolean settings through one private SharedPreferences file;
 * each put opens its own editor and saves with apply().
 */
package com.tg.yj.facetime.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file named after the package.
 */
public class PreferencesHelper {
	private SharedPreferences preferences;

	public PreferencesHelper(Context context) {
		preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		// A missing key gives "", which ToolUtils.getUniqueId treats as not yet stored.
		return preferences.getString(key, "");
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void put(String key, String value) {
		// apply() updates the in-memory values at once and writes the file in the background, so a
		// following get already sees the new value.
		preferences.edit().putString(key, value).apply();
	}

	public void put(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public void remove(String key) {
		preferences.edit().remove(key).apply();
	}
}
