/*
 * Handles server push messages with method id 159. handleResponse accepts a message whose id
 * matches and parses its extra data into Data. It rebroadcasts the task fields, the platform_id
 * and the customer id from CoreMain under com.tonmx.core.ACTION_RECEIVED_GJ_TASK, then queues an
 * OK reply for method 159 through MXCoreService.sendATask. It does not branch on notify_type: new
 * and closed tasks go out on the same action, and receivers tell them apart by the check_type
 * extra.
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

import org.json.JSONException;

public class GJTask {

    private static final boolean IS_SEC = true;

    private static final String TAG = "GJTask";

    public static final int METHOD_ID = 159;

    public static final String NEW_TASK = "new_check";
    public static final String CLOSE_TASK = "close_check";

    public static final String ACTION_RECEIVED_GJ_TASK = "com.tonmx.core.ACTION_RECEIVED_GJ_TASK";

    public static final String CHECK_ID_KEY = "check_id";
    public static final String TASK_CONTENT_KEY = "content";
    public static final String TASK_TITLE_KEY = "title";
    /**
     * Extra key names differ from the Data field names: notify_type is sent as check_type and
     * createTime as date, so receivers must use these constants.
     */
    public static final String NOTIFY_TYPE_KEY = "check_type";
    public static final String TASK_SID_KEY = "sid";
    public static final String DATE_KEY = "date";

    /**
     * customer_id comes from the caller rather than the message. platform_id, notify_type, sid,
     * title, content and createTime are String extras and check_id is a long extra; sn, dkey and
     * pnum are not forwarded.
     */
    private static void sendGJTaskBroadcast(Context context,Data data,String customer_id) {
        Intent intent = new Intent(ACTION_RECEIVED_GJ_TASK);
        intent.putExtra("platform_id", data.getPlatform_id());
        intent.putExtra("customer_id", customer_id);
        intent.putExtra(NOTIFY_TYPE_KEY, data.getNotify_type());
        intent.putExtra(TASK_SID_KEY, data.getSid());
        intent.putExtra(CHECK_ID_KEY, data.getCheck_id());
        intent.putExtra(TASK_TITLE_KEY, data.getTitle());
        intent.putExtra(TASK_CONTENT_KEY, data.getContent());
        // createTime is forwarded as the raw string received, without reformatting.
        intent.putExtra(DATE_KEY, data.getCreateTime());
        if (Build.VERSION.SDK_INT >= 12) {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        context.sendBroadcast(intent);
    }

    /**
     * Returns true as soon as a method-159 message parses, and then broadcasts and queues the
     * acknowledgement, in that order. A null message, a different id or a parse failure returns
     * false and does neither.
     */
    public static boolean handleResponse(MXCoreService coreService, ResponseData responseData){
        boolean result = false;
        if(isGJTaskResponse(responseData)){
            Data data = createFromResponseData(responseData);
            if(data!=null){
                result = true;
                sendGJTaskBroadcast(coreService, data, CoreMain.getCustomerId());
                //response the server has received
                RequestTaskItem task = new RequestTaskItem();
                // The OK reply carries method id 159, the current time and the secured flag. A
                // JSONException is only logged, and the task is handed to sendATask either way.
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

    public static boolean isGJTaskResponse(ResponseData responseData) {
        boolean result = false;
        if (responseData != null) {
            result = (responseData.methodId == METHOD_ID);
        }
        return result;
    }

    /**
     * Exceptions from JsonHelper.parse, and the NullPointerException from a null responseData, are
     * logged and give null.
     */
    public static Data createFromResponseData(ResponseData responseData) {
        Data result = null;
        try {
            result = JsonHelper.parse(responseData.extraData, Data.class);
        } catch (Exception e) {
            Loger.d("createFromResponseData error" + e);
        }
        return result;
    }

    public static class Data {

        private String sn;
        private String dkey;
        private String pnum;
        private String platform_id;

        private String notify_type;
        private String sid;
        private String title;
        private String content;
        private String createTime;
        /**
         * check_id is numeric while sid is a string; both are forwarded unchanged under separate
         * keys.
         */
        private long check_id;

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

        public String getNotify_type() {
            return notify_type;
        }

        public void setNotify_type(String notify_type) {
            this.notify_type = notify_type;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public long getCheck_id() {
            return check_id;
        }

        public void setCheck_id(long check_id) {
            this.check_id = check_id;
        }
    }

}
