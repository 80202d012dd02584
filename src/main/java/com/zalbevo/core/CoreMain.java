package com.zalbevo.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalbevo.core.utils.AppUtil;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.utils.SharedPref;
import com.zalbevo.core.websocket.response.DeviceConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

/**
 * Entry of the core: the application context and the device's identity and platform settings.
 * - SN: the build's serial number, else ANDROID_ID, else an id made once and kept.
 * - dkey (from the video-box login), platform and customer ids and the ZK SIP account (both from
 *   the platform's DeviceConfig): kept in the private preferences file "core".
 * - Police number: the account the user logged in with (SharedPref's user_account).
 * - Station (platform WebSocket) address, SOS type and the ROM's customer id: settings in the asset
 *   file core.properties (keys station_ip, station_port, sos_type, rom_customer_id).
 * init must run first, on the main thread.
 */
public class CoreMain {
    private static final String TAG = "CoreMain";

    private static final String PREFS = "core";
    private static final String KEY_SN = "sn";
    private static final String KEY_DKEY = "dkey";
    private static final String KEY_PLATFORM_ID = "platform_id";
    private static final String KEY_CUSTOMER_ID = "customer_id";
    private static final String KEY_ZK_SIP = "zk_sip";

    private static final String SETTINGS_FILE = "core.properties";

    private static Application sApplication;
    private static Properties sSettings;

    public static void init(Application application) {
        sApplication = application;
        AppUtil.track(application);
    }

    public static Context getInstance() {
        return sApplication;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return sApplication == null ? null : prefs(sApplication).getString(key, null);
    }

    private static void putString(String key, String value) {
        if (sApplication == null) {
            Loger.e(TAG, "init not called, " + key + " not stored");
            return;
        }
        prefs(sApplication).edit().putString(key, value).apply();
    }

    @SuppressWarnings("deprecation")
    public static String getSN() {
        String sn = Build.SERIAL;
        if (!TextUtils.isEmpty(sn) && !Build.UNKNOWN.equalsIgnoreCase(sn)) {
            return sn;
        }
        if (sApplication == null) {
            return null;
        }
        sn = Settings.Secure.getString(sApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(sn)) {
            return sn;
        }
        sn = getString(KEY_SN);
        if (TextUtils.isEmpty(sn)) {
            sn = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
            prefs(sApplication).edit().putString(KEY_SN, sn).commit();
        }
        return sn;
    }

    /** The device's software (ROM) version. */
    public static String getVerno() {
        return Build.DISPLAY;
    }

    public static String getDKey(Context context) {
        return prefs(context).getString(KEY_DKEY, "");
    }

    public static void setDKey(String dkey) {
        putString(KEY_DKEY, dkey);
    }

    public static String getPoliceNum(Context context) {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getString(SharedPref.KEY_USER_ACCOUNT, "");
    }

    public static String getPlatformId() {
        return getString(KEY_PLATFORM_ID);
    }

    public static void setPlatformId(String platformId) {
        putString(KEY_PLATFORM_ID, platformId);
    }

    public static String getCustomerId() {
        return getString(KEY_CUSTOMER_ID);
    }

    public static void setCustomerId(String customerId) {
        putString(KEY_CUSTOMER_ID, customerId);
    }

    /** The customer the device's ROM was made for; null when the setting is empty. */
    public static String getCustomerIdFromRomId() {
        String id = sApplication == null ? null : settings(sApplication).getProperty("rom_customer_id");
        return TextUtils.isEmpty(id) ? null : id.trim();
    }

    /** Platform WebSocket host, or def when not set. */
    public static String getStationIp(Context context, String def) {
        return settings(context).getProperty("station_ip", def).trim();
    }

    /** Platform WebSocket port, or def when not set. */
    public static String getPort(Context context, String def) {
        return settings(context).getProperty("station_port", def).trim();
    }

    /** sos_type sent with the SOS message; 0 when not set or not a number. */
    public static int getSOSType() {
        String type = sApplication == null ? null : settings(sApplication).getProperty("sos_type");
        try {
            return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            Loger.e(TAG, "sos_type is not a number: " + type);
            return 0;
        }
    }

    /** The ZK SIP account the platform sent last, or null. */
    public static DeviceConfig.Data.SipParam getZKSipInfo() {
        String json = getString(KEY_ZK_SIP);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonHelper.parse(json, DeviceConfig.Data.SipParam.class);
        } catch (RuntimeException e) {
            Loger.e(TAG, e);
            return null;
        }
    }

    public static void setZKSipInfo(DeviceConfig.Data.SipParam sipParam) {
        putString(KEY_ZK_SIP, sipParam == null ? null : JsonHelper.toJson(sipParam));
    }

    private static synchronized Properties settings(Context context) {
        if (sSettings == null) {
            Properties properties = new Properties();
            try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
                properties.load(in);
            } catch (IOException e) {
                Loger.e(TAG, "cannot read " + SETTINGS_FILE + ": " + e);
            }
            sSettings = properties;
        }
        return sSettings;
    }
}
