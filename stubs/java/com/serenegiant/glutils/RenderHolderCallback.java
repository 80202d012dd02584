/*
 * Stand-in for the serenegiant libcommon library, which is not served: events of a
 * RendererHolder.
 */
package com.serenegiant.glutils;

import android.view.Surface;

public interface RenderHolderCallback {
    /** The input surface is ready. */
    void onCreate(Surface surface);

    /** A frame was passed on to the output surfaces. */
    void onFrameAvailable();

    void onDestroy();
}
