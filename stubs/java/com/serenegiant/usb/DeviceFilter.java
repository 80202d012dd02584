/*
 * Stand-in for the serenegiant UVCCamera library, which is not served: a USB device filter read
 * from an XML resource of <usb-device> elements (attributes vendor-id, product-id, class,
 * subclass, protocol; decimal or 0x-hex; a missing attribute matches anything).
 */
package com.serenegiant.usb;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public final class DeviceFilter {
    private static final String TAG = "DeviceFilter";

    private final int vendorId;
    private final int productId;
    private final int clazz;
    private final int subclass;
    private final int protocol;

    private DeviceFilter(int vendorId, int productId, int clazz, int subclass, int protocol) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.clazz = clazz;
        this.subclass = subclass;
        this.protocol = protocol;
    }

    /** All <usb-device> entries of the XML resource; an unreadable resource gives an empty list. */
    public static List<DeviceFilter> getDeviceFilters(Context context, int deviceFilterXmlId) {
        List<DeviceFilter> filters = new ArrayList<DeviceFilter>();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(deviceFilterXmlId);
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "usb-device".equals(parser.getName())) {
                    filters.add(new DeviceFilter(
                            intAttr(parser, "vendor-id"), intAttr(parser, "product-id"),
                            intAttr(parser, "class"), intAttr(parser, "subclass"),
                            intAttr(parser, "protocol")));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot read device filter " + deviceFilterXmlId, e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        return filters;
    }

    private static int intAttr(XmlResourceParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        if (value == null || value.trim().isEmpty()) {
            return -1;
        }
        try {
            return Integer.decode(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Vendor and product must match when given; class/subclass/protocol match the device's own or
     * those of any of its interfaces (a UVC camera is a composite device with video interfaces).
     */
    public boolean matches(UsbDevice device) {
        if (vendorId != -1 && device.getVendorId() != vendorId) {
            return false;
        }
        if (productId != -1 && device.getProductId() != productId) {
            return false;
        }
        if (clazz == -1 && subclass == -1 && protocol == -1) {
            return true;
        }
        if (matchesClass(device.getDeviceClass(), device.getDeviceSubclass(), device.getDeviceProtocol())) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            if (matchesClass(intf.getInterfaceClass(), intf.getInterfaceSubclass(), intf.getInterfaceProtocol())) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesClass(int c, int s, int p) {
        return (clazz == -1 || clazz == c) && (subclass == -1 || subclass == s)
                && (protocol == -1 || protocol == p);
    }

    @Override
    public String toString() {
        return "DeviceFilter[vendor=" + vendorId + ",product=" + productId + ",class=" + clazz
                + ",subclass=" + subclass + ",protocol=" + protocol + "]";
    }
}
