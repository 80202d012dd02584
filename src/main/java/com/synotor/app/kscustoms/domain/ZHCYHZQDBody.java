/*
 * Holds one record as a serializable JavaBean in which every business value, amounts, quantities,
 * weights and dates included, is kept as a String with no parsing or checks. Callers fill it
 * through the setters and read it back through the getters, and no call order is needed. The only
 * derived value is getDATA_SOURCES_NAME, which turns the DATA_SOURCES code into a label on each
 * call. The *_NAME fields that sit beside several code fields are filled only by their own
 * setters. The boolean checked travels with the object but is left out of toString.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * Because it implements Serializable, every non-static, non-transient field below is written when
 * an instance is serialized, checked included. All fields are Strings or a boolean, which
 * serialize with no extra code.
 */
public class ZHCYHZQDBody implements Serializable {

    /**
     * The runtime compares this fixed value when reading serialized instances back, so old data
     * stays readable after compatible edits. Change it only when data written by an incompatible
     * field layout must be rejected.
     */
    private  static  final long serialVersionUID = 1;

    private String GUID_L;//物理卡口


    private String HZ_NO;//核注单号

    /**
     * Every accessor in this class reads or writes one field directly, with no trimming, copying,
     * validation or default. Null and empty strings pass through unchanged, and a getter returns
     * null until its setter has been called.
     */
    public String getGUID_L() {
        return GUID_L;
    }

    public void setGUID_L(String GUID_L) {
        this.GUID_L = GUID_L;
    }

    public String getHZ_NO() {
        return HZ_NO;
    }

    public void setHZ_NO(String HZ_NO) {
        this.HZ_NO = HZ_NO;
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

    public String getGDS_SEQNO() {
        return GDS_SEQNO;
    }

    public void setGDS_SEQNO(String GDS_SEQNO) {
        this.GDS_SEQNO = GDS_SEQNO;
    }

    public String getGUID_LZC() {
        return GUID_LZC;
    }

    public void setGUID_LZC(String GUID_LZC) {
        this.GUID_LZC = GUID_LZC;
    }

    public String getPUTREC_SEQNO() {
        return PUTREC_SEQNO;
    }

    public void setPUTREC_SEQNO(String PUTREC_SEQNO) {
        this.PUTREC_SEQNO = PUTREC_SEQNO;
    }

    public String getGDS_MTNO() {
        return GDS_MTNO;
    }

    public void setGDS_MTNO(String GDS_MTNO) {
        this.GDS_MTNO = GDS_MTNO;
    }

    public String getGDECD() {
        return GDECD;
    }

    public void setGDECD(String GDECD) {
        this.GDECD = GDECD;
    }

    public String getGDS_NM() {
        return GDS_NM;
    }

    public void setGDS_NM(String GDS_NM) {
        this.GDS_NM = GDS_NM;
    }

    public String getGDS_SPCF_MODEL_DESC() {
        return GDS_SPCF_MODEL_DESC;
    }

    public void setGDS_SPCF_MODEL_DESC(String GDS_SPCF_MODEL_DESC) {
        this.GDS_SPCF_MODEL_DESC = GDS_SPCF_MODEL_DESC;
    }

    public String getDCL_UNITCD() {
        return DCL_UNITCD;
    }

    public void setDCL_UNITCD(String DCL_UNITCD) {
        this.DCL_UNITCD = DCL_UNITCD;
    }

    public String getLAWF_UNITCD() {
        return LAWF_UNITCD;
    }

    public void setLAWF_UNITCD(String LAWF_UNITCD) {
        this.LAWF_UNITCD = LAWF_UNITCD;
    }

    public String getSECD_LAWF_UNITCD() {
        return SECD_LAWF_UNITCD;
    }

    public void setSECD_LAWF_UNITCD(String SECD_LAWF_UNITCD) {
        this.SECD_LAWF_UNITCD = SECD_LAWF_UNITCD;
    }

    public String getNATCD() {
        return NATCD;
    }

    public void setNATCD(String NATCD) {
        this.NATCD = NATCD;
    }

    /**
     * Unit price, total and USD total are independent strings, and nothing here checks that
     * DCL_TOTAL_AMT matches DCL_UPRC_AMT times DCL_QTY. Any consistency between them rests with
     * the code that sets them. Arithmetic needs parsing by the caller, which fails on empty or
     * non-numeric text.
     */
    public String getDCL_UPRC_AMT() {
        return DCL_UPRC_AMT;
    }

    public void setDCL_UPRC_AMT(String DCL_UPRC_AMT) {
        this.DCL_UPRC_AMT = DCL_UPRC_AMT;
    }

    public String getDCL_TOTAL_AMT() {
        return DCL_TOTAL_AMT;
    }

    public void setDCL_TOTAL_AMT(String DCL_TOTAL_AMT) {
        this.DCL_TOTAL_AMT = DCL_TOTAL_AMT;
    }

    public String getUSD_STAT_TOTAL_AMT() {
        return USD_STAT_TOTAL_AMT;
    }

    public void setUSD_STAT_TOTAL_AMT(String USD_STAT_TOTAL_AMT) {
        this.USD_STAT_TOTAL_AMT = USD_STAT_TOTAL_AMT;
    }

    public String getDCL_CURRCD() {
        return DCL_CURRCD;
    }

    public void setDCL_CURRCD(String DCL_CURRCD) {
        this.DCL_CURRCD = DCL_CURRCD;
    }

    /**
     * LAWF_QTY and SECD_LAWF_QTY pair with LAWF_UNITCD and SECD_LAWF_UNITCD by name only, because
     * the class never ties a quantity to its unit.
     */
    public String getLAWF_QTY() {
        return LAWF_QTY;
    }

    public void setLAWF_QTY(String LAWF_QTY) {
        this.LAWF_QTY = LAWF_QTY;
    }

    public String getSECD_LAWF_QTY() {
        return SECD_LAWF_QTY;
    }

    public void setSECD_LAWF_QTY(String SECD_LAWF_QTY) {
        this.SECD_LAWF_QTY = SECD_LAWF_QTY;
    }

    public String getWT_SF_VAL() {
        return WT_SF_VAL;
    }

    public void setWT_SF_VAL(String WT_SF_VAL) {
        this.WT_SF_VAL = WT_SF_VAL;
    }

    public String getFST_SF_VAL() {
        return FST_SF_VAL;
    }

    public void setFST_SF_VAL(String FST_SF_VAL) {
        this.FST_SF_VAL = FST_SF_VAL;
    }

    public String getSECD_SF_VAL() {
        return SECD_SF_VAL;
    }

    public void setSECD_SF_VAL(String SECD_SF_VAL) {
        this.SECD_SF_VAL = SECD_SF_VAL;
    }

    public String getDCL_QTY() {
        return DCL_QTY;
    }

    public void setDCL_QTY(String DCL_QTY) {
        this.DCL_QTY = DCL_QTY;
    }

    /**
     * Gross and net weight are stored as text, and no rule here keeps NET_WT at or below GROSS_WT.
     */
    public String getGROSS_WT() {
        return GROSS_WT;
    }

    public void setGROSS_WT(String GROSS_WT) {
        this.GROSS_WT = GROSS_WT;
    }

    public String getNET_WT() {
        return NET_WT;
    }

    public void setNET_WT(String NET_WT) {
        this.NET_WT = NET_WT;
    }

    public String getUSE_CD() {
        return USE_CD;
    }

    public void setUSE_CD(String USE_CD) {
        this.USE_CD = USE_CD;
    }

    public String getLVYRLF_MODECD() {
        return LVYRLF_MODECD;
    }

    public void setLVYRLF_MODECD(String LVYRLF_MODECD) {
        this.LVYRLF_MODECD = LVYRLF_MODECD;
    }

    public String getUCNS_VERNO() {
        return UCNS_VERNO;
    }

    public void setUCNS_VERNO(String UCNS_VERNO) {
        this.UCNS_VERNO = UCNS_VERNO;
    }

    public String getENTRY_GDS_SEQNO() {
        return ENTRY_GDS_SEQNO;
    }

    public void setENTRY_GDS_SEQNO(String ENTRY_GDS_SEQNO) {
        this.ENTRY_GDS_SEQNO = ENTRY_GDS_SEQNO;
    }

    public String getAPPLY_TB_SEQNO() {
        return APPLY_TB_SEQNO;
    }

    public void setAPPLY_TB_SEQNO(String APPLY_TB_SEQNO) {
        this.APPLY_TB_SEQNO = APPLY_TB_SEQNO;
    }

    public String getCLY_MARKCD() {
        return CLY_MARKCD;
    }

    public void setCLY_MARKCD(String CLY_MARKCD) {
        this.CLY_MARKCD = CLY_MARKCD;
    }

    public String getRMK() {
        return RMK;
    }

    public void setRMK(String RMK) {
        this.RMK = RMK;
    }

    public String getACTL_PASS_QTY() {
        return ACTL_PASS_QTY;
    }

    public void setACTL_PASS_QTY(String ACTL_PASS_QTY) {
        this.ACTL_PASS_QTY = ACTL_PASS_QTY;
    }

    public String getPASSPORT_USED_QTY() {
        return PASSPORT_USED_QTY;
    }

    public void setPASSPORT_USED_QTY(String PASSPORT_USED_QTY) {
        this.PASSPORT_USED_QTY = PASSPORT_USED_QTY;
    }

    /**
     * PARAM1 to PARAM4 are plain string slots with no behaviour attached. Like every other String
     * field, they appear in toString.
     */
    public String getPARAM1() {
        return PARAM1;
    }

    public void setPARAM1(String PARAM1) {
        this.PARAM1 = PARAM1;
    }

    public String getPARAM2() {
        return PARAM2;
    }

    public void setPARAM2(String PARAM2) {
        this.PARAM2 = PARAM2;
    }

    public String getPARAM3() {
        return PARAM3;
    }

    public void setPARAM3(String PARAM3) {
        this.PARAM3 = PARAM3;
    }

    public String getPARAM4() {
        return PARAM4;
    }

    public void setPARAM4(String PARAM4) {
        this.PARAM4 = PARAM4;
    }

    /**
     * ADD_TIME and the CREATE_ and UPDATE_ date fields hold whatever format the caller supplies.
     * Sorting or comparing them as text follows time order only if every writer uses the same
     * fixed-width format.
     */
    public String getADD_TIME() {
        return ADD_TIME;
    }

    public void setADD_TIME(String ADD_TIME) {
        this.ADD_TIME = ADD_TIME;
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

    public String getMTPCK_ENDPRD_MARKCD() {
        return MTPCK_ENDPRD_MARKCD;
    }

    public void setMTPCK_ENDPRD_MARKCD(String MTPCK_ENDPRD_MARKCD) {
        this.MTPCK_ENDPRD_MARKCD = MTPCK_ENDPRD_MARKCD;
    }

    /**
     * Returns the raw code exactly as stored, for example "2"; getDATA_SOURCES_NAME gives the
     * label.
     */
    public String getDATA_SOURCES() {
        return DATA_SOURCES;
    }

    /**
     * Computes the label on each call from the current DATA_SOURCES, with no field behind it. The
     * codes "1" to "6" are tested in order against six fixed labels, and any other value comes
     * back unchanged. So "6" yields "ASN", "7" yields "7" and null yields null. Writing
     * "1".equals(DATA_SOURCES) rather than the reverse keeps a null code from throwing. Matching
     * is exact, so " 1" or "01" fall through to the raw value.
     */
    public String getDATA_SOURCES_NAME() {
        return ("1".equals(DATA_SOURCES)?"页面录入":
               ("2".equals(DATA_SOURCES)?"企业ERP":
                (("3".equals(DATA_SOURCES))?"物料主档":
                ("4".equals(DATA_SOURCES))?"导入":
                ("5".equals(DATA_SOURCES))?"后台人工导入":
                ("6".equals(DATA_SOURCES))?"ASN":DATA_SOURCES)));

    }

    /**
     * Setting a new code also changes what getDATA_SOURCES_NAME returns, since that label is never
     * cached.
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

    /**
     * TOTAL_POCKET_QTY, CUR_POCKET_NO and POCKET_ID are free strings. Nothing checks that
     * CUR_POCKET_NO lies within TOTAL_POCKET_QTY or that POCKET_ID is unique.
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

    public void setCUR_POCKET_NO(String CUR_POCKET_NO) {
        this.CUR_POCKET_NO = CUR_POCKET_NO;
    }

    public String getPOCKET_ID() {
        return POCKET_ID;
    }

    public void setPOCKET_ID(String POCKET_ID) {
        this.POCKET_ID = POCKET_ID;
    }

    /**
     * The backing fields for most accessors above are declared here, after the methods that use
     * them, which Java allows for instance fields. toString lists them in this same order.
     */
    private String SEQ_NO;
    private String BOND_INVT_NO;
    private String CHG_TMS_CNT;
            private String GDS_SEQNO;
    private String GUID_LZC;
    private String PUTREC_SEQNO;//入库单系列号
    private String GDS_MTNO;
    private String GDECD;
    private String GDS_NM;
    private String GDS_SPCF_MODEL_DESC;
    private String DCL_UNITCD;
    private String LAWF_UNITCD;
    private String SECD_LAWF_UNITCD;
    private String NATCD;
    private String DCL_UPRC_AMT;
    private String DCL_TOTAL_AMT;//商品总价
    private String USD_STAT_TOTAL_AMT;//对应金额
    private String DCL_CURRCD;
    private String LAWF_QTY;

    private String SECD_LAWF_QTY;
    private String WT_SF_VAL;
    private String FST_SF_VAL;
    private String SECD_SF_VAL;
    private String DCL_QTY;

    private String GROSS_WT;
    private String NET_WT;
    private String USE_CD;
    private String LVYRLF_MODECD;
    private String UCNS_VERNO;
    private String ENTRY_GDS_SEQNO;
    private String APPLY_TB_SEQNO;
    private String CLY_MARKCD;
    private String RMK;
    private String ACTL_PASS_QTY;
    private String PASSPORT_USED_QTY;
    private String PARAM1;
    private String PARAM2;
    private String PARAM3;
    private String PARAM4;
    private String ADD_TIME;
    private String CREATE_USER;
    private String CREATE_DATE;
    private String UPDATE_USER;
    private String UPDATE_DATE;

    private String MTPCK_ENDPRD_MARKCD;
    private String DATA_SOURCES;
    private String BATCH_ID;//导入数据是的批次号
    private String TOTAL_POCKET_QTY;//总箱数
    private String CUR_POCKET_NO;//当前箱号
    private String POCKET_ID;//箱子编号


    /**
     * Starts as false on construction and is serialized with the rest, being neither static nor
     * transient. toString leaves it out, so two objects that print identically can still differ in
     * this flag.
     */
    private  boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Builds a single-line dump of every String field, the *_NAME fields included, wrapping each
     * value in single quotes. A null field prints as 'null' and looks the same as the text "null",
     * and the boolean checked is omitted. Values are concatenated as is, so one that contains a
     * quote or comma makes the output ambiguous to parse.
     */
    @Override
    public String toString() {



        return "ZHCYHZQDBody{" +
                "GUID_L='" + GUID_L + '\'' +
                ", HZ_NO='" + HZ_NO + '\'' +
                ", SEQ_NO='" + SEQ_NO + '\'' +
                ", BOND_INVT_NO='" + BOND_INVT_NO + '\'' +
                ", CHG_TMS_CNT='" + CHG_TMS_CNT + '\'' +
                ", GDS_SEQNO='" + GDS_SEQNO + '\'' +
                ", GUID_LZC='" + GUID_LZC + '\'' +
                ", PUTREC_SEQNO='" + PUTREC_SEQNO + '\'' +
                ", GDS_MTNO='" + GDS_MTNO + '\'' +
                ", GDECD='" + GDECD + '\'' +
                ", GDS_NM='" + GDS_NM + '\'' +
                ", GDS_SPCF_MODEL_DESC='" + GDS_SPCF_MODEL_DESC + '\'' +
                ", DCL_UNITCD='" + DCL_UNITCD + '\'' +
                ", LAWF_UNITCD='" + LAWF_UNITCD + '\'' +
                ", SECD_LAWF_UNITCD='" + SECD_LAWF_UNITCD + '\'' +
                ", NATCD='" + NATCD + '\'' +
                ", DCL_UPRC_AMT='" + DCL_UPRC_AMT + '\'' +
                ", DCL_TOTAL_AMT='" + DCL_TOTAL_AMT + '\'' +
                ", USD_STAT_TOTAL_AMT='" + USD_STAT_TOTAL_AMT + '\'' +
                ", DCL_CURRCD='" + DCL_CURRCD + '\'' +
                ", LAWF_QTY='" + LAWF_QTY + '\'' +
                ", SECD_LAWF_QTY='" + SECD_LAWF_QTY + '\'' +
                ", WT_SF_VAL='" + WT_SF_VAL + '\'' +
                ", FST_SF_VAL='" + FST_SF_VAL + '\'' +
                ", SECD_SF_VAL='" + SECD_SF_VAL + '\'' +
                ", DCL_QTY='" + DCL_QTY + '\'' +
                ", GROSS_WT='" + GROSS_WT + '\'' +
                ", NET_WT='" + NET_WT + '\'' +
                ", USE_CD='" + USE_CD + '\'' +
                ", LVYRLF_MODECD='" + LVYRLF_MODECD + '\'' +
                ", UCNS_VERNO='" + UCNS_VERNO + '\'' +
                ", ENTRY_GDS_SEQNO='" + ENTRY_GDS_SEQNO + '\'' +
                ", APPLY_TB_SEQNO='" + APPLY_TB_SEQNO + '\'' +
                ", CLY_MARKCD='" + CLY_MARKCD + '\'' +
                ", RMK='" + RMK + '\'' +
                ", ACTL_PASS_QTY='" + ACTL_PASS_QTY + '\'' +
                ", PASSPORT_USED_QTY='" + PASSPORT_USED_QTY + '\'' +
                ", PARAM1='" + PARAM1 + '\'' +
                ", PARAM2='" + PARAM2 + '\'' +
                ", PARAM3='" + PARAM3 + '\'' +
                ", PARAM4='" + PARAM4 + '\'' +
                ", ADD_TIME='" + ADD_TIME + '\'' +
                ", CREATE_USER='" + CREATE_USER + '\'' +
                ", CREATE_DATE='" + CREATE_DATE + '\'' +
                ", UPDATE_USER='" + UPDATE_USER + '\'' +
                ", UPDATE_DATE='" + UPDATE_DATE + '\'' +
                ", MTPCK_ENDPRD_MARKCD='" + MTPCK_ENDPRD_MARKCD + '\'' +
                ", DATA_SOURCES='" + DATA_SOURCES + '\'' +
                ", BATCH_ID='" + BATCH_ID + '\'' +
                ", TOTAL_POCKET_QTY='" + TOTAL_POCKET_QTY + '\'' +
                ", CUR_POCKET_NO='" + CUR_POCKET_NO + '\'' +
                ", POCKET_ID='" + POCKET_ID + '\'' +
                ", NATCD_NAME='" + NATCD_NAME + '\'' +
                ", DCL_CURRCD_NAME='" + DCL_CURRCD_NAME + '\'' +
                ", DCL_UNITCD_NAME='" + DCL_UNITCD_NAME + '\'' +
                ", LAWF_UNITCD_NAME='" + LAWF_UNITCD_NAME + '\'' +
                ", SECD_LAWF_UNITCD_NAME='" + SECD_LAWF_UNITCD_NAME + '\'' +
                '}';
    }

    /**
     * These are display names kept beside the codes NATCD, DCL_CURRCD, DCL_UNITCD, LAWF_UNITCD and
     * SECD_LAWF_UNITCD. Unlike getDATA_SOURCES_NAME, they are not derived here. They stay null
     * until set and do not follow later changes to the matching code.
     */
    private String NATCD_NAME;
    private String DCL_CURRCD_NAME;
    private String DCL_UNITCD_NAME;
    private String LAWF_UNITCD_NAME;
    private String SECD_LAWF_UNITCD_NAME;



    public String getNATCD_NAME() {
        return NATCD_NAME;
    }

    public void setNATCD_NAME(String NATCD_NAME) {
        this.NATCD_NAME = NATCD_NAME;
    }

    public String getDCL_CURRCD_NAME() {
        return DCL_CURRCD_NAME;
    }

    public void setDCL_CURRCD_NAME(String DCL_CURRCD_NAME) {
        this.DCL_CURRCD_NAME = DCL_CURRCD_NAME;
    }

    public String getDCL_UNITCD_NAME() {
        return DCL_UNITCD_NAME;
    }

    public void setDCL_UNITCD_NAME(String DCL_UNITCD_NAME) {
        this.DCL_UNITCD_NAME = DCL_UNITCD_NAME;
    }

    public String getLAWF_UNITCD_NAME() {
        return LAWF_UNITCD_NAME;
    }

    public void setLAWF_UNITCD_NAME(String LAWF_UNITCD_NAME) {
        this.LAWF_UNITCD_NAME = LAWF_UNITCD_NAME;
    }

    public String getSECD_LAWF_UNITCD_NAME() {
        return SECD_LAWF_UNITCD_NAME;
    }

    public void setSECD_LAWF_UNITCD_NAME(String SECD_LAWF_UNITCD_NAME) {
        this.SECD_LAWF_UNITCD_NAME = SECD_LAWF_UNITCD_NAME;
    }



}
