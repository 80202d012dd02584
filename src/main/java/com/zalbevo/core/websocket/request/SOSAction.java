/*
 * Builds the outgoing request for method 171. It reads the sn, dkey, pnum and platform_id through
 * CoreMain and packs them with the caller's sos_type into a Data object. That object is serialised
 * to JSON and attached to a new RequestData as secured extra data. An empty base value or a
 * serialisation failure makes the factory log and return null, so callers must handle null.
 */
package com.zalbevo.core.websocket.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalbevo.core.CoreMain;
import com.zalbevo.core.bean.RequestData;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;

public final class SOSAction {


    /**
     * Passed as the first argument of addExtraData, so the JSON payload is always added with this
     * flag set to true.
     */
    private static final boolean IS_SEC = true;

    private static final String TAG = "SOSAction";

    public static final int METHOD_ID = 171;


    /**
     * Returns a RequestData with method id 171 and the current time in milliseconds. It returns
     * null when any of the four base values is null or empty, or when JSON conversion throws.
     */
    public static RequestData createRequestData(final Context mContext, final int sos_type) {
        RequestData mRD = new RequestData(METHOD_ID, System.currentTimeMillis());
        Data mData = new Data();
        String sn = CoreMain.getSN();
        String dkey = CoreMain.getDKey(mContext);
        String pnum = CoreMain.getPoliceNum(mContext);
        String platform_id = CoreMain.getPlatformId();
        // TextUtils.isEmpty is true for both null and empty strings, so a single missing value,
        // for example an empty pnum, drops the whole request.
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(dkey) || TextUtils.isEmpty(pnum) || TextUtils
                .isEmpty(platform_id)) {
            mRD = null;
            Loger.d(TAG, "createRequestData base info is null-sn:" + sn + " dkey:" + dkey +
                    " pnum:" + pnum + " platform_id:" + platform_id);
        } else {
            mData.setSn(sn);
            mData.setDkey(dkey);
            mData.setPnum(pnum);
            mData.setPlatform_id(platform_id);
            mData.setSos_type(sos_type);
            try {
                mRD.addExtraData(IS_SEC, JsonHelper.toJson(mData));
            } catch (Exception e) {
                mRD = null;
                Loger.d(TAG, "create request data error:" + e);
            }
        }
        return mRD;
    }


    /**
     * Plain holder serialised by JsonHelper.toJson; here only createRequestData fills it, and it
     * sets every field before serialisation.
     */
    public static class Data {
        private String sn;
        private String dkey;
        private String pnum;
        private String platform_id;

        private int sos_type;


        public int getSos_type() {
            return sos_type;
        }

        public void setSos_type(int sos_type) {
            this.sos_type = sos_type;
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

        @Override
        public String toString() {
            return "Data{"
                    + "sn='" + sn + '\''
                    + ", dkey='" + dkey + '\''
                    + ", pnum='" + pnum + '\''
                    + ", platform_id='" + platform_id + '\''
                    + ", sos_type=" + sos_type
                    + '}';
        }
    }
}
