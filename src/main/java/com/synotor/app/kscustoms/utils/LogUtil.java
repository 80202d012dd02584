package com.synotor.app.kscustoms.utils;

import android.util.Log;

/**
 * 日志工具类: writes to logcat under one tag. Long texts are split because logcat cuts a line
 * at about 4000 characters.
 */
public class LogUtil {

    private static final String TAG = "KSCustoms";
    private static final int MAX_LEN = 3500;

    public static void e(String msg) {
        String text = String.valueOf(msg);
        for (int i = 0; i < text.length(); i += MAX_LEN) {
            Log.e(TAG, text.substring(i, Math.min(text.length(), i + MAX_LEN)));
        }
        if (text.isEmpty()) {
            Log.e(TAG, text);
        }
    }
}
