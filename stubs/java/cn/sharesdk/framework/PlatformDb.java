package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's store of the signed-in user; nobody signs in, so it holds no user.
 */
public class PlatformDb {

    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }
}
