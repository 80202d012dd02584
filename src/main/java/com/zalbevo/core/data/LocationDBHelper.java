/*
 * Creates and versions the SQLite table that caches location fixes, with one row per fix holding
 * position, motion, accuracy, times, mileage and a record flag. The caller supplies the database
 * file name, so each name opens its own file with this same schema. Any version change drops the
 * table and recreates it empty.
 */
package com.zalbevo.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class LocationDBHelper extends SQLiteOpenHelper {
	/**
	 * Projection of every column in table order, used by queries that read whole rows; keep it in
	 * step with the CREATE statement when adding a column.
	 */
	public static final String[] ALL_COLUMNS = new String[] {
		TableColumns._ID,
		TableColumns.LA,
		TableColumns.LON,
		TableColumns.HEIGHT,
		TableColumns.DIR,
		TableColumns.ERR,
		TableColumns.SPEED,
		TableColumns.SLS,
		TableColumns.RADIUS,
		TableColumns.GPS_TIME,
		TableColumns.COL_TIME,
		TableColumns.LC,
		TableColumns.RECORD,
	};
	/**gps列表*/
	public static final String TABLE_NAME = "location_collector";
	/**
	 * Raising this makes onUpgrade run on existing files, and that deletes all cached fixes.
	 */
	private static final int VERSION = 2;
	private static final String CREATE_TBALE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
			"("+
			TableColumns._ID + " INTEGER PRIMARY KEY autoincrement," + 
			TableColumns.LA + " DOUBLE," +
			TableColumns.LON + " DOUBLE," +
			TableColumns.HEIGHT + " DOUBLE," +
			TableColumns.DIR + " DOUBLE," +
			TableColumns.ERR + " INTEGER," +
			TableColumns.SPEED + " FLOAT," +
			TableColumns.SLS + " INTEGER," +
			TableColumns.RADIUS + " FLOAT," +
			TableColumns.GPS_TIME + " TEXT," +
			TableColumns.COL_TIME + " FLOAT," +
			TableColumns.LC + " FLOAT," +
			//0:未记录
			//1:已记录
			TableColumns.RECORD + " INTEGER" +
			")";
	
	public LocationDBHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TBALE);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no migration: the old table and all of its rows are discarded before the
		// current schema is created.
		db.execSQL("drop table if exists " + TABLE_NAME);
		onCreate(db);
	}
	
	/**
	 * Implementing BaseColumns supplies the _ID name used as the autoincrement primary key.
	 */
	public class TableColumns implements BaseColumns{
		/**纬度*/
		public static final String LA = "la";
		/**经度*/
		public static final String LON = "lon";
		/**高度*/
		public static final String HEIGHT = "height";
		/**方向*/
		public static final String DIR = "dir";
		/**定位类型*/
		public static final String ERR = "err";
		/**速度*/
		public static final String SPEED = "speed";
		/**卫星数量*/
		public static final String SLS = "sls";
		/**偏差值*/
		public static final String RADIUS = "radius";
		/**GPS时间*/
		public static final String GPS_TIME = "gps_time";
		/**坐标点采集时间*/
		public static final String COL_TIME ="col_time";
		/**行驶里程*/
		public static final String LC = "lc";
		/**是否记录*/
		public static final String RECORD = "record";
	}
}
