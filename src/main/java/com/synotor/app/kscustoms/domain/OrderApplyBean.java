/*
 * Holds one application record as sixteen String fields with a plain getter and setter each: gate
 * job numbers, applicant details, quantity, status code and name, the dates of each stage, and the
 * goods' name and spec. It does not implement Serializable, so writing an instance directly with
 * ObjectOutputStream throws NotSerializableException. No method computes or checks anything, so
 * dates, counts and codes are held exactly as supplied.
 */
package com.synotor.app.kscustoms.domain;

//快更申请实体类
public class OrderApplyBean {

    private String GATEJOB_NO;              //逻辑卡口编号
    /**
     * Stored separately from GATEJOB_NO; nothing here relates the two, so each must be set on its
     * own.
     */
    private String RELEASE_GATEJOB_NO;      //实际放行逻辑卡口号
    private String GET_DATE;                //提柜时间
    /**
     * Held as text, so a value like "3" must be parsed by the reader, and non-numeric input is not
     * rejected here.
     */
    private String ORDERING_NUMS;           //申请数量
    /**
     * The code and ORDERING_STATUS_NAME are independent; changing the code leaves the old name in
     * place, so a caller that updates status must set both.
     */
    private String ORDERING_STATUS_CODE;    //订单状态
    private String ORDERING_PERSON_CODE;    //订单申请人
    private String ORDERING_PERSON_NAME;    //订单申请人
    private String ORDERING_PERSON_DEPT;    //申请部门
    /**
     * Each date field is a String with no enforced format, so comparing or sorting dates relies on
     * every source using the same layout.
     */
    private String ORDERING_DATE;           //申请时间
    /**
     * CONFIRM_DATE and CONFIRM_GET_DATE are separate fields with separate setters; setting one
     * does not fill the other.
     */
    private String CONFIRM_DATE;            //确认提货时间
    private String CANCEL_DATE;             //取消时间
    private String CONFIRM_GET_DATE;        //快速确认提货时间
    private String CANCEL_REMARK;           //取消原因
    private String FOOD_NAME;               //品名
    private String SPEC_NAME;               //规格型号
    private String ORDERING_STATUS_NAME;    //订单状态名称

    public String getGATEJOB_NO() {
        return GATEJOB_NO;
    }

    public void setGATEJOB_NO(String GATEJOB_NO) {
        this.GATEJOB_NO = GATEJOB_NO;
    }

    public String getRELEASE_GATEJOB_NO() {
        return RELEASE_GATEJOB_NO;
    }

    public void setRELEASE_GATEJOB_NO(String RELEASE_GATEJOB_NO) {
        this.RELEASE_GATEJOB_NO = RELEASE_GATEJOB_NO;
    }

    public String getGET_DATE() {
        return GET_DATE;
    }

    public void setGET_DATE(String GET_DATE) {
        this.GET_DATE = GET_DATE;
    }

    public String getORDERING_NUMS() {
        return ORDERING_NUMS;
    }

    public void setORDERING_NUMS(String ORDERING_NUMS) {
        this.ORDERING_NUMS = ORDERING_NUMS;
    }

    public String getORDERING_STATUS_CODE() {
        return ORDERING_STATUS_CODE;
    }

    public void setORDERING_STATUS_CODE(String ORDERING_STATUS_CODE) {
        this.ORDERING_STATUS_CODE = ORDERING_STATUS_CODE;
    }

    public String getORDERING_PERSON_CODE() {
        return ORDERING_PERSON_CODE;
    }

    public void setORDERING_PERSON_CODE(String ORDERING_PERSON_CODE) {
        this.ORDERING_PERSON_CODE = ORDERING_PERSON_CODE;
    }

    public String getORDERING_PERSON_NAME() {
        return ORDERING_PERSON_NAME;
    }

    public void setORDERING_PERSON_NAME(String ORDERING_PERSON_NAME) {
        this.ORDERING_PERSON_NAME = ORDERING_PERSON_NAME;
    }

    public String getORDERING_PERSON_DEPT() {
        return ORDERING_PERSON_DEPT;
    }

    public void setORDERING_PERSON_DEPT(String ORDERING_PERSON_DEPT) {
        this.ORDERING_PERSON_DEPT = ORDERING_PERSON_DEPT;
    }

    public String getORDERING_DATE() {
        return ORDERING_DATE;
    }

    public void setORDERING_DATE(String ORDERING_DATE) {
        this.ORDERING_DATE = ORDERING_DATE;
    }

    public String getCONFIRM_DATE() {
        return CONFIRM_DATE;
    }

    public void setCONFIRM_DATE(String CONFIRM_DATE) {
        this.CONFIRM_DATE = CONFIRM_DATE;
    }

    public String getCANCEL_DATE() {
        return CANCEL_DATE;
    }

    public void setCANCEL_DATE(String CANCEL_DATE) {
        this.CANCEL_DATE = CANCEL_DATE;
    }

    public String getCONFIRM_GET_DATE() {
        return CONFIRM_GET_DATE;
    }

    public void setCONFIRM_GET_DATE(String CONFIRM_GET_DATE) {
        this.CONFIRM_GET_DATE = CONFIRM_GET_DATE;
    }

    public String getCANCEL_REMARK() {
        return CANCEL_REMARK;
    }

    public void setCANCEL_REMARK(String CANCEL_REMARK) {
        this.CANCEL_REMARK = CANCEL_REMARK;
    }

    public String getORDERING_STATUS_NAME() {
        return ORDERING_STATUS_NAME;
    }

    public void setORDERING_STATUS_NAME(String ORDERING_STATUS_NAME) {
        this.ORDERING_STATUS_NAME = ORDERING_STATUS_NAME;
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
}
