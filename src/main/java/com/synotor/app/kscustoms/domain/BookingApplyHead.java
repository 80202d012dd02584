/*
 * Holds one booking application record as string fields with plain getters and setters, with no
 * validation and no logic linking one field to another. Three getters, for BOOKING_DATE,
 * DECLARE_DATE and APPROVE_DATE, return ToolUtils.dateToStr of the stored string rather than the
 * string itself, so reading one of them back may not give what was set. Every other getter returns
 * exactly what its setter stored. All fields start as null and stay null until set, and because
 * every field is a String, Java serialization of an instance needs nothing beyond the Serializable
 * marker.
 */
package com.synotor.app.kscustoms.domain;

import com.synotor.app.kscustoms.utils.ToolUtils;

import java.io.Serializable;

public class BookingApplyHead implements Serializable {
    private String STEP_ID;
    private String ASSIGN_STATUS;
    private String GATEJOB_NO;
    private String GOODS_OWNER;
    private String AGENCY_COMPANY_NAME;
    private String BOOKING_PERIOD;
    private String BOOKING_DATE;
    /**
     * BEGIN_TIME and END_TIME come back from their getters unchanged, unlike BOOKING_DATE, so
     * readers see the exact format the setter was given.
     */
    private String BEGIN_TIME;
    private String END_TIME;
    private String TRADE_NAME;

    /**
     * CREATE_DATE is also returned raw; it does not go through the ToolUtils.dateToStr conversion
     * applied to the other three date fields.
     */
    private String CREATE_DATE;

    //申报人
    private String DECLARE_PERSON;

    //申报日期
    private String DECLARE_DATE;

    //审批人
    private String APPROVE_PERSON;

    //审批时间
    private String APPROVE_DATE;

    //审批意见
    private String APPROVE_COMMENT;

    //关务-任务环节
    private String STEP_NAME;

    //海关	DEPARTMENT
    private String DEPARTMENT;

    //海关	DEPARTMENT_NAME
    private String DEPARTMENT_NAME;

    public String getSTEP_ID() {
        return STEP_ID;
    }

    public void setSTEP_ID(String STEP_ID) {
        this.STEP_ID = STEP_ID;
    }

    public String getASSIGN_STATUS() {
        return ASSIGN_STATUS;
    }

    public void setASSIGN_STATUS(String ASSIGN_STATUS) {
        this.ASSIGN_STATUS = ASSIGN_STATUS;
    }

    public String getGATEJOB_NO() {
        return GATEJOB_NO;
    }

    public void setGATEJOB_NO(String GATEJOB_NO) {
        this.GATEJOB_NO = GATEJOB_NO;
    }

    public String getGOODS_OWNER() {
        return GOODS_OWNER;
    }

    public void setGOODS_OWNER(String GOODS_OWNER) {
        this.GOODS_OWNER = GOODS_OWNER;
    }

    public String getAGENCY_COMPANY_NAME() {
        return AGENCY_COMPANY_NAME;
    }

    public void setAGENCY_COMPANY_NAME(String AGENCY_COMPANY_NAME) {
        this.AGENCY_COMPANY_NAME = AGENCY_COMPANY_NAME;
    }

    public String getBOOKING_PERIOD() {
        return BOOKING_PERIOD;
    }

    public void setBOOKING_PERIOD(String BOOKING_PERIOD) {
        this.BOOKING_PERIOD = BOOKING_PERIOD;
    }

    /**
     * Returns ToolUtils.dateToStr applied to the stored string, so callers get the converted form.
     * The raw value passed to setBOOKING_DATE cannot be read back through this class.
     */
    public String getBOOKING_DATE() {
        return ToolUtils.dateToStr(BOOKING_DATE);
    }

    /**
     * Stores the string as given; conversion happens only when getBOOKING_DATE is called, so each
     * read converts it again.
     */
    public void setBOOKING_DATE(String BOOKING_DATE) {
        this.BOOKING_DATE = BOOKING_DATE;
    }

    public String getBEGIN_TIME() {
        return BEGIN_TIME;
    }

    public void setBEGIN_TIME(String BEGIN_TIME) {
        this.BEGIN_TIME = BEGIN_TIME;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }

    public String getTRADE_NAME() {
        return TRADE_NAME;
    }

    public void setTRADE_NAME(String TRADE_NAME) {
        this.TRADE_NAME = TRADE_NAME;
    }

    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public String getDECLARE_PERSON() {
        return DECLARE_PERSON;
    }

    public void setDECLARE_PERSON(String DECLARE_PERSON) {
        this.DECLARE_PERSON = DECLARE_PERSON;
    }

    /**
     * Converted through ToolUtils.dateToStr the same way as getBOOKING_DATE, so the result may
     * differ from the value given to setDECLARE_DATE.
     */
    public String getDECLARE_DATE() {
        return ToolUtils.dateToStr(DECLARE_DATE);
    }

    public void setDECLARE_DATE(String DECLARE_DATE) {
        this.DECLARE_DATE = DECLARE_DATE;
    }

    public String getAPPROVE_PERSON() {
        return APPROVE_PERSON;
    }

    public void setAPPROVE_PERSON(String APPROVE_PERSON) {
        this.APPROVE_PERSON = APPROVE_PERSON;
    }

    /**
     * Also passes the stored value through ToolUtils.dateToStr. Code that copies this bean by
     * pairing each getter with its setter will store the converted string, not the original.
     */
    public String getAPPROVE_DATE() {
        return ToolUtils.dateToStr(APPROVE_DATE);
    }

    public void setAPPROVE_DATE(String APPROVE_DATE) {
        this.APPROVE_DATE = APPROVE_DATE;
    }

    public String getAPPROVE_COMMENT() {
        return APPROVE_COMMENT;
    }

    public void setAPPROVE_COMMENT(String APPROVE_COMMENT) {
        this.APPROVE_COMMENT = APPROVE_COMMENT;
    }

    public String getSTEP_NAME() {
        return STEP_NAME;
    }

    public void setSTEP_NAME(String STEP_NAME) {
        this.STEP_NAME = STEP_NAME;
    }

    public String getDEPARTMENT() {
        return DEPARTMENT;
    }

    public void setDEPARTMENT(String DEPARTMENT) {
        this.DEPARTMENT = DEPARTMENT;
    }

    public String getDEPARTMENT_NAME() {
        return DEPARTMENT_NAME;
    }

    public void setDEPARTMENT_NAME(String DEPARTMENT_NAME) {
        this.DEPARTMENT_NAME = DEPARTMENT_NAME;
    }

    /**
     * Declared after the accessors, unlike the other fields, but it behaves the same way: it is
     * null until setOVERTIME_REASON is called.
     */
    private String OVERTIME_REASON;//海关超时工作原因

    public String getOVERTIME_REASON() {
        return OVERTIME_REASON;
    }

    public void setOVERTIME_REASON(String OVERTIME_REASON) {
        this.OVERTIME_REASON = OVERTIME_REASON;
    }
}
