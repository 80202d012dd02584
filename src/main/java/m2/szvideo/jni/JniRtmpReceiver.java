/*
 * Declares native methods from the szvideo library: create takes a NativeListener whose callbacks
 * carry audio, video and status data, and returns a long handle that start, stop, destory and the
 * status queries take.
 */
package m2.szvideo.jni;

public class JniRtmpReceiver {
    public interface NativeListener {
        void onAudioData(byte[] data, int size, long pts);
        void onVideoData(byte[] data, int size, long pts, boolean keyframe, boolean changeType);
        void onStatusData(int status, String statusDesc);
    }

    public static native long create(NativeListener listener);
    public static native boolean start(long handle, String url);
    public static native void stop(long handle);
    public static native void destory(long handle);
    public static native int  serverStatus(long handle);
    public static native String serverStatusDesc(long handle);

    static {
        // Loads the native library when the class is first initialized, so it is in place before
        // any native method runs.
        System.loadLibrary("szvideo");
    }
}
