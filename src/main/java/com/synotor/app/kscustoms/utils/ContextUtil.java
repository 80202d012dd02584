/*
 * Holds one process-wide Application; get returns null until init has been called.
 */
package com.synotor.app.kscustoms.utils;

import android.app.Application;

public class ContextUtil {

    private static Application context;

    public static void init(Application c){
        context = c;
    }

    public static Application get(){
        return context;
    }
}
