/*
 * Helpers over the Android USB host API for a device whose endpoints are picked by type, direction
 * and address. findEndPoint finds an endpoint and claims its interface, releaseInterface hands the
 * device's interfaces back, checkEndPoint reports which endpoints are missing, and isTpData tests
 * a read buffer against a fixed three-byte pattern.
 */
package cn.valvivia.ar.s1.sdk.utils;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

/**
 *  USB 通信工具
 */


public class AndroidUsbUtils {


    /** 检测端点
     *
     * @param bulkEndpointOut
     * @param bulkEndpointIn
     * @param intEndpointOut
     * @param intEndpointIn
     * @return
     */
    public static String checkEndPoint(UsbEndpoint bulkEndpointOut, UsbEndpoint bulkEndpointIn, UsbEndpoint intEndpointOut, UsbEndpoint intEndpointIn) {
        // The result is empty when all four endpoints are present, and each null one adds its own
        // CRLF-terminated line; with only intEndpointIn missing it is "intEndpointIn == null ;
        // \r\n".
        StringBuffer stringBuffer = new StringBuffer();

        if (bulkEndpointOut == null) {
            stringBuffer.append("bulkEndpointOut == null ; \r\n");
        }
        if (bulkEndpointIn == null) {
            stringBuffer.append( "bulkEndpointIn == null ; \r\n");
        }
        if (intEndpointOut == null) {
            stringBuffer.append("intEndpointOut == null ; \r\n");
        }
        if (intEndpointIn == null) {
            stringBuffer.append("intEndpointIn == null ; \r\n");
        }

        return stringBuffer.toString();
    }

    /**  找到端点
     *
     * @param device
     * @param usbDeviceConnection
     * @param type
     * @param dir
     * @param addr
     * @return
     */
    public static UsbEndpoint findEndPoint(UsbDevice device, UsbDeviceConnection usbDeviceConnection, int type, int dir, int addr) {
        final int interface_count = device.getInterfaceCount();
        // Interfaces, then endpoints, are scanned in index order, and the first endpoint matching
        // all three values wins; null means no match, and then no interface has been claimed.
        for (int i = 0; i < interface_count; i++) {
            final UsbInterface intf = device.getInterface(i);
            final int endpoint_count = intf.getEndpointCount();
            for (int j = 0; j < endpoint_count; j++) {
                final UsbEndpoint endpoint = intf.getEndpoint(j);
                if ((endpoint.getType() == type)// transfer type
                        && (endpoint.getDirection() == dir)// Direction out send ,in receive
                        && (endpoint.getAddress() == addr)) {// end point address
                    // The owning interface is claimed with force set before the endpoint is
                    // returned; on Android, force detaches any kernel driver bound to that
                    // interface.
                    usbDeviceConnection.claimInterface(intf, true);
                    return endpoint;
                }
            }
        }
        return null;
    }

    /**释放接口
     *
     * @param usbDevice
     * @param usbDeviceConnection
     */
    public static void releaseInterface(UsbDevice usbDevice, UsbDeviceConnection usbDeviceConnection) {
        final int interface_count = usbDevice.getInterfaceCount();
        for (int i = 0; i < interface_count; i++) {
            final UsbInterface intf = usbDevice.getInterface(i);
            final int endpoint_count = intf.getEndpointCount();
            // The release call sits inside the endpoint loop, so an interface with no endpoints is
            // skipped.
            for (int j = 0; j < endpoint_count; j++) {
                usbDeviceConnection.releaseInterface(intf);
            }
        }
    }

    /**
     * 判断是否是有效数据
     * @param readBuffer
     * @return
     */
    public static boolean isTpData( byte[] readBuffer) {

        if (readBuffer != null) {

            // True only for three or more bytes that start with 0xE2, then 0x02 or 0x00, then any
            // nonzero byte. {0xE2, 0x00, 0x07} passes, while {0xE2, 0x00, 0x00}, {0xE2, 0x01,
            // 0x07}, null and shorter arrays fail; ParseFactory uses the same test to choose
            // TPEnableData.
            if (readBuffer.length >= 3
                    && readBuffer[0] == (byte) 0xE2
                    && (readBuffer[1] == (byte) 0x2 || readBuffer[1] == (byte) 0x0)) {
                if (readBuffer[2] != 0) {
                    // 有效数据
                    return true;
                }
            }
        }
        return false;
    }



}
