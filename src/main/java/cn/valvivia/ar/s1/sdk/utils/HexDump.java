package cn.valvivia.ar.s1.sdk.utils;

/**
 * 十六进制显示工具
 */
public class HexDump {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Two upper-case digits per byte, no separator: {0x0A, (byte) 0xFF} gives "0AFF". Null gives
     * "null".
     */
    public static String toHexString(byte[] array) {
        if (array == null) {
            return "null";
        }
        char[] buf = new char[array.length * 2];
        for (int i = 0; i < array.length; i++) {
            buf[i * 2] = HEX_DIGITS[(array[i] >>> 4) & 0x0F];
            buf[i * 2 + 1] = HEX_DIGITS[array[i] & 0x0F];
        }
        return new String(buf);
    }
}
