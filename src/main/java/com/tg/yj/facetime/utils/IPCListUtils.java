package com.tg.yj.facetime.utils;

import com.tg.yj.facetime.adapter.CameraInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The user's camera list, as the last device list, camera info or login answer gave it.
 */
public class IPCListUtils {
	private static ArrayList<CameraInfo> cameraList = new ArrayList<CameraInfo>();

	/**
	 * Rebuilds the list from "ipcList". A camera already held keeps its object, so callbacks set
	 * on it survive the refresh.
	 */
	public static void parseLoginJson(JSONObject json) throws JSONException {
		JSONArray array = json.getJSONArray("ipcList");
		ArrayList<CameraInfo> list = new ArrayList<CameraInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			long ipcId = item.getLong("ipcId");
			int cid = item.getInt("cid");
			CameraInfo info = getCameraInfoById(String.valueOf(ipcId), cid);
			if (info == null) {
				info = new CameraInfo(ipcId, cid);
			}
			info.setName(item.optString("name"));
			info.setOnline(item.optBoolean("online"));
			info.setOpen(item.optBoolean("open"));
			info.setCloudStorageOpen(item.optBoolean("cloud"));
			list.add(info);
		}
		cameraList = list;
	}

	public static ArrayList<CameraInfo> getCameraList() {
		return cameraList;
	}

	public static void setIPCList(ArrayList<CameraInfo> list) {
		cameraList = list;
	}

	public static CameraInfo getCameraInfoById(String ipcId, int cid) {
		for (CameraInfo info : cameraList) {
			if (String.valueOf(info.getIpcId()).equals(ipcId) && info.getCid() == cid) {
				return info;
			}
		}
		return null;
	}

	public static void DeleteIPCByIPCId(long ipcId) {
		Iterator<CameraInfo> it = cameraList.iterator();
		while (it.hasNext()) {
			if (it.next().getIpcId() == ipcId) {
				it.remove();
			}
		}
	}
}
