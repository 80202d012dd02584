/*
 * Part of the AR glasses stand-in (GlassDevice): Robolectric's UsbDeviceConnection, whose bulk
 * transfers to the glasses go to the stand-in device by endpoint address. Connections to other
 * devices keep Robolectric's own behaviour.
 */
package glassdevice;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

@Implements(UsbDeviceConnection.class)
public class GlassConnection extends ShadowUsbDeviceConnection {
    @RealObject
    private UsbDeviceConnection real;

    private GlassDevice glasses() {
        return GlassDevice.of(ReflectionHelpers.<UsbDevice>getField(real, "mDevice"));
    }

    @Implementation
    @Override
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        return isGlasses() || super.claimInterface(intf, force);
    }

    @Implementation
    @Override
    protected boolean releaseInterface(UsbInterface intf) {
        return isGlasses() || super.releaseInterface(intf);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        if (!isGlasses()) {
            return super.bulkTransfer(endpoint, buffer, offset, length, timeout);
        }
        GlassDevice device = glasses();
        return device == null ? -1 : device.transfer(endpoint.getAddress(), buffer, offset, length, timeout);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    /** A connection to the glasses, plugged in or since unplugged. */
    private boolean isGlasses() {
        UsbDevice device = ReflectionHelpers.getField(real, "mDevice");
        return device != null && device.getVendorId() == GlassDevice.VENDOR_ID && device.getProductId() == GlassDevice.PRODUCT_ID;
    }
}
