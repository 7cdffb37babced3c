package com.tg.essdk.showcase.lib;

/**
 * Result of a LibUtil task, delivered on the main thread.
 */
public abstract class TaskCallback {

	public TaskCallback() {
	}

	public abstract void onPostExecute(int result);
}
