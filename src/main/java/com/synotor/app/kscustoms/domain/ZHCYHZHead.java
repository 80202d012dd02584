/*
 * Holds one header record as a flat set of String properties, each reached through a get/set pair
 * in JavaBean style. No setter checks or converts its input, so counts, weights, times and codes
 * are all kept as text, and null is stored as given. Seven getters ending in _NAME don't return
 * their own field. Instead, each one turns a sibling code field into a Chinese display label on
 * every call and falls back to the raw code. toString prints only the raw stored fields, not those
 * labels. Serializable lets instances go through Java object serialization, and every field is a
 * String, which is itself serializable.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * No constructor is declared, so Java supplies a public no-argument one and every field starts as
 * null. Instances are mutable and have no synchronization, so code that shares one object across
 * threads while calling setters must lock around it.
 */
public class ZHCYHZHead implements Serializable {
    /**
     * Every field is a String, declared in the same order toString prints them, except that the
     * _NAME fields are left out there. Keep the two orders aligned when adding a property so
     * logged output stays predictable.
     */
    private String HZ_NO;                     //核注单号
    private String FZXT_PRE_NO;               //核注单预录入号
    private String FZXT_NO;                   //核注单编号
    private String SEQ_NO;                    //报关单标识号
    private String BOND_INVT_NO;              //保税清单编号
    /**
     * The count is held as text, so a caller has to parse it before doing arithmetic. Nothing here
     * stops a non-numeric value from being stored.
     */
    private String CHG_TMS_CNT;               //变更次数
    private String INVT_PREENT_NO;           //进出货物备案清单预录入编号
    private String PUTREC_NO;                 //海关进出货物备案清单编号
    private String ETPS_INNER_INVT_NO;       //企业内部清单编号
    private String MASTER_CUSCD;              //主管海关代码/主管海关
    private String BIZOP_ETPS_SCCD;          //经营单位组织机构代码
    private String BIZOP_ETPSNO;             //经营单位海关编码
    private String BIZOP_ETPS_NM;            //经营单位中文名称
    private String RVSNGD_ETPS_SCCD;        //发货单位组织机构代码
    private String RCVGD_ETPSNO;             //收货单位编码
    private String RCVGD_ETPS_NM;            //收货单位中文名称
    private String DCL_ETPS_SCCD;            //申报单位组织机构代码
    private String DCL_ETPSNO;               //申报单位海关编码
    private String DCL_ETPS_NM;              //申报单位中文名称
    /**
     * Times are plain text with no format enforced by this class. Comparing or sorting them as
     * strings only works if every writer uses the same fixed-width layout.
     */
    private String INVT_DCL_TIME;           //清单申报时间
    private String ENTRY_DCL_TIME;          //报关单申报时间
    private String ENTRY_NO;                 //报关单号
    private String RLT_INVT_NO;               //关联清单编号
    private String RLT_PUTREC_NO;             //关联备案编号
    private String RLT_ENTRY_NO;              //关联报关单号
    private String RLT_ENTRY_BIZOP_ETPS_SCCD; //关联报关单经营单位社会信用代码
    private String RLT_ENTRY_BIZOP_ETPSNO;   //关联报关单经营单位编码
    private String RLT_ENTRY_BIZOP_ETPS_NM; //关联报关单经营单位中文名称
    private String IMPEXP_PORTCD;            //进出境关别
    private String DCL_PLC_CUSCD;            //申报地海关
    private String IMPEXP_MARKCD;            //进出口标志代码
    private String MTPCK_ENDPRD_MARKCD;     //料件成品标志
    private String SUPV_MODECD;              //监管方式
    private String TRSP_MODECD;              //运输方式
    private String APPLY_NO;                 //申请单编号
    private String DCLCUS_FLAG;              //报关标志
    private String DCLCUS_TYPECD;            //报关企业类型
    private String PREVD_TIME;               //预核放时间
    private String FORMAL_VRFDED_TIME;     //定核放时间
    private String INVT_IOCHKPT_STUCD;      //进出境口岸状态
    private String VRFDED_MARKCD;            //核放单标志
    private String INVT_STUCD;                //清单流向
    private String VRFDED_MODECD;            //核放单来源
    private String DU_CODE;
    private String RMK;                      //备注
    private String BOND_INVT_TYPECD;         //保税清单类型代码
    private String ENTRY_STUCD;              //报关单状态
    private String PASSPORT_USED_TYPECD;    //加注类型代码（R-注册 ）
    private String RLT_ENTRY_DCL_ETPS_SCCD;     //关联报关单申报单位社会信用代码
    private String RLT_ENTRY_DCL_ETPSNO;         //关联报关单申报单位海关编码
    private String RLT_ENTRY_DCL_ETPS_NM;       //关联报关单申报单位中文名称
    /**
     * Only the two values in the note are described, but the setter accepts any string, including
     * null.
     */
    private String LIST_TYPE;                       //当前页面：出入库单 0，进出区核注单 1
    /**
     * The setter stores any length. The 18-character form in the note is not checked in this
     * class.
     */
    private String INPUT_CODE;                      //海关接收18位编码
    private String INPUT_CREDIT_CODE;               //海关接收18位社会信用代码
    private String INPUT_NAME;
    private String IC_CARD_NO;                      //IC卡号
    private String INPUT_TIME;                      //操作日期
    private String LIST_STAT;                       //已回执
    private String CORR_ENTRY_DCL_ETPS_SCCD;
    private String CORR_ENTRY_DCL_ETPSNO;
    private String CORR_ENTRY_DCL_ETPS_NM;
    /**
     * No getter turns Y or N into a label, so readers of this property always see the raw letter.
     */
    private String DEC_TYPE;                          //报关单类型 Y.跨关区业务 N.本关区
    private String STSHIP_TRSARV_NATCD;               //起运国(地区)/运抵国(地区)
    /**
     * getNK_STATUS_NAME reads this field and recognizes exactly NK00, NK01, NK02, NK04 and NK05,
     * compared case-sensitively. Any other text is shown unchanged.
     */
    private String NK_STATUS;                         //基础单据状态
    private String NK_STATUS_NAME;
    /**
     * getOP_COM_TYPE_NAME reads this field and recognizes exactly the five four-letter codes QNJG,
     * QNCC, QWJG, QWCC and DLQY.
     */
    private String OP_COM_TYPE;                       //操作类型运输类型
    private String OP_COM_TYPE_NAME;
    /**
     * getSYS_FLAG_NAME reads this field and recognizes exactly C, QWP, JG, JGGY and GWY, matching
     * each one as a whole string.
     */
    private String SYS_FLAG;                          //系统标识
    private String SYS_FLAG_NAME;
    private String GSYX_CODE;                         //供应链ID
    private String GSYX_NAME;                         //供应链名称
    private String ERP_NO;                            //ERPGUID
    private String AREAOUT_ETPSNO;                    //区外收发货人代码
    private String AREAOUT_ETPS_NM;                   //区外收发货人名称
    private String AREAOUT_ETPS_SCCD;                 //区外收发货人采信用代码
    private String AGENT_ETPSNO;                      //代理代表人代码
    private String AGENT_ETPS_NM;                     //代理代表人名称
    private String AGENT_ETPS_SCCD;                   //代理代表人社会信用代码
    /**
     * Nothing in this class fills the audit fields. Each holds whatever string its setter last
     * received, with no clock or user lookup involved.
     */
    private String CREATE_USER;                       //创建人
    private String CREATE_DATE;                       //创建时间
    private String UPDATE_USER;                       //更新人
    private String UPDATE_DATE;                       //更新时间
    private String RLT_ENTRY_RVSNGD_ETPS_SCCD;        //关联报关单收发货人社会信用代码
    private String RLT_ENTRY_RCVGD_ETPSNO;            //关联报关单收发货人海关编码
    private String RLT_ENTRY_RCVGD_ETPS_NM;           //关联报关单收发货人名称
    private String ADD_TIME;
    private String JB_BTACH_NO;
    private String REL_BGCD_NO;
    /**
     * getK_STATUS_NAME reads this field and recognizes the strings "0", "1" and "2". They look
     * numeric but are compared as text, so "00" or " 1" are not matched.
     */
    private String K_STATUS;
    private String K_STATUS_NAME;
    /**
     * Both weights are kept as text, so summing or comparing them means parsing first. The class
     * itself does no such parsing and keeps no relation between the two.
     */
    private String GROSS_WT;                            //总毛重
    private String NET_WT;                              //总净重
    private String INVOICE_NO;                          //入库通知单号
    private String CAIGOU_MAN;                          //采购员
    private String ENTRY_SEQ_NO;                        //清洁订单号
    /**
     * getDATA_SOURCES_NAME labels exactly the six codes in the note. Anything else, such as "7" or
     * "1 " with a trailing space, comes back unchanged.
     */
    private String DATA_SOURCES;                        //数据来源1.页面录入、2.企业ERP、3.物料主档、4.导入、5.后台人工导入、6.ASN
    private String DATA_SOURCES_NAME;
    private String BATCH_ID;                            //补录批次ID
    /**
     * The total and the current pocket number are separate strings. Any rule tying one to the
     * other, such as the current number not exceeding the total, has to be kept by callers.
     */
    private String TOTAL_POCKET_QTY;                    //申请口袋数
    private String CUR_POCKET_NO;                       //口袋编号
    private String POCKET_ID;                           //口袋码
    /**
     * getINV_TYPE_NAME reads this field and recognizes only "1" and "2".
     */
    private String INV_TYPE;                            //1:一线进出境   2:二线进出区
    private String INV_TYPE_NAME;
    private String PACK_NO;                             //汽运单号
    private String PACK_TYPE;                           //汽运单对应运单类型
    private String CAR_NO;                              //车牌号
    /**
     * getIS_IN_WH_NAME reads this field and recognizes only "0" and "1", so values like "true" or
     * "Y" are passed through as typed.
     */
    private String IS_IN_WH;                            //是否报入库（0否 1是）
    private String IS_IN_WH_NAME;
    private String HF_NO;                               //核放单号 入库单号
    /**
     * No getter translates the vehicle type, so readers get the raw code exactly as it was set.
     */
    private String CAR_TYPE;                            //车型（1:二类车，2：四类车）
    private String WH_NO;                               //仓库号

    /**
     * Walks NK_STATUS through five equality tests in turn and returns the label of the first
     * match. If none matches, it returns NK_STATUS itself. The result is computed on every call,
     * so it always follows the latest setNK_STATUS. For example, "NK02" gives "已入库", "NK03" gives
     * "NK03", and null gives null.
     */
    public String getNK_STATUS_NAME() {
        String str;
        // The literal comes first in the equals call so a null NK_STATUS does not throw. Null
        // simply fails every test and reaches the final else.
        if ("NK00".equals(NK_STATUS)) {
            str = "草稿";
        } else if ("NK01".equals(NK_STATUS)) {
            str = "已申请";
        } else if ("NK02".equals(NK_STATUS)) {
            str = "已入库";
        } else if ("NK04".equals(NK_STATUS)) {
            str = "有效";
        } else if ("NK05".equals(NK_STATUS)) {
            str = "无效";
        } else {
            str = NK_STATUS;
        }
        return str;
    }

    /**
     * Maps the five operation-type codes to labels for in-zone processing, in-zone warehousing,
     * out-of-zone processing, out-of-zone warehousing and agent enterprise. Matching is exact and
     * case-sensitive, so "QWCC" gives "区外仓储" but "qwcc" is returned as "qwcc".
     */
    public String getOP_COM_TYPE_NAME() {
        String str;
        if ("QNJG".equals(OP_COM_TYPE)) {
            str = "区内加工";
        } else if ("QNCC".equals(OP_COM_TYPE)) {
            str = "区内仓储";
        } else if ("QWJG".equals(OP_COM_TYPE)) {
            str = "区外加工";
        } else if ("QWCC".equals(OP_COM_TYPE)) {
            str = "区外仓储";
        } else if ("DLQY".equals(OP_COM_TYPE)) {
            str = "代理企业";
        } else {
            str = OP_COM_TYPE;
        }
        return str;
    }

    /**
     * The labels are not spelled from the codes, so the table cannot be rebuilt from code text;
     * for example "C" yields "VIP". Because each test is a whole-string match, "JGGY" never falls
     * into the "JG" branch, and the order of the tests does not change any result.
     */
    public String getSYS_FLAG_NAME() {
        String str;
        if ("C".equals(SYS_FLAG)) {
            str = "VIP";
        } else if ("QWP".equals(SYS_FLAG)) {
            str = "COP";
        } else if ("JG".equals(SYS_FLAG)) {
            str = "金二客户端";
        } else if ("JGGY".equals(SYS_FLAG)) {
            str = "金关供应链";
        } else if ("GWY".equals(SYS_FLAG)) {
            str = "关务云";
        } else {
            str = SYS_FLAG;
        }
        return str;
    }

    /**
     * Turns the checkpoint-passing code into a label: "0" means none passed, "1" means partly
     * passed and "2" means all passed. For example, K_STATUS "1" gives "部分过卡口", while "3" is
     * returned as "3".
     */
    public String getK_STATUS_NAME() {
        String str;
        if ("0".equals(K_STATUS)) {
            str = "未过卡口";
        } else if ("1".equals(K_STATUS)) {
            str = "部分过卡口";
        } else if ("2".equals(K_STATUS)) {
            str = "全部过卡口";
        } else {
            str = K_STATUS;
        }
        return str;
    }

    /**
     * Six sequential string comparisons cover the documented source codes. For example, "6" gives
     * "ASN", "4" gives "导入", and an empty string matches nothing and comes back as an empty
     * string.
     */
    public String getDATA_SOURCES_NAME() {
        String str;
        if ("1".equals(DATA_SOURCES)) {
            str = "页面录入";
        } else if ("2".equals(DATA_SOURCES)) {
            str = "企业ERP";
        } else if ("3".equals(DATA_SOURCES)) {
            str = "物料主档";
        } else if ("4".equals(DATA_SOURCES)) {
            str = "导入";
        } else if ("5".equals(DATA_SOURCES)) {
            str = "后台人工导入";
        } else if ("6".equals(DATA_SOURCES)) {
            str = "ASN";
        } else {
            str = DATA_SOURCES;
        }
        return str;
    }

    /**
     * Only two codes are recognized. "2" gives "二线进出区", while a null or unexpected INV_TYPE is
     * returned as is.
     */
    public String getINV_TYPE_NAME() {
        String str;
        if ("1".equals(INV_TYPE)) {
            str = "一线进出境";
        } else if ("2".equals(INV_TYPE)) {
            str = "二线进出区";
        } else {
            str = INV_TYPE;
        }
        return str;
    }

    /**
     * Turns the in-warehouse flag into yes or no. "0" gives "否" and "1" gives "是", and any other
     * value, including "true", is returned untouched.
     */
    public String getIS_IN_WH_NAME() {
        String str;
        if ("0".equals(IS_IN_WH)) {
            str = "否";
        } else if ("1".equals(IS_IN_WH)) {
            str = "是";
        } else {
            str = IS_IN_WH;
        }
        return str;
    }

    /**
     * From here on, each property has a plain getter that returns the field and a setter that
     * stores the argument as is. There is no trimming, validation or null check, so setting null
     * clears a property. For a code field, that null then also comes back from the matching _NAME
     * getter.
     */
    public String getHZ_NO() {
        return HZ_NO;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is needed. Without it,
     * the assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setHZ_NO(String HZ_NO) {
        this.HZ_NO = HZ_NO;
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

    public String getBOND_INVT_NO() {
        return BOND_INVT_NO;
    }

    public void setBOND_INVT_NO(String BOND_INVT_NO) {
        this.BOND_INVT_NO = BOND_INVT_NO;
    }

    public String getCHG_TMS_CNT() {
        return CHG_TMS_CNT;
    }

    public void setCHG_TMS_CNT(String CHG_TMS_CNT) {
        this.CHG_TMS_CNT = CHG_TMS_CNT;
    }

    public String getINVT_PREENT_NO() {
        return INVT_PREENT_NO;
    }

    public void setINVT_PREENT_NO(String INVT_PREENT_NO) {
        this.INVT_PREENT_NO = INVT_PREENT_NO;
    }

    public String getPUTREC_NO() {
        return PUTREC_NO;
    }

    public void setPUTREC_NO(String PUTREC_NO) {
        this.PUTREC_NO = PUTREC_NO;
    }

    public String getETPS_INNER_INVT_NO() {
        return ETPS_INNER_INVT_NO;
    }

    public void setETPS_INNER_INVT_NO(String ETPS_INNER_INVT_NO) {
        this.ETPS_INNER_INVT_NO = ETPS_INNER_INVT_NO;
    }

    public String getMASTER_CUSCD() {
        return MASTER_CUSCD;
    }

    public void setMASTER_CUSCD(String MASTER_CUSCD) {
        this.MASTER_CUSCD = MASTER_CUSCD;
    }

    public String getBIZOP_ETPS_SCCD() {
        return BIZOP_ETPS_SCCD;
    }

    public void setBIZOP_ETPS_SCCD(String BIZOP_ETPS_SCCD) {
        this.BIZOP_ETPS_SCCD = BIZOP_ETPS_SCCD;
    }

    public String getBIZOP_ETPSNO() {
        return BIZOP_ETPSNO;
    }

    public void setBIZOP_ETPSNO(String BIZOP_ETPSNO) {
        this.BIZOP_ETPSNO = BIZOP_ETPSNO;
    }

    public String getBIZOP_ETPS_NM() {
        return BIZOP_ETPS_NM;
    }

    public void setBIZOP_ETPS_NM(String BIZOP_ETPS_NM) {
        this.BIZOP_ETPS_NM = BIZOP_ETPS_NM;
    }

    public String getRVSNGD_ETPS_SCCD() {
        return RVSNGD_ETPS_SCCD;
    }

    public void setRVSNGD_ETPS_SCCD(String RVSNGD_ETPS_SCCD) {
        this.RVSNGD_ETPS_SCCD = RVSNGD_ETPS_SCCD;
    }

    public String getRCVGD_ETPSNO() {
        return RCVGD_ETPSNO;
    }

    public void setRCVGD_ETPSNO(String RCVGD_ETPSNO) {
        this.RCVGD_ETPSNO = RCVGD_ETPSNO;
    }

    public String getRCVGD_ETPS_NM() {
        return RCVGD_ETPS_NM;
    }

    public void setRCVGD_ETPS_NM(String RCVGD_ETPS_NM) {
        this.RCVGD_ETPS_NM = RCVGD_ETPS_NM;
    }

    public String getDCL_ETPS_SCCD() {
        return DCL_ETPS_SCCD;
    }

    public void setDCL_ETPS_SCCD(String DCL_ETPS_SCCD) {
        this.DCL_ETPS_SCCD = DCL_ETPS_SCCD;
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

    public String getINVT_DCL_TIME() {
        return INVT_DCL_TIME;
    }

    public void setINVT_DCL_TIME(String INVT_DCL_TIME) {
        this.INVT_DCL_TIME = INVT_DCL_TIME;
    }

    public String getENTRY_DCL_TIME() {
        return ENTRY_DCL_TIME;
    }

    public void setENTRY_DCL_TIME(String ENTRY_DCL_TIME) {
        this.ENTRY_DCL_TIME = ENTRY_DCL_TIME;
    }

    public String getENTRY_NO() {
        return ENTRY_NO;
    }

    public void setENTRY_NO(String ENTRY_NO) {
        this.ENTRY_NO = ENTRY_NO;
    }

    public String getRLT_INVT_NO() {
        return RLT_INVT_NO;
    }

    public void setRLT_INVT_NO(String RLT_INVT_NO) {
        this.RLT_INVT_NO = RLT_INVT_NO;
    }

    public String getRLT_PUTREC_NO() {
        return RLT_PUTREC_NO;
    }

    public void setRLT_PUTREC_NO(String RLT_PUTREC_NO) {
        this.RLT_PUTREC_NO = RLT_PUTREC_NO;
    }

    public String getRLT_ENTRY_NO() {
        return RLT_ENTRY_NO;
    }

    public void setRLT_ENTRY_NO(String RLT_ENTRY_NO) {
        this.RLT_ENTRY_NO = RLT_ENTRY_NO;
    }

    public String getRLT_ENTRY_BIZOP_ETPS_SCCD() {
        return RLT_ENTRY_BIZOP_ETPS_SCCD;
    }

    public void setRLT_ENTRY_BIZOP_ETPS_SCCD(String RLT_ENTRY_BIZOP_ETPS_SCCD) {
        this.RLT_ENTRY_BIZOP_ETPS_SCCD = RLT_ENTRY_BIZOP_ETPS_SCCD;
    }

    public String getRLT_ENTRY_BIZOP_ETPSNO() {
        return RLT_ENTRY_BIZOP_ETPSNO;
    }

    public void setRLT_ENTRY_BIZOP_ETPSNO(String RLT_ENTRY_BIZOP_ETPSNO) {
        this.RLT_ENTRY_BIZOP_ETPSNO = RLT_ENTRY_BIZOP_ETPSNO;
    }

    public String getRLT_ENTRY_BIZOP_ETPS_NM() {
        return RLT_ENTRY_BIZOP_ETPS_NM;
    }

    public void setRLT_ENTRY_BIZOP_ETPS_NM(String RLT_ENTRY_BIZOP_ETPS_NM) {
        this.RLT_ENTRY_BIZOP_ETPS_NM = RLT_ENTRY_BIZOP_ETPS_NM;
    }

    public String getIMPEXP_PORTCD() {
        return IMPEXP_PORTCD;
    }

    public void setIMPEXP_PORTCD(String IMPEXP_PORTCD) {
        this.IMPEXP_PORTCD = IMPEXP_PORTCD;
    }

    public String getDCL_PLC_CUSCD() {
        return DCL_PLC_CUSCD;
    }

    public void setDCL_PLC_CUSCD(String DCL_PLC_CUSCD) {
        this.DCL_PLC_CUSCD = DCL_PLC_CUSCD;
    }

    public String getIMPEXP_MARKCD() {
        return IMPEXP_MARKCD;
    }

    public void setIMPEXP_MARKCD(String IMPEXP_MARKCD) {
        this.IMPEXP_MARKCD = IMPEXP_MARKCD;
    }

    public String getMTPCK_ENDPRD_MARKCD() {
        return MTPCK_ENDPRD_MARKCD;
    }

    public void setMTPCK_ENDPRD_MARKCD(String MTPCK_ENDPRD_MARKCD) {
        this.MTPCK_ENDPRD_MARKCD = MTPCK_ENDPRD_MARKCD;
    }

    public String getSUPV_MODECD() {
        return SUPV_MODECD;
    }

    public void setSUPV_MODECD(String SUPV_MODECD) {
        this.SUPV_MODECD = SUPV_MODECD;
    }

    public String getTRSP_MODECD() {
        return TRSP_MODECD;
    }

    public void setTRSP_MODECD(String TRSP_MODECD) {
        this.TRSP_MODECD = TRSP_MODECD;
    }

    public String getAPPLY_NO() {
        return APPLY_NO;
    }

    public void setAPPLY_NO(String APPLY_NO) {
        this.APPLY_NO = APPLY_NO;
    }

    public String getDCLCUS_FLAG() {
        return DCLCUS_FLAG;
    }

    public void setDCLCUS_FLAG(String DCLCUS_FLAG) {
        this.DCLCUS_FLAG = DCLCUS_FLAG;
    }

    public String getDCLCUS_TYPECD() {
        return DCLCUS_TYPECD;
    }

    public void setDCLCUS_TYPECD(String DCLCUS_TYPECD) {
        this.DCLCUS_TYPECD = DCLCUS_TYPECD;
    }

    public String getPREVD_TIME() {
        return PREVD_TIME;
    }

    public void setPREVD_TIME(String PREVD_TIME) {
        this.PREVD_TIME = PREVD_TIME;
    }

    public String getFORMAL_VRFDED_TIME() {
        return FORMAL_VRFDED_TIME;
    }

    public void setFORMAL_VRFDED_TIME(String FORMAL_VRFDED_TIME) {
        this.FORMAL_VRFDED_TIME = FORMAL_VRFDED_TIME;
    }

    public String getINVT_IOCHKPT_STUCD() {
        return INVT_IOCHKPT_STUCD;
    }

    public void setINVT_IOCHKPT_STUCD(String INVT_IOCHKPT_STUCD) {
        this.INVT_IOCHKPT_STUCD = INVT_IOCHKPT_STUCD;
    }

    public String getVRFDED_MARKCD() {
        return VRFDED_MARKCD;
    }

    public void setVRFDED_MARKCD(String VRFDED_MARKCD) {
        this.VRFDED_MARKCD = VRFDED_MARKCD;
    }

    public String getINVT_STUCD() {
        return INVT_STUCD;
    }

    public void setINVT_STUCD(String INVT_STUCD) {
        this.INVT_STUCD = INVT_STUCD;
    }

    public String getVRFDED_MODECD() {
        return VRFDED_MODECD;
    }

    public void setVRFDED_MODECD(String VRFDED_MODECD) {
        this.VRFDED_MODECD = VRFDED_MODECD;
    }

    public String getDU_CODE() {
        return DU_CODE;
    }

    public void setDU_CODE(String DU_CODE) {
        this.DU_CODE = DU_CODE;
    }

    public String getRMK() {
        return RMK;
    }

    public void setRMK(String RMK) {
        this.RMK = RMK;
    }

    public String getBOND_INVT_TYPECD() {
        return BOND_INVT_TYPECD;
    }

    public void setBOND_INVT_TYPECD(String BOND_INVT_TYPECD) {
        this.BOND_INVT_TYPECD = BOND_INVT_TYPECD;
    }

    public String getENTRY_STUCD() {
        return ENTRY_STUCD;
    }

    public void setENTRY_STUCD(String ENTRY_STUCD) {
        this.ENTRY_STUCD = ENTRY_STUCD;
    }

    public String getPASSPORT_USED_TYPECD() {
        return PASSPORT_USED_TYPECD;
    }

    public void setPASSPORT_USED_TYPECD(String PASSPORT_USED_TYPECD) {
        this.PASSPORT_USED_TYPECD = PASSPORT_USED_TYPECD;
    }

    public String getRLT_ENTRY_DCL_ETPS_SCCD() {
        return RLT_ENTRY_DCL_ETPS_SCCD;
    }

    public void setRLT_ENTRY_DCL_ETPS_SCCD(String RLT_ENTRY_DCL_ETPS_SCCD) {
        this.RLT_ENTRY_DCL_ETPS_SCCD = RLT_ENTRY_DCL_ETPS_SCCD;
    }

    public String getRLT_ENTRY_DCL_ETPSNO() {
        return RLT_ENTRY_DCL_ETPSNO;
    }

    public void setRLT_ENTRY_DCL_ETPSNO(String RLT_ENTRY_DCL_ETPSNO) {
        this.RLT_ENTRY_DCL_ETPSNO = RLT_ENTRY_DCL_ETPSNO;
    }

    public String getRLT_ENTRY_DCL_ETPS_NM() {
        return RLT_ENTRY_DCL_ETPS_NM;
    }

    public void setRLT_ENTRY_DCL_ETPS_NM(String RLT_ENTRY_DCL_ETPS_NM) {
        this.RLT_ENTRY_DCL_ETPS_NM = RLT_ENTRY_DCL_ETPS_NM;
    }

    public String getLIST_TYPE() {
        return LIST_TYPE;
    }

    public void setLIST_TYPE(String LIST_TYPE) {
        this.LIST_TYPE = LIST_TYPE;
    }

    public String getINPUT_CODE() {
        return INPUT_CODE;
    }

    public void setINPUT_CODE(String INPUT_CODE) {
        this.INPUT_CODE = INPUT_CODE;
    }

    public String getINPUT_CREDIT_CODE() {
        return INPUT_CREDIT_CODE;
    }

    public void setINPUT_CREDIT_CODE(String INPUT_CREDIT_CODE) {
        this.INPUT_CREDIT_CODE = INPUT_CREDIT_CODE;
    }

    public String getINPUT_NAME() {
        return INPUT_NAME;
    }

    public void setINPUT_NAME(String INPUT_NAME) {
        this.INPUT_NAME = INPUT_NAME;
    }

    public String getIC_CARD_NO() {
        return IC_CARD_NO;
    }

    public void setIC_CARD_NO(String IC_CARD_NO) {
        this.IC_CARD_NO = IC_CARD_NO;
    }

    public String getINPUT_TIME() {
        return INPUT_TIME;
    }

    public void setINPUT_TIME(String INPUT_TIME) {
        this.INPUT_TIME = INPUT_TIME;
    }

    public String getLIST_STAT() {
        return LIST_STAT;
    }

    public void setLIST_STAT(String LIST_STAT) {
        this.LIST_STAT = LIST_STAT;
    }

    public String getCORR_ENTRY_DCL_ETPS_SCCD() {
        return CORR_ENTRY_DCL_ETPS_SCCD;
    }

    public void setCORR_ENTRY_DCL_ETPS_SCCD(String CORR_ENTRY_DCL_ETPS_SCCD) {
        this.CORR_ENTRY_DCL_ETPS_SCCD = CORR_ENTRY_DCL_ETPS_SCCD;
    }

    public String getCORR_ENTRY_DCL_ETPSNO() {
        return CORR_ENTRY_DCL_ETPSNO;
    }

    public void setCORR_ENTRY_DCL_ETPSNO(String CORR_ENTRY_DCL_ETPSNO) {
        this.CORR_ENTRY_DCL_ETPSNO = CORR_ENTRY_DCL_ETPSNO;
    }

    public String getCORR_ENTRY_DCL_ETPS_NM() {
        return CORR_ENTRY_DCL_ETPS_NM;
    }

    public void setCORR_ENTRY_DCL_ETPS_NM(String CORR_ENTRY_DCL_ETPS_NM) {
        this.CORR_ENTRY_DCL_ETPS_NM = CORR_ENTRY_DCL_ETPS_NM;
    }

    public String getDEC_TYPE() {
        return DEC_TYPE;
    }

    public void setDEC_TYPE(String DEC_TYPE) {
        this.DEC_TYPE = DEC_TYPE;
    }

    public String getSTSHIP_TRSARV_NATCD() {
        return STSHIP_TRSARV_NATCD;
    }

    public void setSTSHIP_TRSARV_NATCD(String STSHIP_TRSARV_NATCD) {
        this.STSHIP_TRSARV_NATCD = STSHIP_TRSARV_NATCD;
    }

    public String getNK_STATUS() {
        return NK_STATUS;
    }

    /**
     * The status label is derived on each call, so changing the code here immediately changes what
     * getNK_STATUS_NAME returns. There is no cached label to refresh.
     */
    public void setNK_STATUS(String NK_STATUS) {
        this.NK_STATUS = NK_STATUS;
    }

    public String getOP_COM_TYPE() {
        return OP_COM_TYPE;
    }

    /**
     * getOP_COM_TYPE_NAME reads this value directly, so the new code is reflected in the label on
     * the next call.
     */
    public void setOP_COM_TYPE(String OP_COM_TYPE) {
        this.OP_COM_TYPE = OP_COM_TYPE;
    }

    public String getSYS_FLAG() {
        return SYS_FLAG;
    }

    /**
     * getSYS_FLAG_NAME reads this value directly, so the label follows it at once.
     */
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

    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public String getUPDATE_USER() {
        return UPDATE_USER;
    }

    public void setUPDATE_USER(String UPDATE_USER) {
        this.UPDATE_USER = UPDATE_USER;
    }

    public String getUPDATE_DATE() {
        return UPDATE_DATE;
    }

    public void setUPDATE_DATE(String UPDATE_DATE) {
        this.UPDATE_DATE = UPDATE_DATE;
    }

    public String getRLT_ENTRY_RVSNGD_ETPS_SCCD() {
        return RLT_ENTRY_RVSNGD_ETPS_SCCD;
    }

    public void setRLT_ENTRY_RVSNGD_ETPS_SCCD(String RLT_ENTRY_RVSNGD_ETPS_SCCD) {
        this.RLT_ENTRY_RVSNGD_ETPS_SCCD = RLT_ENTRY_RVSNGD_ETPS_SCCD;
    }

    public String getRLT_ENTRY_RCVGD_ETPSNO() {
        return RLT_ENTRY_RCVGD_ETPSNO;
    }

    public void setRLT_ENTRY_RCVGD_ETPSNO(String RLT_ENTRY_RCVGD_ETPSNO) {
        this.RLT_ENTRY_RCVGD_ETPSNO = RLT_ENTRY_RCVGD_ETPSNO;
    }

    public String getRLT_ENTRY_RCVGD_ETPS_NM() {
        return RLT_ENTRY_RCVGD_ETPS_NM;
    }

    public void setRLT_ENTRY_RCVGD_ETPS_NM(String RLT_ENTRY_RCVGD_ETPS_NM) {
        this.RLT_ENTRY_RCVGD_ETPS_NM = RLT_ENTRY_RCVGD_ETPS_NM;
    }

    public String getADD_TIME() {
        return ADD_TIME;
    }

    public void setADD_TIME(String ADD_TIME) {
        this.ADD_TIME = ADD_TIME;
    }

    public String getJB_BTACH_NO() {
        return JB_BTACH_NO;
    }

    public void setJB_BTACH_NO(String JB_BTACH_NO) {
        this.JB_BTACH_NO = JB_BTACH_NO;
    }

    public String getREL_BGCD_NO() {
        return REL_BGCD_NO;
    }

    public void setREL_BGCD_NO(String REL_BGCD_NO) {
        this.REL_BGCD_NO = REL_BGCD_NO;
    }

    public String getK_STATUS() {
        return K_STATUS;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the
     * unqualified K_STATUS on the next line refers to the field. getK_STATUS_NAME picks up the new
     * value on its next call.
     */
    public void setK_STATUS(String k_STATUS) {
        K_STATUS = k_STATUS;
    }

    public String getGROSS_WT() {
        return GROSS_WT;
    }

    /**
     * The weight is stored as the given string. Something like "12.5" or "12,5" is kept verbatim
     * and not normalized.
     */
    public void setGROSS_WT(String GROSS_WT) {
        this.GROSS_WT = GROSS_WT;
    }

    public String getNET_WT() {
        return NET_WT;
    }

    public void setNET_WT(String NET_WT) {
        this.NET_WT = NET_WT;
    }

    public String getINVOICE_NO() {
        return INVOICE_NO;
    }

    public void setINVOICE_NO(String INVOICE_NO) {
        this.INVOICE_NO = INVOICE_NO;
    }

    public String getCAIGOU_MAN() {
        return CAIGOU_MAN;
    }

    public void setCAIGOU_MAN(String CAIGOU_MAN) {
        this.CAIGOU_MAN = CAIGOU_MAN;
    }

    public String getENTRY_SEQ_NO() {
        return ENTRY_SEQ_NO;
    }

    public void setENTRY_SEQ_NO(String ENTRY_SEQ_NO) {
        this.ENTRY_SEQ_NO = ENTRY_SEQ_NO;
    }

    public String getDATA_SOURCES() {
        return DATA_SOURCES;
    }

    /**
     * getDATA_SOURCES_NAME derives its label from this value on every call, so no second setter is
     * needed to keep the label in step.
     */
    public void setDATA_SOURCES(String DATA_SOURCES) {
        this.DATA_SOURCES = DATA_SOURCES;
    }

    public String getBATCH_ID() {
        return BATCH_ID;
    }

    public void setBATCH_ID(String BATCH_ID) {
        this.BATCH_ID = BATCH_ID;
    }

    public String getTOTAL_POCKET_QTY() {
        return TOTAL_POCKET_QTY;
    }

    /**
     * The quantity is held as text, so a caller has to parse it before comparing it with
     * CUR_POCKET_NO.
     */
    public void setTOTAL_POCKET_QTY(String TOTAL_POCKET_QTY) {
        this.TOTAL_POCKET_QTY = TOTAL_POCKET_QTY;
    }

    public String getCUR_POCKET_NO() {
        return CUR_POCKET_NO;
    }

    public void setCUR_POCKET_NO(String CUR_POCKET_NO) {
        this.CUR_POCKET_NO = CUR_POCKET_NO;
    }

    public String getPOCKET_ID() {
        return POCKET_ID;
    }

    public void setPOCKET_ID(String POCKET_ID) {
        this.POCKET_ID = POCKET_ID;
    }

    public String getINV_TYPE() {
        return INV_TYPE;
    }

    /**
     * The value set here is what getINV_TYPE_NAME compares against "1" and "2" on its next call.
     */
    public void setINV_TYPE(String INV_TYPE) {
        this.INV_TYPE = INV_TYPE;
    }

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

    public String getCAR_NO() {
        return CAR_NO;
    }

    public void setCAR_NO(String CAR_NO) {
        this.CAR_NO = CAR_NO;
    }

    public String getIS_IN_WH() {
        return IS_IN_WH;
    }

    /**
     * The value set here drives getIS_IN_WH_NAME, which reads the field fresh each time.
     */
    public void setIS_IN_WH(String IS_IN_WH) {
        this.IS_IN_WH = IS_IN_WH;
    }

    public String getHF_NO() {
        return HF_NO;
    }

    public void setHF_NO(String HF_NO) {
        this.HF_NO = HF_NO;
    }

    public String getCAR_TYPE() {
        return CAR_TYPE;
    }

    public void setCAR_TYPE(String CAR_TYPE) {
        this.CAR_TYPE = CAR_TYPE;
    }

    public String getWH_NO() {
        return WH_NO;
    }

    /**
     * This is the last plain setter. Like the others, it accepts null and any string length.
     */
    public void setWH_NO(String WH_NO) {
        this.WH_NO = WH_NO;
    }

    /**
     * Builds one string listing each stored field as NAME='value' in declaration order. String
     * concatenation turns a null field into the text null inside the quotes. For example, with
     * only HZ_NO set to "A1", the result starts ZHCYHZHead{HZ_NO='A1', FZXT_PRE_NO='null'. The
     * seven _NAME labels never appear, because only raw code fields are listed.
     */
    @Override
    public String toString() {
        // A field added to the class shows up here only if a matching line is added. Keep the new
        // line in the same relative place as the field declaration so output order keeps matching
        // the field block.
        return "ZHCYHZHead{" +
                "HZ_NO='" + HZ_NO + '\'' +
                ", FZXT_PRE_NO='" + FZXT_PRE_NO + '\'' +
                ", FZXT_NO='" + FZXT_NO + '\'' +
                ", SEQ_NO='" + SEQ_NO + '\'' +
                ", BOND_INVT_NO='" + BOND_INVT_NO + '\'' +
                ", CHG_TMS_CNT='" + CHG_TMS_CNT + '\'' +
                ", INVT_PREENT_NO='" + INVT_PREENT_NO + '\'' +
                ", PUTREC_NO='" + PUTREC_NO + '\'' +
                ", ETPS_INNER_INVT_NO='" + ETPS_INNER_INVT_NO + '\'' +
                ", MASTER_CUSCD='" + MASTER_CUSCD + '\'' +
                ", BIZOP_ETPS_SCCD='" + BIZOP_ETPS_SCCD + '\'' +
                ", BIZOP_ETPSNO='" + BIZOP_ETPSNO + '\'' +
                ", BIZOP_ETPS_NM='" + BIZOP_ETPS_NM + '\'' +
                ", RVSNGD_ETPS_SCCD='" + RVSNGD_ETPS_SCCD + '\'' +
                ", RCVGD_ETPSNO='" + RCVGD_ETPSNO + '\'' +
                ", RCVGD_ETPS_NM='" + RCVGD_ETPS_NM + '\'' +
                ", DCL_ETPS_SCCD='" + DCL_ETPS_SCCD + '\'' +
                ", DCL_ETPSNO='" + DCL_ETPSNO + '\'' +
                ", DCL_ETPS_NM='" + DCL_ETPS_NM + '\'' +
                ", INVT_DCL_TIME='" + INVT_DCL_TIME + '\'' +
                ", ENTRY_DCL_TIME='" + ENTRY_DCL_TIME + '\'' +
                ", ENTRY_NO='" + ENTRY_NO + '\'' +
                ", RLT_INVT_NO='" + RLT_INVT_NO + '\'' +
                ", RLT_PUTREC_NO='" + RLT_PUTREC_NO + '\'' +
                ", RLT_ENTRY_NO='" + RLT_ENTRY_NO + '\'' +
                ", RLT_ENTRY_BIZOP_ETPS_SCCD='" + RLT_ENTRY_BIZOP_ETPS_SCCD + '\'' +
                ", RLT_ENTRY_BIZOP_ETPSNO='" + RLT_ENTRY_BIZOP_ETPSNO + '\'' +
                ", RLT_ENTRY_BIZOP_ETPS_NM='" + RLT_ENTRY_BIZOP_ETPS_NM + '\'' +
                ", IMPEXP_PORTCD='" + IMPEXP_PORTCD + '\'' +
                ", DCL_PLC_CUSCD='" + DCL_PLC_CUSCD + '\'' +
                ", IMPEXP_MARKCD='" + IMPEXP_MARKCD + '\'' +
                ", MTPCK_ENDPRD_MARKCD='" + MTPCK_ENDPRD_MARKCD + '\'' +
                ", SUPV_MODECD='" + SUPV_MODECD + '\'' +
                ", TRSP_MODECD='" + TRSP_MODECD + '\'' +
                ", APPLY_NO='" + APPLY_NO + '\'' +
                ", DCLCUS_FLAG='" + DCLCUS_FLAG + '\'' +
                ", DCLCUS_TYPECD='" + DCLCUS_TYPECD + '\'' +
                ", PREVD_TIME='" + PREVD_TIME + '\'' +
                ", FORMAL_VRFDED_TIME='" + FORMAL_VRFDED_TIME + '\'' +
                ", INVT_IOCHKPT_STUCD='" + INVT_IOCHKPT_STUCD + '\'' +
                ", VRFDED_MARKCD='" + VRFDED_MARKCD + '\'' +
                ", INVT_STUCD='" + INVT_STUCD + '\'' +
                ", VRFDED_MODECD='" + VRFDED_MODECD + '\'' +
                ", DU_CODE='" + DU_CODE + '\'' +
                ", RMK='" + RMK + '\'' +
                ", BOND_INVT_TYPECD='" + BOND_INVT_TYPECD + '\'' +
                ", ENTRY_STUCD='" + ENTRY_STUCD + '\'' +
                ", PASSPORT_USED_TYPECD='" + PASSPORT_USED_TYPECD + '\'' +
                ", RLT_ENTRY_DCL_ETPS_SCCD='" + RLT_ENTRY_DCL_ETPS_SCCD + '\'' +
                ", RLT_ENTRY_DCL_ETPSNO='" + RLT_ENTRY_DCL_ETPSNO + '\'' +
                ", RLT_ENTRY_DCL_ETPS_NM='" + RLT_ENTRY_DCL_ETPS_NM + '\'' +
                ", LIST_TYPE='" + LIST_TYPE + '\'' +
                ", INPUT_CODE='" + INPUT_CODE + '\'' +
                ", INPUT_CREDIT_CODE='" + INPUT_CREDIT_CODE + '\'' +
                ", INPUT_NAME='" + INPUT_NAME + '\'' +
                ", IC_CARD_NO='" + IC_CARD_NO + '\'' +
                ", INPUT_TIME='" + INPUT_TIME + '\'' +
                ", LIST_STAT='" + LIST_STAT + '\'' +
                ", CORR_ENTRY_DCL_ETPS_SCCD='" + CORR_ENTRY_DCL_ETPS_SCCD + '\'' +
                ", CORR_ENTRY_DCL_ETPSNO='" + CORR_ENTRY_DCL_ETPSNO + '\'' +
                ", CORR_ENTRY_DCL_ETPS_NM='" + CORR_ENTRY_DCL_ETPS_NM + '\'' +
                ", DEC_TYPE='" + DEC_TYPE + '\'' +
                ", STSHIP_TRSARV_NATCD='" + STSHIP_TRSARV_NATCD + '\'' +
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
                ", RLT_ENTRY_RVSNGD_ETPS_SCCD='" + RLT_ENTRY_RVSNGD_ETPS_SCCD + '\'' +
                ", RLT_ENTRY_RCVGD_ETPSNO='" + RLT_ENTRY_RCVGD_ETPSNO + '\'' +
                ", RLT_ENTRY_RCVGD_ETPS_NM='" + RLT_ENTRY_RCVGD_ETPS_NM + '\'' +
                ", ADD_TIME='" + ADD_TIME + '\'' +
                ", JB_BTACH_NO='" + JB_BTACH_NO + '\'' +
                ", REL_BGCD_NO='" + REL_BGCD_NO + '\'' +
                ", K_STATUS='" + K_STATUS + '\'' +
                ", GROSS_WT='" + GROSS_WT + '\'' +
                ", NET_WT='" + NET_WT + '\'' +
                ", INVOICE_NO='" + INVOICE_NO + '\'' +
                ", CAIGOU_MAN='" + CAIGOU_MAN + '\'' +
                ", ENTRY_SEQ_NO='" + ENTRY_SEQ_NO + '\'' +
                ", DATA_SOURCES='" + DATA_SOURCES + '\'' +
                ", BATCH_ID='" + BATCH_ID + '\'' +
                ", TOTAL_POCKET_QTY='" + TOTAL_POCKET_QTY + '\'' +
                ", CUR_POCKET_NO='" + CUR_POCKET_NO + '\'' +
                ", POCKET_ID='" + POCKET_ID + '\'' +
                ", INV_TYPE='" + INV_TYPE + '\'' +
                ", PACK_NO='" + PACK_NO + '\'' +
                ", PACK_TYPE='" + PACK_TYPE + '\'' +
                ", CAR_NO='" + CAR_NO + '\'' +
                ", IS_IN_WH='" + IS_IN_WH + '\'' +
                ", HF_NO='" + HF_NO + '\'' +
                ", CAR_TYPE='" + CAR_TYPE + '\'' +
                ", WH_NO='" + WH_NO + '\'' +
                '}';
    }
}
