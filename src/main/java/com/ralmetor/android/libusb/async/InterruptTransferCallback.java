/*
 * Declares the method called once an interrupt transfer finishes, passing a buffer that may be
 * null and a length.
 */
package com.ralmetor.android.libusb.async;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Callback for completed interrupt transfers.
 */

public interface InterruptTransferCallback {

  void onInterruptTransferComplete(@Nullable ByteBuffer buffer, int length) throws IOException;

}
