/*
 * Stores fixes in the per-user SQLite cache and hands them out in batches. getLocationList reads
 * up to 30 unrecorded rows whose mileage is at least LocationCollector.getLastDistance() and keeps
 * their ids in the shared ids string. updateDistance then flags exactly those ids as recorded, so
 * each batch needs the two calls in that order. setReceivedDistance prunes unrecorded rows below a
 * given mileage, and getCount counts unrecorded rows. Every method opens the database and closes
 * it before returning.
 */
package com.zalbevo.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalbevo.core.CoreMain;
import com.zalbevo.core.bean.GPSInfoItem;
import com.zalbevo.core.data.LocationDBHelper.TableColumns;
import com.zalbevo.core.manager.LocationCollector;

import java.util.LinkedList;

public class LocationDBManager{
	private static LocationDBManager mLocationDBManager;
	private LocationDBHelper mDBopenHelperLocation;
	/**最大返回数*/
	private static final String DISTANCE_LIST_LIMIT = "30";
	private static final String DB_NAME = "_location.db";
	/**要更新的点的ID**/
	private String ids = "1";
	/**超过接收条件的起点里程*/
	private float mReceivedDistance;
	
	private LocationDBManager(Context context,String dbName) {
		mDBopenHelperLocation = new LocationDBHelper(context,dbName);
	}
	
	/**
	 * The file name is fixed by the first call: dkey "A" and police number "7" give
	 * "A_7_location.db", and later calls reuse that instance even if either value changes.
	 */
	public static LocationDBManager getInstance(Context context) {
		if(mLocationDBManager==null) {
			String dkey = CoreMain.getDKey(context);
			String pno = CoreMain.getPoliceNum(context);
			
			StringBuilder sb = new StringBuilder();
			sb.append(dkey);
			sb.append("_");
			sb.append(pno);
			sb.append(DB_NAME);
			
			mLocationDBManager =  new LocationDBManager(context,sb.toString());
		}
		return mLocationDBManager;
	}
	
	/**
	 *将定位数据插入到数据库中
	 */
	public long insert(GPSInfoItem gpsInfoItem) {
		// Null gives -1, the same value SQLiteDatabase.insert returns on failure, so callers
		// cannot tell the two cases apart.
		if(gpsInfoItem == null) {
			return -1;
		}
		long id = -1;
	    SQLiteDatabase db = mDBopenHelperLocation.getWritableDatabase();
		id = db.insert(LocationDBHelper.TABLE_NAME, null, LocationCollector.convertContentValues(gpsInfoItem));
		db.close();
	    return id;
	}
	
	public void setReceivedDistance(float distance) {
		this.mReceivedDistance = distance;
		SQLiteDatabase db = mDBopenHelperLocation.getWritableDatabase();
		// Only unrecorded rows are removed. With distance 12.5, a row with lc 10 and record 0 is
		// deleted, while a row with lc 10 and record 1 stays, and so does a row with lc 12.5 and
		// record 0.
		db.delete(LocationDBHelper.TABLE_NAME, TableColumns.LC+" < ?"+" and "+
							TableColumns.RECORD+" = ? ", 
							new String[]{String.valueOf(this.mReceivedDistance),String.valueOf(0)}
		);
		db.close();
	}
	
	/**
	 * 查询未记录且里程不小于上次里程的GPS点，最多返回DISTANCE_LIST_LIMIT条
	 */
	public GPSInfoItem[] getLocationList() {
		GPSInfoItem[] lsb = new GPSInfoItem[0];
		SQLiteDatabase db = mDBopenHelperLocation.getReadableDatabase();
		Cursor cursor = null;
		LinkedList<GPSInfoItem> mGPSInfoItems = new LinkedList<GPSInfoItem>();
		try {
			 cursor = db.query(LocationDBHelper.TABLE_NAME, 
					 				LocationDBHelper.ALL_COLUMNS, 
					 				TableColumns.RECORD+"= ? and "+
					 				TableColumns.LC+" >=  ?", 
					 				new String[]{
					 						String.valueOf(0),
					 						String.valueOf(LocationCollector.getLastDistance())},
					 				null, null, null, DISTANCE_LIST_LIMIT);
			if (cursor != null) {
				if(cursor.moveToFirst()) {
					// Builds a comma-separated id list for updateDistance: rows 4, 5 and 9 give
					// "4,5,9". When the query returns no rows, ids keeps its previous value.
					boolean isFirst = true;
					do {
						if(isFirst) {
							ids = String.valueOf(cursor.getInt(cursor.getColumnIndex(TableColumns._ID)));
							isFirst = false;
						}else {
							ids += ","+ String.valueOf(cursor.getInt(cursor.getColumnIndex(TableColumns._ID)));
						}
						
						GPSInfoItem localGPS = new GPSInfoItem();
						localGPS.setLa(cursor.getDouble(cursor.getColumnIndex(TableColumns.LA)));
						localGPS.setLon(cursor.getDouble(cursor.getColumnIndex(TableColumns.LON)));
						localGPS.setHeight(cursor.getDouble(cursor.getColumnIndex(TableColumns.HEIGHT)));
						localGPS.setDir(cursor.getDouble(cursor.getColumnIndex(TableColumns.DIR)));
						localGPS.setErr(cursor.getInt(cursor.getColumnIndex(TableColumns.ERR)));
						localGPS.setSpeed(cursor.getFloat(cursor.getColumnIndex(TableColumns.SPEED)));
						localGPS.setSls(cursor.getInt(cursor.getColumnIndex(TableColumns.SLS)));
						localGPS.setRadius(cursor.getFloat(cursor.getColumnIndex(TableColumns.RADIUS)));
						localGPS.setGps_time(cursor.getString(cursor.getColumnIndex(TableColumns.GPS_TIME)));
						localGPS.setCol_time(cursor.getLong(cursor.getColumnIndex(TableColumns.COL_TIME)));
						localGPS.setLc(cursor.getFloat(cursor.getColumnIndex(TableColumns.LC)));
						mGPSInfoItems.add(localGPS);
					}while(cursor.moveToNext());
					// The array is replaced only when at least one row was read; an empty result,
					// or an exception before this point, returns the empty array.
					lsb = new GPSInfoItem[mGPSInfoItems.size()];
					mGPSInfoItems.toArray(lsb);
				}
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor!=null) {
				cursor.close();
			}
			db.close();
		}
		return lsb;
	}
	
	public int updateDistance() {
		SQLiteDatabase db = mDBopenHelperLocation.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(TableColumns.RECORD, 1);
		// The IN clause is built from ids, which holds only integers read from the cursor, or "1"
		// before the first non-empty batch; the return value is the number of rows flagged.
		int rows = db.update(LocationDBHelper.TABLE_NAME, cv, TableColumns._ID+" in ("+ids+")", null);
		db.close();
		return rows;
	}
	
	/**
	 *获取本地数据库中有多少条数据
	 * 
	 * @return 当前数据库缓存数据条数
	 */
	public long getCount() {
		// Counts rows still flagged 0; an exception before counting leaves the result at 0.
		long counts = 0;
		SQLiteDatabase db = mDBopenHelperLocation.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(LocationDBHelper.TABLE_NAME, 
								LocationDBHelper.ALL_COLUMNS, 
								TableColumns.RECORD+"= ?", 
								new String[]{String.valueOf(0)}, null, null, null);
			
			if (cursor != null) {
				counts = cursor.getCount();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor!=null) {
				cursor.close();
			}
			db.close();
		}
		return counts;
	}
}
