/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which is not served. Called members only,
 * written from the callers in com.zalbevo.core.manager.BDLocationManager.
 */
package com.baidu.location;

/** Receives each fix of a started LocationClient, on the main thread. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
