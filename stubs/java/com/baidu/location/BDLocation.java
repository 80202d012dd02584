/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which is not served. Called members only,
 * written from the callers in com.zalbevo.core.manager.BDLocationManager.
 */
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One fix, made from an android.location.Location of the device. */
public class BDLocation {
    /** Fix from satellites. */
    private static final int TypeGpsLocation = 61;
    /** Fix from the network. */
    private static final int TypeNetWorkLocation = 161;

    private static final int LOCATION_WHERE_OUT_CN = 0;
    private static final int LOCATION_WHERE_IN_CN = 1;

    private final String time;
    private final int locType;
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float direction;
    private final float speed;
    private final int satelliteNumber;
    private final float radius;

    BDLocation(Location location, boolean withAltitude) {
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
        locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = withAltitude && location.hasAltitude() ? location.getAltitude() : 0;
        direction = location.hasBearing() ? location.getBearing() : 0f;
        // km/h, from the device's m/s
        speed = location.hasSpeed() ? location.getSpeed() * 3.6f : 0f;
        satelliteNumber = location.getExtras() != null ? location.getExtras().getInt("satellites", 0) : 0;
        radius = location.hasAccuracy() ? location.getAccuracy() : 0f;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** No geocoder in the stand-in: always null. */
    public String getAddrStr() {
        return null;
    }

    /** LOCATION_WHERE_IN_CN when the point lies in China's bounding box, else LOCATION_WHERE_OUT_CN. */
    public int getLocationWhere() {
        boolean inCn = latitude >= 3.86 && latitude <= 53.56 && longitude >= 73.66 && longitude <= 135.05;
        return inCn ? LOCATION_WHERE_IN_CN : LOCATION_WHERE_OUT_CN;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public float getRadius() {
        return radius;
    }
}
