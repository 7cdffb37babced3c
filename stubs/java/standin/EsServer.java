package standin;

/**
 * Stand-in for the ES server's side of the native NetClientSDK stand-in (stubs/native): test hooks
 * into its handle table. Load com.tg.libes.LibES (an ES login) first; the library is shared.
 */
public final class EsServer {

    static {
        System.loadLibrary("NetClientSDK");
    }

    private EsServer() {
    }

    /** Opens a forwarding stream for the login, as the server does before its video request; -1 for a dead login. */
    public static native int openStream(int loginHandle);

    /** Frames the client sent on the stream, or -1 when the stream is not open. */
    public static native int framesReceived(int streamHandle);
}
