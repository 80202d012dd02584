/*
 * Holds one public-list record as eleven String fields with plain getters and setters: gate job
 * number, order, pickup, release and cancel times, release status code and name, cancel reason, a
 * release-applicant field, and the goods' name and spec. It implements Serializable and contains
 * no logic, so every value is stored and returned as set, and unset fields read as null.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

//公共清单实体类
public class OrderPublicBean implements Serializable {

    private String GATEJOB_NO;              //逻辑卡口编号
    /**
     * Dates are plain text with no format enforced, so ordering records by them compares strings
     * and is chronological only if all values share one zero-padded layout.
     */
    private String ORDERING_DL_DATE;        //下单时间
    private String GET_DL_DATE;             //提柜时间
    private String RELEASE_DATE;            //（快平）提货时间
    private String CANCEL_DATE;             //取消申请时间
    /**
     * RELEASE_STATUS_NAME is not derived from this code; a caller changing the status must update
     * both fields itself.
     */
    private String RELEASE_STATUS_CODE;     //放行状态
    private String CANCEL_REMARK;           //取消原因
    /**
     * Held as text, with no fixed set of values checked here.
     */
    private String RELEASE_PERSON;          //是否放行申请
    private String FOOD_NAME;               //品名
    private String SPEC_NAME;               //规格型号
    private String RELEASE_STATUS_NAME;     //状态名称（仅快速评估用）

    public String getGATEJOB_NO() {
        return GATEJOB_NO;
    }

    public void setGATEJOB_NO(String GATEJOB_NO) {
        this.GATEJOB_NO = GATEJOB_NO;
    }

    public String getFOOD_NAME() {
        return FOOD_NAME;
    }

    public void setFOOD_NAME(String FOOD_NAME) {
        this.FOOD_NAME = FOOD_NAME;
    }

    public String getSPEC_NAME() {
        return SPEC_NAME;
    }

    public void setSPEC_NAME(String SPEC_NAME) {
        this.SPEC_NAME = SPEC_NAME;
    }

    public String getGET_DL_DATE() {
        return GET_DL_DATE;
    }

    public void setGET_DL_DATE(String GET_DL_DATE) {
        this.GET_DL_DATE = GET_DL_DATE;
    }

    public String getORDERING_DL_DATE() {
        return ORDERING_DL_DATE;
    }

    public void setORDERING_DL_DATE(String ORDERING_DL_DATE) {
        this.ORDERING_DL_DATE = ORDERING_DL_DATE;
    }

    public String getCANCEL_DATE() {
        return CANCEL_DATE;
    }

    public void setCANCEL_DATE(String CANCEL_DATE) {
        this.CANCEL_DATE = CANCEL_DATE;
    }

    public String getRELEASE_DATE() {
        return RELEASE_DATE;
    }

    public void setRELEASE_DATE(String RELEASE_DATE) {
        this.RELEASE_DATE = RELEASE_DATE;
    }

    public String getRELEASE_STATUS_CODE() {
        return RELEASE_STATUS_CODE;
    }

    public void setRELEASE_STATUS_CODE(String RELEASE_STATUS_CODE) {
        this.RELEASE_STATUS_CODE = RELEASE_STATUS_CODE;
    }

    public String getRELEASE_PERSON() {
        return RELEASE_PERSON;
    }

    public void setRELEASE_PERSON(String RELEASE_PERSON) {
        this.RELEASE_PERSON = RELEASE_PERSON;
    }

    public String getCANCEL_REMARK() {
        return CANCEL_REMARK;
    }

    public void setCANCEL_REMARK(String CANCEL_REMARK) {
        this.CANCEL_REMARK = CANCEL_REMARK;
    }

    public String getRELEASE_STATUS_NAME() {
        return RELEASE_STATUS_NAME;
    }

    public void setRELEASE_STATUS_NAME(String RELEASE_STATUS_NAME) {
        this.RELEASE_STATUS_NAME = RELEASE_STATUS_NAME;
    }
}
