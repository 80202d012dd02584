package com.synotor.app.kscustoms;

import android.app.Application;
import android.content.Context;

import com.elvenex.videoboxserver.CHApplication;
import com.elvenex.videoboxserver.VideoBoxCore;
import com.synotor.app.kscustoms.db.DbMaster;
import com.synotor.app.kscustoms.utils.ContextUtil;
import com.zalbevo.core.utils.SharedPref;

import cn.jpush.android.api.JPushInterface;
import cn.valvivia.ar.s1.sdk.ALGlassSDK;

/**
 * The app's Application: sets up, on the main thread, the static holders the app and the video
 * module read before any screen opens.
 */
public class MyApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        ContextUtil.init(this);
        // 本地数据库（账号切换的用户表）
        DbMaster.init(this);
        // 极光推送（登录后按账号设置标签）
        JPushInterface.init(this);
        // Video module: preferences first, ZookeeperService reads them in its field initialisers.
        SharedPref.init(this);
        VideoBoxCore.getInstance().init(this);
        CHApplication.init(this);
        // Needs the main looper.
        ALGlassSDK.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Height of the status bar in pixels, 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
