/*
 * Builds the power-off request (method id 172), whose JSON body holds the device's sn, dkey, pnum
 * and platform id. It is stricter than the other builders: all four values, including platform_id,
 * must be non-empty. Otherwise createRequestData logs them and returns null, and a serialization
 * failure also returns null.
 */
package com.zalbevo.core.websocket.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalbevo.core.CoreMain;
import com.zalbevo.core.bean.RequestData;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;

public final class PowerOffAction {

    public static class Data {
        private String sn;
        private String dkey;
        private String pnum;
        private String platform_id;

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setDkey(String dkey) {
            this.dkey = dkey;
        }

        public void setPnum(String pnum) {
            this.pnum = pnum;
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

        public void setPlatform_id(String platform_id) {
            this.platform_id = platform_id;
        }
    }

    public static final int METHOD_ID = 172;
    private static final boolean IS_SEC = true;
    private static final String TAG = "PowerOffAction";

    /**
     * The RequestData and its timestamp are created before the checks, so on the null path that
     * object is simply discarded.
     */
    public static RequestData createRequestData(Context context) {
        RequestData requestData = new RequestData(METHOD_ID, System.currentTimeMillis());

        Data data = new Data();

        String sn = CoreMain.getSN();
        String dkey = CoreMain.getDKey(context);
        String pnum = CoreMain.getPoliceNum(context);
        String platform_id = CoreMain.getPlatformId();

        // platform_id is required here but not in KeepAlive or DeviceInfo. This request therefore
        // can't be built for a device with no platform id, even when the other three values are
        // present.
        if(TextUtils.isEmpty(sn) || TextUtils.isEmpty(dkey) || TextUtils.isEmpty(pnum) || TextUtils.isEmpty(platform_id)) {
            requestData = null;
            Loger.d(TAG, "createRequestData base info is null-sn:"+sn+" dkey:"+dkey+" pnum:"+pnum+" platform_id:"+platform_id);
            return requestData;
        }

        data.setSn(sn);
        data.setDkey(dkey);
        data.setPnum(pnum);
        data.setPlatform_id(platform_id);

        try {
            requestData.addExtraData(IS_SEC, JsonHelper.toJson(data));
        } catch (Exception e) {
            Loger.d(TAG, "create request data error:"+e);
            requestData = null;
        }
        return requestData;
    }

}
