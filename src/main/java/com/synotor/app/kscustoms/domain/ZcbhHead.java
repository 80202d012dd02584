/*
 * Holds one 备案/账册 record as plain String fields, each with a getter and a setter, so it can be
 * carried around as a serializable data object. The setters store values exactly as given, and no
 * field is checked or given a default, so an unset field stays null. The date fields are stored
 * raw but passed through ToolUtils.dateToStr whenever they are read. getEmsTypeName is the only
 * derived value; it turns the EMS_TYPE code into a fixed Chinese label.
 */
package com.synotor.app.kscustoms.domain;

import com.synotor.app.kscustoms.utils.ToolUtils;

import java.io.Serializable;

/**
 * Every field is a String, so the whole object can go into a Bundle or Intent extra as one
 * Serializable value.
 */
public class ZcbhHead implements Serializable {
    /**主键ID**/
    private String AUTO_ID;
    /**备案/账册号**/
    private String EMS_NO;
    /**备案/账册类型**/
    private String EMS_TYPE;
    /**加工贸易企业编号**/
    private String TRADE_CODE;
    /**加工贸易企业名称**/
    private String TRADE_NAME;
    /**收发货人代码**/
    private String CONSIGNEE_CODE;
    /**收发货人名称**/
    private String CONSIGNEE_NAME;
    /**备案证有效截止日期**/
    private String PERIOD_DATE;
    /**省市复函截止日期**/
    private String BA_APPROVE_DATE;
    /**核销申报期限截止日期**/
    private String HX_DECL_DATE;
    /**上期盘点截止日期**/
    private String LAST_BH_ENDDATE;
    /**本期盘点开始日期**/
    private String BH_START_DATE;
    /**本期盘点截止日期**/
    private String BH_END_DATE;
    /**本期盘点申请时限到期日**/
    private String BH_DECL_DATE;
    /**盘点次数**/
    private String BH_COUNT;
    /**盘点方式**/
    private String BH_TYPE;
    /**盘点类型代码**/
    private String PROCESS_CODE;
    /**盘点类型代码描述**/
    private String PROCESS_NAME;
    /**盘点周期**/
    private String BH_CYCLE;
    /**备案有效期第一个临界时间**/
    private String FIRST_YJ;
    /**备案有效期第二个临界时间**/
    private String SECOND_YJ;
    /**备案有效期第三个临界时间**/
    private String THIRD_YJ;
    /**推送标题**/
    private String PUSH_TITLE;
    /**推送内容**/
    private String PUSH_CONTENT;
    /**推送对象**/
    private String PUSH_OBJ;
    /**预警日期**/
    private String YJ_DATE;
    /**预警步骤**/
    private String YJ_STEP;

    public String getAUTO_ID() {
        return AUTO_ID;
    }

    public void setAUTO_ID(String AUTO_ID) {
        this.AUTO_ID = AUTO_ID;
    }

    public String getEMS_NO() {
        return EMS_NO;
    }

    public void setEMS_NO(String EMS_NO) {
        this.EMS_NO = EMS_NO;
    }

    public String getEMS_TYPE() {
        return EMS_TYPE;
    }

    /**
     * Maps EMS_TYPE to a fixed label by exact, case-sensitive match, so "cb" or " CB" falls to the
     * default. For example, "HE" returns 区内电子账册, while an unknown code such as "X" returns an
     * empty string.
     */
    public String getEmsTypeName(){
        String result = "";
        String value;
        // A switch on a null String throws NullPointerException, so null is first swapped for an
        // empty string, which then lands in the default branch.
        if(EMS_TYPE == null){
            value = "";
        }else{
            value = EMS_TYPE;
        }
        switch (value){
            case "E":
                result = "含有上期报核截至日期的区外电子账册";
                break;
            case "CB":
                result = "含有账册有效期的区外电子手册";
                break;
            case "HE":
                result = "区内电子账册";
                break;
            case "Q":
                result = "其他电子账册";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    public void setEMS_TYPE(String EMS_TYPE) {
        this.EMS_TYPE = EMS_TYPE;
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

    public String getCONSIGNEE_CODE() {
        return CONSIGNEE_CODE;
    }

    public void setCONSIGNEE_CODE(String CONSIGNEE_CODE) {
        this.CONSIGNEE_CODE = CONSIGNEE_CODE;
    }

    public String getCONSIGNEE_NAME() {
        return CONSIGNEE_NAME;
    }

    public void setCONSIGNEE_NAME(String CONSIGNEE_NAME) {
        this.CONSIGNEE_NAME = CONSIGNEE_NAME;
    }

    /**
     * Returns whatever ToolUtils.dateToStr makes of the stored value, not the value that
     * setPERIOD_DATE stored. BA_APPROVE_DATE, HX_DECL_DATE, LAST_BH_ENDDATE, the three BH_*_DATE
     * fields and YJ_DATE are read the same way.
     */
    public String getPERIOD_DATE() {
        return ToolUtils.dateToStr(PERIOD_DATE);
    }

    public void setPERIOD_DATE(String PERIOD_DATE) {
        this.PERIOD_DATE = PERIOD_DATE;
    }

    public String getBA_APPROVE_DATE() {
        return ToolUtils.dateToStr(BA_APPROVE_DATE);
    }

    public void setBA_APPROVE_DATE(String BA_APPROVE_DATE) {
        this.BA_APPROVE_DATE = BA_APPROVE_DATE;
    }

    public String getHX_DECL_DATE() {
        return ToolUtils.dateToStr(HX_DECL_DATE);
    }

    public void setHX_DECL_DATE(String HX_DECL_DATE) {
        this.HX_DECL_DATE = HX_DECL_DATE;
    }

    public String getLAST_BH_ENDDATE() {
        return ToolUtils.dateToStr(LAST_BH_ENDDATE);
    }

    public void setLAST_BH_ENDDATE(String LAST_BH_ENDDATE) {
        this.LAST_BH_ENDDATE = LAST_BH_ENDDATE;
    }

    public String getBH_START_DATE() {
        return ToolUtils.dateToStr(BH_START_DATE);
    }

    public void setBH_START_DATE(String BH_START_DATE) {
        this.BH_START_DATE = BH_START_DATE;
    }

    public String getBH_END_DATE() {
        return ToolUtils.dateToStr(BH_END_DATE);
    }

    public void setBH_END_DATE(String BH_END_DATE) {
        this.BH_END_DATE = BH_END_DATE;
    }

    public String getBH_DECL_DATE() {
        return ToolUtils.dateToStr(BH_DECL_DATE);
    }

    public void setBH_DECL_DATE(String BH_DECL_DATE) {
        this.BH_DECL_DATE = BH_DECL_DATE;
    }

    /**
     * BH_COUNT is kept as a String and never parsed here, so any caller that needs a number must
     * cope with null or non-numeric text.
     */
    public String getBH_COUNT() {
        return BH_COUNT;
    }

    public void setBH_COUNT(String BH_COUNT) {
        this.BH_COUNT = BH_COUNT;
    }

    public String getBH_TYPE() {
        return BH_TYPE;
    }

    public void setBH_TYPE(String BH_TYPE) {
        this.BH_TYPE = BH_TYPE;
    }

    public String getPROCESS_CODE() {
        return PROCESS_CODE;
    }

    public void setPROCESS_CODE(String PROCESS_CODE) {
        this.PROCESS_CODE = PROCESS_CODE;
    }

    public String getPROCESS_NAME() {
        return PROCESS_NAME;
    }

    public void setPROCESS_NAME(String PROCESS_NAME) {
        this.PROCESS_NAME = PROCESS_NAME;
    }

    public String getBH_CYCLE() {
        return BH_CYCLE;
    }

    public void setBH_CYCLE(String BH_CYCLE) {
        this.BH_CYCLE = BH_CYCLE;
    }

    /**
     * FIRST_YJ, SECOND_YJ and THIRD_YJ are returned as stored, with no date conversion, unlike
     * YJ_DATE further down.
     */
    public String getFIRST_YJ() {
        return FIRST_YJ;
    }

    public void setFIRST_YJ(String FIRST_YJ) {
        this.FIRST_YJ = FIRST_YJ;
    }

    public String getSECOND_YJ() {
        return SECOND_YJ;
    }

    public void setSECOND_YJ(String SECOND_YJ) {
        this.SECOND_YJ = SECOND_YJ;
    }

    public String getTHIRD_YJ() {
        return THIRD_YJ;
    }

    public void setTHIRD_YJ(String THIRD_YJ) {
        this.THIRD_YJ = THIRD_YJ;
    }

    public String getPUSH_TITLE() {
        return PUSH_TITLE;
    }

    public void setPUSH_TITLE(String PUSH_TITLE) {
        this.PUSH_TITLE = PUSH_TITLE;
    }

    public String getPUSH_CONTENT() {
        return PUSH_CONTENT;
    }

    public void setPUSH_CONTENT(String PUSH_CONTENT) {
        this.PUSH_CONTENT = PUSH_CONTENT;
    }

    public String getPUSH_OBJ() {
        return PUSH_OBJ;
    }

    public void setPUSH_OBJ(String PUSH_OBJ) {
        this.PUSH_OBJ = PUSH_OBJ;
    }

    public String getYJ_DATE() {
        return ToolUtils.dateToStr(YJ_DATE);
    }

    public void setYJ_DATE(String YJ_DATE) {
        this.YJ_DATE = YJ_DATE;
    }

    public String getYJ_STEP() {
        return YJ_STEP;
    }

    public void setYJ_STEP(String YJ_STEP) {
        this.YJ_STEP = YJ_STEP;
    }
}
