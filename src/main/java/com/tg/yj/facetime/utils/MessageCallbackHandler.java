package com.tg.yj.facetime.utils;

import android.text.TextUtils;

import com.tg.essdk.showcase.lib.LibUtil;
import com.tg.libes.LibES;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

////////////////////////////////////////////////////////////////////////////////////////////
// 消息回调函数
////////////////////////////////////////////////////////////////////////////////////////////
class MessageCallbackHandler implements LibES.MsgCallBack {

	final ESClient client;
	
	MessageCallbackHandler(ESClient client){
		
		this.client = client;
	}
	
	/**
	 * Messages are JSON carrying errCode and msgType. Malformed text, a missing key or a
	 * non-numeric streamhandle is logged and the message dropped. An empty msg is ignored.
	 */
	@Override
	public void onCallback(final String msg, final int handle) {
		try {
			LogUtil.i("ESClient", msg);

			if (!TextUtils.isEmpty(msg)) {
				JSONObject jsonObject = new JSONObject(msg);
				int errCode = jsonObject.getInt("errCode");
				int msgType = jsonObject.getInt("msgType");
				JSONObject dataObject = jsonObject.optJSONObject("data");
				// Video and talk requests are acted on only when errCode is 0, stop-video always; others are
				// ignored.
				if (errCode == 0) {
					switch (msgType) {
					case 8224:// 视频请求
						// data{streamhandle：int}
						LogUtil.i("aaaaaa  收到视频请求");
						if(dataObject != null){
							String streamHandle = dataObject.optString("streamhandle");
							if(!TextUtils.isEmpty(streamHandle)){
								// streamhandle arrives as a string and must be decimal digits.
								LibUtil.getInstance().setStreamHandle(Integer.parseInt(streamHandle));
								LibUtil.getInstance().setSendStream(true);
							}
						}
						
						break;
					case 8307:// 请求对讲
						LogUtil.i("ESClient", "请求对讲");
						
						// Passed to ESClient's handler as what=1, with the text as obj.
						ESClient.handler.obtainMessage(1, "请求对讲").sendToTarget();
						break;
					case 8223:// 停止视频请求
						LibUtil.getInstance().setSendStream(false);
						break;
					}
				} else {

					LogUtil.e("ESClient", String.format(Locale.getDefault(), "errCode:%d msgType:%d", errCode, msgType));
					// A stop-video message is acted on whatever its errCode.
					switch (msgType) {
					
					case 8223:// 停止视频请求
						LogUtil.i("aaaaaa  停止视频请求");
						LibUtil.getInstance().setSendStream(false);
						break;
					}
				}
			}

		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
