/*
 * Message envelope holding a method id, a sequence number (cseq), a request/response type and a
 * JSON payload string, plus retry bookkeeping and a wait flag. encode turns it into a JSON object
 * string with the keys Method, cseq, reType, sec and data. It is Parcelable, writing and reading
 * its fields in one fixed order.
 */
package com.zalbevo.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类
 */
public class NetworkData implements Parcelable {
    /**
     * Numeric forms of the sec flag; the field itself is boolean, and encode writes it as true or
     * false.
     */
    public static final int SEC_FALSE = 0;
    public static final int SEC_TRUE = 1;
    /**
     * The constructor copies this default into maxRetryCount, and canRetry compares against that
     * public field, so the limit can be changed per message.
     */
    public static final int MAX_RETRY_COUNT = 5;

    public int methodId;
    public long cseq;
    public String reType;
    /**
     * Starts at 0; nothing in this class increments it.
     */
    public int retryCount;
    public int maxRetryCount;
    public boolean sec = false;
    public String extraData;
    public boolean canWaite = false;   //是否可等待

    /**
     * extraData stays null until addExtraData is called.
     */
    public NetworkData(int methodId, long cseq) {
        this.methodId = methodId;
        this.cseq = cseq;
        maxRetryCount = MAX_RETRY_COUNT;
        reType = "req";
    }

    /**
     * A null payload is stored as "".
     */
    public void addExtraData(boolean sec, String extraData) throws JSONException {
        this.sec = sec;
        this.extraData = extraData == null?"":extraData;
    }
    
    /**
     * With the default limit of 5, retries are allowed while retryCount is 0 through 4.
     */
    public boolean canRetry() {
        return (retryCount < maxRetryCount);
    }

    /**
     * Example: methodId 3, cseq 7 and payload "{}" give an object with Method 3, cseq 7, reType
     * "req", sec false and data "{}".
     */
    public String encode() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("Method", methodId);
        jo.put("cseq", cseq);
        jo.put("reType", reType);
        jo.put("sec", sec);
        // Chooses the payload form through isSec rather than the sec field.
        jo.put("data", isSec()?Base64.encode(extraData.getBytes(), 0):extraData);

        return jo.toString();
    }

    // 数据始终按明文处理
    public boolean isSec() {
        return false;
    }

    public void setSec(boolean sec) {
        this.sec = sec;
    }

    public boolean isCanWaite() {
        return canWaite;
    }

    public void setCanWaite(boolean canWaite) {
        this.canWaite = canWaite;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both methods.
     */
    protected NetworkData(Parcel in) {
        methodId = in.readInt();
        cseq = in.readLong();
        reType = in.readString();
        retryCount = in.readInt();
        maxRetryCount = in.readInt();
        // Booleans are sent as one byte, where non-zero means true.
        sec = in.readByte() != 0;
        extraData = in.readString();
        canWaite = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(methodId);
        dest.writeLong(cseq);
        dest.writeString(reType);
        dest.writeInt(retryCount);
        dest.writeInt(maxRetryCount);
        dest.writeByte((byte) (sec ? 1 : 0));
        dest.writeString(extraData);
        dest.writeByte((byte) (canWaite ? 1 : 0));
    }

    /**
     * createFromParcel returns a NetworkData instance whichever subclass wrote the data.
     */
    public static final Creator<NetworkData> CREATOR = new Creator<NetworkData>() {
        @Override
        public NetworkData createFromParcel(Parcel in) {
            return new NetworkData(in);
        }

        @Override
        public NetworkData[] newArray(int size) {
            return new NetworkData[size];
        }
    };

    @Override
    public String toString() {
        return "NetworkData [methodId=" + methodId + ", cseq=" + cseq + ", reType=" + reType + ", retryCount="
                + retryCount + ", maxRetryCount=" + maxRetryCount + ", sec=" + sec + ", extraData=" + extraData
                + ", canWaite=" + canWaite + "]";
    }

}
