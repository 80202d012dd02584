/*
 * Handles server push notices with method id 166. handleResponse checks the id and parses the
 * extra data into Data. It rebroadcasts the notice with platform_id, the CoreMain customer id and
 * the notice fields under com.tonmx.core.ACTION_RECEIVED_PLATFORM_NOTIFY, then queues an OK reply
 * for method 166 through MXCoreService.sendATask. The only transformed field is the date, which
 * arrives as a long and is sent as a formatted string.
 */
package com.zalbevo.core.websocket.response;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalbevo.core.CoreMain;
import com.zalbevo.core.MXCoreService;
import com.zalbevo.core.bean.ResponseData;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.websocket.request.RequestTaskItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public final class PlatformNotify {

    private static final boolean IS_SEC = true;

    private static final String TAG = "PlatformNotify";

    public static final int METHOD_ID = 166;

    /**
     * Extra keys for the broadcast. Each one matches the Data field it carries, except date, whose
     * value changes type from long to a formatted String.
     */
    public static final String SER_ID_KEY = "ser_id";
    public static final String INFO_ID_KEY = "infoId";
    public static final String UNAME_KEY = "uname";
    public static final String TITLE_KEY = "title";
    public static final String DATE_KEY = "date";
    public static final String COMMENT_KEY = "comment";
    public static final String IMG_URL_KEY = "imgUrl";
    public static final String IMG_SIZE_KEY = "imgSize";

    public static final String ACTION_RECEIVED_PLATFORM_NOTIFY = "com.tonmx.core.ACTION_RECEIVED_PLATFORM_NOTIFY";

    public static boolean isPlatformNotifyResponse(ResponseData responseData) {
        boolean result = false;
        if (responseData != null) {
            result = (responseData.methodId == METHOD_ID);
        }
        return result;
    }

    /**
     * Returns true once a method-166 message parses. A null input, another method id or a parse
     * failure returns false, with no broadcast and no reply.
     */
    public static boolean handleResponse(MXCoreService coreService, ResponseData responseData){
        boolean result = false;
        if(isPlatformNotifyResponse(responseData)){
            Data data = createFromResponseData(responseData);
            // Logs the whole ResponseData before parsing, and createFromResponseData logs it
            // again.
            Loger.d(TAG,"handleResponse " +responseData);
            if(data!=null){
                result = true;
                //notify to panel
                sendPlatformNotifyBroadcast(coreService, data, CoreMain.getCustomerId());
                //response the server has received
                RequestTaskItem task = new RequestTaskItem();
                try {
                    task.networkData = ResponseData.createOKResponseData(METHOD_ID,
                            System.currentTimeMillis(),IS_SEC);
                    task.callback = null;
                } catch (JSONException e) {
                    Loger.d(TAG,"response ok error" + e);
                }
                coreService.sendATask(task);
            }
        }
        return result;
    }

    public static Data createFromResponseData(ResponseData responseData) {
        // This parser logs every input, including null; a null responseData then throws inside the
        // try and yields null.
        Loger.d(TAG,"createFromResponseData " + responseData);
        Data result = null;
        try {
            result = JsonHelper.parse(responseData.extraData, Data.class);
        } catch (Exception e) {
            Loger.d(TAG,"createFromResponseData error" + e);
        }
        return result;
    }


    private static void sendPlatformNotifyBroadcast(Context context, Data data,String customer_id) {
        Intent itent = new Intent(ACTION_RECEIVED_PLATFORM_NOTIFY);
        // ser_id, infoId and imgSize are int extras, while uname, title, comment and imgUrl are
        // String extras, so receivers must read each with the matching typed getter.
        itent.putExtra("platform_id",data.getPlatform_id());
        itent.putExtra("customer_id",customer_id);
        itent.putExtra(SER_ID_KEY,data.getSer_id());
        itent.putExtra(INFO_ID_KEY,data.getInfoId());
        itent.putExtra(UNAME_KEY,data.getUname());
        itent.putExtra(TITLE_KEY,data.getTitle());
        // date is read as epoch milliseconds by new Date(long); for example, 0 becomes 1970-01-01
        // 00:00:00 when the default time zone is UTC.
        long time = data.getDate();
        // A new SimpleDateFormat is created on each call with the default locale and time zone, so
        // the broadcast string depends on device settings. SimpleDateFormat is not thread-safe,
        // and a local instance avoids sharing one.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        itent.putExtra(DATE_KEY,format.format(new Date(time)));
        itent.putExtra(COMMENT_KEY,data.getComment());
        itent.putExtra(IMG_URL_KEY,data.getImgUrl());
        itent.putExtra(IMG_SIZE_KEY,data.getImgSize());
        // Adds FLAG_INCLUDE_STOPPED_PACKAGES only on API level 12 or later, where the flag exists,
        // so apps in the stopped state still receive the notice.
        if (Build.VERSION.SDK_INT >= 12) {
            itent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        context.sendBroadcast(itent);
    }


    /**
     * Parsed notice; the broadcast forwards every field except sn, dkey and pnum, which are only
     * stored.
     */
    public static class Data {
        private String sn;
        private String dkey;
        private String pnum;
        private String platform_id;
        private int ser_id;
        private int infoId;
        private String uname;
        private String title;
        private long date;
        private String comment;
        private String imgUrl;
        private int imgSize;


        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getDkey() {
            return dkey;
        }

        public void setDkey(String dkey) {
            this.dkey = dkey;
        }

        public String getPnum() {
            return pnum;
        }

        public void setPnum(String pnum) {
            this.pnum = pnum;
        }

        public String getPlatform_id() {
            return platform_id;
        }

        public void setPlatform_id(String platform_id) {
            this.platform_id = platform_id;
        }

        public int getSer_id() {
            return ser_id;
        }

        public void setSer_id(int ser_id) {
            this.ser_id = ser_id;
        }

        public int getInfoId() {
            return infoId;
        }

        public void setInfoId(int infoId) {
            this.infoId = infoId;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getImgSize() {
            return imgSize;
        }

        public void setImgSize(int imgSize) {
            this.imgSize = imgSize;
        }

        /**
         * Text for debug logs; uname is not included.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "sn='" + sn + '\'' +
                    ", dkey='" + dkey + '\'' +
                    ", pnum='" + pnum + '\'' +
                    ", platform_id='" + platform_id + '\'' +
                    ", ser_id='" + ser_id + '\'' +
                    ", infoId='" + infoId + '\'' +
                    ", title='" + title + '\'' +
                    ", date='" + date + '\'' +
                    ", comment='" + comment + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", imgSize=" + imgSize +
                    '}';
        }
    }
}
