/*
 * Wraps the native ES SDK behind a process-wide singleton that logs in, uploads GPS points and
 * sends a real-time stream. Each login is wrapped in a FutureTask and run on one worker thread.
 * The task logs out any earlier handle, logs in, stores the new handle, then posts a
 * LoginResultRunner to the main looper so the callback runs on the UI thread. get and cancel act
 * on the latest login task, so doLogin must run first, and finish shuts the worker down, destroys
 * the SDK and clears the singleton.
 */
package com.tg.essdk.showcase.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.tg.libes.LibES;
import com.tg.yj.facetime.utils.LogUtil;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LibUtil {
	private static LibUtil instance;
	/** 源ES设备登陆句柄 */
	private int loginHandle = -1;
	/** 源ES设备流转发设备登陆句柄 */
	private int streamHandle = -1;
	/**
	 * One worker thread, so login tasks run one at a time in the order they were submitted.
	 */
	private ExecutorService executor;
	private Handler mainHandler;
	
	/**
	 * Static, so it keeps its value after finish clears the singleton.
	 */
	public static boolean isSendStream = false;
	/**
	 * Holds only the most recent login. It is null until doLogin first runs, so cancel and get
	 * called before that throw NullPointerException.
	 */
	private FutureTask loginFuture;

	private LibUtil() {
		executor = Executors.newSingleThreadExecutor();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public static LibUtil getInstance() {
		if (instance == null) {
			synchronized (LibUtil.class) {
				instance = new LibUtil();
			}
		}
		return instance;
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		return loginFuture.cancel(mayInterruptIfRunning);
	}

	public void doLogin(Object req, TaskCallback callback) {
		loginFuture = new FutureTask(new LoginTask(1, req, callback));
		executor.execute(loginFuture);
	}
	
	public void doUploadGPS(int id , int longitude, int latitude, TaskCallback callback ){
		// Uses whatever loginHandle holds, which is -1 before any login, and calls the callback
		// directly on the calling thread rather than posting it.
		int result = LibES.getInstance().TGES_UpdateGpsInfo(loginHandle, id, longitude, latitude);
		if (callback != null) {
			callback.onPostExecute(result);
		}
	}

	
	@Override
	protected void finalize() throws Throwable {
		// A finished instance must not destroy the SDK or singleton a later instance uses.
		if (!executor.isShutdown())
			finish();
		super.finalize();
	}

	public void finish() {
		executor.shutdown();
		try {
			// shutdown lets a queued login finish. After one second, or if this thread is
			// interrupted, shutdownNow interrupts the running work.
			boolean result = executor.awaitTermination(1000, TimeUnit.MILLISECONDS);
			if (!result) {
			    executor.shutdownNow();
			}
		} catch (InterruptedException e) {
		    executor.shutdownNow();
		}
		LibES.getInstance().destory();
		// Clearing the field makes the next getInstance build a new LibUtil with a fresh executor.
		instance = null;
		System.gc();

	}

	public final Integer get() throws InterruptedException,
			ExecutionException {
		return (Integer) this.loginFuture.get();
	}

	public final Integer get(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		return (Integer) this.loginFuture.get(timeout, unit);
	}

	public int getLoginHandle() {
		return loginHandle;
	}

	public boolean getSendStream() {
		return isSendStream;
	}


	public int getStreamHandle() {
		return streamHandle;
	}
	
	public void sendRealStream(byte[] data, int width, int height, int videoLen,
			int audioLen, long time){
		LogUtil.i("streamHandle = "+ streamHandle);
		// getExistingInstance does not create the SDK, so this relies on an earlier getInstance
		// call.
		LibES.getExistingInstance().TGES_SendRealStream(streamHandle, data, width, height, videoLen, audioLen,time);
	}


	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}
	
	public void setSendStream(boolean isSend){
		isSendStream = isSend;
	}
	
	public void setStreamHandle(int streamHandle) {
		this.streamHandle = streamHandle;
	}
	
	public void stopRealStream(){
		LibES.getExistingInstance().TGES_StopSendRealStream(streamHandle);
	}


	class LoginTask implements Callable<Integer> {
		TaskCallback callback;
		private Object request;
		private int operation;
		Integer result;

		public LoginTask(int operation, Object request, TaskCallback callback) {
			this.operation = operation;
			this.request = request;
			this.callback = callback;
		}

		public Integer call() throws Exception {
			return execute();
		}

		public Integer execute() throws Exception {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			// Only operation 1 is handled; any other code leaves result null, and the callback
			// receives null.
			switch (operation) {
				case 1 : {
					result = login((LoginReq)request);
				}
			}
			// result is set before this post, so LoginResultRunner reads the finished value on the
			// main thread.
			mainHandler.post(new LoginResultRunner(this));
			return result;
		}

		public Integer login(LoginReq logReq) {
			// Logs out the previous session first, so only one login handle is kept.
			if (loginHandle != -1) {
				LibES.getInstance().TGES_Logout( loginHandle);
				loginHandle = -1;
			}
			int lgrt = LibES.getInstance().TGES_Login(logReq.getServerIP(), logReq.getServerPort(), logReq
					.getSzUsername(), logReq.getSzPwd(), logReq.getLlNodeId(),logReq.getCallback(), logReq.getStreamCallback());
			LogUtil.i("ES/LibUtil", String.format(Locale.getDefault(),"登录句柄===>%d", lgrt));
			setLoginHandle(lgrt);
			return lgrt;
		}
	}
}
