/*
 * Declares the single hook run when an isochronous transfer completes, with a buffer that may be
 * null and its length.
 */
package com.ralmetor.android.libusb.async;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Callback for completed isochronous transfers.
 */

public interface IsochronousTransferCallback {

  void onIsochronousTransferComplete(@Nullable ByteBuffer buffer, int length) throws IOException;

}
