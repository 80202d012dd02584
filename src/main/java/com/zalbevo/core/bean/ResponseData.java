/*
 * Response form of NetworkData with reType "rsp", plus helpers that build a success reply and
 * parse one from a JSON string. createOKResponseData stores a status-and-reason payload.
 * createFromResponseString reads Method, cseq, sec and data back and returns null on any parse
 * error. checkResult parses the payload and reports whether it holds that OK status.
 */
package com.zalbevo.core.bean;

import android.text.TextUtils;
import android.util.Base64;

import com.zalbevo.core.Constants.NetworkKey;
import com.zalbevo.core.utils.Loger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: ResponseData for this project
 */
public class ResponseData extends NetworkData{

    public ResponseData(int methodId, long cseq) {
        super(methodId, cseq);
        reType = "rsp";
    }

    /**
     * The payload is {"status":200,"reason":"OK"}, so checkResult on the result returns true. The
     * sec argument is kept in the sec field.
     */
    public static ResponseData createOKResponseData(int methodId, long cseq, boolean sec) throws JSONException{
        ResponseData data = new ResponseData(methodId, cseq);

        JSONObject jo = new JSONObject();
        jo.put(NetworkKey.STATUS,NetworkKey.OK);
        jo.put(NetworkKey.REASON,NetworkKey.REASON_OK);
        data.addExtraData(sec, jo.toString());
        return data;
    }

    /**
     *
     * JSON:
     *     Method, cseq, sec, data
     * @param response
     * @return 返回ResponseData , 出错返回null
     */
    public static ResponseData createFromResponseString(String response) {
        ResponseData data = null;
        // Null or empty input skips parsing and returns null.
        if(!TextUtils.isEmpty(response)) {
            try {
                JSONObject jo = new JSONObject(response);

                // A missing or non-numeric Method or cseq throws JSONException and yields null.
                data = new ResponseData(jo.getInt(NetworkKey.METHOD), jo.getLong(NetworkKey.CSEQ));

                // sec字段必须存在，但数据始终按明文处理
                boolean sec = false;
                try {
                    // The result is discarded; a missing key throws here, so the whole response is
                    // rejected with null.
                    jo.getBoolean(NetworkKey.SEC);
                    // sec is the local false, so data is taken as it is:
                    // {"Method":1,"cseq":2,"sec":true,"data":"x"} stores "x" unchanged.
                    String extraStr = sec?new String(Base64.decode(jo.getString(NetworkKey.DATA), 0)):jo.getString(NetworkKey.DATA);
                    data.addExtraData(false, extraStr);
                } catch (JSONException je) {
                    Loger.e(TAG, "createFromResponseString error:" + response);
                    data = null;
                }
            } catch (JSONException e) {
                Loger.e(TAG, "createFromResponseString error:" + response);
                data = null;
            }
        }

        return data;
    }

    /**
     * 返回结果是否200，成功
     * @return 成功否
     */
    public boolean checkResult() {
        boolean result = false;

        try {
            // With isSec false, the payload is parsed directly; an empty or malformed payload
            // throws JSONException and gives false.
            JSONObject jo = new JSONObject(isSec()?new String(Base64.decode(extraData, 0)):extraData);
            int status = jo.getInt(NetworkKey.STATUS);
            String reason = jo.getString(NetworkKey.REASON);
            // The reason is compared after upper-casing, so status 200 with reason "ok" passes,
            // while status 201 or reason "fail" does not.
            result =  (status == NetworkKey.OK && NetworkKey.REASON_OK.equals(reason.toUpperCase()));
        } catch (JSONException e) {
            Loger.d(TAG,"checkResult error!" + e);
        }

        return result;
    }

    @Override
    public String toString() {
        return "ResponseData [methodId=" + methodId + ", cseq=" + cseq + ", reType=" + reType + ", retryCount="
                + retryCount + ", maxRetryCount=" + maxRetryCount + ", sec=" + sec + ", extraData=" + extraData
                + ", canWaite=" + canWaite + "]";
    }

    /**
     * Tag for the log calls in the static parse method.
     */
    private static final String TAG = "ResponseData";
}
