/*
 * Extends InfoReleaseHead but redeclares all twenty fields as its own private strings and
 * overrides every getter and setter to use them. Values set on an instance therefore live only in
 * these copies, and the inherited fields stay null. Because every accessor is overridden, code
 * that holds the object as an InfoReleaseHead still reaches these fields through dynamic dispatch.
 * The URL override differs from the parent by leaving out the timestamp parameter, and the type
 * parameter T appears only in the self-typed field infoReleaseHead1.
 */
package com.synotor.app.kscustoms.domain;

import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.utils.ConfigUtils;

import java.io.Serializable;

//信息发布插入保存
public class InfoReleaseHead1<T> extends InfoReleaseHead implements Serializable {

	//主键（GUID去掉特殊字符）
	private String GATEJOB_NO;
	//标题
	private String TITLE;
	//摘要
	private String SUMMARY;
	//信息类别
	private String CATEGORY_CODE;
	//子类别
	private String CHILD_CATEGORY_CODE;
	//内容
	private String INFO_CONTENT;
	//是否置顶
	private String IS_TOP;
	//企业海关编码
	private String TRADE_CODE;
	//申报单位
	private String TRADE_NAME;
	//申报人编码
	private String DECLARE_CODE;
	//申报人名称
	private String DECLARE_NAME;
	//状态节点
	private String STEP_ID;
	//创建日期YYYY-MM-DD HH24:mm:ss
	private String CREATE_DATE;
	//申报人工号
	private String DECLARE_PERSON;
	//申报日期YYYY-MM-DD HH24:mm:ss
	private String DECLARE_DATE;
	//审核人工号
	private String APPROVE_PERSON;
	//审核日期YYYY-MM-DD HH24:mm:ss
	private String APPROVE_DATE;
	//审核意见
	private String APPROVE_COMMENT;
	//外部链接地址
	private String LINK_ADDRESS;
	//图片地址URL
	private String COVER_SHOW_IMAGE;

	/**
	 * The only member that uses T; when set, the referenced object is written out with this one
	 * under default Java serialization, since the field is neither static nor transient.
	 */
	private InfoReleaseHead1<T> infoReleaseHead1;

	/**
	 * Reads this class's own GATEJOB_NO, not the inherited one, so a value written through
	 * super.setGATEJOB_NO would not show here.
	 */
	@Override
	public String getGATEJOB_NO() {
		return GATEJOB_NO;
	}

	@Override
	public void setGATEJOB_NO(String GATEJOB_NO) {
		// This field, not the parent's, feeds getCOVER_SHOW_IMAGE_URL below.
		this.GATEJOB_NO = GATEJOB_NO;
	}

	@Override
	public String getTITLE() {
		return TITLE;
	}

	@Override
	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}

	@Override
	public String getSUMMARY() {
		return SUMMARY;
	}

	@Override
	public void setSUMMARY(String SUMMARY) {
		this.SUMMARY = SUMMARY;
	}

	@Override
	public String getCATEGORY_CODE() {
		return CATEGORY_CODE;
	}

	@Override
	public void setCATEGORY_CODE(String CATEGORY_CODE) {
		this.CATEGORY_CODE = CATEGORY_CODE;
	}

	@Override
	public String getCHILD_CATEGORY_CODE() {
		return CHILD_CATEGORY_CODE;
	}

	@Override
	public void setCHILD_CATEGORY_CODE(String CHILD_CATEGORY_CODE) {
		this.CHILD_CATEGORY_CODE = CHILD_CATEGORY_CODE;
	}

	@Override
	public String getINFO_CONTENT() {
		return INFO_CONTENT;
	}

	@Override
	public void setINFO_CONTENT(String INFO_CONTENT) {
		this.INFO_CONTENT = INFO_CONTENT;
	}

	@Override
	public String getIS_TOP() {
		return IS_TOP;
	}

	@Override
	public void setIS_TOP(String IS_TOP) {
		this.IS_TOP = IS_TOP;
	}

	@Override
	public String getTRADE_CODE() {
		return TRADE_CODE;
	}

	@Override
	public void setTRADE_CODE(String TRADE_CODE) {
		this.TRADE_CODE = TRADE_CODE;
	}

	@Override
	public String getTRADE_NAME() {
		return TRADE_NAME;
	}

	@Override
	public void setTRADE_NAME(String TRADE_NAME) {
		this.TRADE_NAME = TRADE_NAME;
	}

	@Override
	public String getDECLARE_CODE() {
		return DECLARE_CODE;
	}

	@Override
	public void setDECLARE_CODE(String DECLARE_CODE) {
		this.DECLARE_CODE = DECLARE_CODE;
	}

	@Override
	public String getDECLARE_NAME() {
		return DECLARE_NAME;
	}

	@Override
	public void setDECLARE_NAME(String DECLARE_NAME) {
		this.DECLARE_NAME = DECLARE_NAME;
	}

	@Override
	public String getSTEP_ID() {
		return STEP_ID;
	}

	@Override
	public void setSTEP_ID(String STEP_ID) {
		this.STEP_ID = STEP_ID;
	}

	@Override
	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	/**
	 * As in the parent, the date text is stored unchecked.
	 */
	@Override
	public void setCREATE_DATE(String CREATE_DATE) {
		this.CREATE_DATE = CREATE_DATE;
	}

	@Override
	public String getDECLARE_PERSON() {
		return DECLARE_PERSON;
	}

	@Override
	public void setDECLARE_PERSON(String DECLARE_PERSON) {
		this.DECLARE_PERSON = DECLARE_PERSON;
	}

	@Override
	public String getDECLARE_DATE() {
		return DECLARE_DATE;
	}

	@Override
	public void setDECLARE_DATE(String DECLARE_DATE) {
		this.DECLARE_DATE = DECLARE_DATE;
	}

	@Override
	public String getAPPROVE_PERSON() {
		return APPROVE_PERSON;
	}

	@Override
	public void setAPPROVE_PERSON(String APPROVE_PERSON) {
		this.APPROVE_PERSON = APPROVE_PERSON;
	}

	@Override
	public String getAPPROVE_DATE() {
		return APPROVE_DATE;
	}

	@Override
	public void setAPPROVE_DATE(String APPROVE_DATE) {
		this.APPROVE_DATE = APPROVE_DATE;
	}

	@Override
	public String getAPPROVE_COMMENT() {
		return APPROVE_COMMENT;
	}

	@Override
	public void setAPPROVE_COMMENT(String APPROVE_COMMENT) {
		this.APPROVE_COMMENT = APPROVE_COMMENT;
	}

	@Override
	public String getLINK_ADDRESS() {
		return LINK_ADDRESS;
	}

	@Override
	public void setLINK_ADDRESS(String LINK_ADDRESS) {
		this.LINK_ADDRESS = LINK_ADDRESS;
	}

	@Override
	public String getCOVER_SHOW_IMAGE() {
		return COVER_SHOW_IMAGE;
	}

	/**
	 * Like the parent, this stored value is not used when the cover image URL is built.
	 */
	@Override
	public void setCOVER_SHOW_IMAGE(String COVER_SHOW_IMAGE) {
		this.COVER_SHOW_IMAGE = COVER_SHOW_IMAGE;
	}

	@Override
	public String getCOVER_SHOW_IMAGE_URL() {
		// Builds base URL + configured path + GATEJOB_NO with no &radom= suffix, so for fixed U, P
		// and K the result UPK repeats on every call, unlike the parent's version. The path is
		// still looked up through ConfigUtils each time.
		return Config.URL+ConfigUtils.getString(Config.propertyFile,"coverShowImage")+GATEJOB_NO;
	}


}
