/*
 * Plain record for one appointment or hearing request: the applying company, contacts, status,
 * function type, appointment time, outcome, return reason and the staff involved. All fields are
 * strings with a bare getter and setter, and each starts null. Unlike UserBean, UserConfig and the
 * other beans in this package, it does not implement Serializable, so it cannot be passed where a
 * Serializable is required.
 */
package com.synotor.app.kscustoms.domain;

public class YCZFYuYueSouLiBean {
	
    /**
     * Held as a plain string; nothing here checks its format or that it is unique.
     */
    private String AUTO_ID ; //每条记录的唯一 UUID
    /**
     * Dates and times here and in ORDER_TIME are kept as strings exactly as set, with no parsing
     * or format check.
     */
    private String APPLY_DATE ; //;String;9;-申请时间
    private String APPLY_NO ; //;String;9;-申请企业海关编码
    private String APPLY_NAME ; //;String;9;-申请企业名称
    private String CONTACTS ; //;String;9;-联系人
    private String CONTACTS_NAME ; //;String;9;-联系人名称
    private String REMARK ; //;String;9;-备注
    /**
     * Each coded field has a _NAME twin, such as STATUS with STATUS_NAME. The bean keeps no link
     * between them, so whoever fills it must set both, and changing one leaves the other as it
     * was.
     */
    private String STATUS ; //;String;9;;-0;未申报1;已申报未受理;;9;已受理;;9;已退回
    private String STATUS_NAME ; //;String;9;-状态;;1;已申报待受理;;2;已受理;;3;已退回;;4;已取消Status编码
    private String FUN_TYPE ; //;String;9;-功能类型;;IE_TYPE表;;;;;;;;E;预约人员
    private String FUN_TYPE_NAME ; //;String;9;-;;F;约定时间;;E;预约人员;;J;一案多查
    private String ORDER_TIME ; //;String;9;-约谈;/;预约时间
    /**
     * ISADOPT and ISALLOWCALL hold their values as strings rather than booleans, so callers
     * compare text and must handle null themselves.
     */
    private String ISADOPT ; //;String;9;-是否通过
    private String ISADOPT_NAME ; //;String;9;;0;未通过1;;1;已通过0;;1;已通过
    private String ISALLOWCALL ; //;String;9;-是否允许呼呼
    private String ISALLOWCALL_NAME ; //;String;9;;Y;是N;否Y;是N;否Y;是N;否
    /**
     * Set independently of STATUS; nothing here clears or requires it when the status changes.
     */
    private String RETURN_REASONS ; //;String;9;-退回原因
    /**
     * The person fields come in login-number and name pairs, PERSON_LOGINNO with PERSON_NAME and
     * ORDER_NO with ORDER_NAME. Each field is set on its own.
     */
    private String PERSON_LOGINNO ; //;String;9;-约谈;/;预约人员海关登录号
    private String PERSON_NAME ; //;String;9;-约谈;/;预约人员海关人名
    private String ORDER_NO ; //;String;9;-预约人员海关执法人员登入号
    private String ORDER_NAME ; //;String;9;-预约人员名称

	

	public String getAUTO_ID() {
		return AUTO_ID;
	}

	public void setAUTO_ID(String AUTO_ID) {
		this.AUTO_ID = AUTO_ID;
	}

	public String getAPPLY_DATE() {
		return APPLY_DATE;
	}

	public void setAPPLY_DATE(String APPLY_DATE) {
		this.APPLY_DATE = APPLY_DATE;
	}

	public String getAPPLY_NO() {
		return APPLY_NO;
	}

	public void setAPPLY_NO(String APPLY_NO) {
		this.APPLY_NO = APPLY_NO;
	}

	public String getAPPLY_NAME() {
		return APPLY_NAME;
	}

	public void setAPPLY_NAME(String APPLY_NAME) {
		this.APPLY_NAME = APPLY_NAME;
	}

	public String getCONTACTS() {
		return CONTACTS;
	}

	public void setCONTACTS(String CONTACTS) {
		this.CONTACTS = CONTACTS;
	}

	public String getCONTACTS_NAME() {
		return CONTACTS_NAME;
	}

	public void setCONTACTS_NAME(String CONTACTS_NAME) {
		this.CONTACTS_NAME = CONTACTS_NAME;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public String getSTATUS_NAME() {
		return STATUS_NAME;
	}

	public void setSTATUS_NAME(String STATUS_NAME) {
		this.STATUS_NAME = STATUS_NAME;
	}

	public String getFUN_TYPE() {
		return FUN_TYPE;
	}

	public void setFUN_TYPE(String FUN_TYPE) {
		this.FUN_TYPE = FUN_TYPE;
	}

	public String getFUN_TYPE_NAME() {
		return FUN_TYPE_NAME;
	}

	public void setFUN_TYPE_NAME(String FUN_TYPE_NAME) {
		this.FUN_TYPE_NAME = FUN_TYPE_NAME;
	}

	public String getORDER_TIME() {
		return ORDER_TIME;
	}

	public void setORDER_TIME(String ORDER_TIME) {
		this.ORDER_TIME = ORDER_TIME;
	}

	public String getISADOPT() {
		return ISADOPT;
	}

	public void setISADOPT(String ISADOPT) {
		this.ISADOPT = ISADOPT;
	}

	public String getISADOPT_NAME() {
		return ISADOPT_NAME;
	}

	public void setISADOPT_NAME(String ISADOPT_NAME) {
		this.ISADOPT_NAME = ISADOPT_NAME;
	}

	public String getISALLOWCALL() {
		return ISALLOWCALL;
	}

	public void setISALLOWCALL(String ISALLOWCALL) {
		this.ISALLOWCALL = ISALLOWCALL;
	}

	public String getISALLOWCALL_NAME() {
		return ISALLOWCALL_NAME;
	}

	public void setISALLOWCALL_NAME(String ISALLOWCALL_NAME) {
		this.ISALLOWCALL_NAME = ISALLOWCALL_NAME;
	}

	public String getRETURN_REASONS() {
		return RETURN_REASONS;
	}

	public void setRETURN_REASONS(String RETURN_REASONS) {
		this.RETURN_REASONS = RETURN_REASONS;
	}

	public String getPERSON_LOGINNO() {
		return PERSON_LOGINNO;
	}

	public void setPERSON_LOGINNO(String PERSON_LOGINNO) {
		this.PERSON_LOGINNO = PERSON_LOGINNO;
	}

	public String getPERSON_NAME() {
		return PERSON_NAME;
	}

	public void setPERSON_NAME(String PERSON_NAME) {
		this.PERSON_NAME = PERSON_NAME;
	}

	public String getORDER_NO() {
		return ORDER_NO;
	}

	public void setORDER_NO(String ORDER_NO) {
		this.ORDER_NO = ORDER_NO;
	}

	public String getORDER_NAME() {
		return ORDER_NAME;
	}

	public void setORDER_NAME(String ORDER_NAME) {
		this.ORDER_NAME = ORDER_NAME;
	}

}
