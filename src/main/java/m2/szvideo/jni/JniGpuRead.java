package m2.szvideo.jni;

/**
 * Java interface for reading texture data from the GPU
*/

public class JniGpuRead
{
    private static final String TAG = "JniGpuRead";

    /**
     * Returns nothing, so the caller's array receives the pixels and must be allocated before the
     * call.
     */
    public void readData(byte[] data, int textureID, int width, int height)
    {
        ReadData(data, textureID, width, height);
    }

    static {
        System.loadLibrary("szvideo");
    }
    private static native void ReadData(byte[] date, int textureID, int width, int height);

}
