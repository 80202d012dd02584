package com.zalbevo.core.utils;

import android.util.Log;

/**
 * Logging for the core. Calls without a tag use the calling class's simple name; d() with no
 * argument logs the calling method's name, as a trace.
 */
public class Loger {

    public static void d() {
        StackTraceElement caller = caller();
        Log.d(tag(caller), caller == null ? "" : caller.getMethodName() + "()");
    }

    public static void d(String msg) {
        Log.d(tag(caller()), String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(tag(caller()), String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(tag(caller()), String.valueOf(e), e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    /** The first stack frame outside this class. */
    private static StackTraceElement caller() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!Loger.class.getName().equals(element.getClassName())) {
                return element;
            }
        }
        return null;
    }

    private static String tag(StackTraceElement caller) {
        if (caller == null) {
            return "Loger";
        }
        String name = caller.getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
