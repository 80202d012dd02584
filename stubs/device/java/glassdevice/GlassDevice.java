/*
 * Stand-in for the AR glasses, a USB device that can't be had here. It is one composite device on
 * Android's USB host API as Robolectric serves it: vendor 0x0483, product 0x5730 (what the glass
 * SDK filters on), misc class 239/2, with a vendor interface holding the bulk endpoints the SDK
 * uses (0x01 screen out, 0x81 in, 0x03 control out, 0x83 control in) and the two video
 * interfaces of its UVC camera (whose pictures the UVCCamera stand-in makes). GlassConnection
 * hands it the bytes the app transfers. It keeps its state (light, LCD level, volume, touchpad,
 * low power, SN, flag, firmware) as the control commands change it, answers each query from that
 * state, takes the screen frames (JPEG between "start"+count and "end") and firmware, and sends a
 * touchpad key when its pad is pressed. attach/detach plug it in and out of the host.
 */
package glassdevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

public final class GlassDevice {
    public static final int VENDOR_ID = 0x0483;
    public static final int PRODUCT_ID = 0x5730;
    private static final String NAME = "/dev/bus/usb/001/002";
    private static GlassDevice attached;

    private final UsbDevice usbDevice;
    private final BlockingQueue<byte[]> replies = new LinkedBlockingQueue<byte[]>();
    private boolean light;
    private int lcdLevel = 100;
    private int volume = 4;
    private boolean touchPad = true;
    private boolean lowPower;
    private byte[] sn = "ALS1-000001".getBytes();
    private byte[] flag = {0};
    private final String version = "ALS1 V1.0.3";
    private ByteArrayOutputStream bulk;
    private boolean firmwareBulk;
    private int frames;
    private byte[] lastFrame;
    private int firmwareBytes;

    private GlassDevice() {
        UsbInterface control = new UsbInterface(0, 0, "control", UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        control.setEndpoints(new Parcelable[]{bulk(0x01), bulk(0x81), bulk(0x03), bulk(0x83)});
        UsbInterface videoControl = new UsbInterface(1, 0, "video control", UsbConstants.USB_CLASS_VIDEO, 1, 0);
        videoControl.setEndpoints(new Parcelable[0]);
        UsbInterface videoStream = new UsbInterface(2, 0, "video streaming", UsbConstants.USB_CLASS_VIDEO, 2, 0);
        videoStream.setEndpoints(new Parcelable[]{new UsbEndpoint(0x84, UsbConstants.USB_ENDPOINT_XFER_ISOC, 1024, 1)});
        UsbConfiguration configuration = new UsbConfiguration(1, "glasses", 0x80, 250);
        configuration.setInterfaces(new Parcelable[]{control, videoControl, videoStream});
        usbDevice = new UsbDevice.Builder(NAME, VENDOR_ID, PRODUCT_ID, UsbConstants.USB_CLASS_MISC, 2, 1,
                "valvivia", "AR glasses S1", "1.0", new UsbConfiguration[]{configuration}, new String(sn),
                false, false, false, false, true).build(new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                return new String(sn);
            }
        });
    }

    private static UsbEndpoint bulk(int address) {
        return new UsbEndpoint(address, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
    }

    /** Plugs the glasses in: the host lists them (the app has no permission for them yet) and says so. */
    public static synchronized GlassDevice attach(Context context) {
        attached = new GlassDevice();
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(attached.usbDevice, false);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, attached.usbDevice));
        System.out.println("glasses: attached");
        return attached;
    }

    /** Unplugs the glasses; transfers to them fail from then on. */
    public static synchronized void detach(Context context) {
        GlassDevice device = attached;
        attached = null;
        if (device != null) {
            shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).removeUsbDevice(device.usbDevice);
            context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device.usbDevice));
            System.out.println("glasses: detached");
        }
    }

    /** The glasses plugged in now, or null. */
    public static synchronized GlassDevice get() {
        return attached;
    }

    /** The device behind a connection's UsbDevice, while it is plugged in. */
    static synchronized GlassDevice of(UsbDevice device) {
        return attached != null && attached.usbDevice == device ? attached : null;
    }

    /** The user presses the touchpad: the pad reports the key on the control input. */
    public void pressKey(int key) {
        System.out.println("glasses: touchpad key " + key);
        replies.add(new byte[]{(byte) 0xE2, 0x02, (byte) key});
    }

    /** One bulk transfer on one of the device's endpoints; -1 as on a timeout or a failed transfer. */
    int transfer(int address, byte[] buffer, int offset, int length, int timeout) {
        if (address == 0x83) {
            byte[] reply;
            try {
                reply = replies.poll(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return -1;
            }
            if (reply == null) {
                return -1;
            }
            int n = Math.min(length, reply.length);
            System.arraycopy(reply, 0, buffer, offset, n);
            return n;
        }
        byte[] data = Arrays.copyOfRange(buffer, offset, offset + length);
        if (address == 0x03) {
            control(data);
        } else if (address == 0x01) {
            screen(data);
        } else {
            return -1;
        }
        return length;
    }

    private synchronized void control(byte[] c) {
        int command = c[0] & 0xFF;
        if (command == 0xF2 && c.length >= 2 && c[1] == 0x01) {
            replies.add(new byte[]{(byte) 0xE2, 0x01, (byte) (touchPad ? 1 : 0)});
        } else if (command == 0xF2 && c.length >= 3 && c[1] == 0x00) {
            touchPad = c[2] == 1;
            System.out.println("glasses: touchpad " + (touchPad ? "on" : "off"));
        } else if (command == 0xF1 && c.length >= 2) {
            if (c[1] == 0x01 && c.length >= 3) {
                light = c[2] == 1;
                System.out.println("glasses: light " + (light ? "on" : "off"));
            }
            replies.add(new byte[]{(byte) 0xE1, (byte) (light ? 1 : 0)});
        } else if (command == 0xF6) {
            if (c.length == 1) {
                lowPower = true;
                System.out.println("glasses: low power");
            } else {
                lcdLevel = c[1] & 0xFF;
                System.out.println("glasses: LCD level " + lcdLevel);
            }
        } else if (command == 0xF0 && c.length >= 3 && c[1] == 0x01) {
            volume = c[2];
            System.out.println("glasses: volume " + volume);
            replies.add(new byte[]{(byte) 0xE0, 0x01, 0x01});
        } else if (command == 0xF4 && c.length >= 3) {
            boolean isFlag = c[2] == 1;
            if (c[1] == 0x01) {
                byte[] value = Arrays.copyOfRange(c, 3, c.length);
                if (isFlag) {
                    flag = value;
                } else {
                    sn = value;
                }
            }
            byte[] value = isFlag ? flag : sn;
            byte[] reply = new byte[value.length + 2];
            reply[0] = (byte) 0xE4;
            reply[1] = (byte) (isFlag ? 1 : 0);
            System.arraycopy(value, 0, reply, 2, value.length);
            replies.add(reply);
        } else if (command == 0xF5) {
            byte[] v = version.getBytes();
            byte[] reply = new byte[v.length + 1];
            reply[0] = (byte) 0xE5;
            System.arraycopy(v, 0, reply, 1, v.length);
            replies.add(reply);
        }
    }

    /** Screen frames and firmware: a header ("start" or "usbup" and the packet count), the data, an end mark. */
    private synchronized void screen(byte[] data) {
        String text = new String(data);
        if (data.length == 6 && (text.startsWith("start") || text.startsWith("usbup"))) {
            bulk = new ByteArrayOutputStream();
            firmwareBulk = text.startsWith("usbup");
        } else if (bulk != null && (text.equals("end") || text.equals("endup"))) {
            byte[] whole = bulk.toByteArray();
            bulk = null;
            if (firmwareBulk) {
                firmwareBytes = whole.length;
                System.out.println("glasses: firmware received, " + whole.length + " bytes");
            } else {
                frames++;
                lastFrame = whole;
                if (frames == 1 || frames % 50 == 0) {
                    BitmapFactory.Options size = new BitmapFactory.Options();
                    size.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(whole, 0, whole.length, size);
                    System.out.println("glasses: screen frame " + frames + ", " + size.outWidth + "x"
                            + size.outHeight + " JPEG, " + whole.length + " bytes");
                }
            }
        } else if (bulk != null) {
            bulk.write(data, 0, data.length);
        }
    }

    public synchronized boolean isLightOn() {
        return light;
    }

    public synchronized int getLcdLevel() {
        return lcdLevel;
    }

    public synchronized int getFrameCount() {
        return frames;
    }

    public synchronized byte[] getLastFrame() {
        return lastFrame;
    }
}
