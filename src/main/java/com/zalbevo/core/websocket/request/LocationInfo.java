package com.zalbevo.core.websocket.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalbevo.core.CoreMain;
import com.zalbevo.core.bean.GPSInfoItem;
import com.zalbevo.core.bean.RequestData;
import com.zalbevo.core.data.LocationDBManager;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;

/**
 * 位置信息: the stored GPS points not yet sent (up to 30, from LocationDBManager.getLocationList).
 * When the platform answers OK, the service marks exactly those rows as sent (updateDistance).
 */
public final class LocationInfo {

    public static class Data {
        private String sn;
        private String dkey;
        private String pnum;
        private String platform_id;
        private GPSInfoItem[] locations;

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

        public void setLocations(GPSInfoItem[] locations) {
            this.locations = locations;
        }
    }

    public static final int METHOD_ID = 163;
    private static final boolean IS_SEC = true;
    private static final String TAG = "LocationInfo";

    /**
     * Returns null when sn, dkey or pnum is empty, when there is no unsent point, or when
     * serialization fails; the service then tries again after its interval.
     */
    public static RequestData createRequestData(Context context) {
        String sn = CoreMain.getSN();
        String dkey = CoreMain.getDKey(context);
        String pnum = CoreMain.getPoliceNum(context);
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(dkey) || TextUtils.isEmpty(pnum)) {
            Loger.d(TAG, "createRequestData base info is null-sn:" + sn + " dkey:" + dkey + " pnum:" + pnum);
            return null;
        }
        GPSInfoItem[] locations = LocationDBManager.getInstance(context).getLocationList();
        if (locations.length == 0) {
            return null;
        }
        Data data = new Data();
        data.setSn(sn);
        data.setDkey(dkey);
        data.setPnum(pnum);
        data.setPlatform_id(CoreMain.getPlatformId());
        data.setLocations(locations);

        RequestData requestData = new RequestData(METHOD_ID, System.currentTimeMillis());
        try {
            requestData.addExtraData(IS_SEC, JsonHelper.toJson(data));
        } catch (Exception e) {
            Loger.d(TAG, "create request data error:" + e);
            requestData = null;
        }
        return requestData;
    }
}
