/*
 * Stand-in for the serenegiant UVCCamera library, which is not served (its UVC driver is native
 * code): a plain camera device on an opened UsbControlBlock. It keeps the preview settings and
 * focus/exposure controls in memory (within its own ranges) and, while previewing, produces
 * frames itself at the requested rate (at most 30 fps): a dark grey picture with a light band
 * moving down, drawn on the preview Surface and passed to the frame callback as NV21
 * (width*height*3/2 bytes), whatever pixel format is asked for. The picture is drawn on the main
 * thread, as Robolectric's native graphics are not safe to use from two threads.
 */
package com.serenegiant.usb;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.usb.UsbDeviceConnection;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class UVCCamera {
    private static final String TAG = "UVCCamera";

    private static final int FOCUS_MIN = 0;
    private static final int FOCUS_MAX = 255;
    private static final int FOCUS_DEF = 0;
    /** In 100 us units: 1 = 0.1 ms to 10000 = 1 s, default 10 ms. */
    private static final int EXPOSURE_MIN = 1;
    private static final int EXPOSURE_MAX = 10000;
    private static final int EXPOSURE_DEF = 100;
    private static final int MAX_STAND_IN_FPS = 30;

    private final Object mSync = new Object();
    private USBMonitor.UsbControlBlock mCtrlBlock;
    private int mWidth = 640;
    private int mHeight = 480;
    private int mMaxFps = MAX_STAND_IN_FPS;
    private Surface mPreviewSurface;
    private IFrameCallback mFrameCallback;
    private FrameThread mFrameThread;

    private boolean mAutoFocus = true;
    private int mFocus = FOCUS_DEF;
    private boolean mAutoExposure = true;
    private int mExposure = EXPOSURE_DEF;

    public UVCCamera() {
    }

    /** Throws IllegalStateException if the block is already closed. */
    public void open(USBMonitor.UsbControlBlock ctrlBlock) {
        UsbDeviceConnection connection = ctrlBlock != null ? ctrlBlock.getConnection() : null;
        if (connection == null) {
            throw new IllegalStateException("USB device is not open");
        }
        synchronized (mSync) {
            mCtrlBlock = ctrlBlock;
        }
        Log.i(TAG, "open " + ctrlBlock.getDevice().getDeviceName());
    }

    /** Puts the controls back to their defaults (the device state a freshly opened camera has). */
    public void updateCameraParams() {
        synchronized (mSync) {
            checkOpen();
            mAutoFocus = true;
            mFocus = FOCUS_DEF;
            mAutoExposure = true;
            mExposure = EXPOSURE_DEF;
        }
    }

    /** Throws IllegalArgumentException for a non-positive size or fps range. */
    public void setPreviewSize(int width, int height, int minFps, int maxFps, int frameFormat, float bandwidthFactor) {
        if (width <= 0 || height <= 0 || minFps <= 0 || maxFps < minFps) {
            throw new IllegalArgumentException("invalid preview size " + width + "x" + height
                    + " fps " + minFps + "-" + maxFps);
        }
        synchronized (mSync) {
            checkOpen();
            // NV21 needs even sizes.
            mWidth = width & ~1;
            mHeight = height & ~1;
            mMaxFps = maxFps;
        }
    }

    /** A null callback stops frame delivery; pixelFormat is not used (frames are always NV21). */
    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        synchronized (mSync) {
            mFrameCallback = callback;
        }
    }

    public void setPreviewDisplay(Surface surface) {
        synchronized (mSync) {
            mPreviewSurface = surface;
        }
    }

    public void startPreview() {
        synchronized (mSync) {
            checkOpen();
            if (mFrameThread == null) {
                mFrameThread = new FrameThread(mWidth, mHeight, Math.min(mMaxFps, MAX_STAND_IN_FPS));
                mFrameThread.start();
            }
        }
    }

    public void stopPreview() {
        FrameThread thread;
        synchronized (mSync) {
            thread = mFrameThread;
            mFrameThread = null;
        }
        if (thread != null) {
            thread.quit();
        }
    }

    /** Stops preview and drops the callback and surface; the camera can still be closed. */
    public void destroy() {
        stopPreview();
        synchronized (mSync) {
            mFrameCallback = null;
            mPreviewSurface = null;
        }
    }

    /** Forgets the control block; closing it is up to its owner. */
    public void close() {
        stopPreview();
        synchronized (mSync) {
            mCtrlBlock = null;
        }
    }

    public void setAutoFocus(boolean autoFocus) {
        synchronized (mSync) {
            mAutoFocus = autoFocus;
        }
    }

    public boolean getAutoFocus() {
        synchronized (mSync) {
            return mAutoFocus;
        }
    }

    /** Clamped to the focus range; only has effect with auto focus off. */
    public void setFocus(int focus) {
        synchronized (mSync) {
            if (!mAutoFocus) {
                mFocus = Math.max(FOCUS_MIN, Math.min(FOCUS_MAX, focus));
            }
        }
    }

    public int getFocus() {
        synchronized (mSync) {
            return mFocus;
        }
    }

    public int getFocusMin() {
        return FOCUS_MIN;
    }

    public int getFocusMax() {
        return FOCUS_MAX;
    }

    public int getFocusDef() {
        return FOCUS_DEF;
    }

    public void resetFocus() {
        synchronized (mSync) {
            mFocus = FOCUS_DEF;
        }
    }

    /** true = automatic exposure. */
    public void setExposureMode(boolean auto) {
        synchronized (mSync) {
            mAutoExposure = auto;
        }
    }

    /** Clamped to the exposure range; only has effect with automatic exposure off. */
    public void setExposure(int exposure) {
        synchronized (mSync) {
            if (!mAutoExposure) {
                mExposure = Math.max(EXPOSURE_MIN, Math.min(EXPOSURE_MAX, exposure));
            }
        }
    }

    public int getExposureMax() {
        return EXPOSURE_MAX;
    }

    public int getExposureMin() {
        return EXPOSURE_MIN;
    }

    public int getExposureDef() {
        return EXPOSURE_DEF;
    }

    private void checkOpen() {
        if (mCtrlBlock == null || mCtrlBlock.getConnection() == null) {
            throw new IllegalStateException("camera is not open");
        }
    }

    private class FrameThread extends Thread {
        private final int width;
        private final int height;
        private final long frameIntervalMs;
        private volatile boolean running = true;
        /** A surface that could not be drawn on is skipped from then on. */
        private volatile Surface failedSurface;
        /** A picture is waiting for the main thread to draw it. */
        private volatile boolean drawing;
        private final Handler mMain = new Handler(Looper.getMainLooper());

        FrameThread(int width, int height, int fps) {
            super("UVCCamera-frames");
            this.width = width;
            this.height = height;
            this.frameIntervalMs = 1000L / Math.max(1, fps);
        }

        void quit() {
            running = false;
            interrupt();
            if (Thread.currentThread() != this) {
                try {
                    join(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        @Override
        public void run() {
            int frameSize = width * height;
            byte[] nv21 = new byte[frameSize * 3 / 2];
            ByteBuffer buffer = ByteBuffer.allocateDirect(nv21.length);
            final Paint bandPaint = new Paint();
            bandPaint.setColor(Color.LTGRAY);
            final int bandHeight = Math.max(2, height / 12) & ~1;
            int frame = 0;
            while (running) {
                long start = System.currentTimeMillis();
                int bandTop = ((frame * 4) % Math.max(2, height - bandHeight)) & ~1;
                Arrays.fill(nv21, 0, frameSize, (byte) 64);
                Arrays.fill(nv21, bandTop * width, (bandTop + bandHeight) * width, (byte) 200);
                // Neutral chroma: grey picture.
                Arrays.fill(nv21, frameSize, nv21.length, (byte) 128);

                IFrameCallback callback;
                Surface surface;
                synchronized (mSync) {
                    callback = mFrameCallback;
                    surface = mPreviewSurface;
                }
                if (callback != null) {
                    buffer.clear();
                    buffer.put(nv21);
                    buffer.flip();
                    try {
                        callback.onFrame(buffer);
                    } catch (Throwable t) {
                        Log.w(TAG, "frame callback failed", t);
                    }
                }
                if (surface != null && surface != failedSurface && !drawing) {
                    final Surface target = surface;
                    final int top = bandTop;
                    drawing = true;
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            if (running && target.isValid()) {
                                drawFrame(target, bandPaint, top, bandHeight);
                            }
                            drawing = false;
                        }
                    });
                }
                frame++;
                long wait = frameIntervalMs - (System.currentTimeMillis() - start);
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }

        private void drawFrame(Surface surface, Paint bandPaint, int bandTop, int bandHeight) {
            try {
                Canvas canvas = surface.lockCanvas(null);
                try {
                    float sy = canvas.getHeight() / (float) height;
                    canvas.drawColor(Color.DKGRAY);
                    canvas.drawRect(0, bandTop * sy, canvas.getWidth(), (bandTop + bandHeight) * sy, bandPaint);
                } finally {
                    surface.unlockCanvasAndPost(canvas);
                }
            } catch (RuntimeException e) {
                // The surface went away or is held by another producer; frames still reach the callback.
                Log.w(TAG, "preview surface not drawable: " + e);
                failedSurface = surface;
            }
        }
    }
}
