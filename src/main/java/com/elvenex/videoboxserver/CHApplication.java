/*
 * Holds the Application passed to init in a static field so getAppContext can return it anywhere;
 * it returns null until init has run.
 */
package com.elvenex.videoboxserver;

import android.app.Application;

public class CHApplication
{

    private static Application instance;

    public static void init(Application context)
    {
        instance = context;
    }
    
    /**
     * 获取全局context对象
     * 
     * @return Application
     */
    public static Application getAppContext()
    {
        return instance;
    }
}
