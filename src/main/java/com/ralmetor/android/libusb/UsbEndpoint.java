package com.ralmetor.android.libusb;

/**
 * One endpoint of a UsbInterface. Type, direction and address use the UsbConstants values of
 * the Android USB host API, whose endpoint this wraps.
 */
public class UsbEndpoint {

  private final android.hardware.usb.UsbEndpoint endpoint;

  UsbEndpoint(android.hardware.usb.UsbEndpoint endpoint) {
    this.endpoint = endpoint;
  }

  /** Transfer type, e.g. UsbConstants.USB_ENDPOINT_XFER_BULK. */
  public int getType() {
    return endpoint.getType();
  }

  /** UsbConstants.USB_DIR_IN or USB_DIR_OUT. */
  public int getDirection() {
    return endpoint.getDirection();
  }

  /** The full address including the direction bit, e.g. 0x81 for endpoint 1 IN. */
  public int getAddress() {
    return endpoint.getAddress();
  }

  android.hardware.usb.UsbEndpoint getAndroidEndpoint() {
    return endpoint;
  }
}
