package com.synotor.app.kscustoms.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The smaller screen side in dp (the "smallest width"; phones are below 600, tablets 600 and
     * more).
     */
    public static int getDeviceSmallWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int smallPx = Math.min(dm.widthPixels, dm.heightPixels);
        return (int) (smallPx / dm.density + 0.5f);
    }

    /**
     * dp to pixels, rounded.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
