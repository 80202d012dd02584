/*
 * Declares a native parser over a byte buffer and its size, plus a listener that takes a header
 * size and data per unit.
 */
package m2.szvideo.jni;

public class JniVideoNalu {

    public static native int parser(byte[] data, int data_size, Object parser_obj);

    public interface ParserListener {
        void onNalu(int naluHeaderSize, byte[] data, int data_size);
    }

    static {
        System.loadLibrary("szvideo");
    }
}
