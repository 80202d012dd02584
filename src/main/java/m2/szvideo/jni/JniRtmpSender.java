/*
 * Declares native methods from the szvideo library that work on a long handle returned by create
 * and passed to destory. Besides start and stop, they register H.264, H.265 or audio parameters,
 * push video and audio buffers with a length and a pts, and report server status and the video and
 * audio bitrates.
 */
package m2.szvideo.jni;

public class JniRtmpSender {

    public static native long create();
    public static native void destory(long handle);
    public static native boolean start(long handle, String url, boolean isAddVideo, boolean isAddAudio);
    public static native void stop(long handle);
    public static native boolean addH264(long handle, int sampleRate, byte[] spsData, int spsLen);
    public static native boolean addH265(long handle, int sampleRate, byte[] spsData, int spsLen);
    public static native boolean addAudio(long handle, int sampleRate, byte[] data, int channelCount);

    public static native boolean isAddVideo(long handle);
    public static native boolean isAddAudio(long handle);

    public static native boolean pushVideo(long handle, byte[] data, int dataLen, long pts);
    public static native boolean pushAudio(long handle, byte[] data, int dataLen, long pts);

    public static native int serverStatus(long handle);
    public static native String serverStatusDesc(long handle);
    public static native int  rateCalVideoBitrate(long handle);
    public static native int  rateCalAudioBitrate(long handle);

    static {
        // Runs once, when the class is first initialized, so the native methods resolve before any
        // of them is called.
        System.loadLibrary("szvideo");
    }
}
