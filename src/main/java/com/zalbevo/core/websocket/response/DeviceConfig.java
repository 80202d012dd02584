/*
 * Handles the platform's method 164 message. handleResponse parses extraData into Data, applies
 * each part, then queues an OK reply through the service. The platform id is applied only when
 * non-empty, and the SIP account only when present. The GPS collect interval is broadcast only
 * when it lies inside the service's collect range, while the three message intervals are always
 * passed to the service. Every broadcast goes out with the stopped-packages flag.
 */
package com.zalbevo.core.websocket.response;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zalbevo.core.CoreMain;
import com.zalbevo.core.MXCoreService;
import com.zalbevo.core.bean.ResponseData;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.websocket.request.RequestTaskItem;

import org.json.JSONException;

/**
 * 更新客户端配置: the platform's configuration for this device. It stores the platform and
 * customer ids and the ZK SIP account in CoreMain, passes them on by broadcast, and sets the
 * intervals of the location, keep-alive and device-info messages, which starts them. The
 * intervals are in seconds; an absent or out-of-range one gives the service's default.
 */
public final class DeviceConfig {

    private static final boolean IS_SEC = true;

    private static final String TAG = "DeviceConfig";

    public static final int METHOD_ID = 164;

    public static final String ACTION_PLATFORM_ID_UPDATE = "com.tonmx.core.ACTION_PLATFORM_ID_UPDATE";
    public static final String ACTION_GPS_COLLECT_INTERVAL_UPDATE = "com.tonmx.core.ACTION_GPS_COLLECT_INTERVAL_UPDATE";
    public static final String ACTION_ZK_SIP_UPDATE = "com.tmsip.update_zk_sip";
    public static final String ACTION_ZK_SIP_UID = "com.tmsip.zk_sip_uid";

    public static final String PLATFORM_ID_KEY = "platform_id";
    public static final String CUSTOMER_ID_KEY = "customer_id";
    public static final String GPS_COLLECT_INTERVAL_KEY = "interval";

    /**
     * Returns false without changing anything when the message is for another method or its JSON
     * gives no object. Returns true once the settings are applied and the acknowledgement is
     * queued.
     */
    public static boolean handleResponse(MXCoreService coreService, ResponseData responseData) {
        if (responseData == null || responseData.methodId != METHOD_ID) {
            return false;
        }
        Data data = createFromResponseData(responseData);
        Loger.d(TAG, "handleResponse " + responseData);
        if (data == null) {
            return false;
        }
        if (!TextUtils.isEmpty(data.getPlatform_id())) {
            CoreMain.setPlatformId(data.getPlatform_id());
            // The customer id is stored and broadcast with the platform id even when it is null or
            // empty.
            CoreMain.setCustomerId(data.getCustomer_id());
            sendPlatformIdUpdateBroadcast(coreService, data.getPlatform_id(), data.getCustomer_id());
        }
        int gpsInterval = data.getGps_collect_interval();
        // Both bounds are inclusive; a value outside them, including 0 when the key is absent,
        // sends no broadcast.
        if (gpsInterval >= MXCoreService.COLLECT_LOCATION_INTERVAL_MIN
                && gpsInterval <= MXCoreService.COLLECT_LOCATION_INTERVAL_MAX) {
            sendGpsCollectIntervalUpdateBroadcast(coreService, gpsInterval);
        }
        Data.SipParam sipParam = data.getSip_param();
        if (sipParam != null) {
            CoreMain.setZKSipInfo(sipParam);
            sipParam.sendZKSipUpdateBroadcast(coreService);
            sipParam.sendZKSipUidBroadcast(coreService);
        }
        // Passed as parsed; an absent key arrives here as 0.
        coreService.setSendKeepAliveInterval(data.getKeep_alive_interval());
        coreService.setSendLocationInterval(data.getLocation_interval());
        coreService.setSendDeviceInfoInterval(data.getDevice_info_interval());

        //response the server has received
        RequestTaskItem task = new RequestTaskItem();
        try {
            // The acknowledgement reuses this method id, and the null callback means no one is
            // told whether it was delivered.
            task.networkData = ResponseData.createOKResponseData(METHOD_ID, System.currentTimeMillis(), IS_SEC);
            task.callback = null;
        } catch (JSONException e) {
            Loger.d(TAG, "response ok error" + e);
        }
        coreService.sendATask(task);
        return true;
    }

    /**
     * Null when extraData is null or empty, or when it is not valid JSON for Data; the exception
     * is logged, not thrown.
     */
    public static Data createFromResponseData(ResponseData responseData) {
        Data result = null;
        try {
            result = JsonHelper.parse(responseData.extraData, Data.class);
        } catch (Exception e) {
            Loger.d(TAG, "createFromResponseData error" + e);
        }
        return result;
    }

    public static void sendPlatformIdUpdateBroadcast(Context context, String platformId, String customerId) {
        Intent intent = new Intent(ACTION_PLATFORM_ID_UPDATE);
        // Both extras are strings, and customerId may be null.
        intent.putExtra(PLATFORM_ID_KEY, platformId);
        intent.putExtra(CUSTOMER_ID_KEY, customerId);
        send(context, intent);
    }

    public static void sendGpsCollectIntervalUpdateBroadcast(Context context, int interval) {
        Intent intent = new Intent(ACTION_GPS_COLLECT_INTERVAL_UPDATE);
        // Sent as an int extra under the key interval; handleResponse has already checked it
        // against the service's range.
        intent.putExtra(GPS_COLLECT_INTERVAL_KEY, interval);
        send(context, intent);
    }

    private static void send(Context context, Intent intent) {
        // FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12. With it the broadcast also reaches
        // receivers in apps in the stopped state, that is, never launched or force-stopped since.
        if (Build.VERSION.SDK_INT >= 12) {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        context.sendBroadcast(intent);
    }

    public static class Data {
        private String platform_id;
        private String customer_id;
        /**
         * Field names are the JSON keys. A missing key leaves an int field at 0 and a String or
         * object field at null.
         */
        private int gps_collect_interval;
        private int location_interval;
        private int keep_alive_interval;
        private int device_info_interval;
        /**
         * Null when absent from the JSON; then no SIP setting is stored or broadcast.
         */
        private SipParam sip_param;

        public String getPlatform_id() {
            return platform_id;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public int getGps_collect_interval() {
            return gps_collect_interval;
        }

        public int getLocation_interval() {
            return location_interval;
        }

        public int getKeep_alive_interval() {
            return keep_alive_interval;
        }

        public int getDevice_info_interval() {
            return device_info_interval;
        }

        public SipParam getSip_param() {
            return sip_param;
        }

        /**
         * The ZK SIP account for the SIP client; its username is also the device's camera uid.
         */
        public static class SipParam {
            private String server;
            private int port;
            private String username;
            private String password;

            public String getServer() {
                return server;
            }

            public int getPort() {
                return port;
            }

            public String getUsername() {
                return username;
            }

            public String getPassword() {
                return password;
            }

            /** The whole account, for the SIP client to register with. */
            public void sendZKSipUpdateBroadcast(Context context) {
                Intent intent = new Intent(ACTION_ZK_SIP_UPDATE);
                // The port goes as an int extra and the other three as strings. A field absent
                // from the JSON goes as a null string or a 0 port.
                intent.putExtra("server", server);
                intent.putExtra("port", port);
                intent.putExtra("username", username);
                intent.putExtra("password", password);
                send(context, intent);
            }

            /** The uid (the account's username) alone. */
            public void sendZKSipUidBroadcast(Context context) {
                Intent intent = new Intent(ACTION_ZK_SIP_UID);
                // The same username as in the update broadcast, under the key uid.
                intent.putExtra("uid", username);
                send(context, intent);
            }
        }
    }
}
