/*
 * Declares the hook called when a control transfer completes, receiving a buffer that may be null
 * and its length.
 */
package com.ralmetor.android.libusb.async;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Callback for completed control transfers.
 */

public interface ControlTransferCallback {

  void onControlTransferComplete(@Nullable ByteBuffer buffer, int length) throws IOException;

}
