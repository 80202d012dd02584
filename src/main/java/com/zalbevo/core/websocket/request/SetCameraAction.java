/*
 * Handles method 175 in both directions. createRequestData builds a ResponseData that carries the
 * device's sn, dkey and pnum plus a uid and a 0/1 receive flag as secured JSON; it returns null
 * when a required value is empty or serialisation fails. handleResponse matches incoming data by
 * method id and parses its extra data into Data. It then broadcasts the parsed camera value under
 * camera_id with the action com.tmsip.set_camera_id.
 */
package com.zalbevo.core.websocket.request;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zalbevo.core.CoreMain;
import com.zalbevo.core.MXCoreService;
import com.zalbevo.core.bean.ResponseData;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;

public final class SetCameraAction {

    public static final String ACTION_NEED_TMSIP_SET_CAMERA = "com.tmsip.set_camera_id";

    public static final String CAMERA_ID_KEY = "camera_id";

    /**
     * Wire values for the receive field: isNeedChanged true maps to 1 and false maps to 0.
     */
    private static final int NEED_CHANGED = 1;
    private static final int NO_NEED_CHANGED = 0;

    private static final boolean IS_SEC = true;

    private static final String TAG = "SetCameraAction";

    public static final int METHOD_ID = 175;

    /**
     * platform_id must be non-empty here, but Data has no field for it, so only sn, dkey, pnum,
     * uid and receive reach the payload. A null or empty uid also makes the method return null.
     */
    public static ResponseData createRequestData(final Context mContext, final boolean isNeedChanged,
            final String uid) {
        ResponseData mRD = new ResponseData(METHOD_ID, System.currentTimeMillis());
        Data mData = new Data();
        String sn = CoreMain.getSN();
        String dkey = CoreMain.getDKey(mContext);
        String pnum = CoreMain.getPoliceNum(mContext);
        String platform_id = CoreMain.getPlatformId();
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(dkey) || TextUtils.isEmpty(pnum) || TextUtils
                .isEmpty(platform_id) || TextUtils.isEmpty(uid)) {
            mRD = null;
            Loger.d(TAG, "createRequestData base info is null-sn:" + sn + " dkey:" + dkey +
                    " pnum:" + pnum + " platform_id:" + platform_id);
        } else {
            mData.setSn(sn);
            mData.setDkey(dkey);
            mData.setPnum(pnum);
            mData.setUid(uid);
            mData.setReceive(isNeedChanged ? NEED_CHANGED : NO_NEED_CHANGED);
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
     * Returns true only when the method id is 175 and the extra data parses into Data, and in that
     * case the camera value is broadcast. A null message or one with a different method id returns
     * false and nothing is sent.
     */
    public static boolean handleResponse(MXCoreService coreService, ResponseData responseData){
        boolean result = false;
        if(isSetCameraResponse(responseData)){
            Data data = createFromResponseData(responseData);
            Loger.d(TAG,"handleResponse " +responseData);
            if(data!=null){
                result = true;
                Intent intent = new Intent(ACTION_NEED_TMSIP_SET_CAMERA);
                intent.putExtra(CAMERA_ID_KEY,data.getCamera());
                // FLAG_INCLUDE_STOPPED_PACKAGES exists from API level 12; it lets the broadcast
                // reach receivers in apps that are in the stopped state.
                if (Build.VERSION.SDK_INT >= 12) {
                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                }
                coreService.sendBroadcast(intent);
            }
        }
        return result;
    }

    public static boolean isSetCameraResponse(ResponseData responseData) {
        boolean result = false;
        if (responseData != null) {
            // Matching is by methodId alone; the payload is not inspected here.
            result = (responseData.methodId == METHOD_ID);
        }
        return result;
    }


    /**
     * Any exception from parsing is logged and turned into a null result. This includes the
     * NullPointerException thrown for a null responseData.
     */
    public static Data createFromResponseData(ResponseData responseData) {
        Data result = null;
        try {
            result = JsonHelper.parse(responseData.extraData, Data.class);
        } catch (Exception e) {
            Loger.d(TAG,"createFromResponseData error" + e);
        }
        return result;
    }

    /**
     * Shared by both directions: the request side fills sn, dkey, pnum, uid and receive, while the
     * response side reads only camera.
     */
    public static class Data {
        private String sn;
        private String dkey;
        private String pnum;
        private String uid;
        private int receive;
        private int camera;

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

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getReceive() {
            return receive;
        }

        public void setReceive(int receive) {
            this.receive = receive;
        }

        public int getCamera() {
            return camera;
        }

        public void setCamera(int camera) {
            this.camera = camera;
        }

        public String getDkey() {
            return dkey;
        }

        public String getPnum() {
            return pnum;
        }
    }
}
