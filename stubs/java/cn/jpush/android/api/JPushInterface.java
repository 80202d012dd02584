/*
 * Stand-in for the JPush Android SDK, which is not served: a local push service. It keeps the
 * device's tag set (in its own SharedPreferences, as the push registration would) and reports
 * every tag call as a success (code 0) to the callback on the main thread. No push arrives.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String PREFS = "jpush_standin";
    private static final String KEY_TAGS = "tags";

    private static volatile boolean inited = false;

    /** Starts the push service for this app. */
    public static void init(Context context) {
        inited = true;
    }

    /** Replaces the device's tags; the result goes to the callback (code 0, alias null, the tags set). */
    public static void setTags(Context context, Set<String> tags, final TagAliasCallback callback) {
        final Set<String> saved = tags == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(tags);
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sp.edit().putStringSet(KEY_TAGS, saved).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, null, Collections.unmodifiableSet(saved));
                }
            });
        }
    }
}
