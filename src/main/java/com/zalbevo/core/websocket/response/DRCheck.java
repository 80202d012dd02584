/*
 * Handles server push messages with method id 158. handleResponse checks the id, parses the extra
 * data into Data and sends a local broadcast chosen by notify_type. It then queues an OK reply for
 * the same method id through MXCoreService.sendATask. A close_drcheck message carries its sid in
 * the task_number extra, while a new_drcheck broadcast carries no extras.
 */
package com.zalbevo.core.websocket.response;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalbevo.core.MXCoreService;
import com.zalbevo.core.bean.ResponseData;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.websocket.request.RequestTaskItem;

import org.json.JSONException;

public class DRCheck {

    private static final boolean IS_SEC = true;

    private static final String TAG = "closeDRCheck";

    public static final int METHOD_ID = 158;

    /**
     * Values expected in Data.notify_type; they are compared with equals, so case and spelling
     * must match exactly.
     */
    private static final String FINISH_TASK = "close_drcheck";
    private static final String NEW_TASK = "new_drcheck";

    /**
     * Only the finish action is public; the new-task action string is used solely inside this
     * class.
     */
    private static final String ACTION_RECEIVED_NEW_TASK = "com.tonmx.core.ACTION_RECEIVED_NEW_TASK";
    public static final String ACTION_RECEIVED_FINISH_TASK = "com.tonmx.core.ACTION_RECEIVED_FINISH_TASK";

    public static final String DR_TASK_NUMBER = "task_number";



    // builds the intent and sends it
    private static void sendDRFinishTaskBroadcast(Context context,Data data) {
        // The sid from the parsed message is the only extra, stored under task_number.
        Intent itent = new Intent(ACTION_RECEIVED_FINISH_TASK);
        itent.putExtra(DR_TASK_NUMBER, data.getSid());
        if (Build.VERSION.SDK_INT >= 12) {
            itent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        context.sendBroadcast(itent);
    }

    // builds the intent and sends it
    private static void sendDRNewTaskBroadcast(Context context) {
        Intent itent = new Intent(ACTION_RECEIVED_NEW_TASK);
        // Same API-level guard as the finish broadcast, because the stopped-packages flag only
        // exists from level 12.
        if (Build.VERSION.SDK_INT >= 12) {
            itent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        context.sendBroadcast(itent);
    }

    /**
     * Returns true once a method-158 message parses, even when notify_type matches neither known
     * value. In that case no broadcast is sent, but the OK reply still is.
     */
    public static boolean handleResponse(MXCoreService coreService, ResponseData responseData){
        boolean result = false;
        if(isDRCheckResponse(responseData)){
            Data data = createFromResponseData(responseData);
            if(data!=null){
                result = true;
                if(data.getNotify_type().equals(FINISH_TASK)){
                    sendDRFinishTaskBroadcast(coreService, data);
                }else if(data.getNotify_type().equals(NEW_TASK)){
                    sendDRNewTaskBroadcast(coreService);
                }
                //response the server has received
                RequestTaskItem task = new RequestTaskItem();
                try {
                    // The OK reply reuses method id 158 and the secured flag. If building it
                    // throws JSONException, the error is logged and the task is still passed to
                    // sendATask.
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

    /**
     * A parse failure or a null responseData is logged and returns null, which handleResponse
     * treats as not handled.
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

    public static boolean isDRCheckResponse(ResponseData responseData) {
        boolean result = false;
        if (responseData != null) {
            result = (responseData.methodId == METHOD_ID);
        }
        return result;
    }


    /**
     * Parsed form of the pushed extra data; sn, dkey and pnum are filled but not read by this
     * class.
     */
    public static class Data {
        private String sn;
        private String dkey;
        private String pnum;
        //new_drcheck or close_drcheck
        private String notify_type;
        //task id if notify_type is close_drcheck
        private String sid;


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
    }
}
