/*
 * Plain holder for one location sample: position, altitude, heading, speed, signal strength,
 * accuracy radius, an alarm flag, GPS and collection times, and a pressure value. Every field has
 * a getter and a setter that store values without checks.
 */
package com.zalbevo.core.bean;

/**
 * log数据对象
 */
public class GPSInfoItem
{
	/** 纬度 */
	private double la;
	/** 经度 */
	private double lon;
	/** 高度 */
	private double  height;
	/** 方向 */
	private double  dir;
	/** 是否告警 */
	private int err;
	/** 速度 */
	private float speed;
	/** 信号强度 */
	private int sls;
	/** 经纬度误差半径 */
	private float radius;
	/** gps时间*/
	private String gps_time; 
	/** 采集时间*/
	private long col_time;
	
	/**气压值*/
	private float lc;

	public void setLa(double la)
	{
		this.la = la;
	}

	public double getLa()
	{
		return la;
	}

	public double getLon()
	{
		return lon;
	}

	public void setLon(double lon)
	{
		this.lon = lon;
	}


	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getDir() {
		return dir;
	}

	public void setDir(double dir) {
		this.dir = dir;
	}

	/**
	 * err is an int flag rather than a boolean, and its values are not limited here.
	 */
	public int getErr() {
		return err;
	}

	public void setErr(int err) {
		this.err = err;
	}


	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public int getSls() {
		return sls;
	}

	public void setSls(int sls) {
		this.sls = sls;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	/**
	 * Returned as stored text, unlike col_time, which is held as a long.
	 */
	public String getGps_time() {
		return gps_time;
	}

	public void setGps_time(String gps_time) {
		this.gps_time = gps_time;
	}

	public long getCol_time() {
		return col_time;
	}

	public void setCol_time(long col_time) {
		this.col_time = col_time;
	}

	public float getLc() {
		return lc;
	}

	public void setLc(float lc) {
		this.lc = lc;
	}

	

}
