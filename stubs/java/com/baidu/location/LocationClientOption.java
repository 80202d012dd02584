/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which is not served. Called members only,
 * written from the callers in com.zalbevo.core.manager.BDLocationManager.
 */
package com.baidu.location;

/** What a LocationClient asks for. */
public class LocationClientOption {
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAltitude;
    boolean needAddress;

    /** Whether the satellite (GPS) provider is used besides the network one. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** The coordinate system asked for; the stand-in reports the device's coordinates unconverted. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000 means a single fix. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAltitude(boolean needAltitude) {
        this.needAltitude = needAltitude;
    }

    /** The stand-in has no geocoder, so fixes carry no address either way. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
