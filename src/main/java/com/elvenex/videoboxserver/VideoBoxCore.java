/*
 * Provides one lazily created VideoBoxCore that stores the Application and starts CoreMain with
 * it. init must run before get, which otherwise returns null.
 */
package com.elvenex.videoboxserver;

import android.app.Application;
import android.content.Context;

import com.zalbevo.core.CoreMain;

public class VideoBoxCore
{
    private static Application context; // 全局的上下文

    private static volatile VideoBoxCore videoBoxCore;

    private VideoBoxCore()
    {
    }

    public static VideoBoxCore getInstance()
    {
        // Double-checked locking: the unlocked check skips synchronization once the instance
        // exists, and volatile makes a fully built instance visible to other threads.
        if (videoBoxCore == null)
        {
            synchronized (VideoBoxCore.class)
            {
                if (videoBoxCore == null)
                {
                    videoBoxCore = new VideoBoxCore();
                }
            }
        }
        return videoBoxCore;
    }

    // 初始化
    public void init(Application application)
    {
        context = application;
        CoreMain.init(context);
    }

    // 获取Context
    public Context get()
    {
        return context;
    }

}
