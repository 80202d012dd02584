package cn.valvivia.ar.s1.sdk.utils;

import android.graphics.Bitmap;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * Scales to exactly width x height (the glass frame size), stretching if the aspect differs.
     * A bitmap already at that size is returned as it is; otherwise a new bitmap is returned and
     * the source is left to the caller.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
