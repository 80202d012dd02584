/*
 * Converts fixes between GPSInfoItem, database rows and broadcast intents, and decides which fixes
 * reach the location database. The static mLastDistance is the mileage lower bound that
 * LocationDBManager.getLocationList applies, and setLastDistance also prunes the in-memory list
 * under mLock. Saving needs non-zero latitude and longitude. Without a network, only GPS fixes
 * with enough satellites are kept.
 */
package com.zalbevo.core.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.zalbevo.core.bean.GPSInfoItem;
import com.zalbevo.core.data.LocationDBHelper;
import com.zalbevo.core.data.LocationDBManager;
import com.zalbevo.core.utils.NetUtil;

import java.util.Iterator;
import java.util.LinkedList;

public class LocationCollector {
	private static final String TAG = LocationCollector.class.getSimpleName();

	private static final double LOCATION_NULL_VALUE = -1.0;
	private static final double LOCATION_NULL_VALUE_0 = 0.0;
	public static final String ACTION_GPS_LOCATION_RECEIVE = "com.zalbevo.location.ACTION_GPS_INFO";
	/**最大容量*/
	private static final int MAX_SIZE = 60;
	/**里程*/
	private static float mLastDistance;
	/**保证同步*/
	private static final Object mLock = new Object(); 
	/**缓存的信息*/
	private static LinkedList<GPSInfoItem> mGPSInfoItems = new LinkedList<GPSInfoItem>();
	private static final int GPS_COLLECT_MIN_SLS = 6;
	private static final int GPS_LOCATION_TYPE = 61;

	/**
	 * Created eagerly when the class loads; setLastDistance is the only instance method.
	 */
	private static LocationCollector mLocationCollector = new LocationCollector();

	private LocationCollector(){
	}

	public static LocationCollector getInstance(){
		return mLocationCollector;
	}

	/**
	 * 设置最新里程，并移除缓存中里程小于该值的点
	 */
	public void setLastDistance(float mLastDistance) {
		synchronized(mLock){
			LocationCollector.mLastDistance = mLastDistance;
			LinkedList<GPSInfoItem> usefulGpsInfoItems = new LinkedList<GPSInfoItem>();
			Iterator iterator = mGPSInfoItems.iterator();
			while (iterator.hasNext()) {
				GPSInfoItem gpsInfoItem = (GPSInfoItem) iterator.next();
				if(gpsInfoItem.getLc() >= LocationCollector.mLastDistance){
					usefulGpsInfoItems.add(gpsInfoItem);
				}
			}
			mGPSInfoItems.clear();
			mGPSInfoItems.addAll(usefulGpsInfoItems);
		}
	}

	/**
	 * Read without taking mLock; it is the >= bound on lc in LocationDBManager.getLocationList.
	 */
	public static float getLastDistance() {
		return mLastDistance;
	}

	/**
	 * 将地址GPS转换成数据库存储的格式
	 * @param gpsItem GPSInfoItem
	 * @return ContentValues
	 */
	public static ContentValues convertContentValues(GPSInfoItem gpsItem) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(LocationDBHelper.TableColumns.LA, gpsItem.getLa());
		contentValues.put(LocationDBHelper.TableColumns.LON, gpsItem.getLon());
		contentValues.put(LocationDBHelper.TableColumns.HEIGHT, gpsItem.getHeight());
		contentValues.put(LocationDBHelper.TableColumns.DIR, gpsItem.getDir());
		contentValues.put(LocationDBHelper.TableColumns.ERR, gpsItem.getErr());
		contentValues.put(LocationDBHelper.TableColumns.SPEED, gpsItem.getSpeed());
		contentValues.put(LocationDBHelper.TableColumns.SLS, gpsItem.getSls());
		contentValues.put(LocationDBHelper.TableColumns.RADIUS, gpsItem.getRadius());
		contentValues.put(LocationDBHelper.TableColumns.GPS_TIME, gpsItem.getGps_time());
		contentValues.put(LocationDBHelper.TableColumns.COL_TIME, gpsItem.getCol_time());
		contentValues.put(LocationDBHelper.TableColumns.LC, gpsItem.getLc());
		// New rows always start unrecorded, so they count in getCount and can be returned by
		// getLocationList until updateDistance flags them.
		contentValues.put(LocationDBHelper.TableColumns.RECORD, 0);
		return contentValues;
	}
	
	public static void saveGPSInfoItemToDB(GPSInfoItem gpsItem, Context context)  {
		// Exact comparison with 0.0; any other value, negative ones included, passes.
		if (gpsItem.getLa() != LOCATION_NULL_VALUE_0 && gpsItem.getLon() != LOCATION_NULL_VALUE_0) {
			LocationDBManager locationDBManage = LocationDBManager.getInstance(context);
			if (!NetUtil.isNetworkAvailable(context)) {
				// Offline, a fix is stored only if its type is 61 and it has more than 6
				// satellites. Type 61 with 7 satellites is kept, type 61 with 6 is dropped, and
				// any other type is dropped.
				if((gpsItem.getErr() == GPS_LOCATION_TYPE) && (gpsItem.getSls() > GPS_COLLECT_MIN_SLS)){
					locationDBManage.insert(gpsItem);
				}
			} else {
				locationDBManage.insert(gpsItem);
			}
		}		
	}

	public static GPSInfoItem getGPSInfoItemFromIntent(Intent intent, Context context) {
		GPSInfoItem gpsInfoItem = null;
		if(intent != null) {
			gpsInfoItem = new GPSInfoItem();
			// Missing coordinates default to -1, other numbers default to 0, and a missing
			// gps_time becomes null.
			double la = intent.getDoubleExtra("la", LOCATION_NULL_VALUE);
			double lon = intent.getDoubleExtra("lon", LOCATION_NULL_VALUE);
			gpsInfoItem.setLa(la);
			gpsInfoItem.setLon(lon);
			// dir, speed and radius are read as floats, matching how BDLocationManager puts them;
			// an extra stored under another type would read as the default.
			gpsInfoItem.setDir(intent.getFloatExtra("dir", (float)LOCATION_NULL_VALUE_0));
			gpsInfoItem.setHeight(intent.getDoubleExtra("height", LOCATION_NULL_VALUE_0));
			gpsInfoItem.setErr(intent.getIntExtra("err", 0));
			gpsInfoItem.setSpeed(intent.getFloatExtra("speed", (float)LOCATION_NULL_VALUE_0));
			gpsInfoItem.setSls(intent.getIntExtra("sls", 0));
			gpsInfoItem.setRadius(intent.getFloatExtra("radius", (float)LOCATION_NULL_VALUE_0));
			gpsInfoItem.setGps_time(intent.getStringExtra("gps_time"));
			gpsInfoItem.setCol_time(intent.getLongExtra("col_time", 0));
			gpsInfoItem.setLc(intent.getFloatExtra("lc", (float)LOCATION_NULL_VALUE_0));
		}
		return gpsInfoItem;
	}

}
