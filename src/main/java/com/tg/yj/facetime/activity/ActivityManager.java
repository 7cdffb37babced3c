/*
 * Keeps a registry of open activities, keyed by each activity's toString and held through
 * SoftReference, so the registry alone does not keep them alive. exitActivity finishes every
 * tracked activity and ends the process, while logout finishes all except LoginActivity instances.
 */
package com.tg.yj.facetime.activity;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ActivityManager {
	private final HashMap activities;
	private static ActivityManager instance;
	
	private ActivityManager(Context ctx) {
		activities = new HashMap();
	}
	
	public static ActivityManager getActivityManager(Context ctx) {
		// Lazy singleton; the context is not stored.
		if (instance == null)
			instance = new ActivityManager(ctx);
		return instance;
	}
	
	public final void exitActivity() {
		for (Iterator iterator = activities.entrySet().iterator(); iterator.hasNext();) {
			Activity activity = (Activity) ((SoftReference)((java.util.Map.Entry)iterator.next()).getValue()).get();
			if (activity != null) {
				activity.finish();
			}
		}
		activities.clear();
		System.exit(0);
	}
	
	public final void logout() {
		ArrayList<String> logoutActivities = new ArrayList<>();
		// Keys are gathered first and removed in a second loop, because removing from the map
		// while iterating its entries would throw ConcurrentModificationException. Entries whose
		// activity was already collected are skipped and stay in the map.
		for (Iterator iterator = activities.entrySet().iterator(); iterator.hasNext();){
			Activity activity = (Activity) ((SoftReference)((java.util.Map.Entry)iterator.next()).getValue()).get();
			if (activity != null && !(activity instanceof LoginActivity)){
				logoutActivities.add(activity.toString());
			}
		}
		for (int i = 0; i < logoutActivities.size() ; i ++){
			((Activity)((SoftReference)activities.get(logoutActivities.get(i))).get()).finish();
			activities.remove(logoutActivities.get(i));
		}
	}
	
	public final void putActivity(Activity activity) {
		activities.put(activity.toString(), new SoftReference(activity));
	}
	
	public final void removeActivity(Activity activity) {
		activities.remove(activity.toString());
	}
}
