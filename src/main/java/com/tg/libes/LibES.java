package com.tg.libes;

import android.util.Log;

/**
 * Java binding to the NetClientSDK native library. One instance is shared per process and is
 * created on the first getInstance.
 */
public class LibES {
	private boolean initialized;

	private static LibES instance;
	/**
	 * Frame-type codes 1 to 4, followed by data-type codes. The callbacks report both as plain
	 * ints.
	 */
	public static final int TG_FRAME_VIDEO_I = 1;
	public static final int TG_FRAME_VIDEO_P = 2;
	public static final int TG_FRAME_VIDEO_B = 3;
	public static final int TG_FRAME_AUDIO = 4;
	public static final int TG_DATA_TYPE_YUV420 = 1;	/*YUV420*/
	public static final int TG_DATA_TYPE_RGB24 = 2;		/*RGB24*/	
	public static final int TG_DATA_TYPE_H264 = 10;	/*H264*/		
	public static final int TG_DATA_TYPE_PCM = 101;
	public static final int TG_DATA_TYPE_AAC = 102;

	private LibES(){
		// TGES_Init returns 0 on success. Any other value leaves initialized false, and destory
		// then skips TGES_Destroy.
		if (TGES_Init() == 0) {
			Log.i("ES/LibES", "ES-SDK 初始化完毕");
			initialized = true;
		} else {
			Log.i("ES/LibES", "ES-SDK 未能初始化");
		}
	}
	
	static {
		try {
			// The library loads in the static initializer, before any native method can run. If it
			// is missing, the process exits with status 1.
			System.loadLibrary("NetClientSDK");
		} catch (UnsatisfiedLinkError e) {
			Log.e("ES/LibES", "Can't load NetClientSDK jni library: "+e);
			System.exit(1);
		}
	}
	
	public static LibES getInstance(){
		if (instance == null) {
			synchronized (LibES.class) {
				instance = new LibES();
			}
		}
		return instance;
	}
	
	/**
	 * Returns null until getInstance has run. Unlike getInstance, it never triggers native init.
	 */
	public static LibES getExistingInstance(){
		return instance;
	}
	

	/**
	 * Clears the instance, so the next getInstance initializes afresh. When initialized, this
	 * returns TGES_Destroy's result; otherwise -1.
	 */
	public int destory(){
		if(initialized) {
			instance = null;
			return TGES_Destroy();
		} else {
			instance = null;
			System.gc();
			return -1;
		}
	}

	public boolean isInitialized() {
		return initialized;
	}

	public native int TGES_Destroy();

	/**
	 * 初始化ES 客户端SDK，使用ES SDK之前必须要首先初始化，否则会导致程序异常.
	 */
	public native int TGES_Init();	
	/**
	 * 登录指定的ES服务，当需要登录多个服务器的时候，需要多次调用该函数.
	 * @param sesServer 指定ES服务器地址
	 * @param wPort     指定ES服务器端口
	 * @param llGatewayId 指定分配的网关ID
	 * @param szUser    用户名
	 * @param szPwd     用户密码
	 * @param alarmCallback 报警回调方法
	 * @param yuvCallback 视频回调方法
	 */
	public native int TGES_Login(String sesServer, short wPort, String szUser, String szPwd, long llGatewayId, MsgCallBack alarmCallback,YuvCallBack yuvCallback);
	/**
	 * 该命令用于系统注销.
	 * @param handle ES句柄ID
	 */
	public native int TGES_Logout(int handle);
	
	public native int TGES_AuthorizeCamera(int esHandle, String szCamera);
	/**
	 * 该命令用于更新摄像机状态到ES
	 * @param esHandle ES句柄ID
	 * @param cameraInfo 摄像机ID列表
	 */
	public native int TGES_UpdateCameraStatus(int esHandle, String cameraInfo);
	/**
	 * 启动用户指令数据发送
     *
	 * @param esHandle ES句柄ID
	 * @param pSendData local Data
	 * @param sendLen Data Length
	 * @return 返回启动用户指令数据发送结果
	 */
	public native int TGES_SendData(int esHandle, byte[] pSendData, int sendLen);

	public native int TGES_SendRealStream(int esHandle, byte[] data, int width, int height, int videoLen, int audioLen, long time);

	public native int TGES_StopRealPlay(int esHandle, int cameraIndex);

    /**
     * 启动远程视频解码接收.
     * @return 返回启动远程摄像头解码接收结果
     */
	public native int TGES_StartRealPlay(int esHandle, long lgnid,int index, DecCallBack dC, YuvCallBack yC , TGNotify notify );

	 /**
     *注册并启动本地视频传输.
     * @return 返回注册及启动的视频传输结果
     */
    public native int TGES_StartSendRealStream(String sesServer, short wPort, long gatewayId,int sesHandle);
    
    
    /**
     * 停止本地视频传输.
     * @param esHandle ES句柄ID
     * @return 返回停止本地视频传输结果
     */
    public native int TGES_StopSendRealStream(int esHandle);

    public native int TGES_UpdateGpsInfo(int esHandle, int id, int longitude, int latitude);

    public interface TGNotify {
        void onCallback(int handle, String message, int code, int extra);
    }

    public interface YuvCallBack {
        void onYuvCallback(int handle, byte[] data, int dataLen, int width, int height, int frameType, int dataType, int channel, long timestamp, int index);
    }

    public interface DecCallBack {
        void onDecCallback(int handle, byte[] data, int dataLen, int width, int height, int frameType, int dataType, int channel, long timestamp, int index);
    }

    public interface MsgCallBack {
        void onCallback(String message, int type);
    }
}
