/*
 * Holds one disclosure application record as string fields, each labelled by its own comment, with
 * plain getters and setters. Two getters, for DECLARE_DATE and APPROVE_DATE, return
 * ToolUtils.dateToStr of the stored string instead of the string itself, so the value read back
 * may differ from the value set. CREATE_DATE and all other fields are returned unchanged. STEP_ID
 * and STEP_ID_NAME are separate fields set independently, and neither is derived from the other.
 * Every field is a String, so Java serialization of an instance needs nothing further.
 */
package com.synotor.app.kscustoms.domain;

import com.synotor.app.kscustoms.utils.ToolUtils;

import java.io.Serializable;

public class DisclosureApplyHead implements Serializable {

    //状态-ASSIGN_STATUS
    private String ASSIGN_STATUS;
    //货柜号-GATEJOB_NO
    private String GATEJOB_NO;
    //注册地址-REGIST_ADDRESS
    private String REGIST_ADDRESS;
    //海关等级-CREDIT_RATING_NAME
    private String CREDIT_RATING_NAME;
    //联系人-CONTACT_PERSON
    private String CONTACT_PERSON;
    //联系电话-CONTACT_PHONE
    private String CONTACT_PHONE;
    //证件类型-CARD_NAME
    private String CARD_NAME;
    //证件号码-CARD_NO
    private String CARD_NO;
    //信息披露内容-DISCLOSURE_CONTENT
    private String DISCLOSURE_CONTENT;
    //承诺-PROMISE
    private String PROMISE;
    //电子化口岸备案号（企业IC卡号）-TRADE_CODE
    private String TRADE_CODE;
    //企业名称（中文）-TRADE_NAME
    private String TRADE_NAME;
    //申报企业代码-DECLARE_CODE
    private String DECLARE_CODE;
    //申报人名称-DECLARE_NAME
    private String DECLARE_NAME;
    //STEP_ID
    private String STEP_ID;
    //STEP_ID_NAME
    private String STEP_ID_NAME;
    //制单时间-CREATE_DATE
    private String CREATE_DATE;
    //申报人-DECLARE_PERSON
    private String DECLARE_PERSON;
    //申报日期-DECLARE_DATE
    private String DECLARE_DATE;
    //审批人-APPROVE_PERSON
    private String APPROVE_PERSON;
    //审批时间-APPROVE_DATE
    private String APPROVE_DATE;
    //审批意见-APPROVE_COMMENT
    private String APPROVE_COMMENT;

    /**
     * Any string is stored as given; the class defines no allowed set of status values.
     */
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

    public String getREGIST_ADDRESS() {
        return REGIST_ADDRESS;
    }

    public void setREGIST_ADDRESS(String REGIST_ADDRESS) {
        this.REGIST_ADDRESS = REGIST_ADDRESS;
    }

    public String getCREDIT_RATING_NAME() {
        return CREDIT_RATING_NAME;
    }

    public void setCREDIT_RATING_NAME(String CREDIT_RATING_NAME) {
        this.CREDIT_RATING_NAME = CREDIT_RATING_NAME;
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

    public String getCARD_NAME() {
        return CARD_NAME;
    }

    public void setCARD_NAME(String CARD_NAME) {
        this.CARD_NAME = CARD_NAME;
    }

    /**
     * CARD_NO is kept apart from CARD_NAME, and nothing here checks that the number suits the card
     * type.
     */
    public String getCARD_NO() {
        return CARD_NO;
    }

    public void setCARD_NO(String CARD_NO) {
        this.CARD_NO = CARD_NO;
    }

    public String getDISCLOSURE_CONTENT() {
        return DISCLOSURE_CONTENT;
    }

    public void setDISCLOSURE_CONTENT(String DISCLOSURE_CONTENT) {
        this.DISCLOSURE_CONTENT = DISCLOSURE_CONTENT;
    }

    public String getPROMISE() {
        return PROMISE;
    }

    public void setPROMISE(String PROMISE) {
        this.PROMISE = PROMISE;
    }

    public String getTRADE_CODE() {
        return TRADE_CODE;
    }

    public void setTRADE_CODE(String TRADE_CODE) {
        this.TRADE_CODE = TRADE_CODE;
    }

    public String getTRADE_NAME() {
        return TRADE_NAME;
    }

    public void setTRADE_NAME(String TRADE_NAME) {
        this.TRADE_NAME = TRADE_NAME;
    }

    public String getDECLARE_CODE() {
        return DECLARE_CODE;
    }

    public void setDECLARE_CODE(String DECLARE_CODE) {
        this.DECLARE_CODE = DECLARE_CODE;
    }

    public String getDECLARE_NAME() {
        return DECLARE_NAME;
    }

    public void setDECLARE_NAME(String DECLARE_NAME) {
        this.DECLARE_NAME = DECLARE_NAME;
    }

    /**
     * Setting STEP_ID does not update STEP_ID_NAME; a caller that changes the step must also set
     * its name through setSTEP_ID_NAME.
     */
    public String getSTEP_ID() {
        return STEP_ID;
    }

    public void setSTEP_ID(String STEP_ID) {
        this.STEP_ID = STEP_ID;
    }

    /**
     * CREATE_DATE is returned raw, so its format is whatever the setter received, unlike the two
     * converted date getters below.
     */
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
     * Returns ToolUtils.dateToStr of the stored value, so the raw string given to setDECLARE_DATE
     * cannot be read back through this class.
     */
    public String getDECLARE_DATE() {
        return ToolUtils.dateToStr(DECLARE_DATE);
    }

    /**
     * Stores the string unchanged; the conversion runs again on every call to getDECLARE_DATE.
     */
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
     * Converted the same way as getDECLARE_DATE. Copying this bean getter-to-setter stores the
     * converted form, not the original.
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

    /**
     * These accessors sit after all the others, but they behave like the rest: getSTEP_ID_NAME
     * returns null until setSTEP_ID_NAME is called.
     */
    public String getSTEP_ID_NAME() {
        return STEP_ID_NAME;
    }

    public void setSTEP_ID_NAME(String STEP_ID_NAME) {
        this.STEP_ID_NAME = STEP_ID_NAME;
    }

}
