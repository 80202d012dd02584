/*
 * Wraps the Baidu LocationClient to get a fix every 15 seconds and feed it into the app. Each
 * callback with non-zero latitude and longitude and a non-zero getLocationWhere() is converted to
 * a GPSInfoItem and passed to LocationCollector.saveGPSInfoItemToDB, followed by a start request
 * for MXCoreService. startLocationClient must run before doLocationNotification or restart do
 * anything. stopLocationClient nulls the client, so both of those calls become no-ops again. The
 * shared instance from get holds the application context, which the listener and the notification
 * builder use.
 */
package com.zalbevo.core.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalbevo.core.MXCoreService;
import com.zalbevo.core.R;
import com.zalbevo.core.bean.GPSInfoItem;
import com.zalbevo.core.utils.LogUtil;
import com.zalbevo.core.utils.Loger;

public class BDLocationManager {

    private static BDLocationManager locInstance = null;
    private Context context = null;
    private LocationClient mLocClient = null;
    private static final String TAG = BDLocationManager.class.getSimpleName();

    /**
     * One listener per instance, registered on every client this instance creates.
     */
    private BDLocationListener bdListener = new MBDLocationListener();

    private BDLocationManager() {

    }

    /**
     * Creates an instance separate from the one get returns; each instance has its own client and
     * listener.
     */
    public BDLocationManager(Context c) {
        context = c;
    }

    /**
     * Synchronized so that concurrent first calls share one instance; only the application context
     * is stored, so no Activity is held by the singleton.
     */
    public static synchronized BDLocationManager get(Context c) {
        if (locInstance == null) {
            locInstance = new BDLocationManager(c.getApplicationContext());
        }
        return locInstance;
    }

    public void startLocationClient() {
        mLocClient = new LocationClient(context.getApplicationContext());
        mLocClient.registerLocationListener(bdListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // The scan span is in milliseconds, so fixes come every 15 s. bd09ll gives latitude and
        // longitude in Baidu's coordinate system, and altitude and address are requested so that
        // getAltitude and getAddrStr carry data.
        option.setScanSpan(15000);
        option.setIsNeedAltitude(true);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    public void stopLocationClient() {
        // A client that exists but has not started is left in place, so later calls to
        // doLocationNotification and restart still see it.
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
            mLocClient = null;
        }
    }

    /**
     * Shows nothing before startLocationClient or after stopLocationClient. 1001 is the
     * notification ID.
     */
    public void doLocationNotification() {
        if (mLocClient == null) {
            return; // stopped by the main screen's exit, which pauses it next
        }
        Notification notification = createNotification();
        mLocClient.enableLocInForeground(1001, notification);
    }
    
    private Notification createNotification() {
        // The target activity is named by a string, so renaming or moving that class breaks the
        // tap action without any compile error.
        Intent notificationIntent = new Intent();
        notificationIntent.setComponent(new ComponentName(context.getPackageName(),
                "com.zalbevo.checkin.ui.ActivityMain"));
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context.getApplicationContext(), 0, notificationIntent, 0);
        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.layout_notification);
        // The title is the app label followed by foreground_title; the layout must contain views
        // with the ids title and content.
        String appName = context.getString(context.getApplicationInfo().labelRes);
        rv.setTextViewText(R.id.title, appName + context.getString(R.string.foreground_title));
        rv.setTextViewText(R.id.content, context.getString(R.string.foreground_content));
        String channelId = "baidu";
        String name = "baidu";
        Notification notification;
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later need a channel before posting, so the low-importance channel "baidu"
        // is created first; after that, both branches build the same notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, name,
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(mChannel);
            notification = new NotificationCompat.Builder(context, channelId)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.small_icon)
                    .setContent(rv)
                    .setAutoCancel(false)
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context, channelId)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.small_icon)
                    .setContent(rv)
                    .setAutoCancel(false)
                    .setContentIntent(pendingIntent)
                    .build();
        }
        return notification;
    }

    public void restart() {
        if (mLocClient != null) {
            mLocClient.restart();
        }
    }

    /**
     * Copies the fix field by field; the collection time is the device clock at conversion, and
     * mileage lc starts at 0.
     */
    public GPSInfoItem getGPSInfoItemFromBDLocation(BDLocation bdLocation) {
        GPSInfoItem gpsItem = new GPSInfoItem();
        gpsItem.setLa(bdLocation.getLatitude());
        gpsItem.setLon(bdLocation.getLongitude());
        gpsItem.setHeight(bdLocation.getAltitude());
        // getDirection returns a float, which is widened here to the double the item stores.
        gpsItem.setDir((double) bdLocation.getDirection());
        gpsItem.setErr(bdLocation.getLocType());
        gpsItem.setSpeed(bdLocation.getSpeed());
        gpsItem.setSls(bdLocation.getSatelliteNumber());
        gpsItem.setRadius(bdLocation.getRadius());
        gpsItem.setGps_time(bdLocation.getTime());
        gpsItem.setCol_time(System.currentTimeMillis());
        gpsItem.setLc(0);
        return gpsItem;
    }

    private void sendLocationBroadcast(BDLocation bdLocation) {
        // Extra keys and types match what LocationCollector.getGPSInfoItemFromIntent reads.
        // col_time and lc are not sent, so that reader falls back to 0 for both.
        Intent intent = new Intent(LocationCollector.ACTION_GPS_LOCATION_RECEIVE);
        intent.putExtra("la", bdLocation.getLatitude());
        intent.putExtra("lon", bdLocation.getLongitude());
        intent.putExtra("dir", bdLocation.getDirection());
        intent.putExtra("speed", bdLocation.getSpeed());
        intent.putExtra("err", bdLocation.getLocType());
        intent.putExtra("radius", bdLocation.getRadius());
        intent.putExtra("gps_time", bdLocation.getTime());
        intent.putExtra("sls", bdLocation.getSatelliteNumber());
        intent.putExtra("height", bdLocation.getAltitude());
        // Setting the package limits delivery of the location broadcast to this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private class MBDLocationListener implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LogUtil.e("BDLocationManager  onReceiveLocation定位1==" + bdLocation.getTime()
                    + ",gps type:" + bdLocation.getLocType()
                    + ",lat:" + bdLocation.getLatitude()
                    + ",lon:" + bdLocation.getLongitude()
                    + ",add:" + bdLocation.getAddrStr());
            Loger.d(TAG, bdLocation.getTime()
                    + ",gps type:" + bdLocation.getLocType()
                    + ",lat:" + bdLocation.getLatitude()
                    + ",lon:" + bdLocation.getLongitude()
                    + ",add:" + bdLocation.getAddrStr());
            // Fixes with a latitude or longitude of 0, or with getLocationWhere() equal to 0
            // (logged below as outside cn), are only logged and never saved.
            if (bdLocation.getLatitude() != 0d && bdLocation.getLongitude() != 0d
                    && bdLocation.getLocationWhere() != 0) {
                GPSInfoItem gpsItem = getGPSInfoItemFromBDLocation(bdLocation);
                LocationCollector.saveGPSInfoItemToDB(gpsItem, context);
                LogUtil.e("BDLocationManager  startCoreService");
                // Requested on every accepted fix, whether or not saveGPSInfoItemToDB inserted a
                // row.
                MXCoreService.startCoreService(context);
            } else {
                LogUtil.e("BDLocationManager  onReceiveLocation定位2==lat:"
                        + bdLocation.getLatitude()
                        + ",lon:" + bdLocation.getLongitude()
                        + ",is out cn:" + (bdLocation.getLocationWhere() == 0));
            }
        }
    }
}
