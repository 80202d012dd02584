/*
 * Creates a fixed 640 by 360 virtual display at density 240 that renders onto a Surface the caller
 * supplies, without any screen-capture permission. The display exists only from creatDisplay until
 * release; isReady and getDisplayID follow that window, while the size and density getters return
 * the constants at any time.
 */
package cn.valvivia.ar.s1.sdk.screen;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.view.Surface;
import android.view.WindowManager;

public class AsyncScreen implements IScreen {

    private WindowManager mWM;
    private DisplayManager mDM;
    private VirtualDisplay mVirtualDisplay;

    private static final int GLASS_W = 640;
    private static final int GLASS_H = 360;
    private static final int GLASS_DENSITY = 240;

    public AsyncScreen(Context context) {
        mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDM = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

    }

    @Override
    public boolean creatDisplay(Surface surface, int resultCode, Intent data) {
        // VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY stops the display from mirroring the device
        // screen, so only content placed on this display id reaches the surface; resultCode and
        // data are ignored.
        mVirtualDisplay = mDM.createVirtualDisplay(ASYNC_NAME, GLASS_W, GLASS_H, GLASS_DENSITY,
                surface, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY);
        return true;
    }

    @Override
    public boolean isReady() {
        return mVirtualDisplay != null;
    }

    @Override
    public int getScreenW() {
        return GLASS_W;
    }

    @Override
    public int getScreenH() {
        return GLASS_H;
    }

    @Override
    public int getScreenDensity() {
        return GLASS_DENSITY;
    }

    @Override
    public int getDisplayID() {
        // -1 means no display, both before creatDisplay and after release.
        return mVirtualDisplay == null?-1:mVirtualDisplay.getDisplay().getDisplayId();
    }

    @Override
    public void release() {
        if (null != mVirtualDisplay)
            mVirtualDisplay.release();
        mVirtualDisplay = null;
        mWM = null;
        mDM = null;

    }

}
