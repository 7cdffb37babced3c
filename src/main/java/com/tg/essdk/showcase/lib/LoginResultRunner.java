/*
 * Runs on the main thread once LoginTask posts it, passing the task's stored result to its
 * callback when one is set.
 */
package com.tg.essdk.showcase.lib;

/**
 * 
 * 
 * 此类描述的是：线程结果回调类
 * 
 * 
 */
class LoginResultRunner implements Runnable {
	final LibUtil.LoginTask loginTask;

	LoginResultRunner(LibUtil.LoginTask loginTask) {
		this.loginTask = loginTask;
	}

	public void run() {
		if (loginTask.callback != null) {
			loginTask.callback.onPostExecute(loginTask.result);
		}
	}
}
