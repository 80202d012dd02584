/*
 * Handles server messages whose method id is 0xa7. handleResponse is the entry point: it checks
 * the id, parses the message's extraData JSON into a Data object, rebroadcasts its fields as
 * Intent extras under ACTION_RECEIVED_POLICY_TASK, then queues an OK acknowledgement on the
 * service. When the id does not match or parsing yields null it returns false, and then nothing is
 * broadcast or acknowledged. The date is turned from epoch milliseconds into a formatted local
 * time string before it is broadcast.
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

public class PoliceTaskNotify {

    private static final String TAG = "PoliceTaskNotify";
    /**
     * 0xa7 is 167 in decimal. The same id is reused as the method id of the OK acknowledgement.
     */
    public static final int METHOD_ID = 0xa7; //the methodId for police task in hex
    /**
     * Passed as the third argument of ResponseData.createOKResponseData when the acknowledgement
     * is built.
     */
    private static final boolean IS_SEC = true;

    /**
     * Receivers must register for exactly this action string to get the rebroadcast task.
     */
    public static final String ACTION_RECEIVED_POLICY_TASK = "com.tonmx.core.ACTION_RECEIVED_POLICY_TASK";
    public static final String NEW_TASK = "new_task";
    public static final String CLOSE_TASK = "close_task";
    
    /**
     * Each extra key below has the same text as the matching Data field name, so receivers read
     * the same names the server JSON uses.
     */
    public static final String NOTIFY_TYPE_KEY = "notify_type";
    public static final String TASK_NUM_KEY = "taskPjdbh";
    public static final String TASK_ADDR_KEY = "taskSfdd";
    public static final String TASK_PHONE_NUM_KEY = "bjdh"; //报警电话
    public static final String ALARM = "alarm";
    public static final String AUDIO_PATH = "audio_path"; //报警录音路径
    public static final String DATE_KEY = "date";

    /**
     * The platform_id and customer_id extras use literal keys. customerId comes from the caller,
     * not from the message.
     */
    private static void sendPoliceTaskBroadcast(Context context, Data data, final String customerId) {
        Intent intent = new Intent(ACTION_RECEIVED_POLICY_TASK);
        
        intent.putExtra("platform_id" , data.getPlatform_id());
        intent.putExtra("customer_id" , customerId);
        
        intent.putExtra(NOTIFY_TYPE_KEY, data.getNotify_type());
        intent.putExtra(TASK_NUM_KEY, data.getTaskPjdbh());
        intent.putExtra(TASK_ADDR_KEY, data.getTaskSfdd());
        intent.putExtra(TASK_PHONE_NUM_KEY, data.getBjdh());
        intent.putExtra(ALARM, data.getAlarm());
        intent.putExtra(AUDIO_PATH, data.getAudio_path());
        // date holds epoch milliseconds, because it is passed straight to new Date(long).
        long time = data.getDate();
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//2015-11-16 22:42:25
        // The formatter uses the device's default time zone. For example, a value of 0 formats as
        // 1970-01-01 00:00:00 when that zone is UTC.
        String date = format.format(new Date(time));
        intent.putExtra(DATE_KEY, date);
        // FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12. Without it, apps that are in the
        // stopped state are not sent the broadcast.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        
        // sendBroadcast is asynchronous, so this returns before any receiver runs.
        context.sendBroadcast(intent);
    }

    /**
     * A true result means the message was consumed. False means this class did not take it, either
     * because the method id differs or because parsing failed.
     */
    public static boolean handleResponse(MXCoreService mService, ResponseData response) {
        if (isPoliceTaskResponse(response)) {
            Data data = createFromResponseData(response);
            // A parse failure ends handling here, before the broadcast and before any
            // acknowledgement is queued.
            if (data == null) {
                return false;
            }
            sendPoliceTaskBroadcast(mService, data, CoreMain.getCustomerId());
            RequestTaskItem task = new RequestTaskItem();
            try {
                // The acknowledgement carries this class's method id and the current time.
                task.networkData = ResponseData.createOKResponseData(METHOD_ID, System.currentTimeMillis(), IS_SEC);
                // With a null callback, no reply to the acknowledgement is handled here.
                task.callback = null;
            } catch (JSONException e) {
                Loger.d(TAG, "response ok error" + e);
            }
            mService.sendATask(task);
            return true;
        }
        return false;//this response not handled by this class
    }

    /**
     * @param response the ResponseData object to process
     * @return true if can be handled by this class
     */
    public static boolean isPoliceTaskResponse(ResponseData response) {
        // A null response counts as not matching, so callers may pass null safely.
        if (response == null || response.methodId != METHOD_ID) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns null instead of throwing. Any parse exception is caught, and so is the
     * NullPointerException a null data argument causes when extraData is read.
     */
    public static Data createFromResponseData(ResponseData data) {
        Data policeData = null;
        try {
            policeData = JsonHelper.parse(data.extraData, PoliceTaskNotify.Data.class);
        }
        catch (Exception e) {
            Loger.d("createFromResponseData error" + e);
        }
        return policeData;
    }

    /**
     * Filled by JsonHelper.parse from extraData. dkey, pnum and sn are held here but are not put
     * into the broadcast.
     */
    public static class Data {
        private String platform_id;
        private String dkey;
        private String notify_type;
        private String taskPjdbh;
        private String taskSfdd;
        private String bjdh;
        private String alarm;
        private String audio_path;
        private long date;
        private String pnum;
        private String sn;

        /**
         * @return the audio_path
         */
        public String getAudio_path() {
            return audio_path;
        }
        /**
         * @param audio_path the audio_path to set
         */
        public void setAudio_path(String audio_path) {
            this.audio_path = audio_path;
        }

        /**
         * @return the alarm
         */
        public String getAlarm() {
            return alarm;
        }
        /**
         * @param alarm the alarm to set
         */
        public void setAlarm(String alarm) {
            this.alarm = alarm;
        }
        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        /**
         * @return the dkey
         */
        public String getDkey() {
            return dkey;
        }
        /**
         * @param dkey the dkey to set
         */
        public void setDkey(String dkey) {
            this.dkey = dkey;
        }
        /**
         * @return the pnum
         */
        public String getPnum() {
            return pnum;
        }
        /**
         * @param pnum the pnum to set
         */
        public void setPnum(String pnum) {
            this.pnum = pnum;
        }
        /**
         * @return the platform_id
         */
        public String getPlatform_id() {
            return platform_id;
        }
        /**
         * @param platform_id the platform_id to set
         */
        public void setPlatform_id(String platform_id) {
            this.platform_id = platform_id;
        }
        /**
         * @return the notify_type
         */
        public String getNotify_type() {
            return notify_type;
        }
        /**
         * @param notify_type the notify_type to set
         */
        public void setNotify_type(String notify_type) {
            this.notify_type = notify_type;
        }
        /**
         * @return the taskPjdbh
         */
        public String getTaskPjdbh() {
            return taskPjdbh;
        }
        /**
         * @param taskPjdbh the taskPjdbh to set
         */
        public void setTaskPjdbh(String taskPjdbh) {
            this.taskPjdbh = taskPjdbh;
        }
        /**
         * @return the taskSfdd
         */
        public String getTaskSfdd() {
            return taskSfdd;
        }
        /**
         * @param taskSfdd the taskSfdd to set
         */
        public void setTaskSfdd(String taskSfdd) {
            this.taskSfdd = taskSfdd;
        }
        /**
         * @return the bjdh
         */
        public String getBjdh() {
            return bjdh;
        }
        /**
         * @param bjdh the bjdh to set
         */
        public void setBjdh(String bjdh) {
            this.bjdh = bjdh;
        }
        /**
         * @return the date
         */
        public long getDate() {
            return date;
        }
        /**
         * @param date the date to set
         */
        public void setDate(long date) {
            this.date = date;
        }
    }

}
