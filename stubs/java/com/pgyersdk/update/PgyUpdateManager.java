/*
 * Stand-in for the pgyer update SDK, which is not served: the update check. There is no update
 * service here, so a registered check always finds this build current and reports
 * onNoUpdateAvailable, on the main thread after register returns, as the real check answers
 * asynchronously. unregister drops a pending check.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
    private static UpdateManagerListener listener;

    public static void register(Activity activity, UpdateManagerListener updateListener) {
        listener = updateListener;
        final UpdateManagerListener current = updateListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current != null && current == listener) {
                    current.onNoUpdateAvailable();
                }
            }
        });
    }

    public static void unregister() {
        listener = null;
    }
}
