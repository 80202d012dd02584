/*
 * Mirrors the device's own screen into a 640 by 360 virtual display through a screen-capture
 * projection, drawing onto the Surface passed to creatDisplay. The projection is built from the
 * permission result code and Intent, so when they yield no projection creatDisplay returns false
 * and the screen stays not ready. release tears down the virtual display and then stops the
 * projection; the size and density getters return the fixed fields in any state.
 */
package cn.valvivia.ar.s1.sdk.screen;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

public class SyncScreen implements IScreen {

    private int mWidth = 640;
    private int mHeight = 360;
    private WindowManager mWM;
    /**
     * Density 1 goes unchanged to the projection's virtual display and is what getScreenDensity
     * reports.
     */
    private int mScreenDensity = 1;
    private VirtualDisplay mVirtualDisplay;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;


    public SyncScreen(Context context) {
        mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        mWM.getDefaultDisplay().getMetrics(metrics);
        mMediaProjectionManager = (MediaProjectionManager) context
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public boolean creatDisplay(Surface surface, int resultCode, Intent data) {
        MediaProjection mp = mMediaProjectionManager.getMediaProjection(resultCode, data);

        if (mp == null) {
            return false;
        } else {
            mMediaProjection = mp;
            // VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR makes the display show the device's main screen
            // when it has no content of its own; the null callback and handler mean no display
            // state callbacks are received.
            mVirtualDisplay = mp.createVirtualDisplay(SYNC_NAME, mWidth, mHeight, mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface,
                    null, null);
            return true;
        }

    }

    @Override
    public boolean isReady() {
        return mVirtualDisplay != null;
    }

    @Override
    public int getScreenW() {
        return mWidth;
    }

    @Override
    public int getScreenH() {
        return mHeight;
    }

    @Override
    public int getScreenDensity() {
        return mScreenDensity;
    }

    @Override
    public int getDisplayID() {
        return mVirtualDisplay == null?-1:mVirtualDisplay.getDisplay().getDisplayId();
    }

    @Override
    public void release() {
        mMediaProjectionManager = null;
        if (null != mVirtualDisplay)
            mVirtualDisplay.release();
        mVirtualDisplay = null;
        // Stopping the projection after releasing the display ends the capture session, and a
        // second release call finds both fields null.
        if (null != mMediaProjection)
            mMediaProjection.stop();
        mMediaProjection = null;
        mWM = null;

    }

}
