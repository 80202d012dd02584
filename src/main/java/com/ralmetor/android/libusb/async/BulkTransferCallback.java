/*
 * Declares the single hook called when a bulk transfer finishes, with a buffer that may be null
 * and a length.
 */
package com.ralmetor.android.libusb.async;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Callback for completed bulk transfers.
 */

public interface BulkTransferCallback {

  void onBulkTransferComplete(@Nullable ByteBuffer buffer, final int length) throws IOException;

}
