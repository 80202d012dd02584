/*
 * Checked exception for a USB device whose access was refused; the message carries that device's
 * name.
 */
package com.ralmetor.android.libusb;

import android.support.annotation.NonNull;

public class DevicePermissionDenied extends Exception {

  public DevicePermissionDenied(@NonNull final android.hardware.usb.UsbDevice usbDevice) {
    super("Permission was denied for device: " + usbDevice.getDeviceName());
  }
}
