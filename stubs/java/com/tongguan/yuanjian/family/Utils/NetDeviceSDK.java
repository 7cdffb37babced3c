package com.tongguan.yuanjian.family.Utils;

import com.tg.libes.LibES;

/**
 * Stand-in for the vendor's LAN device SDK (NetDeviceSDK): no device on the local network, so
 * logins and plays fail (-1) and a search finds nothing.
 */
public class NetDeviceSDK {

    private static NetDeviceSDK instance;

    private NetDeviceSDK() {
    }

    public static synchronized NetDeviceSDK getInstance() {
        if (instance == null) {
            instance = new NetDeviceSDK();
        }
        return instance;
    }

    public int NetDevice_Login(String deviceIp, short port, String user, String pwd, long nodeId) {
        return -1;
    }

    public int NetDevice_Logout(int loginHandle) {
        return -1;
    }

    public int NetDevice_StartRealPlay(int loginHandle, int channel, int streamType, LibES.YuvCallBack callback, int context) {
        return -1;
    }

    public int NetDevice_StopRealPlay(int playHandle) {
        return -1;
    }

    public int NetDevice_FindDevice(LibES.MsgCallBack callback, int userdata) {
        return 0;
    }
}
