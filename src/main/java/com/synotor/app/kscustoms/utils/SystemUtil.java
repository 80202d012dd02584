/*
 * Tells from the device model whether its name begins with "DSJ", ignoring case and surrounding
 * blanks.
 */
package com.synotor.app.kscustoms.utils;

import android.os.Build;

/**
 * 系统信息工具类
 */
public class SystemUtil {

    /**
     * 是否为执法记录仪：执法记录仪的型号以 DSJ 开头（单警执法视音频记录仪）
     */
    public static boolean isZhiFaYi() {
        String model = Build.MODEL;
        // For example, " dsj100" is trimmed and upper-cased to "DSJ100" and matches.
        return model != null && model.trim().toUpperCase().startsWith("DSJ");
    }
}
