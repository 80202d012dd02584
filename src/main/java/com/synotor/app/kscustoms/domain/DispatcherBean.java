/*
 * Carries one dispatch record as sixteen string properties, each read and written through a plain
 * getter and setter that stores or returns the value as given, so any field never set stays null.
 * The existing comments group the fields under four headings: returning an enterprise to the work
 * pool, releasing into the pool, returning customs affairs to global, and the pop-up. The class
 * does not enforce which group a caller fills. toString prints all sixteen fields in declaration
 * order.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * No field is validated or trimmed: null, empty and duplicate values are stored as passed, and the
 * getters return exactly what the setters received.
 */
public class DispatcherBean implements Serializable {
    /**
     * 返回企业到工作池
     */
    private String AUTO_ID;//占线系统企业表自增ID
    private String ORG_CODE;//企业海关代码
    private String TRADE_NAME;//企业名称
    private String ENT_TYPE;//企业类型
    private String HG_CREDIT_GRADE;//海关信用等级
    private String CONTACT_PERSON;//联系人
    private String CONTACT_PHONE;//联系电话
    private String LOCAL_ADDR;//注册地址
    /**
     * The code and the name of the first responsible person are separate fields; setting one never
     * updates the other, so callers must keep them paired.
     */
    private String TRADE_ROLE_CODE;//关务管家第一责任人
    private String TRADE_ROLE_NAME;//关务管家第一责任人名字
    /**
     * 释放入池
     */
    private String EMPLOYEE_LOGINNO;//客服工号
    /**
     * Set independently of EMPLOYEE_LOGINNO; the bean keeps no link between the two identifiers.
     */
    private String EMPLOYEE_USERID;
    /**
     * Held as text, so callers compare against the strings "1" and "2"; any other string, or null,
     * is stored without complaint.
     */
    private String FLAG;//通话标识 1已挂断  2未挂断
    /**
     * 返回关务到全局
     */
    private String TRADE_ROLE_CODE1;//返回关务
    /**
     * 弹框
     */
    private String DEVICENO;//接电地址
    /**
     * Also text; as with FLAG, the value 1 is listed as hung up, and nothing here keeps FLAG and
     * CALLSTATE consistent with each other.
     */
    private String CALLSTATE;//1挂断 2接电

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

    public String getTRADE_ROLE_CODE1() {
        return TRADE_ROLE_CODE1;
    }

    public void setTRADE_ROLE_CODE1(String TRADE_ROLE_CODE1) {
        this.TRADE_ROLE_CODE1 = TRADE_ROLE_CODE1;
    }

    public String getDEVICENO() {
        return DEVICENO;
    }

    public void setDEVICENO(String DEVICENO) {
        this.DEVICENO = DEVICENO;
    }

    public String getCALLSTATE() {
        return CALLSTATE;
    }

    public void setCALLSTATE(String CALLSTATE) {
        this.CALLSTATE = CALLSTATE;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, wrapping each in single quotes; an unset
        // field appears as 'null', for example AUTO_ID='null', because string concatenation turns
        // a null reference into the text null.
        return "DispatcherBean{" +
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
                ", TRADE_ROLE_CODE1='" + TRADE_ROLE_CODE1 + '\'' +
                ", DEVICENO='" + DEVICENO + '\'' +
                ", CALLSTATE='" + CALLSTATE + '\'' +
                '}';
    }
}
