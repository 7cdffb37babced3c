package com.tg.yj.facetime.utils;

import android.content.Context;
import android.content.Intent;

import com.tg.essdk.showcase.lib.TaskCallback;
import com.tg.yj.facetime.activity.FacetimeActivity;

class LoginCallback2 extends TaskCallback {
	final ESClient client;
	final Context context;


	LoginCallback2(ESClient client, Context context) {
		super();
		this.client = client;
		this.context = context;
	}

	@Override
	public void onPostExecute(int result) {
		// A handle (above 0) is a successful login and opens FacetimeActivity. A failure (-1 or
		// 0) only logs and leaves isLogined unchanged.
		if (result > 0) {
			LogUtil.i("ESClient",
					"登录成功" + result);
			// 登录是否成功
			client.isLogined = true;
			// 如果登录成功跳转到视频申请页面
			context.startActivity(new Intent(context, FacetimeActivity.class));
		} else {
			LogUtil.i("ESClient",
					"登录失败" + result + result);
		}
	}

}
