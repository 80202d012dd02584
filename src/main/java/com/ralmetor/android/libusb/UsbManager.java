package com.ralmetor.android.libusb;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens devices for this library through the Android USB host API and keeps track of the
 * connections it handed out, so destroy() can close whatever is still open.
 */
public class UsbManager {

  private final android.hardware.usb.UsbManager systemManager;
  private final List<UsbDeviceConnection> connections = new ArrayList<UsbDeviceConnection>();
  private boolean destroyed;

  public UsbManager(Context context) {
    systemManager = (android.hardware.usb.UsbManager) context.getSystemService(Context.USB_SERVICE);
  }

  /**
   * Opens the device. The app must already hold USB permission for it (requested through the
   * Android UsbManager); without it, or when opening fails, DevicePermissionDenied is thrown.
   */
  public UsbDeviceConnection registerDevice(android.hardware.usb.UsbDevice usbDevice)
      throws DevicePermissionDenied {
    if (systemManager == null || !systemManager.hasPermission(usbDevice)) {
      throw new DevicePermissionDenied(usbDevice);
    }
    android.hardware.usb.UsbDeviceConnection connection = systemManager.openDevice(usbDevice);
    if (connection == null) {
      throw new DevicePermissionDenied(usbDevice);
    }
    UsbDeviceConnection result = new UsbDeviceConnection(this, new UsbDevice(usbDevice), connection);
    synchronized (connections) {
      if (destroyed) {
        connection.close();
        throw new IllegalStateException("UsbManager destroyed");
      }
      connections.add(result);
    }
    return result;
  }

  /** Closes every connection still open; registerDevice fails afterwards. */
  public void destroy() {
    List<UsbDeviceConnection> open;
    synchronized (connections) {
      destroyed = true;
      open = new ArrayList<UsbDeviceConnection>(connections);
    }
    for (UsbDeviceConnection connection : open) {
      connection.close();
    }
  }

  void onConnectionClosed(UsbDeviceConnection connection) {
    synchronized (connections) {
      connections.remove(connection);
    }
  }
}
