package com.ralmetor.android.libusb;

/**
 * A registered device: its interfaces (all configurations, in the order Android lists them).
 */
public class UsbDevice {

  private final android.hardware.usb.UsbDevice device;
  private final UsbInterface[] interfaces;

  UsbDevice(android.hardware.usb.UsbDevice device) {
    this.device = device;
    interfaces = new UsbInterface[device.getInterfaceCount()];
    for (int i = 0; i < interfaces.length; i++) {
      interfaces[i] = new UsbInterface(device.getInterface(i));
    }
  }

  public int getInterfaceCount() {
    return interfaces.length;
  }

  /** Throws ArrayIndexOutOfBoundsException outside 0..getInterfaceCount()-1. */
  public UsbInterface getInterface(int index) {
    return interfaces[index];
  }

  public String getDeviceName() {
    return device.getDeviceName();
  }

  android.hardware.usb.UsbDevice getAndroidDevice() {
    return device;
  }
}
