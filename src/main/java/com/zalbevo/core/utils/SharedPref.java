/*
 * Gives static, app-wide access to one private SharedPreferences file named "data", along with the
 * key names stored in it. init must be called with the Application before any other method,
 * because get reads the stored reference on every call.
 */
package com.zalbevo.core.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    public static final String KEY_USER_ACCOUNT = "user_account";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_FEATURE = "user_feature";
    public static final String KEY_USER_PASSWORD = "user_password";
    public static final String KEY_USER_PASSPORT = "user_passport";
    public static final String KEY_USER_PHONE = "user_phone";
    public static final String KEY_USER_ICON = "user_icon";
    public static final String KEY_IP = "key_ip";
    public static final String KEY_DEPARTMENT = "key_department";
    public static final String KEY_TODAY_CHECK_IN = "today_check_in";
    public static final String KEY_PORT = "key_port";
    public static final String KEY_TOKEN = "key_token";
    public static final String KEY_SRS_IP = "key_srs_ip";
    public static final String KEY_SRS_PORT = "key_srs_port";
    public static final String KEY_SRS_UID = "key_uid";
    public static final String KEY_ZOOKEEPER_IP = "key_zookeeper_ip";
    public static final String KEY_ZOOKEEPER_PORT = "key_zookeeper_port";

    /**
     * Held for the whole process; set by init and read by get.
     */
    private static Application application;

    public static void init(Application context) {
        application = context;
    }

    /**
     * Throws NullPointerException until init has run; otherwise it fetches the preferences on each
     * call.
     */
    public static SharedPreferences get() {
        if(application==null) {
            throw new NullPointerException("application is null");
        }
        return application.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, not only the ones declared here; apply writes to disk in the
     * background.
     */
    public static void clearAllData() {
        get().edit().clear().apply();
    }

    /**
     * Returns "unknown" when no token has been saved.
     */
    public static String getToken() {
        return get().getString(KEY_TOKEN, "unknown");
    }

}
