/*
 * Tracks created activities and handles a rejected login token. invalidTokenThenLogin acts only
 * when a token is stored: it shows a notice and starts ActivityRegisterLogin through the
 * VideoBoxCore context.
 */
package com.elvenex.videoboxserver.mode;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.VideoBoxCore;
import com.elvenex.videoboxserver.ui.activity.ActivityRegisterLogin;
import com.zalbevo.core.utils.ActivityHelper;
import com.zalbevo.core.utils.SharedPref;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ActivityManager {

    /**
     * Weak references let activities be garbage-collected while still listed. The entry for a
     * collected activity then returns null from get().
     */
    private static List<WeakReference<Activity>> activities = new LinkedList<WeakReference<Activity>>();

    public static void add(Activity activity) {
        WeakReference<Activity> ref = new WeakReference<Activity>(activity);// 考虑到内存泄漏
        activities.add(ref);
    }

    public static void remove(Activity activity) {

    }

    /**
     * 清理每个缓存
     */
    public static void clear() {

    }

    public static void invalidTokenThenLogin() {
        String token = SharedPref.get().getString("key_token", "");
        // With an empty or missing token the method does nothing: no toast and no navigation.
        if (!TextUtils.isEmpty(token)) {
            clear();
            // Relies on VideoBoxCore.init having run; otherwise the context is null.
            Toast.makeText(VideoBoxCore.getInstance().get(), R.string.login_invalid, Toast.LENGTH_SHORT).show();
            ActivityHelper.startActivity(VideoBoxCore.getInstance().get(),
                    VideoBoxCore.getInstance().get().getPackageName(), ActivityRegisterLogin.class.getName());
        }
    }
}
