/*
 * Holds one operation-history entry for a gate job: who acted (code, name, employee id), the kind
 * of operation, when, with what comments and status label. All ten fields are Strings with plain
 * getters and setters, so values arrive as given and no date parsing, code lookup or validation
 * happens here. It implements Serializable so entries can be passed whole.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

//操作记录实体类
public class OperationHistory implements Serializable {

    private String AUTO_ID;
    private String GATEJOB_NO;
    private String OPERATION_MAN_CODE;
    private String OPERATION_MAN_NAME;
    /**
     * OPERATION_TYPE and OPERATION_NAME are independent fields; setting one does not update the
     * other, so whoever fills the entry must keep them consistent.
     */
    private String OPERATION_TYPE;
    private String OPERATION_NAME;
    /**
     * Kept as text, so sorting entries by this field compares strings, which orders them by time
     * only if every value uses the same zero-padded format.
     */
    private String OPERATION_DATE;
    private String OPERATION_COMMENTS;
    private String OPERATION_EMPLOYEE_ID;
    private String OPERATION_STATUS_NAME;

    public String getOPERATION_STATUS_NAME() {
        return OPERATION_STATUS_NAME;
    }

    public void setOPERATION_STATUS_NAME(String OPERATION_STATUS_NAME) {
        this.OPERATION_STATUS_NAME = OPERATION_STATUS_NAME;
    }

    public String getAUTO_ID() {
        return AUTO_ID;
    }

    public void setAUTO_ID(String AUTO_ID) {
        this.AUTO_ID = AUTO_ID;
    }

    public String getGATEJOB_NO() {
        return GATEJOB_NO;
    }

    public void setGATEJOB_NO(String GATEJOB_NO) {
        this.GATEJOB_NO = GATEJOB_NO;
    }

    public String getOPERATION_MAN_CODE() {
        return OPERATION_MAN_CODE;
    }

    public void setOPERATION_MAN_CODE(String OPERATION_MAN_CODE) {
        this.OPERATION_MAN_CODE = OPERATION_MAN_CODE;
    }

    public String getOPERATION_MAN_NAME() {
        return OPERATION_MAN_NAME;
    }

    public void setOPERATION_MAN_NAME(String OPERATION_MAN_NAME) {
        this.OPERATION_MAN_NAME = OPERATION_MAN_NAME;
    }

    public String getOPERATION_TYPE() {
        return OPERATION_TYPE;
    }

    public void setOPERATION_TYPE(String OPERATION_TYPE) {
        this.OPERATION_TYPE = OPERATION_TYPE;
    }

    public String getOPERATION_NAME() {
        return OPERATION_NAME;
    }

    public void setOPERATION_NAME(String OPERATION_NAME) {
        this.OPERATION_NAME = OPERATION_NAME;
    }

    public String getOPERATION_DATE() {
        return OPERATION_DATE;
    }

    public void setOPERATION_DATE(String OPERATION_DATE) {
        this.OPERATION_DATE = OPERATION_DATE;
    }

    public String getOPERATION_COMMENTS() {
        return OPERATION_COMMENTS;
    }

    public void setOPERATION_COMMENTS(String OPERATION_COMMENTS) {
        this.OPERATION_COMMENTS = OPERATION_COMMENTS;
    }

    public String getOPERATION_EMPLOYEE_ID() {
        return OPERATION_EMPLOYEE_ID;
    }

    public void setOPERATION_EMPLOYEE_ID(String OPERATION_EMPLOYEE_ID) {
        this.OPERATION_EMPLOYEE_ID = OPERATION_EMPLOYEE_ID;
    }
}
