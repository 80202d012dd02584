/*
 * Wraps an Android host interface and builds wrappers for all its endpoints once, in the
 * constructor. getEndpoint therefore returns the same UsbEndpoint object on every call, and
 * getAndroidInterface hands the original back to the connection for claim and release.
 */
package com.ralmetor.android.libusb;

/**
 * One interface of a UsbDevice with its endpoints in descriptor order.
 */
public class UsbInterface {

  private final android.hardware.usb.UsbInterface usbInterface;
  private final UsbEndpoint[] endpoints;

  UsbInterface(android.hardware.usb.UsbInterface usbInterface) {
    this.usbInterface = usbInterface;
    endpoints = new UsbEndpoint[usbInterface.getEndpointCount()];
    for (int i = 0; i < endpoints.length; i++) {
      endpoints[i] = new UsbEndpoint(usbInterface.getEndpoint(i));
    }
  }

  public int getEndpointCount() {
    return endpoints.length;
  }

  /** Throws ArrayIndexOutOfBoundsException outside 0..getEndpointCount()-1. */
  public UsbEndpoint getEndpoint(int index) {
    return endpoints[index];
  }

  android.hardware.usb.UsbInterface getAndroidInterface() {
    return usbInterface;
  }
}
