/*
 * Serializable holder for one user's configuration strings: display settings, login times, trade
 * and customs codes and role. Every getter returns its field unchanged except getROLECODE, which
 * replaces a null or empty code with a fixed fallback.
 */
package com.synotor.app.kscustoms.domain;

import android.text.TextUtils;

import java.io.Serializable;

public class UserConfig implements Serializable{

	private String USER_ID; //用户 用户表主键 
	private String SYS_SKIN;//String 9 -系统皮肤
	private String OP_TIPS; //String 9 -操作提示
	private String MSG_SHOW; //String 9 -消息显示
	private String MENU_LAYOUT; //String 9 -主界面布局
	private String MENU_LOCATION;//String 9 -默认打开界面
	private String MENU_HIDEPATH;//String 9 -隐藏主界面的菜单路径
	private String LOGIN_DATE;//String 9 -最近登录时间
	private String PRE_LOGIN_DATE;//String 9 -上次登录时间
	private String TRADE_CODE;//String 9 -海关经营单位代号
	private String TRADE_NAME;//String 9 -海关经营单位名称
	private String CUSTOMS_CODE;//String 9 -所属海关代码
	/**
	 * Like every field here, these start null and are filled only through their setters.
	 */
	private String ROLECODE;
	private String ROLENAME;
	private String IS_CUSTOMS;

	/**
	 * 获取用户角色code值 做null值处理
	 * */
	public String getROLECODE() {
		// TextUtils.isEmpty is true for null and for a zero-length string, so both come back as
		// "999". A blank " " is not empty and is returned as is. The field itself keeps whatever
		// the setter stored. Because it calls android.text.TextUtils, this getter needs the
		// Android framework at run time.
		return !TextUtils.isEmpty(ROLECODE) ? ROLECODE:"999";
	}

	public void setROLECODE(String ROLECODE) {
		this.ROLECODE = ROLECODE;
	}

	/**
	 * IS_CUSTOMS is held as a string, not a boolean, and is returned with no null handling or
	 * fallback.
	 */
	public String getIS_CUSTOMS() {
		return IS_CUSTOMS;
	}

	public void setIS_CUSTOMS(String IS_CUSTOMS) {
		this.IS_CUSTOMS = IS_CUSTOMS;
	}

	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getSYS_SKIN() {
		return SYS_SKIN;
	}
	public void setSYS_SKIN(String sYS_SKIN) {
		SYS_SKIN = sYS_SKIN;
	}
	public String getOP_TIPS() {
		return OP_TIPS;
	}
	public void setOP_TIPS(String oP_TIPS) {
		OP_TIPS = oP_TIPS;
	}
	public String getMSG_SHOW() {
		return MSG_SHOW;
	}
	public void setMSG_SHOW(String mSG_SHOW) {
		MSG_SHOW = mSG_SHOW;
	}
	public String getMENU_LAYOUT() {
		return MENU_LAYOUT;
	}
	public void setMENU_LAYOUT(String mENU_LAYOUT) {
		MENU_LAYOUT = mENU_LAYOUT;
	}
	public String getMENU_LOCATION() {
		return MENU_LOCATION;
	}
	public void setMENU_LOCATION(String mENU_LOCATION) {
		MENU_LOCATION = mENU_LOCATION;
	}
	public String getMENU_HIDEPATH() {
		return MENU_HIDEPATH;
	}
	public void setMENU_HIDEPATH(String mENU_HIDEPATH) {
		MENU_HIDEPATH = mENU_HIDEPATH;
	}
	public String getLOGIN_DATE() {
		return LOGIN_DATE;
	}
	public void setLOGIN_DATE(String lOGIN_DATE) {
		LOGIN_DATE = lOGIN_DATE;
	}
	public String getPRE_LOGIN_DATE() {
		return PRE_LOGIN_DATE;
	}
	public void setPRE_LOGIN_DATE(String pRE_LOGIN_DATE) {
		PRE_LOGIN_DATE = pRE_LOGIN_DATE;
	}
	public String getTRADE_CODE() {
		return TRADE_CODE;
	}
	public void setTRADE_CODE(String tRADE_CODE) {
		TRADE_CODE = tRADE_CODE;
	}
	public String getTRADE_NAME() {
		return TRADE_NAME;
	}
	public void setTRADE_NAME(String tRADE_NAME) {
		TRADE_NAME = tRADE_NAME;
	}
	public String getCUSTOMS_CODE() {
		return CUSTOMS_CODE;
	}
	public void setCUSTOMS_CODE(String cUSTOMS_CODE) {
		CUSTOMS_CODE = cUSTOMS_CODE;
	}

	public String getCUSTOMS_NAME() {
		return CUSTOMS_NAME;
	}

	public void setCUSTOMS_NAME(String CUSTOMS_NAME) {
		this.CUSTOMS_NAME = CUSTOMS_NAME;
	}

	/**
	 * Declared after its accessors; where a field sits does not affect access, and it starts null
	 * like the others.
	 */
	private String CUSTOMS_NAME;//String 9 -所属海关名称

	public String getROLENAME() {
		return ROLENAME;
	}

	public void setROLENAME(String ROLENAME) {
		this.ROLENAME = ROLENAME;
	}


}
