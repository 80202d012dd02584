/*
 * Builds the keep-alive request (method id 162), whose JSON body carries only the device's sn,
 * dkey and pnum. It also stores a gap value that is set and read through the static accessors.
 * createRequestData returns null instead of a request when any identity value is missing or when
 * serialization fails.
 */
package com.zalbevo.core.websocket.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalbevo.core.CoreMain;
import com.zalbevo.core.bean.RequestData;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;

/**
 * 保活
 */

public final class KeepAlive {

    public static class Data {
        private String sn;
        private String dkey;
        private String pnum;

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

    }

    public static final int METHOD_ID = 162;
    private static final boolean IS_SEC = true;
    private static final String TAG = "KeepAlive";

    /**
     * Defaults to 30 and is shared across the whole process; createRequestData doesn't use it.
     */
    private static int sGap = 30;

    public static void setGap(int gap) {
        sGap = gap;
    }

    public static int getsGap() {
        return sGap;
    }

    /**
     * All three identity values must be non-empty. TextUtils.isEmpty treats null and "" alike, so
     * either one makes this method log the values and return null.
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

        try {
            requestData.addExtraData(IS_SEC, JsonHelper.toJson(data));
        } catch (Exception e) {
            Loger.d(TAG, "create request data error:"+e);
            requestData = null;
        }
        return requestData;
    }

}
