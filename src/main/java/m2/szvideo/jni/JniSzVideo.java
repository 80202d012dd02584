package m2.szvideo.jni;

/**
 * Java interface to the szvideo native library
*/

public class JniSzVideo
{
    public static final String VERSION = "2.5.1.0";

    /**
     * Both arrays are passed in, so the caller sizes nv21 for w by h.
     */
    public static native void yuv2nv21(byte[] yuv, byte[] nv21, int w, int h);

    /**
     * jni rotate nv21
     * @param rotation rotation to apply
     * @param mirror_y whether to mirror the frame
     */
    public static native void rotateNv21(
            int rotation, boolean mirror_y,
            byte in[], byte out[],
            int width, int height);

    static {
        System.loadLibrary("szvideo");
    }
}
