package com.elvenex.videoboxserver.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Payload encoding of the video-box API: the "data" field of requests and answers is the Base64
 * (standard alphabet, padded, one line) of the UTF-8 bytes of a JSON text.
 */
public class SecurityUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * @return the encoded text, or null for null
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * @return the decoded text, or null when data is empty or not Base64
     */
    public static String decode(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
