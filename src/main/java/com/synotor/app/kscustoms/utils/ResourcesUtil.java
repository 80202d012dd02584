/*
 * Static shortcuts that read colors, pixel dimensions, strings and drawables by resource id, each
 * going through the context returned by ContextUtil.get(), so callers need no Context of their
 * own.
 */
package com.synotor.app.kscustoms.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ResourcesUtil {
    public static int getColor(int colorId){
        return ContextCompat.getColor(ContextUtil.get(), colorId);
    }
    public static int getDimensionPixelSize(int dimenResId){
        return ContextUtil.get().getResources().getDimensionPixelSize(dimenResId); }
    public static String getString(int stringId){
        return ContextUtil.get().getResources().getString(stringId);
    }
    public static Drawable getDrawable(int drawableId){
        return ContextCompat.getDrawable(ContextUtil.get(),drawableId);
    }
}
