/*
 * Builds the login request (method id 161): the device's identity, firmware version, customer id
 * and platform id, serialized to JSON inside a RequestData. Unlike the other request builders it
 * checks nothing for emptiness, so a login is built even when identity values are missing. It
 * returns null only if serialization throws.
 */
package com.zalbevo.core.websocket.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalbevo.core.CoreMain;
import com.zalbevo.core.bean.RequestData;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;

/**
 * 登录
 */

public final class Login {

    /**
     * createRequestData never sets device_type or customer_platform, so they keep their defaults
     * of 0 and null.
     */
    public static class Data {
        private String sn;
        private String dkey;
        private String pnum;
        private String platform_id;
        private String customer;
        private String customer_platform;
        private String dev_version;
        private int device_type;
        private int srv_config;

        public String getCustomer_platform() {
            return customer_platform;
        }

        public void setCustomer_platform(String customer_platform) {
            this.customer_platform = customer_platform;
        }

        public int getDevice_type() {
            return device_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public String getSn() {
            return sn;
        }

        public String getDkey() {
            return dkey;
        }

        public String getPnum() {
            return pnum;
        }

        public String getPlatform_id() {
            return platform_id;
        }

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public String getDev_version() {
            return dev_version;
        }

        public int getSrv_config() {
            return srv_config;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setDkey(String dkey) {
            this.dkey = dkey;
        }

        public void setPnum(String pnum) {
            this.pnum = pnum;
        }

        public void setPlatform_id(String platform_id) {
            this.platform_id = platform_id;
        }

        public void setDev_version(String dev_version) {
            this.dev_version = dev_version;
        }

        public void setSrv_config(int srv_config) {
            this.srv_config = srv_config;
        }
    }

    public static final int METHOD_ID = 161;
    private static final boolean IS_SEC = true;
    /**
     * Neither constant is used within this class.
     */
    public static final int SAME_RECORD_ERROR = 409;
    public static final int MATCH_PLATFORM_ERROR = 410;
    private static final String TAG = "Login";

    /**
     * Each value is read from CoreMain at call time, so a request built before the identity is
     * available carries null or empty fields.
     */
    public static RequestData createRequestData(Context context) {
        RequestData requestData = new RequestData(METHOD_ID, System.currentTimeMillis());

        Data data = new Data();

        data.setSn(CoreMain.getSN());
        data.setDev_version(CoreMain.getVerno());
        data.setDkey(CoreMain.getDKey(context));
        data.setPnum(CoreMain.getPoliceNum(context));
        data.setCustomer(CoreMain.getCustomerIdFromRomId());
        String platformId = CoreMain.getPlatformId();
        data.setPlatform_id(platformId);
        // Encodes whether a platform id is known: a value such as "abc" gives 1, while null or ""
        // gives 0.
        data.setSrv_config(TextUtils.isEmpty(platformId)?0:1);

        try {
            requestData.addExtraData(IS_SEC, JsonHelper.toJson(data));
        } catch (Exception e) {
            Loger.d(TAG, "create request data error:"+e);
            requestData = null;
        }
        return requestData;
    }

}
