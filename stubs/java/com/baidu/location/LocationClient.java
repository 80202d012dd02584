/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which is not served. Called members only,
 * written from the callers in com.zalbevo.core.manager.BDLocationManager. Fixes come from the
 * device's own LocationManager (network, and GPS when setOpenGps(true)), at most one per scan span,
 * and go to the registered listeners on the main thread.
 */
package com.baidu.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String TAG = "LocationClient";

    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private long mLastReport;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            long now = System.currentTimeMillis();
            if (mOption.scanSpan >= 1000 && now - mLastReport < mOption.scanSpan) {
                return;
            }
            mLastReport = now;
            BDLocation bdLocation = new BDLocation(location, mOption.needAltitude);
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(bdLocation);
            }
            if (mOption.scanSpan < 1000) {
                stop();
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** Takes effect at the next start or restart. */
    public void setLocOption(LocationClientOption option) {
        mOption = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (mStarted) {
            return;
        }
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        mStarted = true;
        mLastReport = 0;
        long minTime = Math.max(mOption.scanSpan, 0);
        request(lm, LocationManager.NETWORK_PROVIDER, minTime);
        if (mOption.openGps) {
            request(lm, LocationManager.GPS_PROVIDER, minTime);
        }
    }

    private void request(LocationManager lm, String provider, long minTime) {
        try {
            if (lm.getAllProviders().contains(provider)) {
                lm.requestLocationUpdates(provider, minTime, 0f, mLocationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Without location permission this stub skips the provider with only a log line, so
            // listeners receive nothing, whereas the real SDK still delivers a fix whose location
            // type marks the failure.
            Log.w(TAG, "no location permission for " + provider + ": " + e);
        }
    }

    public void stop() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(mLocationListener);
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void restart() {
        stop();
        start();
    }

    /** Shows the notification under the id while locating, as the SDK's foreground service would. */
    public void enableLocInForeground(int id, Notification notification) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(id, notification);
        }
    }
}
