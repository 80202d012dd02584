/*
 * Holds thirty string properties in a mutable, serializable bean, each read and written through
 * its own getter and setter with no validation, conversion or defaulting. Values that look like
 * dates, times, identifiers or flags are all kept as plain strings, so any parsing or formatting
 * must happen in callers. Paired properties, such as a code and its matching _NAME text, are
 * stored separately and nothing keeps them consistent. Beyond plain access, the only logic is
 * toString, which prints every property in a fixed order.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization writes all of them. Equality and hashing
 * come from Object, so two beans holding identical values are still not equal.
 */
public class YuChengBean  implements Serializable {
    /**
     * Fixed version number for Java serialization. Changing it makes previously serialized
     * instances fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    /**
     * Every field starts as null and stays null until its setter runs; the class treats no field
     * as required.
     */
    private String APPLY_DATE;
    private String APPLY_NAME;
    private String APPLY_NO;
    private String AUTO_ID;
    private String CLOSING_DATE;
    private String CONTACTS;
    private String CONTACTS_NAME;
    private String CREAT_DATE;
    private String CREAT_USER;
    private String DISPATCHER;
    private String FUN_TYPE;
    private String FUN_TYPE_NAME;
    /**
     * ISADOPT and ISADOPT_NAME are written by separate setters, as are the other _NAME pairs. A
     * caller that changes one value must update its partner itself.
     */
    private String ISADOPT;
    private String ISADOPT_NAME;
    private String ISALLOWCALL;
    private String ISALLOWCALL_NAME;
    private String JOB_NO;
    private String ORDER_NAME;
    private String ORDER_NO;
    private String ORDER_TIME;
    private String PERSON_LOGINNO;
    private String PERSON_NAME;
    private String PROJECT_ID;
    private String PROJECT_NAME;
    private String QUESTION_TYPE;
    private String REMARK;
    private String RETURN_REASONS;
    private String ROOMID;
    private String STATUS;
    private String STATUS_NAME;

    /**
     * Leaves every field null, which gives code that builds instances reflectively an empty bean
     * to fill through the setters.
     */
    public YuChengBean() {
    }

    /**
     * Builds a single line with all thirty fields, in an order that differs from the declaration
     * order, each value wrapped in single quotes. A null field prints as 'null', so a bean with
     * only ORDER_NO set to A1 begins YuChengBean{PERSON_LOGINNO='null', PERSON_NAME='null',
     * ORDER_NAME='null', ORDER_NO='A1'. A newly added field must also be added here, or it never
     * appears in this output.
     */
    public String toString() {
        return "YuChengBean{PERSON_LOGINNO='" + this.PERSON_LOGINNO + '\'' + ", PERSON_NAME='" + this.PERSON_NAME + '\'' + ", ORDER_NAME='" + this.ORDER_NAME + '\'' + ", ORDER_NO='" + this.ORDER_NO + '\'' + ", AUTO_ID='" + this.AUTO_ID + '\'' + ", APPLY_DATE='" + this.APPLY_DATE + '\'' + ", APPLY_NO='" + this.APPLY_NO + '\'' + ", APPLY_NAME='" + this.APPLY_NAME + '\'' + ", CONTACTS='" + this.CONTACTS + '\'' + ", CONTACTS_NAME='" + this.CONTACTS_NAME + '\'' + ", REMARK='" + this.REMARK + '\'' + ", STATUS='" + this.STATUS + '\'' + ", STATUS_NAME='" + this.STATUS_NAME + '\'' + ", ORDER_TIME='" + this.ORDER_TIME + '\'' + ", ISADOPT='" + this.ISADOPT + '\'' + ", ISADOPT_NAME='" + this.ISADOPT_NAME + '\'' + ", ISALLOWCALL='" + this.ISALLOWCALL + '\'' + ", ISALLOWCALL_NAME='" + this.ISALLOWCALL_NAME + '\'' + ", RETURN_REASONS='" + this.RETURN_REASONS + '\'' + ", FUN_TYPE='" + this.FUN_TYPE + '\'' + ", FUN_TYPE_NAME='" + this.FUN_TYPE_NAME + '\'' + ", QUESTION_TYPE='" + this.QUESTION_TYPE + '\'' + ", PROJECT_ID='" + this.PROJECT_ID + '\'' + ", PROJECT_NAME='" + this.PROJECT_NAME + '\'' + ", CREAT_DATE='" + this.CREAT_DATE + '\'' + ", CLOSING_DATE='" + this.CLOSING_DATE + '\'' + ", CREAT_USER='" + this.CREAT_USER + '\'' + ", DISPATCHER='" + this.DISPATCHER + '\'' + ", JOB_NO='" + this.JOB_NO + '\'' + ", ROOMID='" + this.ROOMID + '\'' + '}';
    }

    /**
     * Static, so it returns the class-wide serialization constant, 1, rather than any per-instance
     * value.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getCREAT_USER() {
        return this.CREAT_USER;
    }

    /**
     * Stores the given reference as is, including null or empty strings, with no trimming or
     * checks; every other setter below does the same.
     */
    public void setCREAT_USER(String CREAT_USER) {
        this.CREAT_USER = CREAT_USER;
    }

    public String getDISPATCHER() {
        return this.DISPATCHER;
    }

    public void setDISPATCHER(String DISPATCHER) {
        this.DISPATCHER = DISPATCHER;
    }

    public String getJOB_NO() {
        return this.JOB_NO;
    }

    public void setJOB_NO(String JOB_NO) {
        this.JOB_NO = JOB_NO;
    }

    public String getROOMID() {
        return this.ROOMID;
    }

    public void setROOMID(String ROOMID) {
        this.ROOMID = ROOMID;
    }

    public String getCLOSING_DATE() {
        return this.CLOSING_DATE;
    }

    public void setCLOSING_DATE(String CLOSING_DATE) {
        this.CLOSING_DATE = CLOSING_DATE;
    }

    public String getPROJECT_ID() {
        return this.PROJECT_ID;
    }

    public void setPROJECT_ID(String PROJECT_ID) {
        this.PROJECT_ID = PROJECT_ID;
    }

    public String getPROJECT_NAME() {
        return this.PROJECT_NAME;
    }

    public void setPROJECT_NAME(String PROJECT_NAME) {
        this.PROJECT_NAME = PROJECT_NAME;
    }

    /**
     * CREAT_DATE and CLOSING_DATE are strings, so comparing or sorting them depends entirely on
     * the format callers store; the bean imposes none.
     */
    public String getCREAT_DATE() {
        return this.CREAT_DATE;
    }

    public void setCREAT_DATE(String CREAT_DATE) {
        this.CREAT_DATE = CREAT_DATE;
    }

    public String getSTATUS_NAME() {
        return this.STATUS_NAME;
    }

    public void setSTATUS_NAME(String STATUS_NAME) {
        this.STATUS_NAME = STATUS_NAME;
    }

    public String getISADOPT_NAME() {
        return this.ISADOPT_NAME;
    }

    public void setISADOPT_NAME(String ISADOPT_NAME) {
        this.ISADOPT_NAME = ISADOPT_NAME;
    }

    public String getISALLOWCALL_NAME() {
        return this.ISALLOWCALL_NAME;
    }

    public void setISALLOWCALL_NAME(String ISALLOWCALL_NAME) {
        this.ISALLOWCALL_NAME = ISALLOWCALL_NAME;
    }

    public String getFUN_TYPE_NAME() {
        return this.FUN_TYPE_NAME;
    }

    public void setFUN_TYPE_NAME(String FUN_TYPE_NAME) {
        this.FUN_TYPE_NAME = FUN_TYPE_NAME;
    }

    public String getQUESTION_TYPE() {
        return this.QUESTION_TYPE;
    }

    public void setQUESTION_TYPE(String QUESTION_TYPE) {
        this.QUESTION_TYPE = QUESTION_TYPE;
    }

    public String getPERSON_LOGINNO() {
        return this.PERSON_LOGINNO;
    }

    public void setPERSON_LOGINNO(String PERSON_LOGINNO) {
        this.PERSON_LOGINNO = PERSON_LOGINNO;
    }

    public String getPERSON_NAME() {
        return this.PERSON_NAME;
    }

    public void setPERSON_NAME(String PERSON_NAME) {
        this.PERSON_NAME = PERSON_NAME;
    }

    public String getORDER_NAME() {
        return this.ORDER_NAME;
    }

    public void setORDER_NAME(String ORDER_NAME) {
        this.ORDER_NAME = ORDER_NAME;
    }

    public String getORDER_NO() {
        return this.ORDER_NO;
    }

    public void setORDER_NO(String ORDER_NO) {
        this.ORDER_NO = ORDER_NO;
    }

    public String getORDER_TIME() {
        return this.ORDER_TIME;
    }

    public void setORDER_TIME(String ORDER_TIME) {
        this.ORDER_TIME = ORDER_TIME;
    }

    public String getISADOPT() {
        return this.ISADOPT;
    }

    public void setISADOPT(String ISADOPT) {
        this.ISADOPT = ISADOPT;
    }

    public String getISALLOWCALL() {
        return this.ISALLOWCALL;
    }

    public void setISALLOWCALL(String ISALLOWCALL) {
        this.ISALLOWCALL = ISALLOWCALL;
    }

    public String getRETURN_REASONS() {
        return this.RETURN_REASONS;
    }

    public void setRETURN_REASONS(String RETURN_REASONS) {
        this.RETURN_REASONS = RETURN_REASONS;
    }

    public String getAPPLY_NAME() {
        return this.APPLY_NAME;
    }

    public void setAPPLY_NAME(String APPLY_NAME) {
        this.APPLY_NAME = APPLY_NAME;
    }

    public String getCONTACTS() {
        return this.CONTACTS;
    }

    public void setCONTACTS(String CONTACTS) {
        this.CONTACTS = CONTACTS;
    }

    public String getCONTACTS_NAME() {
        return this.CONTACTS_NAME;
    }

    /**
     * The parameter is spelled CONTACTS_NAM, but it writes the CONTACTS_NAME field, so this setter
     * behaves like all the others.
     */
    public void setCONTACTS_NAME(String CONTACTS_NAM) {
        this.CONTACTS_NAME = CONTACTS_NAM;
    }

    public String getAUTO_ID() {
        return this.AUTO_ID;
    }

    public void setAUTO_ID(String AUTO_ID) {
        this.AUTO_ID = AUTO_ID;
    }

    public String getAPPLY_DATE() {
        return this.APPLY_DATE;
    }

    public void setAPPLY_DATE(String APPLY_DATE) {
        this.APPLY_DATE = APPLY_DATE;
    }

    public String getAPPLY_NO() {
        return this.APPLY_NO;
    }

    public void setAPPLY_NO(String APPLY_NO) {
        this.APPLY_NO = APPLY_NO;
    }

    public String getREMARK() {
        return this.REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getSTATUS() {
        return this.STATUS;
    }

    /**
     * Setting STATUS leaves STATUS_NAME unchanged, so the two can disagree until the caller also
     * calls setSTATUS_NAME.
     */
    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getFUN_TYPE() {
        return this.FUN_TYPE;
    }

    /**
     * FUN_TYPE is likewise independent of FUN_TYPE_NAME, and the getter returns whatever was last
     * stored, or null if nothing was.
     */
    public void setFUN_TYPE(String FUN_TYPE) {
        this.FUN_TYPE = FUN_TYPE;
    }
}
