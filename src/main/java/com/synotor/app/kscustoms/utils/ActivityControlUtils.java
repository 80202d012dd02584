package com.synotor.app.kscustoms.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so they can be closed together (logout, re-login).
 */
public class ActivityControlUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every kept screen and empties the list.
     */
    public static synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Finishes every kept screen except those of the given class, which stay in the list.
     */
    public static synchronized void reserve(Class<?> keep) {
        List<Activity> kept = new ArrayList<>();
        for (Activity activity : new ArrayList<>(activities)) {
            if (keep != null && keep.isInstance(activity)) {
                kept.add(activity);
            } else if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        activities.addAll(kept);
    }
}
