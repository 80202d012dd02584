package com.zalbevo.core.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an activity given by package and class name.
 */
public class ActivityHelper {

    public static void startActivity(Context context, String pkg, String cls) {
        startActivity(context, pkg, cls, null);
    }

    /**
     * The bundle's entries become the intent's extras. From a context that is not an activity
     * (the application, a service) the activity opens in a new task.
     */
    public static void startActivity(Context context, String pkg, String cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
