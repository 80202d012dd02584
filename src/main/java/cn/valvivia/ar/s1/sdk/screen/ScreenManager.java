/*
 * Turns whichever virtual screen is current into a stream of JPEG frames for registered listeners.
 * initScreen must run before either creat method: it builds the screen object and an RGBA
 * ImageReader of the same size, whose surface becomes the display's render target. Each image the
 * reader delivers is copied into a Bitmap, scaled to 640 by 360, compressed at the shared static
 * quality and passed to every listener through onNewFrame. release closes the reader and the
 * screen, and the creat methods then need a fresh initScreen call.
 */
package cn.valvivia.ar.s1.sdk.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.media.Image;
import android.media.ImageReader;
import android.view.Display;

import cn.valvivia.ar.s1.sdk.callback.OnScreenRecordListener;
import cn.valvivia.ar.s1.sdk.utils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ScreenManager implements OnScreenRecordListener, ImageReader.OnImageAvailableListener {

    /**
     * Static, so one setting applies to every instance; it is read on each frame as the JPEG
     * quality, where 0 gives the smallest output and 100 the best.
     */
    public static int quality = 50;

    private static final String TAG = "XLScreenManager";
    private static final int GLASS_W = 640;
    private static final int GLASS_H = 360;
    private Context mContext;
    private DisplayManager mDM;
    private List<OnScreenRecordListener> mListeners;

    private ImageReader mCompassThreadImageReader;
    private IScreen mScreen;


    public ScreenManager(Context context) {
        mListeners = new ArrayList<OnScreenRecordListener>();
        mContext = context;
        mDM = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

    }

    public void initScreen(boolean isSync){
        // The old reader's listener is cleared and the reader closed, and the old screen released,
        // so calling initScreen again replaces both instead of leaving a second capture path
        // running.
        if (mCompassThreadImageReader != null) {
            mCompassThreadImageReader.setOnImageAvailableListener(null, null);
            mCompassThreadImageReader.close();
        }
        if (mScreen != null)
            mScreen.release();

        if (isSync)
            mScreen = new SyncScreen(mContext);
        else
            mScreen = new AsyncScreen(mContext);

        // Two buffers let one image be processed while the display writes the next, and
        // acquireLatestImage below skips any older one.
        mCompassThreadImageReader = ImageReader.newInstance(mScreen.getScreenW(), mScreen.getScreenH(),
                PixelFormat.RGBA_8888, 2);
        // A null handler delivers onImageAvailable on the looper of the thread that calls
        // initScreen.
        mCompassThreadImageReader.setOnImageAvailableListener(this, null);
    }

    /**
     * 获取当前屏幕类型
     *
     * @return
     */
    public int getSyncScreenType() {
        // NONE covers both a missing screen object and one whose display has not been created yet.
        int type = ScreenValues.Type.NONE;
        if (mScreen != null) {
            if (mScreen instanceof AsyncScreen) {
                if (mScreen.isReady())
                    type = ScreenValues.Type.ASYNC;
            } else if (mScreen instanceof SyncScreen) {
                if (mScreen.isReady())
                    type = ScreenValues.Type.SYNC;
            }
        }
        return type;
    }

    /**
     * 创建同步屏
     *
     * @param resultCode
     * @param data
     * @return
     */
    public boolean creatSyncScreen(int resultCode, Intent data) {
        // The result code and Intent come from a screen-capture permission request; only
        // SyncScreen reads them.
        return mScreen.creatDisplay(mCompassThreadImageReader.getSurface(), resultCode, data);
    }

    /**
     * 创建异步屏
     *
     * @return
     */
    public boolean creatAsyncScreen() {
        // AsyncScreen ignores both arguments, so -1 and null carry no meaning here.
        return mScreen.creatDisplay(mCompassThreadImageReader.getSurface(), -1, null);
    }

    /**
     * 释放屏幕
     */
    public void release() {
        if (mCompassThreadImageReader != null) {
            mCompassThreadImageReader.close();
            mCompassThreadImageReader = null;
        }
        if (mScreen != null) {
            mScreen.release();
            mScreen = null;
        }
    }

    /**
     * 获取屏幕
     *
     * @return
     */
    public Display getDisplay() {

        // With no display created the id is -1, and DisplayManager finds no display for it, giving
        // null.
        return mScreen != null ? mDM.getDisplay(mScreen.getDisplayID()) : null;
    }

    /**
     * 获取DisplayId
     *
     * @return
     */
    public int getDisplayId() {
        return mScreen != null ? mScreen.getDisplayID() : -1;
    }


    @Override
    public void onNewFrame(byte[] frame) {
        for (OnScreenRecordListener l : mListeners) {
            l.onNewFrame(frame);
        }
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Images arriving before the display exists or after release are not acquired.
        if (mScreen == null || !mScreen.isReady())
            return;
        Image image = reader.acquireLatestImage();
        if (image != null) {
            // Width and height come from the image, so the bitmap matches the reader size chosen
            // in initScreen.
            int w = image.getWidth();
            int h = image.getHeight();
            Bitmap b = null;
            b = convertImage(image, w, h);
            b = BitmapUtils.zoomBitmap(b, GLASS_W, GLASS_H);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, quality, data);
            byte[] bytes = data.toByteArray();

            // Listeners receive only the JPEG bytes, so the bitmap can be recycled before they are
            // called.
            b.recycle();
            onNewFrame(bytes);
            image.close();

            try {
                data.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private Bitmap convertImage(Image screenshotImage, int w, int h) {
        // copyPixelsFromBuffer reads rows packed at w times 4 bytes, e.g. 2560 bytes per row for a
        // 640-pixel width, in the red, green, blue, alpha order that both RGBA_8888 and ARGB_8888
        // use in memory.
        ByteBuffer buffer = screenshotImage.getPlanes()[0].getBuffer();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.copyPixelsFromBuffer(buffer);
        return b;
    }

    public void addNewFrameListener(OnScreenRecordListener l) {
        // The contains check keeps each listener registered at most once, so it gets each frame
        // once.
        if (!mListeners.contains(l))
            mListeners.add(l);
    }

    public void removeNewFrameListener(OnScreenRecordListener l) {
        if (mListeners.contains(l))
            mListeners.remove(l);
    }

}
