package com.ralmetor.android.libusb;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An open device, as handed out by UsbManager.registerDevice. Transfers go through the Android
 * host connection it wraps and return the byte count, or a negative value on error or timeout.
 */
public class UsbDeviceConnection {

  private final UsbManager manager;
  private final UsbDevice device;
  private final android.hardware.usb.UsbDeviceConnection connection;
  private final Set<UsbInterface> claimed = new LinkedHashSet<UsbInterface>();
  private boolean closed;

  UsbDeviceConnection(UsbManager manager, UsbDevice device,
      android.hardware.usb.UsbDeviceConnection connection) {
    this.manager = manager;
    this.device = device;
    this.connection = connection;
  }

  public UsbDevice getDevice() {
    return device;
  }

  /**
   * Brings the connection back to its opened state by releasing every interface claimed through
   * it, so endpoint lookup starts over. The host API offers apps no port reset. Returns false once
   * closed.
   */
  public synchronized boolean resetDevice() {
    if (closed) {
      return false;
    }
    for (UsbInterface intf : claimed) {
      connection.releaseInterface(intf.getAndroidInterface());
    }
    claimed.clear();
    return true;
  }

  /** force detaches a kernel driver bound to the interface. */
  public synchronized boolean claimInterface(UsbInterface intf, boolean force) {
    if (closed) {
      return false;
    }
    boolean ok = connection.claimInterface(intf.getAndroidInterface(), force);
    if (ok) {
      claimed.add(intf);
    }
    return ok;
  }

  public synchronized boolean releaseInterface(UsbInterface intf) {
    if (closed) {
      return false;
    }
    claimed.remove(intf);
    return connection.releaseInterface(intf.getAndroidInterface());
  }

  public int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
    return bulkTransfer(endpoint, buffer, 0, length, timeout);
  }

  /**
   * Moves length bytes starting at buffer[offset]; the direction is the endpoint's. Returns -1
   * after close.
   */
  public int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
    if (closed) {
      return -1;
    }
    return connection.bulkTransfer(endpoint.getAndroidEndpoint(), buffer, offset, length, timeout);
  }

  /** Closing twice does nothing. */
  public void close() {
    synchronized (this) {
      if (closed) {
        return;
      }
      closed = true;
      claimed.clear();
      connection.close();
    }
    manager.onConnectionClosed(this);
  }
}
