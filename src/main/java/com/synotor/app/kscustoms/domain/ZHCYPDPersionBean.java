/*
 * Carries string values for a gate job number, a check person, a PD person, a status, PD_TIME and
 * a query type as a plain JavaBean with direct accessors and no logic. Unlike the other two
 * classes shown, it does not implement Serializable.
 */
package com.synotor.app.kscustoms.domain;

public class ZHCYPDPersionBean {

    private String GATEJOB_NO;
    private String CHECK_PERSON;//抽查人员编号
    private String CHECK_PERSON_NAME;//抽查人员名称
    private String __QUERY;//查询类型
    private String STATUS;
    private String PD_PERSON_CODE;//盘点人员编码
    private String PD_PERSON_NAME;//盘点人员名称
    /**
     * PD_TIME is plain text with no format check.
     */
    private String PD_TIME;

    public String getGATEJOB_NO() {
        return GATEJOB_NO;
    }

    public void setGATEJOB_NO(String GATEJOB_NO) {
        this.GATEJOB_NO = GATEJOB_NO;
    }
    public String getCHECK_PERSON() {
        return CHECK_PERSON;
    }

    public void setCHECK_PERSON(String CHECK_PERSON) {
        this.CHECK_PERSON = CHECK_PERSON;
    }

    public String getCHECK_PERSON_NAME() {
        return CHECK_PERSON_NAME;
    }

    public void setCHECK_PERSON_NAME(String CHECK_PERSON_NAME) {
        this.CHECK_PERSON_NAME = CHECK_PERSON_NAME;
    }

    /**
     * The accessor names keep the field's double underscore, so anything that finds properties by
     * getter name sees them under this exact spelling.
     */
    public String get__QUERY() {
        return __QUERY;
    }

    public void set__QUERY(String __QUERY) {
        this.__QUERY = __QUERY;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getPD_PERSON_CODE() {
        return PD_PERSON_CODE;
    }

    public void setPD_PERSON_CODE(String PD_PERSON_CODE) {
        this.PD_PERSON_CODE = PD_PERSON_CODE;
    }

    public String getPD_PERSON_NAME() {
        return PD_PERSON_NAME;
    }

    public void setPD_PERSON_NAME(String PD_PERSON_NAME) {
        this.PD_PERSON_NAME = PD_PERSON_NAME;
    }

    public String getPD_TIME() {
        return PD_TIME;
    }

    public void setPD_TIME(String PD_TIME) {
        this.PD_TIME = PD_TIME;
    }
}
