package com.tg.yj.facetime.utils;

import com.tg.yj.facetime.adapter.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Account web service, SMS gateway and cloud-storage settings over HTTP: form fields posted in
 * UTF-8, JSON answers. Calls block; callers run them on their own threads.
 */
public class HttpUtil {
	/** Port of the web service and of the SMS gateway */
	public static final int PORT = 8080;
	private static final String SMS_HOST = "sms.example";
	private static String webServiceAdress = "main-server.example";

	public static void setWebServiceAdress(String adress) {
		webServiceAdress = adress;
	}

	public static Result register(String account, String password, String email) {
		return postForResult("/account/register", "account", account, "password", password, "email", email);
	}

	/**
	 * type 2: forgotten password, oldPwd is not checked; other types need oldPwd to match.
	 */
	public static Result updateOrForgetPwd(String account, int type, String oldPwd, String newPwd) {
		return postForResult("/account/password",
				"account", account, "type", String.valueOf(type), "oldPwd", oldPwd, "newPwd", newPwd);
	}

	/**
	 * Returns the gateway's JSON answer, null when it cannot be reached.
	 */
	public static String sendVerificationCode(int userId, String account, long timestamp, String password,
			int a, int b, String mobile, String content) {
		try {
			return post(SMS_HOST, "/sms/send", "userId", String.valueOf(userId), "account", account,
					"timestamp", String.valueOf(timestamp), "password", password, "a", String.valueOf(a),
					"b", String.valueOf(b), "mobile", mobile, "content", content);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The period labels offered for a camera, null on failure.
	 */
	public static List<String> getCloudStorageItems(String ipcId, String cid) {
		try {
			JSONObject obj = new JSONObject(post(webServiceAdress, "/cloud/items", "ipcId", ipcId, "cid", cid));
			if (obj.optInt("is_success") != 1) {
				return null;
			}
			JSONArray array = obj.getJSONArray("items");
			List<String> items = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				items.add(array.getString(i));
			}
			return items;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean submitCloudStorageItems(String ipcId, String cid, List<String> items) {
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			if (i > 0) {
				joined.append(",");
			}
			joined.append(items.get(i));
		}
		try {
			JSONObject obj = new JSONObject(post(webServiceAdress, "/cloud/submit",
					"ipcId", ipcId, "cid", cid, "items", joined.toString()));
			return obj.optInt("is_success") == 1;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Days the recordings are kept; -1 when never set or on failure.
	 */
	public static int getCloudStorageDays(String ipcId, String cid) {
		try {
			JSONObject obj = new JSONObject(post(webServiceAdress, "/cloud/days", "ipcId", ipcId, "cid", cid));
			return obj.optInt("days", -1);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns the server's answer, null on failure.
	 */
	public static String setCloudStorageDays(String ipcId, String cid, int days) {
		try {
			return post(webServiceAdress, "/cloud/setdays", "ipcId", ipcId, "cid", cid, "days", String.valueOf(days));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Result of {"is_success":n,"description":"..."}; a failed call gives is_success 2 and the
	 * exception's message.
	 */
	private static Result postForResult(String path, String... fields) {
		Result result = new Result();
		try {
			JSONObject obj = new JSONObject(post(webServiceAdress, path, fields));
			result.setIs_success(obj.getInt("is_success"));
			result.setDescription(obj.optString("description"));
		} catch (IOException e) {
			e.printStackTrace();
			result.setIs_success(2);
			result.setDescription(e.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
			result.setIs_success(2);
			result.setDescription(e.getMessage());
		}
		return result;
	}

	/**
	 * POSTs the name/value pairs as a form to http://host:PORT/path and returns the body.
	 */
	private static String post(String host, String path, String... fields) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < fields.length; i += 2) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(encode(fields[i])).append('=').append(encode(fields[i + 1]));
		}
		byte[] data = form.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL("http", host, PORT, path).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
