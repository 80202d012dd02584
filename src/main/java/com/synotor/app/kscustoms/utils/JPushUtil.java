/*
 * Sets this device's JPush tags, replacing the tags it had before.
 */
package com.synotor.app.kscustoms.utils;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 极光推送工具类
 */
public class JPushUtil {

    /**
     * 设置标签（覆盖原有标签），结果通过 callback 返回
     */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        // The application context is passed on, so any context may be given.
        JPushInterface.setTags(context.getApplicationContext(), tags, callback);
    }
}
