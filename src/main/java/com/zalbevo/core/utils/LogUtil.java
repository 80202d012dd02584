package com.zalbevo.core.utils;

import android.util.Log;

/**
 * One-line error-level logging under a fixed tag.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
