package cn.sharesdk.framework;

/**
 * Stand-in for a ShareSDK platform (QQ, Wechat, SinaWeibo): it signs nobody in, showUser reports
 * an error to the listener.
 */
public class Platform {
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, 0, new Throwable("sign-in service not available"));
        }
    }
}
