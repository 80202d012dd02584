/*
 * Builds the device-status request (method id 165). The request carries the device's sn, dkey and
 * pnum, plus its battery level, free-storage text, an IPv4 address and its GSM signal strength.
 * createRequestData fills a Data object from CoreMain, BatteryCtrl, StorageUtil, getHostIP and
 * GsmSignalStrengthCtrl, serializes it to JSON, and attaches it to a RequestData.
 */
package com.zalbevo.core.websocket.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalbevo.core.CoreMain;
import com.zalbevo.core.bean.RequestData;
import com.zalbevo.core.manager.BatteryCtrl;
import com.zalbevo.core.manager.GsmSignalStrengthCtrl;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.utils.StorageUtil;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 设备信息
 */

public final class DeviceInfo {

    /**
     * createRequestData never sets platform_id, so it stays null in every instance it builds.
     */
    public static class Data {
        private String sn;
        private String dkey;
        private String pnum;
        private String platform_id;
        private String battery;
        /**
         * Holds the display string from StorageUtil.getLeftStorage, such as "5.00G" or a localized
         * low-storage message, not a byte count.
         */
        private String storage;
        private String ip;
        private int gsmSignal;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getDkey() {
            return dkey;
        }

        public void setDkey(String dkey) {
            this.dkey = dkey;
        }

        public String getPnum() {
            return pnum;
        }

        public void setPnum(String pnum) {
            this.pnum = pnum;
        }

        public String getPlatform_id() {
            return platform_id;
        }

        public void setPlatform_id(String platform_id) {
            this.platform_id = platform_id;
        }

        public String getBattery() {
            return battery;
        }

        public void setBattery(String battery) {
            this.battery = battery;
        }

        public String getStorage() {
            return storage;
        }

        public void setStorage(String storage) {
            this.storage = storage;
        }

        public int getGsmSignal() {
            return gsmSignal;
        }

        public void setGsmSignal(int gsmSignal) {
            this.gsmSignal = gsmSignal;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }

    public static final int METHOD_ID = 165;
    private static final boolean IS_SEC = true;
    private static final String TAG = "DeviceInfo";

    /**
     * Returns null instead of a partial request when sn, dkey or pnum is null or empty, or when
     * serialization throws, so callers must check for null. The timestamp is taken when the
     * RequestData is created, before these checks.
     */
    public static RequestData createRequestData(Context context) {
        RequestData requestData = new RequestData(METHOD_ID, System.currentTimeMillis());
        Data data = new Data();

        String sn = CoreMain.getSN();
        String dkey = CoreMain.getDKey(context);
        String pnum = CoreMain.getPoliceNum(context);

        if(TextUtils.isEmpty(sn) || TextUtils.isEmpty(dkey) || TextUtils.isEmpty(pnum)) {
            requestData = null;
            Loger.d(TAG, "createRequestData base info is null-sn:"+sn+" dkey:"+dkey+" pnum:"+pnum);
            return requestData;
        }
        data.setSn(sn);
        data.setDkey(dkey);
        data.setPnum(pnum);

        // These readings are taken only after the identity check passes, so no battery, storage or
        // network work is done for a request that is dropped.
        data.setBattery(BatteryCtrl.getBatteryLevel(context));
        data.setStorage(StorageUtil.getLeftStorage(context));
        data.setIp(getHostIP());
        data.setGsmSignal(GsmSignalStrengthCtrl.getStrength());

        try {
            requestData.addExtraData(IS_SEC, JsonHelper.toJson(data));
        } catch (Exception e) {
            Loger.d(TAG, "create request data error:"+e);
            requestData = null;
        }
        return requestData;
    }

    /**
     * Skips IPv6 addresses and 127.0.0.1. The break leaves only the inner loop, so each later
     * interface with a suitable address replaces the earlier one; the result is the first such
     * address on the last interface that has one. Returns null when there is none, or when listing
     * the interfaces throws SocketException.
     */
    public static String getHostIP(){

        String hostIp = null;
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            while (nis.hasMoreElements()) {
                NetworkInterface ni=(NetworkInterface)nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while(ias.hasMoreElements())
                {
                    ia = ias.nextElement();
                    if(ia instanceof Inet6Address){
                        continue;// skip ipv6
                    }
                    String ip = ia.getHostAddress();

                    // skip '127.0.0.1'
                    if("127.0.0.1".equals(ip)){
                        continue;
                    }
                    hostIp = ia.getHostAddress();
                    break;
                }
            }
        } catch (SocketException e) {
            Loger.d(TAG, "SocketException");
            e.printStackTrace();
        }
        return hostIp;
    }

}
