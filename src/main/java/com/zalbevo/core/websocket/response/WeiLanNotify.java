/*
 * Handles server messages routed to it through an instance bound to one MXCoreService.
 * handleResponse parses extraData into Data, posts a system notification that shows the title and
 * comment through a custom RemoteViews layout, then queues an OK acknowledgement with method id
 * 0xb1. handleResponse does not test the method id itself, so the caller chooses which messages
 * reach it. Each message adds a separate notification.
 */
package com.zalbevo.core.websocket.response;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.zalbevo.core.MXCoreService;
import com.zalbevo.core.R;
import com.zalbevo.core.bean.ResponseData;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.websocket.request.RequestTaskItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public final class WeiLanNotify {
    
    private static final String TAG = "WeiLanNotify";
    /**
     * 0xb1 is 177 in decimal. It is used as the method id of the acknowledgement.
     */
    public static final int METHOD_ID = 0xb1; //the methodId for WeiLan notify in hex
    private static final boolean IS_SEC = true;

    public static final String ACTION_WEI_LAN_NOTIFY = "ACTION_WEI_LAN_NOTIFY";
    public static final String DATE_KEY = "date";
    public static final String TITLE_KEY = "title";
    public static final String COMMENT_KEY = "comment";

    public static final boolean DEBUG = false;

    /**
     * Used both as the Context for the notification and as the sender of the acknowledgement task.
     */
    private MXCoreService service;

    /**
     * Being private, this constructor stops code outside the class from creating a handler without
     * a service.
     */
    private WeiLanNotify() {}

    public WeiLanNotify(MXCoreService service) {
        this.service = service;
    }

    private void sendNotifyBroadcast(Data data, final String customerId) {
        Intent intent = new Intent(ACTION_WEI_LAN_NOTIFY);
        intent.putExtra("customer_id" , customerId);
        intent.putExtra(TITLE_KEY, data.getTitle());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//2015-11-16 22:42:25
        String date = format.format(new Date(data.getDate()));
        intent.putExtra(DATE_KEY, date);
        intent.putExtra(COMMENT_KEY, data.getComment());
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }

        service.sendBroadcast(intent);
    }

    private void sendNotificationWeiLan(Context context, Data data) {

        // The layout must contain views with the ids title and content, because both are set
        // below.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        rv.setTextViewText(R.id.title, data.getTitle());
        rv.setTextViewText(R.id.content, data.getComment());
        Notification.Builder builder = new Notification.Builder(context);
        //设置远程视图内容
        builder.setSmallIcon(R.drawable.small_icon);
        builder.setWhen(System.currentTimeMillis());
        // DEFAULT_ALL asks for the default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContent(rv);
        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the current time in milliseconds cut to its low 32 bits, so it may be
        // negative. Messages in different milliseconds get different ids and stack up instead of
        // replacing each other.
        notificationManager.notify((int)System.currentTimeMillis(), notification);
    }

    /**
     * Returns false only when parsing yields null, and in that case no notification is posted and
     * no acknowledgement is sent.
     */
    public boolean handleResponse(ResponseData response) {
        Loger.d(TAG, "handleResponse " + response);
        Data data = createFromResponseData(response);
        if (data == null) {
            return false;
        }
        sendNotificationWeiLan(service, data);
        RequestTaskItem task = new RequestTaskItem();
        try {
            task.networkData = ResponseData.createOKResponseData(METHOD_ID, System.currentTimeMillis(), IS_SEC);
            task.callback = null;
        } catch (JSONException e) {
            Loger.d(TAG, "response ok error" + e);
        }
        service.sendATask(task);
        return true;
    }

    /**
     * A null responseData throws while the log line is built, but that happens inside the try, so
     * it is caught and null is returned.
     */
    private Data createFromResponseData(ResponseData responseData) {
        Data data = null;
        try {
            Loger.d(TAG, "parse data:" + responseData.extraData);
            data = JsonHelper.parse(responseData.extraData, Data.class);
        }
        catch (Exception e) {
            Loger.d(TAG, "createFromResponseData error" + e);
        }
        return data;
    }
    
    /**
     * Filled by JsonHelper.parse. Only title and comment are shown in the notification.
     */
    class Data {
        private String pnum;
        private String uname;
        private String title;
        private long date;
        private String comment;

        /**
         * @return the pnum
         */
        public String getPnum() {
            return pnum;
        }

        /**
         * Returns the uname field.
         */
        public String getName() {
            return uname;
        }

        /**
         * @return the title
         */
        public String getTitle() {
            return title;
        }
        /**
         * @return the date
         */
        public long getDate() {
            return date;
        }
        /**
         * @return the comment
         */
        public String getComment() {
            return comment;
        }

        @Override
        public String toString() {
            return "Data{" +
                    ", pnum='" + pnum + '\'' +
                    ", uname='" + uname + '\'' +
                    ", title='" + title + '\'' +
                    ", date='" + date + '\'' +
                    ", comment='" + comment + '\'' +
                    '}';
        }
    }

}
