/*
 * Holds one header record of a combined inspection instruction as plain String fields. Those
 * fields cover identifiers, the parties involved, the main status, the people and times for each
 * handling step, and the sub-workflows for weighing, fumigation, container unloading and warehouse
 * entry. Callers fill the record through the setters and read it back through the getters. A set
 * of label getters turns numeric-looking status and flag codes into Chinese display text. Each of
 * these label getters, except the one for the unloading channel, reads its code field at the
 * moment it is called, so a setter call changes the label at once without any refresh step.
 * toString dumps the raw code fields for logging.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * Every field is a String, so the default Java serialization that Serializable enables can write
 * the whole object without custom hooks. No serialVersionUID is declared, so the JVM derives one
 * from the class shape, and adding or removing a member changes it.
 */
public class ZHCYPDHead implements Serializable {
    /**
     * Like every other field here, this starts as null and stays null until its setter runs. The
     * getters return that null unchanged, and toString prints it as 'null'.
     */
    private String GATEJOB_NO;// 综合查验指令编号
    private String BG_NO;// 报关单号
    private String BOND_INVT_NO;// 核注清单编号
    private String HF_NO;// 核放单号
    private String RECV_SEND_EPTS_CD;// 收发货人代码
    private String RECV_SEND_EPTS_NM;// 收发货人名称
    private String TRSP_MODE_NM;// 运输方式
    private String SUPV_MODE_NM;// 监管方式
    private String CHECK_PERSON;// 承办海关人员
    private String CAR_NO;// 车牌号
    private String CAR_PARK_NO;// 车位
    private String IS_STOP_CHECK;// 是否暂停查验
    private String IS_IN_WAREHOUSE;// 电子账册是否入库 0:否 1:是
    /**
     * getSTATUS_NAME turns this code into a label. Codes outside 10, 20, 30, 40, 50 and 90 come
     * back unchanged, so a stored "60" is shown as "60".
     */
    private String STATUS;// 单据状态  10:接单 20：查验派单 30：备货接单 40：备货完成 50:实施查验 90：查验完成
    /**
     * Read by getEXCEPTION_STATUS_NAME. Only the exact strings "0" and "1" get a label, and any
     * other value, including null, is passed through as is.
     */
    private String EXCEPTION_STATUS;// 校验状态  0：异常 1：正常
    private String DECL_ETPS_CODE;// 申报企业代码
    private String DECL_ETPS_NAME;// 申报企业名称
    /**
     * Shares the 0/1 yes-no labelling used for IS_TX, IS_XZ, IS_IN_WAREHOUSE and IS_STOP_CHECK. It
     * is a separate field from IS_WEIGHT_STATUS and IS_WEIGHT_TYPE, which hold the weighing
     * progress and the weighing kind.
     */
    private String IS_WEIGHT;//0否1是
    private String GROSS_WT_AC;//不为空时,则前台显示详情
    private String IS_TX;// 0否1是
    private String IS_XZ;// 0否1是
    private String XZ_FZH;// 封志号
    private String JD_PERSON_CODE;// 受理人
    private String JD_PERSON_NAME;// 受理人
    /**
     * Times in this class are free-form Strings. No format is enforced, and no order is checked
     * between the step times below.
     */
    private String JD_TIME;// 受理时间
    private String PD_PERSON_CODE;// 查验派单，不需要显示，只做时间，pad根据这个是否为空处理查验部分
    private String PD_PERSON_NAME;// 查验派单人员
    private String PD_TIME;// 查验派单，不需要显示，只做时间
    private String BHJD_PERSON_CODE;// 备货接单，不需要显示，只做时间
    private String BHJD_PERSON_NAME;// 备货接单人员
    private String BHJD_TIME;// 备货接单，不需要显示，只做时间
    private String BHWC_PERSON_CODE;// 备货完成，不需要显示，只做时间
    private String BHWC_PERSON_NAME;// 备货完成人员
    private String BHWC_TIME;// 备货完成，不需要显示，只做时间
    private String CYJD_PERSON_CODE;// 实施查验接单，不需要显示，只做时间
    private String CYJD_PERSON_NAME;// 实施查验接单人员
    private String CYJD_TIME;// 实施查验接单，不需要显示，只做时间
    private String CYWC_PERSON_CODE;// 实施查验完成，不需要显示，只做时间
    private String CYWC_PERSON_NAME;// 实施查验完成人员
    private String CYWC_TIME;// 实施查验完成，不需要显示，只做时间
    /**
     * Stored as text like the other times. Any string the caller sets, in any date layout, is
     * returned as given.
     */
    private String CREATE_DATE;// 接单日期
    private String TX_LOCATION;// 图像所在位置
    private String CHECK_PERSON_NAME;// 承办海关人员名字
    /**
     * The weight is kept as text, so nothing here parses it or checks the unit. A value such as
     * "abc" or "-5" is stored and returned unchanged.
     */
    private String HEAVY_CAR_WT;// 车辆重重，单位千克
    /**
     * Paired with HEAVY_CAR_WT. This class never subtracts one from the other; both are only
     * stored, read back and printed.
     */
    private String EMPTY_CAR_WT;// 车辆空重，单位千克

    /**
     * getENTER_WH_DECL_STATUS_NAME maps this code. The codes jump from 60 to 90 and 100, and any
     * code between them is shown raw.
     */
    private String ENTER_WH_DECL_STATUS;//申报状态
    private String ENTER_WH_DECL_PERSONNAME;//申请入库人员名字
    /**
     * getENTER_WH_TYPE_NAME maps the codes 1 to 4 to the kind of applicant. Any other value is
     * returned as is.
     */
    private String ENTER_WH_TYPE;//申请类型
    private String ENTER_WH_DECL_TIME;//申请时间
    private String ENTER_WH_APP_PERSONNAME;//接单人员
    private String ENTER_WH_APP_TIME;//接单时间

    private String WH_NO;//不为空前端显示入库详情，入库指令号
    private String WH_CAR_PARK_NO;//入库车位，不为空前端显示入库详情
    /**
     * 称重
     */
    private String IS_WEIGHT_TYPE;//称重类型编号 1-车辆称重,2-货物称重
    /**
     * Labelled by getWEIGH_CAR_FLAG_NAME with the same two values, "0" and "1", as TX_CAR_FLAG.
     */
    private String WEIGH_CAR_FLAG;//称重登记完成 0-未完成 1-已完成
    /**
     * getIS_WEIGHT_STATUS_NAME covers all four codes listed here, so only values outside 0 to 3
     * reach the raw fallback.
     */
    private String IS_WEIGHT_STATUS;//称重状态 : 0-未称重, 1-待称重, 2-维护重量,3-称重确认
    /**
     * 熏蒸
     */
    private String IS_XZ_STATUS;//熏蒸状态 0-未熏蒸;1-待熏蒸; 2-第一次录入封志号 3-车到确认;4-熏蒸确认;5-第二次录入封志号
    /**
     * 掏箱
     */
    private String IS_TX_STATUS;//掏箱状态
    /**
     * getTX_CAR_FLAG_NAME gives labels only for "0" and "1".
     */
    private String TX_CAR_FLAG;//登记掏箱
    /**
     * getIS_TX_TYPE_NAME labels "1" and "2". Any other code is shown as stored.
     */
    private String IS_TX_TYPE;//出空箱方式
    /**
     * Has no code-to-label mapping. getIS_TX_SELF_TYPE_NAME does not derive anything from this
     * value.
     */
    private String IS_TX_SELF_TYPE;//掏箱通道
    private String IS_TX_YD_TYPE;//移动类型
    /**
     * getIS_TX_QY_NAME maps the codes 1 to 5. Codes 3, 4 and 5 describe how much of the container
     * is unloaded, rather than a side.
     */
    private String IS_TX_QY;//选择区域
    private String TX_CAR_PARK_NO;//入库车位，不为空前端显示掏箱详情
    /**
     * A separate field from IS_TX_STATUS. No label getter reads this one, so it is always shown as
     * its raw code.
     */
    private String TX_STATUS;//掏箱作业状态
    private String TX_START_TIME;//掏箱开始时间
    private String TX_END_TIME;//掏箱结束时间

    /**
     * Kept as a String. The field comment says an empty value keeps the weighing page from
     * opening, and this class itself only stores the value.
     */
    private String WEIGHT_CAR_PARK_NO;//称重车位，不为空进入称重页面
    /**
     * No label getter exists for this code, so callers see the raw value such as "1".
     */
    private String CAR_TYPE;//车辆类型，1-危险品

    // 显示名称
    private String ENTER_WH_DECL_STATUS_NAME;
    private String ENTER_WH_TYPE_NAME;
    private String EXCEPTION_STATUS_NAME;
    private String IS_IN_WAREHOUSE_NAME;
    private String IS_STOP_CHECK_NAME;
    private String IS_TX_NAME;
    private String IS_TX_QY_NAME;
    private String IS_TX_SELF_TYPE_NAME;
    private String IS_TX_STATUS_NAME;
    private String IS_TX_TYPE_NAME;
    private String IS_TX_YD_TYPE_NAME;
    private String IS_WEIGHT_NAME;
    private String IS_WEIGHT_STATUS_NAME;
    private String IS_WEIGHT_TYPE_NAME;
    private String IS_XZ_NAME;
    private String IS_XZ_STATUS_NAME;
    private String STATUS_NAME;
    private String TX_CAR_FLAG_NAME;
    private String WEIGH_CAR_FLAG_NAME;

    /**
     * Tests are written as "1".equals(field), so a null field never throws and simply falls
     * through to return null. The match is exact: "01" or " 1" is returned unchanged instead of
     * getting the vehicle-weighing label.
     */
    public String getIS_WEIGHT_TYPE_NAME() {
        if("1".equals(IS_WEIGHT_TYPE))return "车辆称重";
        if("2".equals(IS_WEIGHT_TYPE))return "货物称重";
        return IS_WEIGHT_TYPE;
    }
    /**
     * Walks the six fumigation codes from top to bottom and returns on the first exact match. For
     * example, "4" yields the fumigation-confirmed label, while "6" or null comes back as "6" or
     * null.
     */
    public String getIS_XZ_STATUS_NAME() {
        if("0".equals(IS_XZ_STATUS))return "未熏蒸";
        if("1".equals(IS_XZ_STATUS))return "待熏蒸";
        if("2".equals(IS_XZ_STATUS))return "第一次录入封志号";
        if("3".equals(IS_XZ_STATUS))return "车到确认";
        if("4".equals(IS_XZ_STATUS))return "熏蒸确认";
        if("5".equals(IS_XZ_STATUS))return "第二次录入封志号";
        return IS_XZ_STATUS;
    }
    /**
     * The field comment lists no codes, so this getter is the only place in the class that gives
     * meaning to the values 0 to 4. For example, "2" yields the vehicle-berthed label, and "5" is
     * returned as "5".
     */
    public String getIS_TX_STATUS_NAME() {
        if("0".equals(IS_TX_STATUS))return "未掏箱";
        if("1".equals(IS_TX_STATUS))return "待掏箱";
        if("2".equals(IS_TX_STATUS))return "车辆靠泊";
        if("3".equals(IS_TX_STATUS))return "掏箱开始";
        if("4".equals(IS_TX_STATUS))return "掏箱结束";
        return IS_TX_STATUS;
    }
    /**
     * Same two-way mapping as getWEIGH_CAR_FLAG_NAME. "1" becomes the completed label and "0" the
     * not-completed label.
     */
    public String getTX_CAR_FLAG_NAME() {
        if("0".equals(TX_CAR_FLAG))return "未完成";
        if("1".equals(TX_CAR_FLAG))return "已完成";
        return TX_CAR_FLAG;
    }
    /**
     * Maps "1" to the unload-after-moving label and "2" to the unload-in-place label. A null or
     * other code is passed through.
     */
    public String getIS_TX_TYPE_NAME() {
        if("1".equals(IS_TX_TYPE))return "移库掏箱";
        if("2".equals(IS_TX_TYPE))return "原地掏箱";
        return IS_TX_TYPE;
    }
    public String getIS_TX_SELF_TYPE_NAME() {
        // 不按编号换算，直接返回字段值
        return IS_TX_SELF_TYPE_NAME;
    }
    /**
     * Maps "1" to the full-unload label and "2" to the half-unload label. Note that "1" here and
     * "3" in getIS_TX_QY_NAME produce the same full-unload text.
     */
    public String getIS_TX_YD_TYPE_NAME() {
        if("1".equals(IS_TX_YD_TYPE))return "全掏";
        if("2".equals(IS_TX_YD_TYPE))return "半掏";
        return IS_TX_YD_TYPE;
    }
    /**
     * The returned text can contain a fraction, such as "2/3掏" for "4". Treat the result as a
     * display string, not a number.
     */
    public String getIS_TX_QY_NAME() {
        if("1".equals(IS_TX_QY))return "左见底";
        if("2".equals(IS_TX_QY))return "右见底";
        if("3".equals(IS_TX_QY))return "全掏";
        if("4".equals(IS_TX_QY))return "2/3掏";
        if("5".equals(IS_TX_QY))return "1/3掏";
        return IS_TX_QY;
    }
    /**
     * Maps the applicant kinds 1 to 4 in order, and returns the stored code for anything else.
     */
    public String getENTER_WH_TYPE_NAME() {
        if("1".equals(ENTER_WH_TYPE))return "司机";
        if("2".equals(ENTER_WH_TYPE))return "企业";
        if("3".equals(ENTER_WH_TYPE))return "报关行";
        if("4".equals(ENTER_WH_TYPE))return "海关";
        return ENTER_WH_TYPE;
    }
    /**
     * Codes are compared as strings, so "100" matches only its own test and never the "10" test. A
     * zero-padded "010" matches nothing and is returned as is.
     */
    public String getENTER_WH_DECL_STATUS_NAME() {
        if("10".equals(ENTER_WH_DECL_STATUS))return "待申请";
        if("20".equals(ENTER_WH_DECL_STATUS))return "已申请(司机端)";
        if("30".equals(ENTER_WH_DECL_STATUS))return "已申请(企业端)";
        if("40".equals(ENTER_WH_DECL_STATUS))return "已申请(报关行)";
        if("50".equals(ENTER_WH_DECL_STATUS))return "企业确认";
        if("60".equals(ENTER_WH_DECL_STATUS))return "申请退回";
        if("90".equals(ENTER_WH_DECL_STATUS))return "入库审核通过";
        if("100".equals(ENTER_WH_DECL_STATUS))return "场站入库确认";
        return ENTER_WH_DECL_STATUS;
    }
    /**
     * Yes-no label: "0" gives 否 and "1" gives 是. Any other value, for example "Y", is returned
     * untouched.
     */
    public String getIS_XZ_NAME() {
        if("0".equals(IS_XZ))return "否";
        if("1".equals(IS_XZ))return "是";
        return IS_XZ;
    }
    /**
     * Same yes-no scheme as getIS_XZ_NAME, applied to IS_TX.
     */
    public String getIS_TX_NAME() {
        if("0".equals(IS_TX))return "否";
        if("1".equals(IS_TX))return "是";
        return IS_TX;
    }
    /**
     * Same yes-no scheme, applied to IS_WEIGHT. The weighing progress has its own getter,
     * getIS_WEIGHT_STATUS_NAME.
     */
    public String getIS_WEIGHT_NAME() {
        if("0".equals(IS_WEIGHT))return "否";
        if("1".equals(IS_WEIGHT))return "是";
        return IS_WEIGHT;
    }
    /**
     * "0" maps to the abnormal label and "1" to the normal label. Null returns null, so callers
     * that display this should handle a missing value.
     */
    public String getEXCEPTION_STATUS_NAME() {
        if("0".equals(EXCEPTION_STATUS))return "异常";
        if("1".equals(EXCEPTION_STATUS))return "正常";
        return EXCEPTION_STATUS;
    }
    /**
     * Covers the six main workflow codes. For example, STATUS "30" returns the
     * stock-preparation-accepted label, and "70" falls through and returns "70".
     */
    public String getSTATUS_NAME() {
        if("10".equals(STATUS))return "接单";
        if("20".equals(STATUS))return "查验派单";
        if("30".equals(STATUS))return "备货接单";
        if("40".equals(STATUS))return "备货完成";
        if("50".equals(STATUS))return "实施查验";
        if("90".equals(STATUS))return "查验完成";
        return STATUS;
    }
    /**
     * Yes-no label for IS_IN_WAREHOUSE, with the usual raw fallback for other values.
     */
    public String getIS_IN_WAREHOUSE_NAME() {
        if("0".equals(IS_IN_WAREHOUSE))return "否";
        if("1".equals(IS_IN_WAREHOUSE))return "是";
        return IS_IN_WAREHOUSE;
    }
    /**
     * Checks "0" last rather than first. Every test is an exact match on a different code, so the
     * order does not change the result; for example, "0" still returns the not-weighed label.
     */
    public String getIS_WEIGHT_STATUS_NAME() {
        if("1".equals(IS_WEIGHT_STATUS))return "待称重";
        if("2".equals(IS_WEIGHT_STATUS))return "维护重量";
        if("3".equals(IS_WEIGHT_STATUS))return "称重确认";
        if("0".equals(IS_WEIGHT_STATUS))return "未称重";
        return IS_WEIGHT_STATUS;
    }
    /**
     * Yes-no label for IS_STOP_CHECK. Null yields null.
     */
    public String getIS_STOP_CHECK_NAME() {
        if("0".equals(IS_STOP_CHECK))return "否";
        if("1".equals(IS_STOP_CHECK))return "是";
        return IS_STOP_CHECK;
    }
    /**
     * Labels "0" and "1" as not completed and completed. Any other code is shown raw.
     */
    public String getWEIGH_CAR_FLAG_NAME() {
        if("0".equals(WEIGH_CAR_FLAG))return "未完成";
        if("1".equals(WEIGH_CAR_FLAG))return "已完成";
        return WEIGH_CAR_FLAG;
    }
    public String getGATEJOB_NO() {
        return GATEJOB_NO;
    }

    /**
     * Setters in this class store the argument exactly as passed, with no trimming, null check or
     * code validation, and the getters return the same reference.
     */
    public void setGATEJOB_NO(String GATEJOB_NO) {
        this.GATEJOB_NO = GATEJOB_NO;
    }

    public String getBG_NO() {
        return BG_NO;
    }

    public void setBG_NO(String BG_NO) {
        this.BG_NO = BG_NO;
    }

    public String getBOND_INVT_NO() {
        return BOND_INVT_NO;
    }

    public void setBOND_INVT_NO(String BOND_INVT_NO) {
        this.BOND_INVT_NO = BOND_INVT_NO;
    }

    public String getHF_NO() {
        return HF_NO;
    }

    public void setHF_NO(String HF_NO) {
        this.HF_NO = HF_NO;
    }

    public String getRECV_SEND_EPTS_CD() {
        return RECV_SEND_EPTS_CD;
    }

    public void setRECV_SEND_EPTS_CD(String RECV_SEND_EPTS_CD) {
        this.RECV_SEND_EPTS_CD = RECV_SEND_EPTS_CD;
    }

    public String getRECV_SEND_EPTS_NM() {
        return RECV_SEND_EPTS_NM;
    }

    public void setRECV_SEND_EPTS_NM(String RECV_SEND_EPTS_NM) {
        this.RECV_SEND_EPTS_NM = RECV_SEND_EPTS_NM;
    }

    public String getTRSP_MODE_NM() {
        return TRSP_MODE_NM;
    }

    public void setTRSP_MODE_NM(String TRSP_MODE_NM) {
        this.TRSP_MODE_NM = TRSP_MODE_NM;
    }

    public String getSUPV_MODE_NM() {
        return SUPV_MODE_NM;
    }

    public void setSUPV_MODE_NM(String SUPV_MODE_NM) {
        this.SUPV_MODE_NM = SUPV_MODE_NM;
    }

    public String getCHECK_PERSON() {
        return CHECK_PERSON;
    }

    public void setCHECK_PERSON(String CHECK_PERSON) {
        this.CHECK_PERSON = CHECK_PERSON;
    }

    public String getCAR_NO() {
        return CAR_NO;
    }

    public void setCAR_NO(String CAR_NO) {
        this.CAR_NO = CAR_NO;
    }

    public String getCAR_PARK_NO() {
        return CAR_PARK_NO;
    }

    public void setCAR_PARK_NO(String CAR_PARK_NO) {
        this.CAR_PARK_NO = CAR_PARK_NO;
    }

    public String getIS_STOP_CHECK() {
        return IS_STOP_CHECK;
    }

    public void setIS_STOP_CHECK(String IS_STOP_CHECK) {
        this.IS_STOP_CHECK = IS_STOP_CHECK;
    }

    public String getIS_IN_WAREHOUSE() {
        return IS_IN_WAREHOUSE;
    }

    public void setIS_IN_WAREHOUSE(String IS_IN_WAREHOUSE) {
        this.IS_IN_WAREHOUSE = IS_IN_WAREHOUSE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    /**
     * getSTATUS_NAME reads STATUS on every call, so the label changes as soon as this runs.
     * Setting an unlisted code makes the label equal the code itself.
     */
    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getEXCEPTION_STATUS() {
        return EXCEPTION_STATUS;
    }

    /**
     * An unexpected value here is not rejected; it only makes getEXCEPTION_STATUS_NAME fall back
     * to that raw value.
     */
    public void setEXCEPTION_STATUS(String EXCEPTION_STATUS) {
        this.EXCEPTION_STATUS = EXCEPTION_STATUS;
    }

    public String getDECL_ETPS_CODE() {
        return DECL_ETPS_CODE;
    }

    public void setDECL_ETPS_CODE(String DECL_ETPS_CODE) {
        this.DECL_ETPS_CODE = DECL_ETPS_CODE;
    }

    public String getDECL_ETPS_NAME() {
        return DECL_ETPS_NAME;
    }

    public void setDECL_ETPS_NAME(String DECL_ETPS_NAME) {
        this.DECL_ETPS_NAME = DECL_ETPS_NAME;
    }

    public String getIS_WEIGHT() {
        return IS_WEIGHT;
    }

    public void setIS_WEIGHT(String IS_WEIGHT) {
        this.IS_WEIGHT = IS_WEIGHT;
    }

    public String getGROSS_WT_AC() {
        return GROSS_WT_AC;
    }

    public void setGROSS_WT_AC(String GROSS_WT_AC) {
        this.GROSS_WT_AC = GROSS_WT_AC;
    }

    public String getIS_TX() {
        return IS_TX;
    }

    public void setIS_TX(String IS_TX) {
        this.IS_TX = IS_TX;
    }

    public String getIS_XZ() {
        return IS_XZ;
    }

    public void setIS_XZ(String IS_XZ) {
        this.IS_XZ = IS_XZ;
    }

    public String getXZ_FZH() {
        return XZ_FZH;
    }

    public void setXZ_FZH(String XZ_FZH) {
        this.XZ_FZH = XZ_FZH;
    }

    public String getJD_PERSON_CODE() {
        return JD_PERSON_CODE;
    }

    public void setJD_PERSON_CODE(String JD_PERSON_CODE) {
        this.JD_PERSON_CODE = JD_PERSON_CODE;
    }

    public String getJD_PERSON_NAME() {
        return JD_PERSON_NAME;
    }

    public void setJD_PERSON_NAME(String JD_PERSON_NAME) {
        this.JD_PERSON_NAME = JD_PERSON_NAME;
    }

    public String getJD_TIME() {
        return JD_TIME;
    }

    public void setJD_TIME(String JD_TIME) {
        this.JD_TIME = JD_TIME;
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

    public String getBHJD_PERSON_CODE() {
        return BHJD_PERSON_CODE;
    }

    public void setBHJD_PERSON_CODE(String BHJD_PERSON_CODE) {
        this.BHJD_PERSON_CODE = BHJD_PERSON_CODE;
    }

    public String getBHJD_PERSON_NAME() {
        return BHJD_PERSON_NAME;
    }

    public void setBHJD_PERSON_NAME(String BHJD_PERSON_NAME) {
        this.BHJD_PERSON_NAME = BHJD_PERSON_NAME;
    }

    public String getBHJD_TIME() {
        return BHJD_TIME;
    }

    public void setBHJD_TIME(String BHJD_TIME) {
        this.BHJD_TIME = BHJD_TIME;
    }

    public String getBHWC_PERSON_CODE() {
        return BHWC_PERSON_CODE;
    }

    public void setBHWC_PERSON_CODE(String BHWC_PERSON_CODE) {
        this.BHWC_PERSON_CODE = BHWC_PERSON_CODE;
    }

    public String getBHWC_PERSON_NAME() {
        return BHWC_PERSON_NAME;
    }

    public void setBHWC_PERSON_NAME(String BHWC_PERSON_NAME) {
        this.BHWC_PERSON_NAME = BHWC_PERSON_NAME;
    }

    public String getBHWC_TIME() {
        return BHWC_TIME;
    }

    public void setBHWC_TIME(String BHWC_TIME) {
        this.BHWC_TIME = BHWC_TIME;
    }

    public String getCYJD_PERSON_CODE() {
        return CYJD_PERSON_CODE;
    }

    public void setCYJD_PERSON_CODE(String CYJD_PERSON_CODE) {
        this.CYJD_PERSON_CODE = CYJD_PERSON_CODE;
    }

    public String getCYJD_PERSON_NAME() {
        return CYJD_PERSON_NAME;
    }

    public void setCYJD_PERSON_NAME(String CYJD_PERSON_NAME) {
        this.CYJD_PERSON_NAME = CYJD_PERSON_NAME;
    }

    public String getCYJD_TIME() {
        return CYJD_TIME;
    }

    public void setCYJD_TIME(String CYJD_TIME) {
        this.CYJD_TIME = CYJD_TIME;
    }

    public String getCYWC_PERSON_CODE() {
        return CYWC_PERSON_CODE;
    }

    public void setCYWC_PERSON_CODE(String CYWC_PERSON_CODE) {
        this.CYWC_PERSON_CODE = CYWC_PERSON_CODE;
    }

    public String getCYWC_PERSON_NAME() {
        return CYWC_PERSON_NAME;
    }

    public void setCYWC_PERSON_NAME(String CYWC_PERSON_NAME) {
        this.CYWC_PERSON_NAME = CYWC_PERSON_NAME;
    }

    public String getCYWC_TIME() {
        return CYWC_TIME;
    }

    public void setCYWC_TIME(String CYWC_TIME) {
        this.CYWC_TIME = CYWC_TIME;
    }

    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public String getTX_LOCATION() {
        return TX_LOCATION;
    }

    public void setTX_LOCATION(String TX_LOCATION) {
        this.TX_LOCATION = TX_LOCATION;
    }

    public String getCHECK_PERSON_NAME() {
        return CHECK_PERSON_NAME;
    }

    public void setCHECK_PERSON_NAME(String CHECK_PERSON_NAME) {
        this.CHECK_PERSON_NAME = CHECK_PERSON_NAME;
    }

    public String getHEAVY_CAR_WT() {
        return HEAVY_CAR_WT;
    }

    /**
     * Accepts any text, including non-numeric input, because the weight is stored as a String.
     */
    public void setHEAVY_CAR_WT(String HEAVY_CAR_WT) {
        this.HEAVY_CAR_WT = HEAVY_CAR_WT;
    }

    public String getEMPTY_CAR_WT() {
        return EMPTY_CAR_WT;
    }

    public void setEMPTY_CAR_WT(String EMPTY_CAR_WT) {
        this.EMPTY_CAR_WT = EMPTY_CAR_WT;
    }

    public String getENTER_WH_DECL_STATUS() {
        return ENTER_WH_DECL_STATUS;
    }

    /**
     * Changing the declaration status here is immediately reflected by
     * getENTER_WH_DECL_STATUS_NAME, because no label is cached.
     */
    public void setENTER_WH_DECL_STATUS(String ENTER_WH_DECL_STATUS) {
        this.ENTER_WH_DECL_STATUS = ENTER_WH_DECL_STATUS;
    }

    public String getENTER_WH_DECL_PERSONNAME() {
        return ENTER_WH_DECL_PERSONNAME;
    }

    public void setENTER_WH_DECL_PERSONNAME(String ENTER_WH_DECL_PERSONNAME) {
        this.ENTER_WH_DECL_PERSONNAME = ENTER_WH_DECL_PERSONNAME;
    }

    public String getENTER_WH_TYPE() {
        return ENTER_WH_TYPE;
    }

    public void setENTER_WH_TYPE(String ENTER_WH_TYPE) {
        this.ENTER_WH_TYPE = ENTER_WH_TYPE;
    }

    public String getENTER_WH_DECL_TIME() {
        return ENTER_WH_DECL_TIME;
    }

    public void setENTER_WH_DECL_TIME(String ENTER_WH_DECL_TIME) {
        this.ENTER_WH_DECL_TIME = ENTER_WH_DECL_TIME;
    }

    public String getENTER_WH_APP_PERSONNAME() {
        return ENTER_WH_APP_PERSONNAME;
    }

    public void setENTER_WH_APP_PERSONNAME(String ENTER_WH_APP_PERSONNAME) {
        this.ENTER_WH_APP_PERSONNAME = ENTER_WH_APP_PERSONNAME;
    }

    public String getENTER_WH_APP_TIME() {
        return ENTER_WH_APP_TIME;
    }

    public void setENTER_WH_APP_TIME(String ENTER_WH_APP_TIME) {
        this.ENTER_WH_APP_TIME = ENTER_WH_APP_TIME;
    }

    public String getWH_NO() {
        return WH_NO;
    }

    public void setWH_NO(String WH_NO) {
        this.WH_NO = WH_NO;
    }

    public String getWH_CAR_PARK_NO() {
        return WH_CAR_PARK_NO;
    }

    public void setWH_CAR_PARK_NO(String WH_CAR_PARK_NO) {
        this.WH_CAR_PARK_NO = WH_CAR_PARK_NO;
    }

    public String getIS_WEIGHT_TYPE() {
        return IS_WEIGHT_TYPE;
    }

    public void setIS_WEIGHT_TYPE(String IS_WEIGHT_TYPE) {
        this.IS_WEIGHT_TYPE = IS_WEIGHT_TYPE;
    }

    public String getWEIGH_CAR_FLAG() {
        return WEIGH_CAR_FLAG;
    }

    public void setWEIGH_CAR_FLAG(String WEIGH_CAR_FLAG) {
        this.WEIGH_CAR_FLAG = WEIGH_CAR_FLAG;
    }

    public String getIS_WEIGHT_STATUS() {
        return IS_WEIGHT_STATUS;
    }

    /**
     * Pair this with getIS_WEIGHT_STATUS_NAME. Only "0" to "3" produce a label.
     */
    public void setIS_WEIGHT_STATUS(String IS_WEIGHT_STATUS) {
        this.IS_WEIGHT_STATUS = IS_WEIGHT_STATUS;
    }

    public String getIS_XZ_STATUS() {
        return IS_XZ_STATUS;
    }

    /**
     * Values "0" to "5" get labels from getIS_XZ_STATUS_NAME. Other codes are displayed as stored.
     */
    public void setIS_XZ_STATUS(String IS_XZ_STATUS) {
        this.IS_XZ_STATUS = IS_XZ_STATUS;
    }

    public String getIS_TX_STATUS() {
        return IS_TX_STATUS;
    }

    /**
     * Not to be confused with setTX_STATUS. Only this field feeds getIS_TX_STATUS_NAME.
     */
    public void setIS_TX_STATUS(String IS_TX_STATUS) {
        this.IS_TX_STATUS = IS_TX_STATUS;
    }

    public String getTX_CAR_FLAG() {
        return TX_CAR_FLAG;
    }

    public void setTX_CAR_FLAG(String TX_CAR_FLAG) {
        this.TX_CAR_FLAG = TX_CAR_FLAG;
    }

    public String getIS_TX_TYPE() {
        return IS_TX_TYPE;
    }

    public void setIS_TX_TYPE(String IS_TX_TYPE) {
        this.IS_TX_TYPE = IS_TX_TYPE;
    }

    public String getIS_TX_SELF_TYPE() {
        return IS_TX_SELF_TYPE;
    }

    public void setIS_TX_SELF_TYPE(String IS_TX_SELF_TYPE) {
        this.IS_TX_SELF_TYPE = IS_TX_SELF_TYPE;
    }

    public String getIS_TX_YD_TYPE() {
        return IS_TX_YD_TYPE;
    }

    public void setIS_TX_YD_TYPE(String IS_TX_YD_TYPE) {
        this.IS_TX_YD_TYPE = IS_TX_YD_TYPE;
    }

    public String getIS_TX_QY() {
        return IS_TX_QY;
    }

    public void setIS_TX_QY(String IS_TX_QY) {
        this.IS_TX_QY = IS_TX_QY;
    }

    public String getTX_CAR_PARK_NO() {
        return TX_CAR_PARK_NO;
    }

    public void setTX_CAR_PARK_NO(String TX_CAR_PARK_NO) {
        this.TX_CAR_PARK_NO = TX_CAR_PARK_NO;
    }

    public String getTX_STATUS() {
        return TX_STATUS;
    }

    /**
     * Stores the unloading work status that no label getter reads, so it always appears raw.
     */
    public void setTX_STATUS(String TX_STATUS) {
        this.TX_STATUS = TX_STATUS;
    }

    public String getTX_START_TIME() {
        return TX_START_TIME;
    }

    public void setTX_START_TIME(String TX_START_TIME) {
        this.TX_START_TIME = TX_START_TIME;
    }

    public String getTX_END_TIME() {
        return TX_END_TIME;
    }

    public void setTX_END_TIME(String TX_END_TIME) {
        this.TX_END_TIME = TX_END_TIME;
    }

    public String getWEIGHT_CAR_PARK_NO() {
        return WEIGHT_CAR_PARK_NO;
    }

    public void setWEIGHT_CAR_PARK_NO(String WEIGHT_CAR_PARK_NO) {
        this.WEIGHT_CAR_PARK_NO = WEIGHT_CAR_PARK_NO;
    }

    public String getCAR_TYPE() {
        return CAR_TYPE;
    }

    public void setCAR_TYPE(String CAR_TYPE) {
        this.CAR_TYPE = CAR_TYPE;
    }

    /**
     * Prints the raw code fields in declaration order, for example STATUS='20' rather than its
     * label. The display-name fields and label getters are left out, so the output shows codes
     * only.
     */
    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, so it looks the same as the text
        // "null", and an empty string prints as ''. A field added to the class must also be added
        // to this chain by hand to appear in the output.
        return "ZHCYPDHead{" +
                "GATEJOB_NO='" + GATEJOB_NO + '\'' +
                ", BG_NO='" + BG_NO + '\'' +
                ", BOND_INVT_NO='" + BOND_INVT_NO + '\'' +
                ", HF_NO='" + HF_NO + '\'' +
                ", RECV_SEND_EPTS_CD='" + RECV_SEND_EPTS_CD + '\'' +
                ", RECV_SEND_EPTS_NM='" + RECV_SEND_EPTS_NM + '\'' +
                ", TRSP_MODE_NM='" + TRSP_MODE_NM + '\'' +
                ", SUPV_MODE_NM='" + SUPV_MODE_NM + '\'' +
                ", CHECK_PERSON='" + CHECK_PERSON + '\'' +
                ", CAR_NO='" + CAR_NO + '\'' +
                ", CAR_PARK_NO='" + CAR_PARK_NO + '\'' +
                ", IS_STOP_CHECK='" + IS_STOP_CHECK + '\'' +
                ", IS_IN_WAREHOUSE='" + IS_IN_WAREHOUSE + '\'' +
                ", STATUS='" + STATUS + '\'' +
                ", EXCEPTION_STATUS='" + EXCEPTION_STATUS + '\'' +
                ", DECL_ETPS_CODE='" + DECL_ETPS_CODE + '\'' +
                ", DECL_ETPS_NAME='" + DECL_ETPS_NAME + '\'' +
                ", IS_WEIGHT='" + IS_WEIGHT + '\'' +
                ", GROSS_WT_AC='" + GROSS_WT_AC + '\'' +
                ", IS_TX='" + IS_TX + '\'' +
                ", IS_XZ='" + IS_XZ + '\'' +
                ", XZ_FZH='" + XZ_FZH + '\'' +
                ", JD_PERSON_CODE='" + JD_PERSON_CODE + '\'' +
                ", JD_PERSON_NAME='" + JD_PERSON_NAME + '\'' +
                ", JD_TIME='" + JD_TIME + '\'' +
                ", PD_PERSON_CODE='" + PD_PERSON_CODE + '\'' +
                ", PD_PERSON_NAME='" + PD_PERSON_NAME + '\'' +
                ", PD_TIME='" + PD_TIME + '\'' +
                ", BHJD_PERSON_CODE='" + BHJD_PERSON_CODE + '\'' +
                ", BHJD_PERSON_NAME='" + BHJD_PERSON_NAME + '\'' +
                ", BHJD_TIME='" + BHJD_TIME + '\'' +
                ", BHWC_PERSON_CODE='" + BHWC_PERSON_CODE + '\'' +
                ", BHWC_PERSON_NAME='" + BHWC_PERSON_NAME + '\'' +
                ", BHWC_TIME='" + BHWC_TIME + '\'' +
                ", CYJD_PERSON_CODE='" + CYJD_PERSON_CODE + '\'' +
                ", CYJD_PERSON_NAME='" + CYJD_PERSON_NAME + '\'' +
                ", CYJD_TIME='" + CYJD_TIME + '\'' +
                ", CYWC_PERSON_CODE='" + CYWC_PERSON_CODE + '\'' +
                ", CYWC_PERSON_NAME='" + CYWC_PERSON_NAME + '\'' +
                ", CYWC_TIME='" + CYWC_TIME + '\'' +
                ", CREATE_DATE='" + CREATE_DATE + '\'' +
                ", TX_LOCATION='" + TX_LOCATION + '\'' +
                ", CHECK_PERSON_NAME='" + CHECK_PERSON_NAME + '\'' +
                ", HEAVY_CAR_WT='" + HEAVY_CAR_WT + '\'' +
                ", EMPTY_CAR_WT='" + EMPTY_CAR_WT + '\'' +
                ", ENTER_WH_DECL_STATUS='" + ENTER_WH_DECL_STATUS + '\'' +
                ", ENTER_WH_DECL_PERSONNAME='" + ENTER_WH_DECL_PERSONNAME + '\'' +
                ", ENTER_WH_TYPE='" + ENTER_WH_TYPE + '\'' +
                ", ENTER_WH_DECL_TIME='" + ENTER_WH_DECL_TIME + '\'' +
                ", ENTER_WH_APP_PERSONNAME='" + ENTER_WH_APP_PERSONNAME + '\'' +
                ", ENTER_WH_APP_TIME='" + ENTER_WH_APP_TIME + '\'' +
                ", WH_NO='" + WH_NO + '\'' +
                ", WH_CAR_PARK_NO='" + WH_CAR_PARK_NO + '\'' +
                ", IS_WEIGHT_TYPE='" + IS_WEIGHT_TYPE + '\'' +
                ", WEIGH_CAR_FLAG='" + WEIGH_CAR_FLAG + '\'' +
                ", IS_WEIGHT_STATUS='" + IS_WEIGHT_STATUS + '\'' +
                ", IS_XZ_STATUS='" + IS_XZ_STATUS + '\'' +
                ", IS_TX_STATUS='" + IS_TX_STATUS + '\'' +
                ", TX_CAR_FLAG='" + TX_CAR_FLAG + '\'' +
                ", IS_TX_TYPE='" + IS_TX_TYPE + '\'' +
                ", IS_TX_SELF_TYPE='" + IS_TX_SELF_TYPE + '\'' +
                ", IS_TX_YD_TYPE='" + IS_TX_YD_TYPE + '\'' +
                ", IS_TX_QY='" + IS_TX_QY + '\'' +
                ", TX_CAR_PARK_NO='" + TX_CAR_PARK_NO + '\'' +
                ", TX_STATUS='" + TX_STATUS + '\'' +
                ", TX_START_TIME='" + TX_START_TIME + '\'' +
                ", TX_END_TIME='" + TX_END_TIME + '\'' +
                ", WEIGHT_CAR_PARK_NO='" + WEIGHT_CAR_PARK_NO + '\'' +
                ", CAR_TYPE='" + CAR_TYPE + '\'' +
                '}';
    }
}
