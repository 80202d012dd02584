/*
 * Serializable record for one selectable person: identifiers, credit grade, contact details, role,
 * linked staff, region and location names, plus a checked flag for selection. String fields start
 * null and pass through plain accessors, and toString prints the sixteen string fields but not the
 * flag.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

public class YuChenZhiFaChoosePersionBean implements Serializable {
	/**
	 * Fixed at 1 so a serialized instance stays readable after compatible member changes. Without
	 * it, the JVM computes an id from the class shape, and any edit to the members would make
	 * older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
    private String AUTO_ID ; //;String;9;-每条记录的唯一标识
    private String ORG_CODE ; //;String;9;-社会信用代码（身份证号码）
    private String TRADE_NAME ; //;String;9;-关务人员姓名
    private String ENT_TYPE ; //;String;9;-区域;（TAB_PARA:07）
    /**
     * HG_CREDIT_GRADE and ENT_TYPE are codes whose display text is held separately in
     * HG_CREDIT_NAME and ENT_NAME; nothing keeps each pair in step.
     */
    private String HG_CREDIT_GRADE ; //;String;9;-海关信用等级代码
    private String CONTACT_PERSON ; //;String;9;-联系人
    private String CONTACT_PHONE ; //;String;9;-联系电话
    private String LOCAL_ADDR ; //;String;9;-家庭住址
    private String TRADE_ROLE_CODE ; //;String;9;-企业内部关务角色
    private String TRADE_ROLE_NAME ; //;String;9;-关务角色名称
    private String EMPLOYEE_LOGINNO ; //;String;9;-;海关执法人员编码
    private String EMPLOYEE_USERID ; //;String;9;-;海关执法人员人名
    /**
     * FLAG has no description and no logic here; it is stored and returned unchanged like the
     * other strings.
     */
    private String FLAG ;
    private String ENT_NAME ; //;String;9;-;区域名称
    private String HG_CREDIT_NAME ; //;String;9;-;海关信用等级名称
    private String LOCAL_NAME ; //;String;9;-;所属地区名称
	/**
	 * The only non-string field; it starts false and is left out of toString. Because it is not
	 * transient, it is written with the rest of the bean when the bean is serialized.
	 */
	private boolean checked;

	/**
	 * Prints each string field in declaration order, with a null shown as 'null' inside the
	 * quotes. The checked flag is left out, so two beans that differ only in selection print the
	 * same. Contact phone and address appear in the output.
	 */
	@Override
	public String toString() {
		return "YuChenZhiFaChoosePersionBean{" +
				"AUTO_ID='" + AUTO_ID + '\'' +
				", ORG_CODE='" + ORG_CODE + '\'' +
				", TRADE_NAME='" + TRADE_NAME + '\'' +
				", ENT_TYPE='" + ENT_TYPE + '\'' +
				", HG_CREDIT_GRADE='" + HG_CREDIT_GRADE + '\'' +
				", CONTACT_PERSON='" + CONTACT_PERSON + '\'' +
				", CONTACT_PHONE='" + CONTACT_PHONE + '\'' +
				", LOCAL_ADDR='" + LOCAL_ADDR + '\'' +
				", TRADE_ROLE_CODE='" + TRADE_ROLE_CODE + '\'' +
				", TRADE_ROLE_NAME='" + TRADE_ROLE_NAME + '\'' +
				", EMPLOYEE_LOGINNO='" + EMPLOYEE_LOGINNO + '\'' +
				", EMPLOYEE_USERID='" + EMPLOYEE_USERID + '\'' +
				", FLAG='" + FLAG + '\'' +
				", ENT_NAME='" + ENT_NAME + '\'' +
				", HG_CREDIT_NAME='" + HG_CREDIT_NAME + '\'' +
				", LOCAL_NAME='" + LOCAL_NAME + '\'' +
				'}';
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getAUTO_ID() {
		return AUTO_ID;
	}

	public void setAUTO_ID(String AUTO_ID) {
		this.AUTO_ID = AUTO_ID;
	}

	public String getORG_CODE() {
		return ORG_CODE;
	}

	public void setORG_CODE(String ORG_CODE) {
		this.ORG_CODE = ORG_CODE;
	}

	public String getTRADE_NAME() {
		return TRADE_NAME;
	}

	public void setTRADE_NAME(String TRADE_NAME) {
		this.TRADE_NAME = TRADE_NAME;
	}

	public String getENT_TYPE() {
		return ENT_TYPE;
	}

	public void setENT_TYPE(String ENT_TYPE) {
		this.ENT_TYPE = ENT_TYPE;
	}

	public String getHG_CREDIT_GRADE() {
		return HG_CREDIT_GRADE;
	}

	public void setHG_CREDIT_GRADE(String HG_CREDIT_GRADE) {
		this.HG_CREDIT_GRADE = HG_CREDIT_GRADE;
	}

	public String getCONTACT_PERSON() {
		return CONTACT_PERSON;
	}

	public void setCONTACT_PERSON(String CONTACT_PERSON) {
		this.CONTACT_PERSON = CONTACT_PERSON;
	}

	public String getCONTACT_PHONE() {
		return CONTACT_PHONE;
	}

	public void setCONTACT_PHONE(String CONTACT_PHONE) {
		this.CONTACT_PHONE = CONTACT_PHONE;
	}

	public String getLOCAL_ADDR() {
		return LOCAL_ADDR;
	}

	public void setLOCAL_ADDR(String LOCAL_ADDR) {
		this.LOCAL_ADDR = LOCAL_ADDR;
	}

	public String getTRADE_ROLE_CODE() {
		return TRADE_ROLE_CODE;
	}

	public void setTRADE_ROLE_CODE(String TRADE_ROLE_CODE) {
		this.TRADE_ROLE_CODE = TRADE_ROLE_CODE;
	}

	public String getTRADE_ROLE_NAME() {
		return TRADE_ROLE_NAME;
	}

	public void setTRADE_ROLE_NAME(String TRADE_ROLE_NAME) {
		this.TRADE_ROLE_NAME = TRADE_ROLE_NAME;
	}

	public String getEMPLOYEE_LOGINNO() {
		return EMPLOYEE_LOGINNO;
	}

	public void setEMPLOYEE_LOGINNO(String EMPLOYEE_LOGINNO) {
		this.EMPLOYEE_LOGINNO = EMPLOYEE_LOGINNO;
	}

	public String getEMPLOYEE_USERID() {
		return EMPLOYEE_USERID;
	}

	public void setEMPLOYEE_USERID(String EMPLOYEE_USERID) {
		this.EMPLOYEE_USERID = EMPLOYEE_USERID;
	}

	public String getFLAG() {
		return FLAG;
	}

	public void setFLAG(String FLAG) {
		this.FLAG = FLAG;
	}

	public String getENT_NAME() {
		return ENT_NAME;
	}

	public void setENT_NAME(String ENT_NAME) {
		this.ENT_NAME = ENT_NAME;
	}

	public String getHG_CREDIT_NAME() {
		return HG_CREDIT_NAME;
	}

	public void setHG_CREDIT_NAME(String HG_CREDIT_NAME) {
		this.HG_CREDIT_NAME = HG_CREDIT_NAME;
	}

	public String getLOCAL_NAME() {
		return LOCAL_NAME;
	}

	public void setLOCAL_NAME(String LOCAL_NAME) {
		this.LOCAL_NAME = LOCAL_NAME;
	}

}
