/*
 * Serializable record for one scheduling entry: case and account numbers, goods name and total,
 * receiving or sending unit, main and assisting staff, dates, approval status and an identifier.
 * Fields are strings behind plain accessors, and toString prints all eighteen of them.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

public class YuChenPaiDanBean implements Serializable{
    /**
     * Every field is a String that starts null; the bean does no parsing, trimming or validation.
     */
    private String GATEJOB_NO ; //;String;9;-分案编码（一案一编码）
    private String BOND_INVT_NO ; //;String;9;-账册编号
    private String BG_NO ; //;String;9;-备案编码
    private String GDS_NM ; //;String;9;-商品名称
    /**
     * The total is kept as text, so any sum or comparison needs the caller to parse it, and the
     * value may be null or not numeric.
     */
    private String USD_STAT_TOTAL_AMT ; //;String;9;-总价
    private String RECV_SEND_EPTS_CD ; //;String;9;-收发货单位编码
    private String RECV_SEND_EPTS_NM ; //;String;9;-收发货单位名称
    /**
     * The code and name pairs for the main and assisting staff are set separately; nothing keeps a
     * code and its name in step.
     */
    private String MAIN_LAW_PERSON_CODE ; //;String;9;-主办执法人员代码
    private String MAIN_LAW_PERSON_NAME ; //;String;9;-主办执法人员名称
    private String SEC_LAW_PERSON_CODE ; //;String;9;-协办执法人员代码
    private String SEC_LAW_PERSON_NAME ; //;String;9;-协办执法人员名称
    private String OPER_PERSON_NAME ; //;String;9;-操作人员
    private String CREATE_DATE ; //;String;9;-申请时间
    /**
     * PD_DATE and JA_DATE, like CREATE_DATE, are stored as text exactly as set.
     */
    private String PD_DATE ; //;String;9;-排单时间
    /**
     * STATUS_CODE and STATUS_NAME are independent fields; setting the code does not update the
     * name.
     */
    private String STATUS_CODE ; //;String;9;-审批状态;;EXAM_WHS_CHK_BLNC表;;A;待排单B;审批中C;监管完毕
    private String STATUS_NAME ;
    private String JA_DATE ;//;String;9;-确认进倉;/;出仓时间
    private String GUID_L ;  //;String;9;-唯一标识符

	/**
	 * Builds one line from all eighteen fields in declaration order, except that GUID_L comes
	 * before JA_DATE. A null field prints as the text null inside the quotes: a bean with only
	 * GATEJOB_NO set to A1 gives YuChenPaiDanBean{GATEJOB_NO='A1', BOND_INVT_NO='null', …}. Quotes
	 * inside values are not escaped.
	 */
	@Override
	public String toString() {
		return "YuChenPaiDanBean{" +
				"GATEJOB_NO='" + GATEJOB_NO + '\'' +
				", BOND_INVT_NO='" + BOND_INVT_NO + '\'' +
				", BG_NO='" + BG_NO + '\'' +
				", GDS_NM='" + GDS_NM + '\'' +
				", USD_STAT_TOTAL_AMT='" + USD_STAT_TOTAL_AMT + '\'' +
				", RECV_SEND_EPTS_CD='" + RECV_SEND_EPTS_CD + '\'' +
				", RECV_SEND_EPTS_NM='" + RECV_SEND_EPTS_NM + '\'' +
				", MAIN_LAW_PERSON_CODE='" + MAIN_LAW_PERSON_CODE + '\'' +
				", MAIN_LAW_PERSON_NAME='" + MAIN_LAW_PERSON_NAME + '\'' +
				", SEC_LAW_PERSON_CODE='" + SEC_LAW_PERSON_CODE + '\'' +
				", SEC_LAW_PERSON_NAME='" + SEC_LAW_PERSON_NAME + '\'' +
				", OPER_PERSON_NAME='" + OPER_PERSON_NAME + '\'' +
				", CREATE_DATE='" + CREATE_DATE + '\'' +
				", PD_DATE='" + PD_DATE + '\'' +
				", STATUS_CODE='" + STATUS_CODE + '\'' +
				", STATUS_NAME='" + STATUS_NAME + '\'' +
				", GUID_L='" + GUID_L + '\'' +
				", JA_DATE='" + JA_DATE + '\'' +
				'}';
	}

    /**
     * The class defines no equals or hashCode, so two beans with the same field values are still
     * distinct objects in sets and as map keys.
     */
    public String getGATEJOB_NO() {
		return GATEJOB_NO;
	}

	public void setGATEJOB_NO(String GATEJOB_NO) {
		this.GATEJOB_NO = GATEJOB_NO;
	}

	public String getBOND_INVT_NO() {
		return BOND_INVT_NO;
	}

	public void setBOND_INVT_NO(String BOND_INVT_NO) {
		this.BOND_INVT_NO = BOND_INVT_NO;
	}

	public String getBG_NO() {
		return BG_NO;
	}

	public void setBG_NO(String BG_NO) {
		this.BG_NO = BG_NO;
	}

	public String getGDS_NM() {
		return GDS_NM;
	}

	public void setGDS_NM(String GDS_NM) {
		this.GDS_NM = GDS_NM;
	}

	public String getUSD_STAT_TOTAL_AMT() {
		return USD_STAT_TOTAL_AMT;
	}

	public void setUSD_STAT_TOTAL_AMT(String USD_STAT_TOTAL_AMT) {
		this.USD_STAT_TOTAL_AMT = USD_STAT_TOTAL_AMT;
	}

	public String getRECV_SEND_EPTS_CD() {
		return RECV_SEND_EPTS_CD;
	}

	public void setRECV_SEND_EPTS_CD(String RECV_SEND_EPTS_CD) {
		this.RECV_SEND_EPTS_CD = RECV_SEND_EPTS_CD;
	}

	public String getRECV_SEND_EPTS_NM() {
		return RECV_SEND_EPTS_NM;
	}

	public void setRECV_SEND_EPTS_NM(String RECV_SEND_EPTS_NM) {
		this.RECV_SEND_EPTS_NM = RECV_SEND_EPTS_NM;
	}

	public String getMAIN_LAW_PERSON_CODE() {
		return MAIN_LAW_PERSON_CODE;
	}

	public void setMAIN_LAW_PERSON_CODE(String MAIN_LAW_PERSON_CODE) {
		this.MAIN_LAW_PERSON_CODE = MAIN_LAW_PERSON_CODE;
	}

	public String getMAIN_LAW_PERSON_NAME() {
		return MAIN_LAW_PERSON_NAME;
	}

	public void setMAIN_LAW_PERSON_NAME(String MAIN_LAW_PERSON_NAME) {
		this.MAIN_LAW_PERSON_NAME = MAIN_LAW_PERSON_NAME;
	}

	public String getSEC_LAW_PERSON_CODE() {
		return SEC_LAW_PERSON_CODE;
	}

	public void setSEC_LAW_PERSON_CODE(String SEC_LAW_PERSON_CODE) {
		this.SEC_LAW_PERSON_CODE = SEC_LAW_PERSON_CODE;
	}

	public String getSEC_LAW_PERSON_NAME() {
		return SEC_LAW_PERSON_NAME;
	}

	public void setSEC_LAW_PERSON_NAME(String SEC_LAW_PERSON_NAME) {
		this.SEC_LAW_PERSON_NAME = SEC_LAW_PERSON_NAME;
	}

	public String getOPER_PERSON_NAME() {
		return OPER_PERSON_NAME;
	}

	public void setOPER_PERSON_NAME(String OPER_PERSON_NAME) {
		this.OPER_PERSON_NAME = OPER_PERSON_NAME;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String CREATE_DATE) {
		this.CREATE_DATE = CREATE_DATE;
	}

	public String getPD_DATE() {
		return PD_DATE;
	}

	public void setPD_DATE(String PD_DATE) {
		this.PD_DATE = PD_DATE;
	}

	public String getSTATUS_CODE() {
		return STATUS_CODE;
	}

	public void setSTATUS_CODE(String STATUS_CODE) {
		this.STATUS_CODE = STATUS_CODE;
	}

	public String getSTATUS_NAME() {
		return STATUS_NAME;
	}

	public void setSTATUS_NAME(String STATUS_NAME) {
		this.STATUS_NAME = STATUS_NAME;
	}

	public String getGUID_L() {
		return GUID_L;
	}

	public void setGUID_L(String GUID_L) {
		this.GUID_L = GUID_L;
	}

	public String getJA_DATE() {
		return JA_DATE;
	}

	public void setJA_DATE(String JA_DATE) {
		this.JA_DATE = JA_DATE;
	}

}
