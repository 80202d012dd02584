/*
 * Plain data holder for one address-book entry, with a String getter and setter for each field and
 * no validation or defaulting. It implements Serializable, so whole instances can be passed
 * between components, for example as Intent extras. No serialVersionUID is declared, so Java
 * derives one from the class shape; adding, removing or retyping fields changes it and breaks
 * reading back instances serialized before the change.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * Setters store the given value as-is, null included, and getters return exactly what was last
 * set, or null if it was never set.
 */
public class AddressBookBean implements Serializable {
    private String AUTO_ID;

    private String ORG_CODE;

    private String TRADE_NAME;

    private String ENT_TYPE;

    private String HG_CREDIT_GRADE;

    private String CONTACT_PERSON;

    private String CONTACT_PHONE;

    private String LOCAL_ADDR;

    private String TRADE_ROLE_CODE;

    private String TRADE_ROLE_NAME;

    private String EMPLOYEE_LOGINNO;

    private String EMPLOYEE_USERID;

    private String FLAG;

    private String HG_CREDIT_NAME;

    private String ENT_NAME;

    private String LOCAL_NAME;


    /**
     * These getter and setter pairs follow the upper-case field names exactly, so the accessor
     * names change whenever a field is renamed.
     */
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

}
