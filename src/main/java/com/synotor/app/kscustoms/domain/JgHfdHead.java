/*
 * Carries one header record as a flat set of String fields, each with one getter and one setter,
 * plus a toString that prints them all. Every value is kept as text, including weights, fees,
 * times, counts and coded flags, so nothing here parses, range-checks or validates a code; callers
 * that do arithmetic or compare codes must handle that themselves. Most getters return the stored
 * reference unchanged. Four apply a read-time rule: three turn null into an empty string, and one
 * cuts its value at the first space. toString reads the fields directly, so it shows the raw
 * values rather than what those getters return. Only the default constructor exists, so every
 * field starts out null until a setter fills it.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * Implements Serializable and holds only String fields, so every field value is written when an
 * instance is serialized. Adding a field whose type is not serializable would make writing an
 * instance fail once that field is non-null, unless the field is marked transient.
 */
public class JgHfdHead implements Serializable {
    //核放单表头
    private String HFD_NO;
    //舱单预录入号
    private String FZXT_PRE_NO;
    //舱单编号
    private String FZXT_NO;
    //总序号
    private String SEQ_NO;
    //报关单据编号
    private String PASSPORT_NO;
    //修改标志
    private String CHG_TMS_CNT;
    //报关单类型 1-出口2-进口
    private String PASSPORT_TYPECD;
    //报关单预录号
    private String SAS_PASSPORT_PREENT_NO;
    //申报类型 D-申报，R-删报作废
    private String DCL_TYPECD;
    //进出类型 I-进，E-出
    private String IO_TYPECD;
    //进出类型名称
    private String IO_TYPECD_NAME;
    //绑定类型 B-绑定，U-取消绑定
    private String BIND_TYPECD;
    //绑定名称
    private String BIND_TYPECD_NAME;
    //主商品编码
    private String MASTER_CUSCD;
    //关联单证类型
    private String RLT_TB_TYPECD;
    //关联单证号
    private String RLT_NO;
    //进境车货关联号
    private String AREAIN_ETPSNO;
    //转入卡口企业名称
    private String AREAIN_ETPS_NM;
    //转入卡口企业编码
    private String AREAIN_ETPS_SCCD;
    //转入核注清单编号
    private String AREAIN_ORIACT_NO;
    //车牌号码
    private String VEHICLE_NO;
    //车架号
    private String VEHICLE_IC_NO;
    //货柜号
    private String CONTAINER_NO;
    //整车重量
    private String VEHICLE_WT;
    //车架号
    private String VEHICLE_FRAME_NO;
    //车架等整车重量
    private String VEHICLE_FRAME_WT;
    //货柜型号
    private String CONTAINER_TYPE;
    //货柜重量
    private String CONTAINER_WT;
    //自重
    private String TOTAL_WT;
    //收货单位采集车重
    private String PASS_COLLECT_WT;
    //车重误差
    private String WT_ERROR;
    //集装箱毛重
    private String TOTAL_GROSS_WT;
    //集装箱净重
    private String TOTAL_NET_WT;
    //申报企业
    private String DCL_ER_CONC;
    //申请时间
    private String DCL_TIME;
    //过卡通道关口
    private String PASS_ID;
    //安全通道关口
    private String SECD_PASS_ID;
    //过卡通道时间
    private String PASS_TIME;
    //安全通道时间
    private String SECD_PASS_TIME;
    //状态代码
    private String STUCD;
    //名称代码
    private String EMAPV_MARKCD;
    //物流状态代码
    private String LOGISTICS_STUCD;
    //归属系统，G2业务系统 ，Y2电子卡口系统
    private String OWNER_SYSTEM;
    //备注
    private String RMK;
    //申报企业
    private String DCL_ETPSNO;
    //申报企业名称
    private String DCL_ETPS_NM;
    //申报企业编码
    private String DCL_ETPS_SCCD;
    //录入人编码
    private String INPUT_CODE;
    //录入人编码社会信用码
    private String INPUT_SCCD;
    //录入人名称
    private String INPUT_NAME;
    //G2核注清单预录入号
    private String ETPS_PREENT_NO;
    //核注清单出仓状态-手动
    private String NK_STATUS;
    //操作类型 ZR 自动,ZD 手动,TB通知
    private String OP_COM_TYPE;
    //操作标识( 0 出门禁 , 1 入卡口)
    private String SYS_FLAG;
    //工商银行申报标识
    private String GSYX_CODE;
    //工商银行申报名称
    private String GSYX_NAME;
    //保税系统指令号，关联出入单号字段
    private String ERP_NO;
    //提货证明人社会信用代码
    private String AREAOUT_ETPSNO;
    //提货证明人
    private String AREAOUT_ETPS_NM;
    //提货证明人社会信用代码
    private String AREAOUT_ETPS_SCCD;
    //外贸代理企业
    private String AGENT_ETPSNO;
    //外贸代理企业名称
    private String AGENT_ETPS_NM;
    //外贸代理企业社会信用代码
    private String AGENT_ETPS_SCCD;
    //创建人
    private String CREATE_USER;
    //创建时间
    private String CREATE_DATE;
    //更新人
    private String UPDATE_USER;
    //更新时间
    private String UPDATE_DATE;
    /**
     * The four COL fields carry no meaning inside this class. Each is stored and returned
     * unchanged and is printed by toString, so what they hold is decided entirely by the code that
     * sets them.
     */
    private String COL1;
    /**
     * Same as COL1: it has a plain getter and setter, it is never read by any other member here,
     * and it is printed raw by toString.
     */
    private String COL2;
    private String COL3;
    private String COL4;
    //G2未申报多托标识，Y2已申报多托标识
    private String IS_MC;
    //数据来源（G2 、Y2）
    private String DATA_SOURCES;
    //集装箱批次
    private String BATCH_ID;
    //总口袋数
    private String TOTAL_POCKET_QTY;
    //当前口袋
    private String CUR_POCKET_NO;
    //口袋编号
    private String POCKET_ID;
    //车上提（未完全提） 运输企业
    private String AGENT_NAME;
    /**
     * Belongs with AGENT_NAME above and AGENT_SCCD below. No setter touches more than one of the
     * three, so changing one leaves the other two as they were.
     */
    private String AGENT_CODE;
    /**
     * Independent of AGENT_CODE. Setting one does not fill or clear the other, so a record can
     * hold a code with a null credit code, or the other way round.
     */
    private String AGENT_SCCD;
    //并柜号
    private String TRAILER_NO;
    //并柜车架号
    private String TRAILER_FRAME_NO;
    //并柜车架重量
    private String TRAILER_FRAME_WT;
    //所属机构 CGD（长平）。FTD（福田）
    private String AREA_CODE;
    //0-部分车 1-全车
    private String TRAF_WAY;
    //（海关H2000）集装箱号
    private String PACK_NO;
    //（海关H2000）集装箱尺寸规格
    private String PACK_TYPE;
    //G2核注清单出仓状态-电子卡口自动
    private String IS_SHIP;
    //G2报关单出仓状态-电子卡口自动
    private String PASS_NO;
    //G2报关出仓状态-手动
    private String PASSPORT_STATUS;
    //G2预计出仓时间
    private String OUT_TIME;
    //锁定类型(1预约提货锁定、2刷车卡锁定、3手动锁定)
    private String LOCK_TYPE;
    //锁定时间
    private String LOCK_TIME;
    //解锁时间
    private String UNLOCK_TIME;
    //退单状态 0未退单、1退单申请中、2已退单到G2、3已退单到Y2，收货单位标志
    private String RETURN_STATUS;
    //退单原由
    private String RETURN_REASON;
    //是否RFID签收（Y、N )
    private String IS_RFID;
    //结算费用
    private String COST_CAR_FEE;
    //结算类型
    private String COST_CAR_TYPE;
    //结算金额类型(接口COST_CHARGE_FEE集成到此字段)
    private String COST_CHARGE_TYPE;
    //过卡类型（1有卡、2无卡）
    private String CARD_FLAG;
    //菜单标识（HG_HFD、HG_JG等）
    private String LINK_MENU;
    //口岸大屏表识标志，预约成功0、进门禁时间1、卡口提货2、过地中海1、催办状态2、口岸下载声明3、发送仓库作业单4、仓库接收清关资料5、仓库作业单合单6（打印卡口放行指令单）、进入卡口放行指令单7
    private String OP_FLAG;
    //绑定集装箱
    private String CONTA_NO_2;
    //绑定集装箱型号
    private String CONTA_MODEL_2;
    //总集时批次号
    private String TOTAL_BATCH_ID;
    //承运人编码
    private String CZ_TRANSPORT_CODE;
    //承运人编码社会信用码
    private String CZ_TRANSPORT_XY_CODE;
    //承运人名称
    private String CZ_TRANSPORT_NAME;
    //通道业务单号
    private String GATE_GUID;
    //支付方式：1、卡支付，2、现金支付。当有卡时必填，没卡-默认现金支付
    private String PAY_TYPE;
    //留言
    private String LY_MESSAGE;
    //锁定操作人
    private String LOCK_OP_USER;
    //锁定备注
    private String LOCK_NOTE;
    //G2系统显示卡口出仓时间
    private String G2_OUT_TIME;
    /**
     * 1海关查验 2国检查验 3海关查验走板  4 海关蓝色通道  5海关查验整体查验  6海关单证检查
     */
    private String PASS_TYPECD;

    /**
     * 查验部位
     */
    private String CHECK_POINT;

    /**
     * 拆包比例
     */
    private String SPLIT_PERCENT;

    /**
     * 查验结果
     */
    private String CHECK_RESULT;

    /**
     * 查验建议
     */
    private String CHECK_SUGGEST;

    /**
     * 查验完成时间
     */
    private String CHECK_TIME;

    /**
     * 查验地点
     */
    private String CHECK_ADDRESS;

    /**
     * 查验人1(扫描后的二维码)
     */
    private String CHECK_PERSON1_SIGN;

    /**
     * 查验人2(扫描后的二维码)
     */
    private String CHECK_PERSON2_SIGN;

    /**
     * 单证真实性是否符合（1是  2否）
     */
    private String CHECK_DCL_ACTUAL_MATCH;

    /**
     * 单证与实货明细 true覆盖
     */
    private String CHECK_DETAIL;

    /**
     * 查验处理结果(描述)
     */
    private String CHECK_HANDLE_RESULT;

    /**
     * 查验领导意见
     */
    private String LEADER_SUGGEST;

    /**
     * 券领导批准日期
     */
    private String LEADER_APPR_DATE;

    /**
     * 查验领导的审批单的审批状态 0审批中 1审批通过 2终止
     */
    private String LEADER_APPR_STATUS;

    /**
     * 收货单位章
     */
    private String RECV_ETPS_SIGN;

    /**
     * 联系电话
     */
    private String RECV_ETPS_PHONE;

    /**
     * 日期
     */
    private String RECV_ETPS_SIGN_DATE;

    /**
     * 查验备注
     */
    private String CHECK_REMARK;

    /**
     * 申报日期
     */
    private String CHECK_DECL_DATE;

    /**
     * 申报人
     */
    private String CHECK_DECL_PERSON_CODE;
    /**
     * Kept apart from CHECK_DECL_PERSON_CODE. No member derives the name from the code or checks
     * that the two belong together.
     */
    private String CHECK_DECL_PERSON_NAME;

    /**
     * 关口执行单号
     */
    private String PD_GATEJOB_NO;

    /**
     * 查验部位其他
     */
    private String CHECK_POINT_OTHER;

    /**
     * 进境查验人员一
     */
    private String CHECK_PERSON;
    /**
     * Unlike CHECK_PERSON, its getter returns null when unset rather than an empty string. Callers
     * reading both must handle the two cases differently.
     */
    private String CHECK_PERSON_NAME;

    /**
     * Returns the stored reference as is. It is null until setHFD_NO is called, because no
     * constructor or initializer assigns it.
     */
    public String getHFD_NO() {
        return HFD_NO;
    }

    /**
     * Stores the argument without trimming or checking. An empty string and null are both kept as
     * given, and toString later shows them as HFD_NO='' and HFD_NO='null' respectively.
     */
    public void setHFD_NO(String HFD_NO) {
        this.HFD_NO = HFD_NO;
    }

    public String getFZXT_PRE_NO() {
        return FZXT_PRE_NO;
    }

    public void setFZXT_PRE_NO(String FZXT_PRE_NO) {
        this.FZXT_PRE_NO = FZXT_PRE_NO;
    }

    public String getFZXT_NO() {
        return FZXT_NO;
    }

    public void setFZXT_NO(String FZXT_NO) {
        this.FZXT_NO = FZXT_NO;
    }

    public String getSEQ_NO() {
        return SEQ_NO;
    }

    public void setSEQ_NO(String SEQ_NO) {
        this.SEQ_NO = SEQ_NO;
    }

    public String getPASSPORT_NO() {
        return PASSPORT_NO;
    }

    public void setPASSPORT_NO(String PASSPORT_NO) {
        this.PASSPORT_NO = PASSPORT_NO;
    }

    public String getCHG_TMS_CNT() {
        return CHG_TMS_CNT;
    }

    public void setCHG_TMS_CNT(String CHG_TMS_CNT) {
        this.CHG_TMS_CNT = CHG_TMS_CNT;
    }

    /**
     * Returns the code as text. Compare it with "2".equals(getPASSPORT_TYPECD()) rather than ==,
     * since == compares references, and calling equals on the literal also copes with a null
     * field.
     */
    public String getPASSPORT_TYPECD() {
        return PASSPORT_TYPECD;
    }

    /**
     * Accepts any text. Nothing limits it to the 1 or 2 listed at the field, so a value such as
     * "3" is stored and returned unchanged.
     */
    public void setPASSPORT_TYPECD(String PASSPORT_TYPECD) {
        this.PASSPORT_TYPECD = PASSPORT_TYPECD;
    }

    public String getSAS_PASSPORT_PREENT_NO() {
        return SAS_PASSPORT_PREENT_NO;
    }

    public void setSAS_PASSPORT_PREENT_NO(String SAS_PASSPORT_PREENT_NO) {
        this.SAS_PASSPORT_PREENT_NO = SAS_PASSPORT_PREENT_NO;
    }

    public String getDCL_TYPECD() {
        return DCL_TYPECD;
    }

    /**
     * Does not check that the value is D or R. A lower-case "d" is stored as given and would not
     * equal "D" in a case-sensitive comparison.
     */
    public void setDCL_TYPECD(String DCL_TYPECD) {
        this.DCL_TYPECD = DCL_TYPECD;
    }

    public String getIO_TYPECD() {
        return IO_TYPECD;
    }

    /**
     * IO_TYPECD_NAME is a separate field with its own setter. Changing the code here does not
     * update the name, so the two must be set together to stay in step.
     */
    public void setIO_TYPECD(String IO_TYPECD) {
        this.IO_TYPECD = IO_TYPECD;
    }

    public String getBIND_TYPECD() {
        return BIND_TYPECD;
    }

    /**
     * Same pairing as IO_TYPECD: BIND_TYPECD_NAME is not derived from this code. Setting "U" here
     * leaves any earlier name in place until setBIND_TYPECD_NAME is also called.
     */
    public void setBIND_TYPECD(String BIND_TYPECD) {
        this.BIND_TYPECD = BIND_TYPECD;
    }

    public String getMASTER_CUSCD() {
        return MASTER_CUSCD;
    }

    public void setMASTER_CUSCD(String MASTER_CUSCD) {
        this.MASTER_CUSCD = MASTER_CUSCD;
    }

    public String getRLT_TB_TYPECD() {
        return RLT_TB_TYPECD;
    }

    public void setRLT_TB_TYPECD(String RLT_TB_TYPECD) {
        this.RLT_TB_TYPECD = RLT_TB_TYPECD;
    }

    public String getRLT_NO() {
        return RLT_NO;
    }

    public void setRLT_NO(String RLT_NO) {
        this.RLT_NO = RLT_NO;
    }

    public String getAREAIN_ETPSNO() {
        return AREAIN_ETPSNO;
    }

    public void setAREAIN_ETPSNO(String AREAIN_ETPSNO) {
        this.AREAIN_ETPSNO = AREAIN_ETPSNO;
    }

    public String getAREAIN_ETPS_NM() {
        return AREAIN_ETPS_NM;
    }

    public void setAREAIN_ETPS_NM(String AREAIN_ETPS_NM) {
        this.AREAIN_ETPS_NM = AREAIN_ETPS_NM;
    }

    public String getAREAIN_ETPS_SCCD() {
        return AREAIN_ETPS_SCCD;
    }

    public void setAREAIN_ETPS_SCCD(String AREAIN_ETPS_SCCD) {
        this.AREAIN_ETPS_SCCD = AREAIN_ETPS_SCCD;
    }

    public String getVEHICLE_NO() {
        return VEHICLE_NO;
    }

    public void setVEHICLE_NO(String VEHICLE_NO) {
        this.VEHICLE_NO = VEHICLE_NO;
    }

    public String getVEHICLE_IC_NO() {
        return VEHICLE_IC_NO;
    }

    public void setVEHICLE_IC_NO(String VEHICLE_IC_NO) {
        this.VEHICLE_IC_NO = VEHICLE_IC_NO;
    }

    public String getCONTAINER_NO() {
        return CONTAINER_NO;
    }

    public void setCONTAINER_NO(String CONTAINER_NO) {
        this.CONTAINER_NO = CONTAINER_NO;
    }

    /**
     * The weight comes back as text. To add it to CONTAINER_WT, a caller must parse both, and
     * Double.parseDouble(null) throws NullPointerException while non-numeric text throws
     * NumberFormatException.
     */
    public String getVEHICLE_WT() {
        return VEHICLE_WT;
    }

    public void setVEHICLE_WT(String VEHICLE_WT) {
        this.VEHICLE_WT = VEHICLE_WT;
    }

    public String getVEHICLE_FRAME_NO() {
        return VEHICLE_FRAME_NO;
    }

    public void setVEHICLE_FRAME_NO(String VEHICLE_FRAME_NO) {
        this.VEHICLE_FRAME_NO = VEHICLE_FRAME_NO;
    }

    public String getVEHICLE_FRAME_WT() {
        return VEHICLE_FRAME_WT;
    }

    public void setVEHICLE_FRAME_WT(String VEHICLE_FRAME_WT) {
        this.VEHICLE_FRAME_WT = VEHICLE_FRAME_WT;
    }

    public String getCONTAINER_TYPE() {
        return CONTAINER_TYPE;
    }

    public void setCONTAINER_TYPE(String CONTAINER_TYPE) {
        this.CONTAINER_TYPE = CONTAINER_TYPE;
    }

    public String getCONTAINER_WT() {
        return CONTAINER_WT;
    }

    public void setCONTAINER_WT(String CONTAINER_WT) {
        this.CONTAINER_WT = CONTAINER_WT;
    }

    /**
     * Returned exactly as set. Nothing here sums VEHICLE_WT, CONTAINER_WT or the frame weights
     * into this value.
     */
    public String getTOTAL_WT() {
        return TOTAL_WT;
    }

    public void setTOTAL_WT(String TOTAL_WT) {
        this.TOTAL_WT = TOTAL_WT;
    }

    public String getPASS_COLLECT_WT() {
        return PASS_COLLECT_WT;
    }

    public void setPASS_COLLECT_WT(String PASS_COLLECT_WT) {
        this.PASS_COLLECT_WT = PASS_COLLECT_WT;
    }

    /**
     * Nothing here computes this value from PASS_COLLECT_WT or the other weight fields. It is
     * returned exactly as last set, and is null if never set.
     */
    public String getWT_ERROR() {
        return WT_ERROR;
    }

    public void setWT_ERROR(String WT_ERROR) {
        this.WT_ERROR = WT_ERROR;
    }

    /**
     * Gross and net weights are independent fields. No member checks that TOTAL_NET_WT is not
     * larger than this value.
     */
    public String getTOTAL_GROSS_WT() {
        return TOTAL_GROSS_WT;
    }

    public void setTOTAL_GROSS_WT(String TOTAL_GROSS_WT) {
        this.TOTAL_GROSS_WT = TOTAL_GROSS_WT;
    }

    public String getTOTAL_NET_WT() {
        return TOTAL_NET_WT;
    }

    public void setTOTAL_NET_WT(String TOTAL_NET_WT) {
        this.TOTAL_NET_WT = TOTAL_NET_WT;
    }

    public String getDCL_ER_CONC() {
        return DCL_ER_CONC;
    }

    public void setDCL_ER_CONC(String DCL_ER_CONC) {
        this.DCL_ER_CONC = DCL_ER_CONC;
    }

    /**
     * Times are text in whatever layout the setter received. Comparing two of them as strings
     * follows time order only when both share the same fixed, zero-padded layout.
     */
    public String getDCL_TIME() {
        return DCL_TIME;
    }

    public void setDCL_TIME(String DCL_TIME) {
        this.DCL_TIME = DCL_TIME;
    }

    public String getPASS_ID() {
        return PASS_ID;
    }

    public void setPASS_ID(String PASS_ID) {
        this.PASS_ID = PASS_ID;
    }

    public String getSECD_PASS_ID() {
        return SECD_PASS_ID;
    }

    public void setSECD_PASS_ID(String SECD_PASS_ID) {
        this.SECD_PASS_ID = SECD_PASS_ID;
    }

    public String getPASS_TIME() {
        return PASS_TIME;
    }

    public void setPASS_TIME(String PASS_TIME) {
        this.PASS_TIME = PASS_TIME;
    }

    public String getSECD_PASS_TIME() {
        return SECD_PASS_TIME;
    }

    public void setSECD_PASS_TIME(String SECD_PASS_TIME) {
        this.SECD_PASS_TIME = SECD_PASS_TIME;
    }

    public String getSTUCD() {
        return STUCD;
    }

    public void setSTUCD(String STUCD) {
        this.STUCD = STUCD;
    }

    public String getEMAPV_MARKCD() {
        return EMAPV_MARKCD;
    }

    public void setEMAPV_MARKCD(String EMAPV_MARKCD) {
        this.EMAPV_MARKCD = EMAPV_MARKCD;
    }

    public String getLOGISTICS_STUCD() {
        return LOGISTICS_STUCD;
    }

    public void setLOGISTICS_STUCD(String LOGISTICS_STUCD) {
        this.LOGISTICS_STUCD = LOGISTICS_STUCD;
    }

    public String getOWNER_SYSTEM() {
        return OWNER_SYSTEM;
    }

    public void setOWNER_SYSTEM(String OWNER_SYSTEM) {
        this.OWNER_SYSTEM = OWNER_SYSTEM;
    }

    public String getRMK() {
        return RMK;
    }

    public void setRMK(String RMK) {
        this.RMK = RMK;
    }

    /**
     * The field is declared among the AREAIN fields, but its accessors sit here after RMK.
     * toString follows this accessor order, so it prints AREAIN_ORIACT_NO after RMK rather than
     * next to the other AREAIN values.
     */
    public String getAREAIN_ORIACT_NO() {
        return AREAIN_ORIACT_NO;
    }

    public void setAREAIN_ORIACT_NO(String AREAIN_ORIACT_NO) {
        this.AREAIN_ORIACT_NO = AREAIN_ORIACT_NO;
    }

    public String getDCL_ETPSNO() {
        return DCL_ETPSNO;
    }

    public void setDCL_ETPSNO(String DCL_ETPSNO) {
        this.DCL_ETPSNO = DCL_ETPSNO;
    }

    public String getDCL_ETPS_NM() {
        return DCL_ETPS_NM;
    }

    public void setDCL_ETPS_NM(String DCL_ETPS_NM) {
        this.DCL_ETPS_NM = DCL_ETPS_NM;
    }

    public String getDCL_ETPS_SCCD() {
        return DCL_ETPS_SCCD;
    }

    public void setDCL_ETPS_SCCD(String DCL_ETPS_SCCD) {
        this.DCL_ETPS_SCCD = DCL_ETPS_SCCD;
    }

    public String getINPUT_CODE() {
        return INPUT_CODE;
    }

    public void setINPUT_CODE(String INPUT_CODE) {
        this.INPUT_CODE = INPUT_CODE;
    }

    public String getINPUT_SCCD() {
        return INPUT_SCCD;
    }

    public void setINPUT_SCCD(String INPUT_SCCD) {
        this.INPUT_SCCD = INPUT_SCCD;
    }

    public String getINPUT_NAME() {
        return INPUT_NAME;
    }

    public void setINPUT_NAME(String INPUT_NAME) {
        this.INPUT_NAME = INPUT_NAME;
    }

    public String getETPS_PREENT_NO() {
        return ETPS_PREENT_NO;
    }

    public void setETPS_PREENT_NO(String ETPS_PREENT_NO) {
        this.ETPS_PREENT_NO = ETPS_PREENT_NO;
    }

    public String getNK_STATUS() {
        return NK_STATUS;
    }

    public void setNK_STATUS(String NK_STATUS) {
        this.NK_STATUS = NK_STATUS;
    }

    public String getOP_COM_TYPE() {
        return OP_COM_TYPE;
    }

    /**
     * Stores any text. ZR, ZD and TB are not enforced, so a misspelt code is kept and only fails
     * later, when callers compare it.
     */
    public void setOP_COM_TYPE(String OP_COM_TYPE) {
        this.OP_COM_TYPE = OP_COM_TYPE;
    }

    /**
     * The flag is the string "0" or "1", not a number or boolean. Testing it with == against a
     * literal compares references; equals compares content.
     */
    public String getSYS_FLAG() {
        return SYS_FLAG;
    }

    public void setSYS_FLAG(String SYS_FLAG) {
        this.SYS_FLAG = SYS_FLAG;
    }

    public String getGSYX_CODE() {
        return GSYX_CODE;
    }

    public void setGSYX_CODE(String GSYX_CODE) {
        this.GSYX_CODE = GSYX_CODE;
    }

    public String getGSYX_NAME() {
        return GSYX_NAME;
    }

    public void setGSYX_NAME(String GSYX_NAME) {
        this.GSYX_NAME = GSYX_NAME;
    }

    public String getERP_NO() {
        return ERP_NO;
    }

    public void setERP_NO(String ERP_NO) {
        this.ERP_NO = ERP_NO;
    }

    public String getAREAOUT_ETPSNO() {
        return AREAOUT_ETPSNO;
    }

    public void setAREAOUT_ETPSNO(String AREAOUT_ETPSNO) {
        this.AREAOUT_ETPSNO = AREAOUT_ETPSNO;
    }

    public String getAREAOUT_ETPS_NM() {
        return AREAOUT_ETPS_NM;
    }

    public void setAREAOUT_ETPS_NM(String AREAOUT_ETPS_NM) {
        this.AREAOUT_ETPS_NM = AREAOUT_ETPS_NM;
    }

    public String getAREAOUT_ETPS_SCCD() {
        return AREAOUT_ETPS_SCCD;
    }

    public void setAREAOUT_ETPS_SCCD(String AREAOUT_ETPS_SCCD) {
        this.AREAOUT_ETPS_SCCD = AREAOUT_ETPS_SCCD;
    }

    public String getAGENT_ETPSNO() {
        return AGENT_ETPSNO;
    }

    public void setAGENT_ETPSNO(String AGENT_ETPSNO) {
        this.AGENT_ETPSNO = AGENT_ETPSNO;
    }

    public String getAGENT_ETPS_NM() {
        return AGENT_ETPS_NM;
    }

    public void setAGENT_ETPS_NM(String AGENT_ETPS_NM) {
        this.AGENT_ETPS_NM = AGENT_ETPS_NM;
    }

    public String getAGENT_ETPS_SCCD() {
        return AGENT_ETPS_SCCD;
    }

    public void setAGENT_ETPS_SCCD(String AGENT_ETPS_SCCD) {
        this.AGENT_ETPS_SCCD = AGENT_ETPS_SCCD;
    }

    public String getCREATE_USER() {
        return CREATE_USER;
    }

    public void setCREATE_USER(String CREATE_USER) {
        this.CREATE_USER = CREATE_USER;
    }

    /**
     * No date type or format is enforced. Whatever string was set is returned, so parsing or
     * formatting is left to the caller.
     */
    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public String getUPDATE_USER() {
        return UPDATE_USER;
    }

    /**
     * No other setter in this class touches UPDATE_USER or UPDATE_DATE. A caller that changes
     * other fields must set these two itself if they are meant to change.
     */
    public void setUPDATE_USER(String UPDATE_USER) {
        this.UPDATE_USER = UPDATE_USER;
    }

    public String getUPDATE_DATE() {
        return UPDATE_DATE;
    }

    public void setUPDATE_DATE(String UPDATE_DATE) {
        this.UPDATE_DATE = UPDATE_DATE;
    }

    public String getCOL1() {
        return COL1;
    }

    public void setCOL1(String COL1) {
        this.COL1 = COL1;
    }

    public String getCOL2() {
        return COL2;
    }

    public void setCOL2(String COL2) {
        this.COL2 = COL2;
    }

    public String getCOL3() {
        return COL3;
    }

    public void setCOL3(String COL3) {
        this.COL3 = COL3;
    }

    public String getCOL4() {
        return COL4;
    }

    public void setCOL4(String COL4) {
        this.COL4 = COL4;
    }

    public String getIS_MC() {
        return IS_MC;
    }

    public void setIS_MC(String IS_MC) {
        this.IS_MC = IS_MC;
    }

    public String getDATA_SOURCES() {
        return DATA_SOURCES;
    }

    public void setDATA_SOURCES(String DATA_SOURCES) {
        this.DATA_SOURCES = DATA_SOURCES;
    }

    public String getBATCH_ID() {
        return BATCH_ID;
    }

    public void setBATCH_ID(String BATCH_ID) {
        this.BATCH_ID = BATCH_ID;
    }

    /**
     * The count is held as text, with no link to CUR_POCKET_NO. A total of "3" alongside a current
     * pocket of "5" is stored without complaint.
     */
    public String getTOTAL_POCKET_QTY() {
        return TOTAL_POCKET_QTY;
    }

    public void setTOTAL_POCKET_QTY(String TOTAL_POCKET_QTY) {
        this.TOTAL_POCKET_QTY = TOTAL_POCKET_QTY;
    }

    public String getCUR_POCKET_NO() {
        return CUR_POCKET_NO;
    }

    /**
     * Stores the value without comparing it to TOTAL_POCKET_QTY or POCKET_ID. Each of the three
     * pocket fields is set on its own.
     */
    public void setCUR_POCKET_NO(String CUR_POCKET_NO) {
        this.CUR_POCKET_NO = CUR_POCKET_NO;
    }

    public String getPOCKET_ID() {
        return POCKET_ID;
    }

    public void setPOCKET_ID(String POCKET_ID) {
        this.POCKET_ID = POCKET_ID;
    }

    public String getAGENT_NAME() {
        return AGENT_NAME;
    }

    public void setAGENT_NAME(String AGENT_NAME) {
        this.AGENT_NAME = AGENT_NAME;
    }

    public String getAGENT_CODE() {
        return AGENT_CODE;
    }

    public void setAGENT_CODE(String AGENT_CODE) {
        this.AGENT_CODE = AGENT_CODE;
    }

    public String getAGENT_SCCD() {
        return AGENT_SCCD;
    }

    public void setAGENT_SCCD(String AGENT_SCCD) {
        this.AGENT_SCCD = AGENT_SCCD;
    }

    public String getTRAILER_NO() {
        return TRAILER_NO;
    }

    public void setTRAILER_NO(String TRAILER_NO) {
        this.TRAILER_NO = TRAILER_NO;
    }

    public String getTRAILER_FRAME_NO() {
        return TRAILER_FRAME_NO;
    }

    public void setTRAILER_FRAME_NO(String TRAILER_FRAME_NO) {
        this.TRAILER_FRAME_NO = TRAILER_FRAME_NO;
    }

    public String getTRAILER_FRAME_WT() {
        return TRAILER_FRAME_WT;
    }

    public void setTRAILER_FRAME_WT(String TRAILER_FRAME_WT) {
        this.TRAILER_FRAME_WT = TRAILER_FRAME_WT;
    }

    public String getAREA_CODE() {
        return AREA_CODE;
    }

    public void setAREA_CODE(String AREA_CODE) {
        this.AREA_CODE = AREA_CODE;
    }

    public String getTRAF_WAY() {
        return TRAF_WAY;
    }

    public void setTRAF_WAY(String TRAF_WAY) {
        this.TRAF_WAY = TRAF_WAY;
    }

    /**
     * A second container number field, kept apart from CONTAINER_NO and CONTA_NO_2. None of them
     * is copied into another here, so all three can differ.
     */
    public String getPACK_NO() {
        return PACK_NO;
    }

    public void setPACK_NO(String PACK_NO) {
        this.PACK_NO = PACK_NO;
    }

    public String getPACK_TYPE() {
        return PACK_TYPE;
    }

    public void setPACK_TYPE(String PACK_TYPE) {
        this.PACK_TYPE = PACK_TYPE;
    }

    public String getIS_SHIP() {
        return IS_SHIP;
    }

    public void setIS_SHIP(String IS_SHIP) {
        this.IS_SHIP = IS_SHIP;
    }

    public String getPASS_NO() {
        return PASS_NO;
    }

    public void setPASS_NO(String PASS_NO) {
        this.PASS_NO = PASS_NO;
    }

    public String getPASSPORT_STATUS() {
        return PASSPORT_STATUS;
    }

    public void setPASSPORT_STATUS(String PASSPORT_STATUS) {
        this.PASSPORT_STATUS = PASSPORT_STATUS;
    }

    public String getOUT_TIME() {
        return OUT_TIME;
    }

    public void setOUT_TIME(String OUT_TIME) {
        this.OUT_TIME = OUT_TIME;
    }

    public String getLOCK_TYPE() {
        return LOCK_TYPE;
    }

    /**
     * Setting a lock type does not fill LOCK_TIME, LOCK_OP_USER or LOCK_NOTE. Each has its own
     * setter and stays as it was until called.
     */
    public void setLOCK_TYPE(String LOCK_TYPE) {
        this.LOCK_TYPE = LOCK_TYPE;
    }

    public String getLOCK_TIME() {
        return LOCK_TIME;
    }

    public void setLOCK_TIME(String LOCK_TIME) {
        this.LOCK_TIME = LOCK_TIME;
    }

    /**
     * Kept apart from LOCK_TIME. Nothing here clears one when the other is set, so both can be
     * non-null at once; order between them is up to the caller.
     */
    public String getUNLOCK_TIME() {
        return UNLOCK_TIME;
    }

    public void setUNLOCK_TIME(String UNLOCK_TIME) {
        this.UNLOCK_TIME = UNLOCK_TIME;
    }

    public String getRETURN_STATUS() {
        return RETURN_STATUS;
    }

    /**
     * Accepts any text. The 0 to 3 states listed at the field are not checked, and setting a
     * status does not touch RETURN_REASON.
     */
    public void setRETURN_STATUS(String RETURN_STATUS) {
        this.RETURN_STATUS = RETURN_STATUS;
    }

    public String getRETURN_REASON() {
        return RETURN_REASON;
    }

    public void setRETURN_REASON(String RETURN_REASON) {
        this.RETURN_REASON = RETURN_REASON;
    }

    public String getIS_RFID() {
        return IS_RFID;
    }

    public void setIS_RFID(String IS_RFID) {
        this.IS_RFID = IS_RFID;
    }

    /**
     * The amount is text. Converting it with new BigDecimal keeps the decimal digits exactly, so
     * "12.30" stays 12.30, while parsing to double gives a binary approximation that can be off in
     * the last places.
     */
    public String getCOST_CAR_FEE() {
        return COST_CAR_FEE;
    }

    public void setCOST_CAR_FEE(String COST_CAR_FEE) {
        this.COST_CAR_FEE = COST_CAR_FEE;
    }

    public String getCOST_CAR_TYPE() {
        return COST_CAR_TYPE;
    }

    public void setCOST_CAR_TYPE(String COST_CAR_TYPE) {
        this.COST_CAR_TYPE = COST_CAR_TYPE;
    }

    public String getCOST_CHARGE_TYPE() {
        return COST_CHARGE_TYPE;
    }

    public void setCOST_CHARGE_TYPE(String COST_CHARGE_TYPE) {
        this.COST_CHARGE_TYPE = COST_CHARGE_TYPE;
    }

    public String getCARD_FLAG() {
        return CARD_FLAG;
    }

    public void setCARD_FLAG(String CARD_FLAG) {
        this.CARD_FLAG = CARD_FLAG;
    }

    public String getLINK_MENU() {
        return LINK_MENU;
    }

    public void setLINK_MENU(String LINK_MENU) {
        this.LINK_MENU = LINK_MENU;
    }

    public String getOP_FLAG() {
        return OP_FLAG;
    }

    public void setOP_FLAG(String OP_FLAG) {
        this.OP_FLAG = OP_FLAG;
    }

    public String getCONTA_NO_2() {
        return CONTA_NO_2;
    }

    public void setCONTA_NO_2(String CONTA_NO_2) {
        this.CONTA_NO_2 = CONTA_NO_2;
    }

    public String getCONTA_MODEL_2() {
        return CONTA_MODEL_2;
    }

    public void setCONTA_MODEL_2(String CONTA_MODEL_2) {
        this.CONTA_MODEL_2 = CONTA_MODEL_2;
    }

    public String getTOTAL_BATCH_ID() {
        return TOTAL_BATCH_ID;
    }

    public void setTOTAL_BATCH_ID(String TOTAL_BATCH_ID) {
        this.TOTAL_BATCH_ID = TOTAL_BATCH_ID;
    }

    public String getCZ_TRANSPORT_CODE() {
        return CZ_TRANSPORT_CODE;
    }

    public void setCZ_TRANSPORT_CODE(String CZ_TRANSPORT_CODE) {
        this.CZ_TRANSPORT_CODE = CZ_TRANSPORT_CODE;
    }

    public String getCZ_TRANSPORT_XY_CODE() {
        return CZ_TRANSPORT_XY_CODE;
    }

    public void setCZ_TRANSPORT_XY_CODE(String CZ_TRANSPORT_XY_CODE) {
        this.CZ_TRANSPORT_XY_CODE = CZ_TRANSPORT_XY_CODE;
    }

    public String getCZ_TRANSPORT_NAME() {
        return CZ_TRANSPORT_NAME;
    }

    public void setCZ_TRANSPORT_NAME(String CZ_TRANSPORT_NAME) {
        this.CZ_TRANSPORT_NAME = CZ_TRANSPORT_NAME;
    }

    public String getGATE_GUID() {
        return GATE_GUID;
    }

    public void setGATE_GUID(String GATE_GUID) {
        this.GATE_GUID = GATE_GUID;
    }

    public String getPAY_TYPE() {
        return PAY_TYPE;
    }

    /**
     * The field note ties the payment type to the card flag, but this setter does not read
     * CARD_FLAG or supply a default. A null argument stays null.
     */
    public void setPAY_TYPE(String PAY_TYPE) {
        this.PAY_TYPE = PAY_TYPE;
    }

    public String getLY_MESSAGE() {
        return LY_MESSAGE;
    }

    public void setLY_MESSAGE(String LY_MESSAGE) {
        this.LY_MESSAGE = LY_MESSAGE;
    }

    public String getLOCK_OP_USER() {
        return LOCK_OP_USER;
    }

    public void setLOCK_OP_USER(String LOCK_OP_USER) {
        this.LOCK_OP_USER = LOCK_OP_USER;
    }

    public String getLOCK_NOTE() {
        return LOCK_NOTE;
    }

    public void setLOCK_NOTE(String LOCK_NOTE) {
        this.LOCK_NOTE = LOCK_NOTE;
    }

    /**
     * Under java.beans naming rules the property derived from this getter is g2_OUT_TIME. The
     * second letter is the digit 2, which is not upper case, so the first letter is lower-cased;
     * names like HFD_NO keep their capitals.
     */
    public String getG2_OUT_TIME() {
        return G2_OUT_TIME;
    }

    /**
     * The parameter is spelled g2_OUT_TIME, so the unqualified name on the left resolves to the
     * field G2_OUT_TIME. If the parameter were renamed to match the field, it would shadow the
     * field and the assignment would need this.
     */
    public void setG2_OUT_TIME(String g2_OUT_TIME) {
        G2_OUT_TIME = g2_OUT_TIME;
    }

    public String getPASS_TYPECD() {
        return PASS_TYPECD;
    }

    public void setPASS_TYPECD(String PASS_TYPECD) {
        this.PASS_TYPECD = PASS_TYPECD;
    }

    public String getCHECK_POINT() {
        return CHECK_POINT;
    }

    public void setCHECK_POINT(String CHECK_POINT) {
        this.CHECK_POINT = CHECK_POINT;
    }

    /**
     * The percentage is text, with no range check. A value such as "150" or "-5" is stored and
     * returned unchanged.
     */
    public String getSPLIT_PERCENT() {
        return SPLIT_PERCENT;
    }

    public void setSPLIT_PERCENT(String SPLIT_PERCENT) {
        this.SPLIT_PERCENT = SPLIT_PERCENT;
    }

    public String getCHECK_RESULT() {
        return CHECK_RESULT;
    }

    public void setCHECK_RESULT(String CHECK_RESULT) {
        this.CHECK_RESULT = CHECK_RESULT;
    }

    public String getCHECK_SUGGEST() {
        return CHECK_SUGGEST;
    }

    public void setCHECK_SUGGEST(String CHECK_SUGGEST) {
        this.CHECK_SUGGEST = CHECK_SUGGEST;
    }

    public String getCHECK_TIME() {
        return CHECK_TIME;
    }

    public void setCHECK_TIME(String CHECK_TIME) {
        this.CHECK_TIME = CHECK_TIME;
    }

    /**
     * Turns a null address into "", so callers can concatenate it or call length() without a null
     * check. The field itself stays null, and toString still prints CHECK_ADDRESS='null'.
     */
    public String getCHECK_ADDRESS() {
        return CHECK_ADDRESS==null?"":CHECK_ADDRESS;
    }

    /**
     * Null is allowed here and is hidden again by the getter. As a result, getCHECK_ADDRESS()
     * cannot tell an unset address from one explicitly set to "".
     */
    public void setCHECK_ADDRESS(String CHECK_ADDRESS) {
        this.CHECK_ADDRESS = CHECK_ADDRESS;
    }

    public String getCHECK_PERSON1_SIGN() {
        return CHECK_PERSON1_SIGN;
    }

    public void setCHECK_PERSON1_SIGN(String CHECK_PERSON1_SIGN) {
        this.CHECK_PERSON1_SIGN = CHECK_PERSON1_SIGN;
    }

    public String getCHECK_PERSON2_SIGN() {
        return CHECK_PERSON2_SIGN;
    }

    public void setCHECK_PERSON2_SIGN(String CHECK_PERSON2_SIGN) {
        this.CHECK_PERSON2_SIGN = CHECK_PERSON2_SIGN;
    }

    public String getCHECK_DCL_ACTUAL_MATCH() {
        return CHECK_DCL_ACTUAL_MATCH;
    }

    public void setCHECK_DCL_ACTUAL_MATCH(String CHECK_DCL_ACTUAL_MATCH) {
        this.CHECK_DCL_ACTUAL_MATCH = CHECK_DCL_ACTUAL_MATCH;
    }

    /**
     * Holds text, not a boolean. A test for true must compare strings, for example
     * "true".equals(getCHECK_DETAIL()), which gives false for null and also for "TRUE".
     */
    public String getCHECK_DETAIL() {
        return CHECK_DETAIL;
    }

    public void setCHECK_DETAIL(String CHECK_DETAIL) {
        this.CHECK_DETAIL = CHECK_DETAIL;
    }

    /**
     * Maps null to "", the same as getCHECK_ADDRESS and getCHECK_PERSON. It is one of only three
     * getters here that never return null.
     */
    public String getCHECK_HANDLE_RESULT() {
        return CHECK_HANDLE_RESULT==null?"":CHECK_HANDLE_RESULT;
    }

    public void setCHECK_HANDLE_RESULT(String CHECK_HANDLE_RESULT) {
        this.CHECK_HANDLE_RESULT = CHECK_HANDLE_RESULT;
    }

    public String getLEADER_SUGGEST() {
        return LEADER_SUGGEST;
    }

    public void setLEADER_SUGGEST(String LEADER_SUGGEST) {
        this.LEADER_SUGGEST = LEADER_SUGGEST;
    }

    public String getLEADER_APPR_DATE() {
        return LEADER_APPR_DATE;
    }

    public void setLEADER_APPR_DATE(String LEADER_APPR_DATE) {
        this.LEADER_APPR_DATE = LEADER_APPR_DATE;
    }

    /**
     * Returns the status code as text. Changing it does not set LEADER_APPR_DATE or
     * LEADER_SUGGEST, which have their own setters.
     */
    public String getLEADER_APPR_STATUS() {
        return LEADER_APPR_STATUS;
    }

    public void setLEADER_APPR_STATUS(String LEADER_APPR_STATUS) {
        this.LEADER_APPR_STATUS = LEADER_APPR_STATUS;
    }

    public String getRECV_ETPS_SIGN() {
        return RECV_ETPS_SIGN;
    }

    public void setRECV_ETPS_SIGN(String RECV_ETPS_SIGN) {
        this.RECV_ETPS_SIGN = RECV_ETPS_SIGN;
    }

    /**
     * No format or length check is applied. The phone text is returned exactly as set, or null.
     */
    public String getRECV_ETPS_PHONE() {
        return RECV_ETPS_PHONE;
    }

    public void setRECV_ETPS_PHONE(String RECV_ETPS_PHONE) {
        this.RECV_ETPS_PHONE = RECV_ETPS_PHONE;
    }

    /**
     * Cuts the stored text at the first single space: "a b c" gives "a", text with no space comes
     * back whole, and "" gives "". A leading space makes the first piece empty, so " a" returns
     * "". Null passes through as null, unlike the getters that turn null into "".
     */
    public String getRECV_ETPS_SIGN_DATE() {
        // 只保留日期部分，去掉时间
        return RECV_ETPS_SIGN_DATE == null ? null : RECV_ETPS_SIGN_DATE.split(" ")[0];
    }

    /**
     * Stores the full text; the cut happens only on read. toString and any direct field use still
     * see everything after the space.
     */
    public void setRECV_ETPS_SIGN_DATE(String RECV_ETPS_SIGN_DATE) {
        this.RECV_ETPS_SIGN_DATE = RECV_ETPS_SIGN_DATE;
    }

    public String getCHECK_REMARK() {
        return CHECK_REMARK;
    }

    public void setCHECK_REMARK(String CHECK_REMARK) {
        this.CHECK_REMARK = CHECK_REMARK;
    }

    public String getCHECK_DECL_DATE() {
        return CHECK_DECL_DATE;
    }

    public void setCHECK_DECL_DATE(String CHECK_DECL_DATE) {
        this.CHECK_DECL_DATE = CHECK_DECL_DATE;
    }

    public String getCHECK_DECL_PERSON_CODE() {
        return CHECK_DECL_PERSON_CODE;
    }

    public void setCHECK_DECL_PERSON_CODE(String CHECK_DECL_PERSON_CODE) {
        this.CHECK_DECL_PERSON_CODE = CHECK_DECL_PERSON_CODE;
    }

    public String getCHECK_DECL_PERSON_NAME() {
        return CHECK_DECL_PERSON_NAME;
    }

    public void setCHECK_DECL_PERSON_NAME(String CHECK_DECL_PERSON_NAME) {
        this.CHECK_DECL_PERSON_NAME = CHECK_DECL_PERSON_NAME;
    }

    public String getPD_GATEJOB_NO() {
        return PD_GATEJOB_NO;
    }

    public void setPD_GATEJOB_NO(String PD_GATEJOB_NO) {
        this.PD_GATEJOB_NO = PD_GATEJOB_NO;
    }

    public String getCHECK_POINT_OTHER() {
        return CHECK_POINT_OTHER;
    }

    public void setCHECK_POINT_OTHER(String CHECK_POINT_OTHER) {
        this.CHECK_POINT_OTHER = CHECK_POINT_OTHER;
    }

    /**
     * These accessors sit near the end, while their fields follow IO_TYPECD and BIND_TYPECD.
     * toString still prints each name right after its code.
     */
    public String getIO_TYPECD_NAME() {
        return IO_TYPECD_NAME;
    }

    public void setIO_TYPECD_NAME(String IO_TYPECD_NAME) {
        this.IO_TYPECD_NAME = IO_TYPECD_NAME;
    }

    public String getBIND_TYPECD_NAME() {
        return BIND_TYPECD_NAME;
    }

    public void setBIND_TYPECD_NAME(String BIND_TYPECD_NAME) {
        this.BIND_TYPECD_NAME = BIND_TYPECD_NAME;
    }

    /**
     * Returns "" for a null field, while getCHECK_PERSON_NAME returns null. A caller joining the
     * two must guard only the name.
     */
    public String getCHECK_PERSON() {
        return CHECK_PERSON==null?"":CHECK_PERSON;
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
     * Lists every field as NAME='value' on one line, reading fields directly. A null field prints
     * as 'null' inside the quotes, because string concatenation turns a null reference into the
     * text null, and the getter rules for empty strings and the date cut do not apply.
     */
    @Override
    public String toString() {
        // The field labels are literal text. Renaming a field without editing its label here
        // leaves the old name in the output, and a new field is left out until a line is added.
        return "JgHfdHead{" +
                "HFD_NO='" + HFD_NO + '\'' +
                ", FZXT_PRE_NO='" + FZXT_PRE_NO + '\'' +
                ", FZXT_NO='" + FZXT_NO + '\'' +
                ", SEQ_NO='" + SEQ_NO + '\'' +
                ", PASSPORT_NO='" + PASSPORT_NO + '\'' +
                ", CHG_TMS_CNT='" + CHG_TMS_CNT + '\'' +
                ", PASSPORT_TYPECD='" + PASSPORT_TYPECD + '\'' +
                ", SAS_PASSPORT_PREENT_NO='" + SAS_PASSPORT_PREENT_NO + '\'' +
                ", DCL_TYPECD='" + DCL_TYPECD + '\'' +
                ", IO_TYPECD='" + IO_TYPECD + '\'' +
                ", IO_TYPECD_NAME='" + IO_TYPECD_NAME + '\'' +
                ", BIND_TYPECD='" + BIND_TYPECD + '\'' +
                ", BIND_TYPECD_NAME='" + BIND_TYPECD_NAME + '\'' +
                ", MASTER_CUSCD='" + MASTER_CUSCD + '\'' +
                ", RLT_TB_TYPECD='" + RLT_TB_TYPECD + '\'' +
                ", RLT_NO='" + RLT_NO + '\'' +
                ", AREAIN_ETPSNO='" + AREAIN_ETPSNO + '\'' +
                ", AREAIN_ETPS_NM='" + AREAIN_ETPS_NM + '\'' +
                ", AREAIN_ETPS_SCCD='" + AREAIN_ETPS_SCCD + '\'' +
                ", VEHICLE_NO='" + VEHICLE_NO + '\'' +
                ", VEHICLE_IC_NO='" + VEHICLE_IC_NO + '\'' +
                ", CONTAINER_NO='" + CONTAINER_NO + '\'' +
                ", VEHICLE_WT='" + VEHICLE_WT + '\'' +
                ", VEHICLE_FRAME_NO='" + VEHICLE_FRAME_NO + '\'' +
                ", VEHICLE_FRAME_WT='" + VEHICLE_FRAME_WT + '\'' +
                ", CONTAINER_TYPE='" + CONTAINER_TYPE + '\'' +
                ", CONTAINER_WT='" + CONTAINER_WT + '\'' +
                ", TOTAL_WT='" + TOTAL_WT + '\'' +
                ", PASS_COLLECT_WT='" + PASS_COLLECT_WT + '\'' +
                ", WT_ERROR='" + WT_ERROR + '\'' +
                ", TOTAL_GROSS_WT='" + TOTAL_GROSS_WT + '\'' +
                ", TOTAL_NET_WT='" + TOTAL_NET_WT + '\'' +
                ", DCL_ER_CONC='" + DCL_ER_CONC + '\'' +
                ", DCL_TIME='" + DCL_TIME + '\'' +
                ", PASS_ID='" + PASS_ID + '\'' +
                ", SECD_PASS_ID='" + SECD_PASS_ID + '\'' +
                ", PASS_TIME='" + PASS_TIME + '\'' +
                ", SECD_PASS_TIME='" + SECD_PASS_TIME + '\'' +
                ", STUCD='" + STUCD + '\'' +
                ", EMAPV_MARKCD='" + EMAPV_MARKCD + '\'' +
                ", LOGISTICS_STUCD='" + LOGISTICS_STUCD + '\'' +
                ", OWNER_SYSTEM='" + OWNER_SYSTEM + '\'' +
                ", RMK='" + RMK + '\'' +
                ", AREAIN_ORIACT_NO='" + AREAIN_ORIACT_NO + '\'' +
                ", DCL_ETPSNO='" + DCL_ETPSNO + '\'' +
                ", DCL_ETPS_NM='" + DCL_ETPS_NM + '\'' +
                ", DCL_ETPS_SCCD='" + DCL_ETPS_SCCD + '\'' +
                ", INPUT_CODE='" + INPUT_CODE + '\'' +
                ", INPUT_SCCD='" + INPUT_SCCD + '\'' +
                ", INPUT_NAME='" + INPUT_NAME + '\'' +
                ", ETPS_PREENT_NO='" + ETPS_PREENT_NO + '\'' +
                ", NK_STATUS='" + NK_STATUS + '\'' +
                ", OP_COM_TYPE='" + OP_COM_TYPE + '\'' +
                ", SYS_FLAG='" + SYS_FLAG + '\'' +
                ", GSYX_CODE='" + GSYX_CODE + '\'' +
                ", GSYX_NAME='" + GSYX_NAME + '\'' +
                ", ERP_NO='" + ERP_NO + '\'' +
                ", AREAOUT_ETPSNO='" + AREAOUT_ETPSNO + '\'' +
                ", AREAOUT_ETPS_NM='" + AREAOUT_ETPS_NM + '\'' +
                ", AREAOUT_ETPS_SCCD='" + AREAOUT_ETPS_SCCD + '\'' +
                ", AGENT_ETPSNO='" + AGENT_ETPSNO + '\'' +
                ", AGENT_ETPS_NM='" + AGENT_ETPS_NM + '\'' +
                ", AGENT_ETPS_SCCD='" + AGENT_ETPS_SCCD + '\'' +
                ", CREATE_USER='" + CREATE_USER + '\'' +
                ", CREATE_DATE='" + CREATE_DATE + '\'' +
                ", UPDATE_USER='" + UPDATE_USER + '\'' +
                ", UPDATE_DATE='" + UPDATE_DATE + '\'' +
                ", COL1='" + COL1 + '\'' +
                ", COL2='" + COL2 + '\'' +
                ", COL3='" + COL3 + '\'' +
                ", COL4='" + COL4 + '\'' +
                ", IS_MC='" + IS_MC + '\'' +
                ", DATA_SOURCES='" + DATA_SOURCES + '\'' +
                ", BATCH_ID='" + BATCH_ID + '\'' +
                ", TOTAL_POCKET_QTY='" + TOTAL_POCKET_QTY + '\'' +
                ", CUR_POCKET_NO='" + CUR_POCKET_NO + '\'' +
                ", POCKET_ID='" + POCKET_ID + '\'' +
                ", AGENT_NAME='" + AGENT_NAME + '\'' +
                ", AGENT_CODE='" + AGENT_CODE + '\'' +
                ", AGENT_SCCD='" + AGENT_SCCD + '\'' +
                ", TRAILER_NO='" + TRAILER_NO + '\'' +
                ", TRAILER_FRAME_NO='" + TRAILER_FRAME_NO + '\'' +
                ", TRAILER_FRAME_WT='" + TRAILER_FRAME_WT + '\'' +
                ", AREA_CODE='" + AREA_CODE + '\'' +
                ", TRAF_WAY='" + TRAF_WAY + '\'' +
                ", PACK_NO='" + PACK_NO + '\'' +
                ", PACK_TYPE='" + PACK_TYPE + '\'' +
                ", IS_SHIP='" + IS_SHIP + '\'' +
                ", PASS_NO='" + PASS_NO + '\'' +
                ", PASSPORT_STATUS='" + PASSPORT_STATUS + '\'' +
                ", OUT_TIME='" + OUT_TIME + '\'' +
                ", LOCK_TYPE='" + LOCK_TYPE + '\'' +
                ", LOCK_TIME='" + LOCK_TIME + '\'' +
                ", UNLOCK_TIME='" + UNLOCK_TIME + '\'' +
                ", RETURN_STATUS='" + RETURN_STATUS + '\'' +
                ", RETURN_REASON='" + RETURN_REASON + '\'' +
                ", IS_RFID='" + IS_RFID + '\'' +
                ", COST_CAR_FEE='" + COST_CAR_FEE + '\'' +
                ", COST_CAR_TYPE='" + COST_CAR_TYPE + '\'' +
                ", COST_CHARGE_TYPE='" + COST_CHARGE_TYPE + '\'' +
                ", CARD_FLAG='" + CARD_FLAG + '\'' +
                ", LINK_MENU='" + LINK_MENU + '\'' +
                ", OP_FLAG='" + OP_FLAG + '\'' +
                ", CONTA_NO_2='" + CONTA_NO_2 + '\'' +
                ", CONTA_MODEL_2='" + CONTA_MODEL_2 + '\'' +
                ", TOTAL_BATCH_ID='" + TOTAL_BATCH_ID + '\'' +
                ", CZ_TRANSPORT_CODE='" + CZ_TRANSPORT_CODE + '\'' +
                ", CZ_TRANSPORT_XY_CODE='" + CZ_TRANSPORT_XY_CODE + '\'' +
                ", CZ_TRANSPORT_NAME='" + CZ_TRANSPORT_NAME + '\'' +
                ", GATE_GUID='" + GATE_GUID + '\'' +
                ", PAY_TYPE='" + PAY_TYPE + '\'' +
                ", LY_MESSAGE='" + LY_MESSAGE + '\'' +
                ", LOCK_OP_USER='" + LOCK_OP_USER + '\'' +
                ", LOCK_NOTE='" + LOCK_NOTE + '\'' +
                ", G2_OUT_TIME='" + G2_OUT_TIME + '\'' +
                ", PASS_TYPECD='" + PASS_TYPECD + '\'' +
                ", CHECK_POINT='" + CHECK_POINT + '\'' +
                ", SPLIT_PERCENT='" + SPLIT_PERCENT + '\'' +
                ", CHECK_RESULT='" + CHECK_RESULT + '\'' +
                ", CHECK_SUGGEST='" + CHECK_SUGGEST + '\'' +
                ", CHECK_TIME='" + CHECK_TIME + '\'' +
                ", CHECK_ADDRESS='" + CHECK_ADDRESS + '\'' +
                ", CHECK_PERSON1_SIGN='" + CHECK_PERSON1_SIGN + '\'' +
                ", CHECK_PERSON2_SIGN='" + CHECK_PERSON2_SIGN + '\'' +
                ", CHECK_DCL_ACTUAL_MATCH='" + CHECK_DCL_ACTUAL_MATCH + '\'' +
                ", CHECK_DETAIL='" + CHECK_DETAIL + '\'' +
                ", CHECK_HANDLE_RESULT='" + CHECK_HANDLE_RESULT + '\'' +
                ", LEADER_SUGGEST='" + LEADER_SUGGEST + '\'' +
                ", LEADER_APPR_DATE='" + LEADER_APPR_DATE + '\'' +
                ", LEADER_APPR_STATUS='" + LEADER_APPR_STATUS + '\'' +
                ", RECV_ETPS_SIGN='" + RECV_ETPS_SIGN + '\'' +
                ", RECV_ETPS_PHONE='" + RECV_ETPS_PHONE + '\'' +
                ", RECV_ETPS_SIGN_DATE='" + RECV_ETPS_SIGN_DATE + '\'' +
                ", CHECK_REMARK='" + CHECK_REMARK + '\'' +
                ", CHECK_DECL_DATE='" + CHECK_DECL_DATE + '\'' +
                ", CHECK_DECL_PERSON_CODE='" + CHECK_DECL_PERSON_CODE + '\'' +
                ", CHECK_DECL_PERSON_NAME='" + CHECK_DECL_PERSON_NAME + '\'' +
                ", PD_GATEJOB_NO='" + PD_GATEJOB_NO + '\'' +
                ", CHECK_POINT_OTHER='" + CHECK_POINT_OTHER + '\'' +
                ", CHECK_PERSON='" + CHECK_PERSON + '\'' +
                ", CHECK_PERSON_NAME='" + CHECK_PERSON_NAME + '\'' +
                '}';
    }
}
