/*
 * Stand-in for the serenegiant libcommon library, which is not served: a plain renderer that
 * copies every frame drawn on its input surface to all added output surfaces. Instead of GL it
 * reads the frames through an ImageReader (RGBA) and draws them with a Canvas, scaled to each
 * output, on the main thread (Robolectric's native graphics are not safe to use from two threads).
 */
package com.serenegiant.glutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;

import java.nio.ByteBuffer;

public class RendererHolder {
    private static final String TAG = "RendererHolder";

    private final RenderHolderCallback mCallback;
    private final Handler mHandler;
    private final SparseArray<Surface> mOutputs = new SparseArray<Surface>();
    private ImageReader mReader;
    private Bitmap mBitmap;
    private boolean mReleased;

    public RendererHolder(int width, int height, RenderHolderCallback callback) {
        mCallback = callback;
        mHandler = new Handler(Looper.getMainLooper());
        createReader(width, height);
        if (mCallback != null) {
            mCallback.onCreate(getSurface());
        }
    }

    /** The input surface frames are drawn on. A resize replaces it. */
    public synchronized Surface getSurface() {
        return mReader != null ? mReader.getSurface() : null;
    }

    /** Adds (or replaces under the same id) an output; isRecordable has no meaning here. */
    public void addSurface(int id, Surface surface, boolean isRecordable) {
        synchronized (mOutputs) {
            mOutputs.put(id, surface);
        }
    }

    public void removeSurface(int id) {
        synchronized (mOutputs) {
            mOutputs.remove(id);
        }
    }

    /** New input size; the producer must be pointed at the new getSurface(). */
    public synchronized void resize(int width, int height) {
        if (mReleased || width <= 0 || height <= 0) {
            return;
        }
        if (mReader != null && mReader.getWidth() == width && mReader.getHeight() == height) {
            return;
        }
        closeReader();
        createReader(width, height);
    }

    public void release() {
        synchronized (this) {
            if (mReleased) {
                return;
            }
            mReleased = true;
            closeReader();
        }
        synchronized (mOutputs) {
            mOutputs.clear();
        }
        if (mCallback != null) {
            mCallback.onDestroy();
        }
    }

    private void createReader(int width, int height) {
        mReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        mReader.setOnImageAvailableListener(mImageListener, mHandler);
    }

    private void closeReader() {
        if (mReader != null) {
            mReader.setOnImageAvailableListener(null, null);
            mReader.close();
            mReader = null;
        }
    }

    private final ImageReader.OnImageAvailableListener mImageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image;
            try {
                // Robolectric's native reader never reports its queue empty, so acquireLatestImage would not return.
                image = reader.acquireNextImage();
            } catch (IllegalStateException e) {
                return;
            }
            if (image == null) {
                return;
            }
            try {
                Bitmap frame = toBitmap(image);
                if (frame == null) {
                    return;
                }
                Surface[] outputs;
                synchronized (mOutputs) {
                    outputs = new Surface[mOutputs.size()];
                    for (int i = 0; i < outputs.length; i++) {
                        outputs[i] = mOutputs.valueAt(i);
                    }
                }
                Rect src = new Rect(0, 0, image.getWidth(), image.getHeight());
                for (Surface output : outputs) {
                    draw(output, frame, src);
                }
            } finally {
                image.close();
            }
            if (mCallback != null) {
                mCallback.onFrameAvailable();
            }
        }
    };

    /** RGBA rows may be padded (rowStride), so the bitmap is as wide as a row; null for an image without pixels. */
    private Bitmap toBitmap(Image image) {
        Image.Plane plane;
        try {
            plane = image.getPlanes()[0];
        } catch (NullPointerException e) {
            // Robolectric's legacy graphics give an image no planes
            return null;
        }
        int rowPixels = plane.getRowStride() / plane.getPixelStride();
        if (mBitmap == null || mBitmap.getWidth() != rowPixels || mBitmap.getHeight() != image.getHeight()) {
            mBitmap = Bitmap.createBitmap(rowPixels, image.getHeight(), Bitmap.Config.ARGB_8888);
        }
        ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        int needed = plane.getRowStride() * image.getHeight();
        if (buffer.remaining() < needed) {
            // The last row is often not padded; copy into a buffer of full rows.
            ByteBuffer full = ByteBuffer.allocate(needed);
            full.put(buffer);
            full.rewind();
            buffer = full;
        }
        mBitmap.copyPixelsFromBuffer(buffer);
        return mBitmap;
    }

    private void draw(Surface output, Bitmap frame, Rect src) {
        if (output == null || !output.isValid()) {
            return;
        }
        try {
            Canvas canvas = output.lockCanvas(null);
            try {
                canvas.drawBitmap(frame, src, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            } finally {
                output.unlockCanvasAndPost(canvas);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "output surface not drawable: " + e);
        }
    }
}
