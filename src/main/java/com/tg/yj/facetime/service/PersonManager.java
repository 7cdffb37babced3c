/*
 * Wraps the TGClient and NetDevice SDKs in one process-wide object so screens can run SDK calls
 * off the main thread. Each public do-method builds a RequestTask with a fixed request code and
 * the caller's request. The task's switch casts the request to the type that code expects and
 * calls one SDK wrapper, then hands the integer result to the optional PDialogListener on the main
 * thread. Handles returned by login and play calls are kept in fields and reused by later calls.
 * So a login must finish before calls that pass loginHandle, and a play must start before seek,
 * snapshot, record or stop.
 */
package com.tg.yj.facetime.service;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.tg.yj.facetime.adapter.BaseRequest;
import com.tg.yj.facetime.adapter.LoginRequest;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.adapter.RealStreamRequest;
import com.tg.yj.facetime.alarm.AlarmNotifyRequest;
import com.tg.yj.facetime.request.CloudStorageRequest;
import com.tg.yj.facetime.request.CloudSwitchRequest;
import com.tg.yj.facetime.request.CloudVodFileRequest;
import com.tg.yj.facetime.request.CloudVodTimeRequest;
import com.tg.yj.facetime.request.ConfirmAlarmNotifyRequest;
import com.tg.yj.facetime.request.DelDeviceRequest;
import com.tg.yj.facetime.request.DeviceLoginRequest;
import com.tg.yj.facetime.request.DeviceLogoutRequest;
import com.tg.yj.facetime.request.DeviceRealStreamRequest;
import com.tg.yj.facetime.request.DeviceRequest;
import com.tg.yj.facetime.request.DeviceSearchRequest;
import com.tg.yj.facetime.request.DeviceStopRealPlayRequest;
import com.tg.yj.facetime.request.FeedBackRequest;
import com.tg.yj.facetime.request.GetAllPictureRequest;
import com.tg.yj.facetime.request.GetCameraInfoRequest;
import com.tg.yj.facetime.request.LogoutRequest;
import com.tg.yj.facetime.request.PTZControlRequest;
import com.tg.yj.facetime.request.SeekVodRequest;
import com.tg.yj.facetime.request.SendMeetingRespRequest;
import com.tg.yj.facetime.request.SetOnlineNumRequest;
import com.tg.yj.facetime.request.SnapshotRequest;
import com.tg.yj.facetime.request.StartMeetingRequest;
import com.tg.yj.facetime.request.StartRecordRequest;
import com.tg.yj.facetime.request.StartVodPlayRequest;
import com.tg.yj.facetime.request.StopCloudVodRequest;
import com.tg.yj.facetime.request.StopMeetingRequest;
import com.tg.yj.facetime.request.StopRealPlayRequest;
import com.tg.yj.facetime.request.StopVodPlayRequest;
import com.tg.yj.facetime.request.SwitchCameraRequest;
import com.tg.yj.facetime.request.UploadPictureRequest;
import com.tg.yj.facetime.utils.LogUtil;
import com.tongguan.yuanjian.family.Utils.NetDeviceSDK;
import com.tongguan.yuanjian.family.Utils.TGClientSDK;

import java.util.Locale;

public class PersonManager {

    /**
     * Request code for logout, public so other code can name it; doLogout passes it and the
     * dispatch switch matches it the same way it matches the literal codes.
     */
    public static final int REQ_LOGOUT = 1048577;


    /**
     * Single shared instance, created on the first getPersonManager call and never reset in this
     * class, so every handle field below lives as long as the process.
     */
    public static PersonManager personManager = null;
    /**
     * Holds only the most recent task started by doPlayRealStream; each call replaces the
     * reference.
     */
    RequestTask streamTask;
    /**
     * Result of the last dispatched call of any task. It lives on the outer object, so a task with
     * an unmatched code returns whatever an earlier task stored, or 0 if no task has run.
     */
    private int lastResult = 0;
    /**
     * Set by asyncLogin to whatever the SDK returns and passed to nearly every TGClient call; it
     * stays -1 until a login task has run, and logout leaves it unchanged.
     */
    private int loginHandle = -1;
    /**
     * Written by startRealPlay, startVodPlay and both cloud VOD starts, and read by seek, snapshot,
     * record and every stop call. Those calls act on whichever stream was started last. The value
     * is -1 before any play and after stopVodPlay, but 0 after a successful stopRealPlay.
     */
    private int playHandle = -1;
    /**
     * Written only through setStreamHandle and read by sendRealStream, which passes -1 if no
     * caller has set it.
     */
    private int streamHandle = -1;
    /**
     * Handle from NetDevice_Login, later passed to the device logout and to starting real play on
     * that device; -1 until loginNetDevice runs.
     */
    private int netDeviceLoginHandle = -1;
    /**
     * Handle from NetDevice_StartRealPlay, later passed to NetDevice_StopRealPlay; a second start
     * overwrites it.
     */
    private int netDeviceRealPlayHandle = -1;
    /**
     * Only stored and returned in this class; nothing here branches on it.
     */
    private boolean sendStream = false;
    /**
     * The device of the last doIPCOnlineQuery; doCameraSetOpen acts on it.
     */
    private long queryIpcId;


    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Private, so instances come only from getPersonManager.
     */
    private PersonManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PersonManager getPersonManager() {
        if (personManager == null) {
            synchronized (PersonManager.class) {
                personManager = new PersonManager();
            }
        }
        return personManager;
    }

    public int getLoginHandle() {
        return loginHandle;
    }

    /**
     * Private, so asyncLogin is the only writer of the login handle.
     */
    private void setLoginHandle(int loginHandle) {
        this.loginHandle = loginHandle;
    }

    public int getPlayHandle() {
        return playHandle;
    }

    public int getStreamHandle() {
        return streamHandle;
    }

    /**
     * Public, so callers can replace the handle that seek, snapshot, record and the stop calls act
     * on.
     */
    public void setPlayHandle(int playHandle) {
        this.playHandle = playHandle;
    }

    /**
     * Must be called before sendRealStream, which otherwise sends on handle -1.
     */
    public void setStreamHandle(int streamHandle) {
        this.streamHandle = streamHandle;
    }

    public boolean isSendStream() {
        return sendStream;
    }

    /**
     * Sends one frame synchronously on the caller's thread, not through a RequestTask; offset and
     * length pick the slice of buffer to send, and the frame fields go to the SDK unchanged.
     */
    public void sendRealStream(byte[] buffer, int offset, int length, int nFrameType, int nDataType, long nFrameIndex) {
        TGClientSDK.getInstance().TGClient_SendRealStream(streamHandle, buffer, offset, length, nFrameType, nDataType, nFrameIndex);
    }

    public void setSendStream(boolean sendStream) {
        this.sendStream = sendStream;
    }

    /**
     * One-shot AsyncTask: doInBackground makes the SDK call on a background thread, and
     * onPostExecute delivers the Integer result on the main thread. An AsyncTask can be executed
     * only once, so each do-method builds a new one.
     */
    private class RequestTask extends AsyncTask<Void, Void, Integer> {
        private int requestType;
        private BaseRequest request;

        private PDialogListener listener;

        public RequestTask(int requestType, BaseRequest request, PDialogListener listener) {
            this.requestType = requestType;
            this.request = request;
            this.listener = listener;
        }

        /**
         * Ignores its argument and sends only the login handle.
         */
        private int queryDeviceList(BaseRequest request) {
            return TGClientSDK.getExistingInstance().TGClient_GetDeviceList(loginHandle);
        }

        private int getAlarmNotify(AlarmNotifyRequest request) {
            return TGClientSDK.getInstance().TGClient_GetAlarmNotify(PersonManager.this.loginHandle, request.getStartIndex(), request.getLimit(), request.getStartTime(), request.getEndTime());
        }

        private int getVodPeriod(CloudStorageRequest request) {
            return TGClientSDK.getInstance().TGClient_GetVodPeriod(loginHandle, request.getIpcId(), request.getCameraId(), request.getBeginTime(), request.getEndTime(), request.getRecordType(), request.getType());
        }

        /**
         * Sends the switcher's type value, taken from the ON or OFF switcher that openCloudStorage
         * sets.
         */
        private int setCloud(CloudSwitchRequest request) {
            return TGClientSDK.getInstance().TGClient_SetCloud(loginHandle, request.getIpcId(), request.getChnId(), request.getSwitcher().getType());
        }

        /**
         * Stores the returned handle as playHandle whatever its value, so seek, snapshot and
         * stopCloudVod then act on this cloud stream.
         */
        private int startCloudVodFile(CloudVodFileRequest request) {
            int handle = TGClientSDK.getInstance().TGClient_StartCloudVodFileStream(loginHandle, request.getIpcId(), request.getFileId(), request.getHwnd(), request.getDecCB(), request.getYuvCB(), request.getNofityCB(), request.getContext());
            setPlayHandle(handle);
            return handle;
        }

        /**
         * Like startCloudVodFile, but it picks the recording by time range instead of by file id;
         * its handle also replaces playHandle.
         */
        private int startCloudVodTime(CloudVodTimeRequest request) {
            int handle = TGClientSDK.getInstance().TGClient_StartCloudVodTimeStream(loginHandle, request.getIpcId(), request.getStartTime(), request.getEndTime(), request.getHwnd(), request.getDecCB(), request.getYuvCB(), request.getNofityCB(), request.getContext());
            setPlayHandle(handle);
            return handle;
        }

        private int confirmAlarmNotify(ConfirmAlarmNotifyRequest request) {
            return TGClientSDK.getExistingInstance().TGClient_ConfirmAlarmNotify(loginHandle, request.getMsgId());
        }

        private int deleteUserDevice(DelDeviceRequest request) {
            return TGClientSDK.getExistingInstance().TGClient_DelUserDevice(loginHandle, request.getNodeId(), request.getChnId());
        }

        /**
         * Keeps the returned handle so logoutNetDevice and startNetDeviceRealPlay address this
         * device; a second login overwrites it.
         */
        private int loginNetDevice(DeviceLoginRequest request) {
            netDeviceLoginHandle = NetDeviceSDK.getInstance().NetDevice_Login(request.getDeviceIP(), request.getDevicePort(), request.getUser(), request.getPwd(), request.getNodeID());
            return netDeviceLoginHandle;
        }

        /**
         * Ignores its argument and leaves netDeviceLoginHandle unchanged, so the old handle is
         * still stored after logout.
         */
        private int logoutNetDevice(DeviceLogoutRequest request) {
            return NetDeviceSDK.getInstance().NetDevice_Logout(netDeviceLoginHandle);
        }

        /**
         * Uses the device login handle, so loginNetDevice must have run first; the trailing 0 is
         * passed as is.
         */
        private int startNetDeviceRealPlay(DeviceRealStreamRequest request) {
            netDeviceRealPlayHandle = NetDeviceSDK.getInstance().NetDevice_StartRealPlay(netDeviceLoginHandle, request.getChanleId(), request.getStreamType(), request.getCallback(), 0);
            return netDeviceRealPlayHandle;
        }

        private int addUserDevice(DeviceRequest request) {
            return TGClientSDK.getExistingInstance().TGClient_AddUserDevice(loginHandle, request.getNodeId(), request.getChnId(), request.getSerrialNum(), request.getDeviceName());
        }

        private int findDevice(DeviceSearchRequest request) {
            return NetDeviceSDK.getInstance().NetDevice_FindDevice(request.getCb(), request.getUserdata());
        }

        /**
         * Stops whichever device stream was started last; nothing from the request is used.
         */
        private int stopNetDeviceRealPlay(DeviceStopRealPlayRequest request) {
            return NetDeviceSDK.getInstance().NetDevice_StopRealPlay(netDeviceRealPlayHandle);
        }


        private int sendFeedback(FeedBackRequest request) {
            return TGClientSDK.getInstance().TGClient_FeedBack(loginHandle, request.getSzTime(), request.getSzSoftVersion(), request.getSzBackType(), request.getSzContent());
        }

        private int getCapturePicFileList(GetAllPictureRequest request) {
            return TGClientSDK.getExistingInstance().TGClient_GetCapturePicFileList(loginHandle, request.getNodeId(), request.getCid(), request.getStartTime(), request.getEndTime(), request.getType());
        }


        /**
         * Ignores the request and sends the same fixed arguments on every call.
         */
        private int getCameraInfo(GetCameraInfoRequest request) {
            return TGClientSDK.getInstance().TGClient_GetCamerInfo(loginHandle, 0, -1, "");
        }


        /**
         * Logs out with loginHandle but does not reset the field.
         */
        private int logout(LogoutRequest request) {
            return TGClientSDK.getInstance().TGClient_Logout(loginHandle);
        }

        private int startPTZ(PTZControlRequest request) {
            return TGClientSDK.getInstance().TGClient_StartPTZ(PersonManager.this.loginHandle, request.getNodeId(), request.getChnId(), request.getCmd());
        }

        /**
         * Acts on the current playHandle, so it seeks whichever VOD or cloud stream was started
         * last; the four position values go to the SDK as given.
         */
        private int seekVodStream(SeekVodRequest request) {
            return TGClientSDK.getInstance().TGClient_SeekVodStream(PersonManager.this.loginHandle, PersonManager.this.playHandle, request.getSeekTime(), request.getFilePercent(), request.getFilePos(), request.getFileTime());
        }

        private int sendMeetingResponse(SendMeetingRespRequest request) {
            return TGClientSDK.getInstance().TGClient_SendMeetingResponse(PersonManager.this.loginHandle, request.getUsername(), request.getChannel(), request.getUserid(), request.getStatus(), request.getContext());
        }

        private int setOnlineNum(SetOnlineNumRequest request) {
            return TGClientSDK.getInstance().TGClient_SetOnlineNum(PersonManager.this.loginHandle, request.getOnlineNum());
        }

        /**
         * Captures from the stream in playHandle into the file named by the request.
         */
        private int snapshot(SnapshotRequest request) {
            return TGClientSDK.getInstance().TGClient_Snapshot(PersonManager.this.loginHandle, PersonManager.this.playHandle, request.getFullFileName(), request.getPlayType());
        }

        private int startMeeting(StartMeetingRequest request) {
            return TGClientSDK.getInstance().TGClient_StartMeeting(PersonManager.this.loginHandle, request.getUsername(), request.getChannel(), request.getFromuserid(), request.getMode());
        }

        /**
         * Records the stream in playHandle; stopRecord later reads the same request type.
         */
        private int startRecord(StartRecordRequest request) {
            return TGClientSDK.getExistingInstance().TGClient_StartRecord(PersonManager.this.loginHandle, PersonManager.this.playHandle, request.getFullFileName(), request.getPlayType());
        }

        /**
         * Replaces playHandle with the new VOD handle whatever the SDK returns.
         */
        private int startVodPlay(StartVodPlayRequest request) {
            int handle = TGClientSDK.getInstance().TGClient_StartVodPlay(PersonManager.this.loginHandle, request.getLlIpcId(), request.getChnID(), request.getStartTime(), request.getEndTime(), request.getRecordType(), request.getDecCB(), request.getYuvCB(), request.getNofityCB(), request.getContext());
            setPlayHandle(handle);
            return handle;
        }

        /**
         * Stops the cloud stream in playHandle but, unlike stopVodPlay, leaves the field
         * unchanged.
         */
        private int stopCloudVod(StopCloudVodRequest request) {
            return TGClientSDK.getInstance().TGClient_StopCloudVodStream(PersonManager.this.loginHandle, PersonManager.this.playHandle);
        }

        private int stopMeeting(StopMeetingRequest request) {
            return TGClientSDK.getInstance().TGClient_StopMeeting(PersonManager.this.loginHandle, request.getUsername(), request.getChannel(), request.getUserid());
        }

        /**
         * The handle is reset only when the SDK returns 0; on any other result playHandle keeps
         * its value, so a second stop still targets the same stream.
         */
        private int stopRealPlay(StopRealPlayRequest request) {
            int lResult = TGClientSDK.getInstance().TGClient_StopRealPlay(PersonManager.this.loginHandle, PersonManager.this.playHandle);
            LogUtil.e("NetTask", String.format(Locale.getDefault(), "停止播放==>%d 结果==>%d", playHandle, lResult));
            if (lResult == 0) {
                playHandle = 0;
            }
            return lResult;
        }

        /**
         * Clears playHandle to -1 whatever lResult is, so after a failed stop the old handle is no
         * longer stored in this class.
         */
        private int stopVodPlay(StopVodPlayRequest request) {
            int lResult = TGClientSDK.getInstance().TGClient_StopVodPlay(PersonManager.this.loginHandle, PersonManager.this.playHandle);
            setPlayHandle(-1);
            return lResult;
        }

        /**
         * nTurnOff arrives from doCameraSetOpen as 0 to turn the camera on and 1 to turn it off.
         */
        private int switchCamera(SwitchCameraRequest request) {
            return TGClientSDK.getInstance().TGClient_SwitchCamer(PersonManager.this.loginHandle, request.getnTurnOff(), request.getIpcId());
        }


        private int addCapturePicFile(UploadPictureRequest request) {
            return TGClientSDK.getExistingInstance().TGClient_AddCapturePicFile(loginHandle, request.getNodeId(), request.getCid(), request.getFilename());
        }

        /**
         * Takes the same DeviceRequest as addUserDevice but sends no serial number.
         */
        private int modifyUserDevice(DeviceRequest request) {
            return TGClientSDK.getExistingInstance().TGClient_ModifyUserDevice(loginHandle, request.getNodeId(), request.getChnId(), request.getDeviceName());
        }

        private int stopPTZ(PTZControlRequest request) {
            return TGClientSDK.getInstance().TGClient_StopPTZ(PersonManager.this.loginHandle, request.getNodeId(), request.getChnId(), request.getCmd());
        }

        /**
         * Takes a StartRecordRequest, so callers of doStopRecord must pass that type or the
         * dispatcher's cast fails.
         */
        private int stopRecord(StartRecordRequest request) {
            return TGClientSDK.getInstance().TGClient_StopRecord(PersonManager.this.loginHandle, PersonManager.this.playHandle, request.getPlayType());
        }

        /**
         * Its handle becomes loginHandle. The field is written before the listener hears the
         * result, because onPostExecute runs only after doInBackground returns.
         */
        public int asyncLogin(LoginRequest request) {
            int handle = TGClientSDK.getInstance().TGClient_AsyncLogin(request.getServerIP(), request.getServerPort(), request.getUser(), request.getPwd(), request.getNodeID(), request.getCallback(), request.getLoginType());
            setLoginHandle(handle);
            return handle;
        }

        /**
         * Unlike the other calls it takes the login handle from the request, not from the field;
         * the returned handle becomes playHandle.
         */
        public int startRealPlay(RealStreamRequest request) {
            int handle = TGClientSDK.getInstance().TGClient_StartRealPlay(request.getLoginHandle(), request.getIpcNid(), request.getChanleId(), request.getDecCallback(), request.getYucCallback(), request.getNofityCB(), request.getContext());
            setPlayHandle(handle);
            return handle;
        }

        /**
         * Runs on AsyncTask's background thread and hands the work to runInBackground.
         */
        @Override
        protected Integer doInBackground(Void... voids) {
            return runInBackground(voids);
        }

        // Dispatches the request by its request code; unknown codes return the previous result.
        protected Integer runInBackground(Void... voids) {


            // Each case casts request to the type its wrapper expects, so passing another
            // BaseRequest subtype to a do-method throws ClassCastException on the background
            // thread. For example, doStopRecord given a StopRealPlayRequest fails at the cast in
            // case 40967.
            switch (requestType) {
                case 40978:
                    DeviceRequest deviceRequest = (DeviceRequest) request;
                    lastResult = addUserDevice(deviceRequest);
                    break;
                // Reached only from doPlayRealStream, whose task is also kept in streamTask.
                case 59917:
                    RealStreamRequest streamRequest = (RealStreamRequest) request;
                    lastResult = startRealPlay(streamRequest);
                    break;
                case 40979:
                    DeviceRequest modifyRequest = (DeviceRequest) request;
                    lastResult = modifyUserDevice(modifyRequest);
                    break;
                case 59913:
                    SwitchCameraRequest switchCameraRequest = (SwitchCameraRequest) request;
                    lastResult = switchCamera(switchCameraRequest);
                    break;
                case 59915:
                    FeedBackRequest feedBackRequest = (FeedBackRequest) request;
                    lastResult = sendFeedback(feedBackRequest);
                    break;
                case 40965:
                    StartRecordRequest startRecordRequest = (StartRecordRequest) request;
                    lastResult = startRecord(startRecordRequest);
                    break;
                case 40969:
                    StartVodPlayRequest vodPlayRequest = (StartVodPlayRequest) request;
                    lastResult = startVodPlay(vodPlayRequest);
                    break;
                case 40970:
                    StopVodPlayRequest stopVodPlayRequest = (StopVodPlayRequest) request;
                    lastResult = stopVodPlay(stopVodPlayRequest);
                    break;
                // Matched by the named constant rather than by a literal code.
                case REQ_LOGOUT:
                    LogoutRequest logoutRequest = (LogoutRequest) request;
                    lastResult = logout(logoutRequest);
                    break;
                case 59909:
                    LoginRequest loginRequest = (LoginRequest) request;
                    lastResult = asyncLogin(loginRequest);
                    break;
                case 40971:
                    CloudSwitchRequest switchRequest = (CloudSwitchRequest) request;
                    lastResult = setCloud(switchRequest);
                    break;
                case 8332:
                    CloudStorageRequest storageRequest = (CloudStorageRequest) request;
                    lastResult = getVodPeriod(storageRequest);
                    break;
                case 40977:
                    SeekVodRequest seekVodRequest = (SeekVodRequest) request;
                    lastResult = seekVodStream(seekVodRequest);
                    break;
                case 40961:
                    SetOnlineNumRequest onlineNumRequest = (SetOnlineNumRequest) request;
                    lastResult = setOnlineNum(onlineNumRequest);
                    break;
                case 40974:
                    CloudVodFileRequest startCloudFile = (CloudVodFileRequest) request;
                    lastResult = startCloudVodFile(startCloudFile);
                    break;
                case 40976:
                    StopCloudVodRequest stopCloudVodRequest = (StopCloudVodRequest) request;
                    lastResult = stopCloudVod(stopCloudVodRequest);
                    break;
                case 8276:
                    AlarmNotifyRequest notifyRequest = (AlarmNotifyRequest) request;
                    lastResult = getAlarmNotify(notifyRequest);
                    break;
                // No cast here: queryDeviceList accepts any BaseRequest, so
                // notifyRefreshDeviceList can pass a plain one.
                case 40981:
                    lastResult = queryDeviceList(request);
                    break;
                case 40975:
                    CloudVodTimeRequest startCloudTime = (CloudVodTimeRequest) request;
                    lastResult = startCloudVodTime(startCloudTime);
                    break;
                case 40982:
                    ConfirmAlarmNotifyRequest confirmRequest = (ConfirmAlarmNotifyRequest) request;
                    lastResult = confirmAlarmNotify(confirmRequest);
                    break;
                case 40980:
                    DelDeviceRequest delDeviceRequest = (DelDeviceRequest) request;
                    lastResult = deleteUserDevice(delDeviceRequest);
                    break;
                case 40984:
                    GetAllPictureRequest allPictureRequest = (GetAllPictureRequest) request;
                    lastResult = getCapturePicFileList(allPictureRequest);
                    break;
                case 40983:
                    UploadPictureRequest uploadPictureRequest = (UploadPictureRequest) request;
                    lastResult = addCapturePicFile(uploadPictureRequest);
                    break;
                case 8289:
                    GetCameraInfoRequest cameraInfoRequest = (GetCameraInfoRequest) request;
                    lastResult = getCameraInfo(cameraInfoRequest);
                    break;
                case 8305:
                    PTZControlRequest startPtz = (PTZControlRequest) request;
                    lastResult = startPTZ(startPtz);
                    break;
                case 8306:
                    PTZControlRequest cameraControlRequest = (PTZControlRequest) request;
                    lastResult = stopPTZ(cameraControlRequest);
                    break;
                case 40968:
                    StopRealPlayRequest stopRealPlayRequest = (StopRealPlayRequest) request;
                    lastResult = stopRealPlay(stopRealPlayRequest);
                    break;
                // Casts to StartRecordRequest even on this stop path, to match stopRecord's
                // parameter.
                case 40967:
                    StartRecordRequest stopRecordRequest = (StartRecordRequest) request;
                    lastResult = stopRecord(stopRecordRequest);
                    break;

                case 12291:
                    StopMeetingRequest stopMeetingRequest = (StopMeetingRequest) request;
                    lastResult = stopMeeting(stopMeetingRequest);
                    break;
                case 12289:
                    StartMeetingRequest startMeetingRequest = (StartMeetingRequest) request;
                    lastResult = startMeeting(startMeetingRequest);
                    break;
                case 12290:
                    SendMeetingRespRequest meetingRespRequest = (SendMeetingRespRequest) request;
                    lastResult = sendMeetingResponse(meetingRespRequest);
                    break;
                case 40963:
                    SnapshotRequest snapshotRequest = (SnapshotRequest) request;
                    lastResult = snapshot(snapshotRequest);
                    break;
                // The cases from here on call NetDeviceSDK instead of TGClientSDK and share the
                // two net-device handle fields.
                case 60161:
                    DeviceLoginRequest deviceLoginRequest = (DeviceLoginRequest) request;
                    lastResult = loginNetDevice(deviceLoginRequest);
                    break;
                case 60162:
                    DeviceLogoutRequest deviceLogoutRequest = (DeviceLogoutRequest) request;
                    lastResult = logoutNetDevice(deviceLogoutRequest);
                    break;
                case 60163:
                    DeviceRealStreamRequest deviceRealStreamRequest = (DeviceRealStreamRequest) request;
                    lastResult = startNetDeviceRealPlay(deviceRealStreamRequest);
                    break;
                case 60164:
                    DeviceStopRealPlayRequest deviceStopRequest = (DeviceStopRealPlayRequest) request;
                    lastResult = stopNetDeviceRealPlay(deviceStopRequest);
                    break;
                case 60165:
                    DeviceSearchRequest deviceSearchRequest = (DeviceSearchRequest) request;
                    lastResult = findDevice(deviceSearchRequest);
                    break;


            }
            // The same value is kept for later tasks and passed on to onPostExecute.
            return lastResult;
        }

        /**
         * Runs on the main thread after doInBackground returns.
         */
        @Override
        protected void onPostExecute(Integer lResult) {
            deliverResult(lResult);
        }

        /**
         * super.onPostExecute is AsyncTask's empty default. The listener may be null, as the
         * camera and refresh helpers pass for queries, and then the result is dropped.
         */
        protected void deliverResult(Integer lResult) {
            super.onPostExecute(lResult);
            if (listener != null) {
                listener.onPostExecute(lResult);
            }
        }
    }


    /**
     * Each do-method below builds a new task for one request code and starts it with execute().
     * The method returns at once, and the result arrives later through the listener.
     */
    public void doFeedback(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(59915, request, listener);
        requestTask.execute();
    }

    /**
     * loginHandle is set only when this task runs, so calls that use it should wait for this
     * listener.
     */
    public void doLogin(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(59909, request, listener);
        requestTask.execute();
    }

    /**
     * Does not clear loginHandle.
     */
    public void doLogout(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(PersonManager.REQ_LOGOUT, request, listener);
        requestTask.execute();
    }


    /**
     * The request's contents are ignored; getCameraInfo always sends fixed arguments.
     */
    public void doGetCameraInfo(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(8289, request, listener);
        requestTask.execute();
    }


    public void doStopPTZControl(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(8306, request, listener);
        requestTask.execute();
    }

    public void doStartPTZControl(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(8305, request, listener);
        requestTask.execute();
    }

    public void doStopMeetingReq(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(12291, request, listener);
        requestTask.execute();
    }

    public void doStartMeetingReq(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(12289, request, listener);
        requestTask.execute();
    }

    public void doSendMeetingResp(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(12290, request, listener);
        requestTask.execute();
    }

    public void doUploadPicture(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40983, request, listener);
        requestTask.execute();
    }

    /**
     * Expects a DeviceRequest, the same type that doAddUserDevice takes.
     */
    public void doModifyDeviceName(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40979, request, listener);
        requestTask.execute();
    }

    public void doDelUserDevice(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40980, request, listener);
        requestTask.execute();
    }

    /**
     * Any BaseRequest works here, because the wrapper uses only loginHandle.
     */
    public void doRefreshDeviceList(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40981, request, listener);
        requestTask.execute();
    }

    public void doConfirmAlarmProcessed(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40982, request, listener);
        requestTask.execute();
    }

    public void doAddUserDevice(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40978, request, listener);
        requestTask.execute();
    }

    /**
     * Expects a StartRecordRequest, not a separate stop type.
     */
    public void doStopRecord(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40967, request, listener);
        requestTask.execute();
    }

    public void doStartRecord(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40965, request, listener);
        requestTask.execute();
    }

    /**
     * Needs a stream started first, since the snapshot uses playHandle.
     */
    public void doSnapshot(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40963, request, listener);
        requestTask.execute();
    }


    public void doGetAllPicture(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40984, request, listener);
        requestTask.execute();
    }

    /**
     * Leaves playHandle at -1 once the task has run.
     */
    public void doStopVodPlay(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40970, request, listener);
        requestTask.execute();
    }

    /**
     * Leaves playHandle unchanged after stopping.
     */
    public void doStopCloudVod(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40976, request, listener);
        requestTask.execute();
    }

    /**
     * Needs a StopRealPlayRequest; on success playHandle becomes 0.
     */
    public void doStopRealStream(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40968, request, listener);
        requestTask.execute();
    }

    /**
     * Its handle replaces playHandle for later seek, snapshot and stop calls.
     */
    public void doStartVodPlay(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40969, request, listener);
        requestTask.execute();
    }

    public void doGetAlarmList(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(8276, request, listener);
        requestTask.execute();
    }


    public void doSetOnlineNum(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40961, request, listener);
        requestTask.execute();
    }

    /**
     * Its handle replaces playHandle, just as doCloudVodFile's does.
     */
    public void doCloudVodTime(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40975, request, listener);
        requestTask.execute();
    }

    /**
     * Acts on playHandle, so it must follow a VOD or cloud start.
     */
    public void doSeekVod(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40977, request, listener);
        requestTask.execute();
    }

    public void doCloudStorageQuery(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(8332, request, listener);
        requestTask.execute();
    }

    public void doSetCloud(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40971, request, listener);
        requestTask.execute();
    }

    public void doCloudVodFile(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(40974, request, listener);
        requestTask.execute();
    }

    /**
     * Unlike the other do-methods, it keeps its task in the streamTask field.
     */
    public void doPlayRealStream(BaseRequest request, PDialogListener listener) {
        streamTask = new RequestTask(59917, request, listener);
        streamTask.execute();
    }

    /**
     * Also issued by doCameraSetOpen with its own listener.
     */
    public void doSwitchCamera(BaseRequest request, PDialogListener listener) {
        RequestTask requestTask = new RequestTask(59913, request, listener);
        requestTask.execute();
    }

    /**
     * Asks the SDK for the cameras' state. The answer (8289) reaches each camera's
     * OnLineRefreshCallback through MsgService. The device is kept for doCameraSetOpen.
     */
    public void doIPCOnlineQuery(BaseRequest request, long ipcId) {
        // Stored before the task is queued, so a doCameraSetOpen issued afterwards uses this
        // device even if the query has not finished.
        queryIpcId = ipcId;
        // Neither request nor ipcId reaches the SDK call, and the null listener drops the return
        // value.
        doGetCameraInfo(new GetCameraInfoRequest(), null);
    }

    /**
     * Turns camera cid of the device of the last doIPCOnlineQuery on (open 1) or off; the result
     * reaches the camera's CameraSetCallback.
     */
    public void doCameraSetOpen(BaseRequest request, int cid, int open) {
        // cid goes only to the listener; the switch request carries just the device id and the
        // turn-off flag.
        SwitchCameraRequest switchRequest = new SwitchCameraRequest();
        switchRequest.setIpcId(queryIpcId);
        // Maps open to an inverted flag: open 1 gives nTurnOff 0, and any other value, such as 0
        // or 2, gives 1.
        switchRequest.setnTurnOff(open == 1 ? 0 : 1);
        // Passes false as the last listener argument, where openCloudStorage passes true to the
        // same listener type.
        doSwitchCamera(switchRequest, new CameraSetResultListener(request, queryIpcId, cid, open, false));
    }

    /**
     * Turns cloud storage of one camera on (open 1) or off; the result reaches the camera's
     * CameraSetCallback.
     */
    public void openCloudStorage(BaseRequest request, long ipcId, int cid, int open) {
        CloudSwitchRequest switchRequest = new CloudSwitchRequest();
        switchRequest.setIpcId(ipcId);
        // Unlike doCameraSetOpen, the camera id goes into the request as the channel.
        switchRequest.setChnId(cid);
        // Any open other than 1 maps to OFF, so open 0 and open 2 both switch cloud storage off.
        switchRequest.setSwitcher(open == 1 ? CloudSwitchRequest.Switcher.ON : CloudSwitchRequest.Switcher.OFF);
        doSetCloud(switchRequest, new CameraSetResultListener(request, ipcId, cid, open, true));
    }

    /**
     * Asks for the device list; the answer tells the registered screen to refresh.
     */
    public void notifyRefreshDeviceList() {
        // Set on the caller's thread before the task is queued, so the flag is already true when
        // the answer arrives.
        MsgService.isRefresh = true;
        // A plain BaseRequest is enough because queryDeviceList uses only loginHandle; the null
        // listener drops the return value.
        doRefreshDeviceList(new BaseRequest(), null);
    }

}
