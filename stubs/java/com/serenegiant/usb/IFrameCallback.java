/*
 * Stand-in for the serenegiant UVCCamera library, which is not served (an NDK source module):
 * receiver of preview frames from UVCCamera.
 */
package com.serenegiant.usb;

import java.nio.ByteBuffer;

public interface IFrameCallback {
    /** One frame, positioned at its start; valid only during the call. */
    void onFrame(ByteBuffer frame);
}
