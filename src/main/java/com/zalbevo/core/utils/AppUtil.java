package com.zalbevo.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * Whether this app is in front, and which of its activities is on top. CoreMain.init registers
 * the tracking here; without it the answers come from ActivityManager.
 */
public class AppUtil {

    private static boolean sTracking;
    private static int sStartedCount;
    private static String sResumedActivity;

    /** Follows the app's activities from now on. */
    public static synchronized void track(Application application) {
        if (sTracking) {
            return;
        }
        sTracking = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                synchronized (AppUtil.class) {
                    sStartedCount++;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                synchronized (AppUtil.class) {
                    sResumedActivity = activity.getClass().getName();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                synchronized (AppUtil.class) {
                    if (activity.getClass().getName().equals(sResumedActivity)) {
                        sResumedActivity = null;
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                synchronized (AppUtil.class) {
                    if (sStartedCount > 0) {
                        sStartedCount--;
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * True while one of this app's activities is visible.
     */
    public static synchronized boolean isAppOnForeground(Context context) {
        if (sTracking) {
            return sStartedCount > 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (context.getPackageName().equals(info.processName)) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * True when the activity with this class name is the app's resumed one (known only once
     * CoreMain.init has started the tracking).
     */
    public static synchronized boolean isTopAct(String className) {
        return sTracking && className != null && className.equals(sResumedActivity);
    }
}
