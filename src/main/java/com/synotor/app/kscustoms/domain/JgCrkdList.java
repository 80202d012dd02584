/*
 * Holds one detail row as a plain mutable bean; its Javadoc labels it an inbound stock document
 * line. Each field is a private String with a public getter and setter, and nothing is computed,
 * checked or converted between fields. Code fields for units, origin and currency each have a
 * separate display-name field, which the caller must fill in on its own. Quantities, amounts,
 * weights and dates are all held as text, so any arithmetic, rounding or date handling belongs to
 * the caller. toString writes every field as name='value' pairs, and Serializable lets instances
 * pass through standard Java object serialization.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * @description 入库单明细表
 */
public class JgCrkdList implements Serializable {
    /**
     * 报文唯一标识<序列号>
     */
    private String GUID_L;

    /**
     * 报关单编号
     */
    private String CRK_NO;

    /**
     * 报文序号
     */
    private String SEQ_NO;

    /**
     * 料件备案编号
     */
    private String SAS_STOCK_NO;

    /**
     * 料件项号
     */
    private String SAS_STOCK_SEQNO;

    /**
     * 变更次数
     */
    private String CHG_TMS_CNT;

    /**
     * 报文<备案货物企业内部编号>关联
     */
    private String GUID_LSBB;

    /**
     * 备案申报清单编号
     */
    private String SAS_DCL_SEQNO;

    /**
     * 备案申报清单项号
     */
    private String ORIACT_GDS_SEQNO;

    /**
     * 商品编码
     */
    private String GDS_MTNO;

    /**
     * 监管商品编码
     */
    private String GDECD;

    /**
     * 商品名称
     */
    private String GDS_NM;

    /**
     * 商品规格型号
     */
    private String GDS_SPCF_MODEL_DESC;

    /**
     * 申报计量单位
     */
    private String DCL_UNITCD;
    
    /**
     * Display text for the code in DCL_UNITCD. Nothing here derives one from the other or keeps
     * them in step, so calling setDCL_UNITCD leaves this name unchanged until setDCL_UNITCD_NAME
     * is also called.
     */
    private String DCL_UNITCD_NAME;

    /**
     * 法定计量单位
     */
    private String LAWF_UNITCD;
    
    /**
     * Display text paired with LAWF_UNITCD. Like the other name fields, it is stored independently
     * and starts as null until a caller sets it.
     */
    private String LAWF_UNITCD_NAME;

    /**
     * 第二法定单位
     */
    private String SECD_LAWF_UNITCD;
    
    /**
     * Display text paired with SECD_LAWF_UNITCD. It may stay null even when the code is set,
     * because no method here looks up or copies the name.
     */
    private String SECD_LAWF_UNITCD_NAME;

    /**
     * 原产国(地区)
     */
    private String NATCD;
    
    /**
     * Display text paired with NATCD. The bean only stores it, so a caller must set it to match
     * the code, for example by looking the name up from NATCD.
     */
    private String NATCD_NAME;

    /**
     * 单价
     */
    private String DCL_UPRC_AMT;

    /**
     * 总价
     */
    private String DCL_TOTAL_AMT;

    /**
     * 美元统计总价
     */
    private String USD_STAT_TOTAL_AMT;

    /**
     * 币制
     */
    private String DCL_CURRCD;
    
    /**
     * Display text paired with DCL_CURRCD. It has no effect on the amount fields, which are never
     * converted by this class.
     */
    private String DCL_CURRCD_NAME;

    /**
     * 法定数量
     */
    private String LAWF_QTY;

    /**
     * 第二法定数量
     */
    private String SECD_LAWF_QTY;

    /**
     * 重量比例因子
     */
    private String WT_SF_VAL;

    /**
     * 第一比例因子
     */
    private String FST_SF_VAL;

    /**
     * 第二比例因子
     */
    private String SECD_SF_VAL;

    /**
     * 申报数量
     */
    private String DCL_QTY;

    /**
     * 毛重(公斤)
     */
    private String GROSS_WT;

    /**
     * 净重(公斤)
     */
    private String NET_WT;

    /**
     * 用途/生产厂家
     */
    private String USE_CD;

    /**
     * 征免方式
     */
    private String LVYRLF_MODECD;

    /**
     * 准予许可证件编号
     */
    private String UCNS_VERNO;

    /**
     * 集装箱标记号1
     */
    private String CLY_MARKCD;

    /**
     * 实际进(出)境数量
     */
    private String ACTL_PASS_QTY;

    /**
     * 核放单已用数量
     */
    private String PASSPORT_USED_QTY;

    /**
     * 替换数量
     */
    private String REPLACE_QTY;

    /**
     * 转入或转出商品备案项号
     */
    private String RLT_GDS_SEQNO;

    /**
     * 备注
     */
    private String RMK;

    /**
     * 制单人ID
     */
    private String CREATE_USER;

    /**
     * 制单日期
     */
    private String CREATE_DATE;

    /**
     * 修改人ID
     */
    private String UPDATE_USER;

    /**
     * 修改日期
     */
    private String UPDATE_DATE;

    /**
     * 冗余字段1
     */
    private String COL1;

    /**
     * 冗余字段2
     */
    private String COL2;

    /**
     * 冗余字段3
     */
    private String COL3;

    /**
     * 冗余字段4
     */
    private String COL4;

    /**
     * SKU
     */
    private String SKU;

    /**
     * ASN单号
     */
    private String ASN_NO;

    /**
     * ASN序号
     */
    private String ASN_SER_NO;

    /**
     * 组织单元
     */
    private String GROUP_COST;

    /**
     * 项目名称
     */
    private String PROJECT;

    /**
     * 数据来源
     */
    private String DATA_SOURCES;

    /**
     * 免检标识
     */
    private String TQ_FLAG;

    /**
     * 错误标识
     */
    private String ERR_FLAG;

    /**
     * 错误信息
     */
    private String ERR_INFO;

    /**
     * 业务批次号
     */
    private String BATCH_ID;

    /**
     * 清单总分单数
     */
    private String TOTAL_POCKET_QTY;

    /**
     * 当前分单编号
     */
    private String CUR_POCKET_NO;

    /**
     * 分单编号
     */
    private String POCKET_ID;

    /**
     * 总批次号
     */
    private String TOTAL_BATCH_ID;

    /**
     * Each getter returns the field exactly as last stored. It returns null if the field was never
     * set, and since String is immutable the value can be handed out without copying.
     */
    public String getGUID_L() {
        return GUID_L;
    }

    /**
     * Setters store the argument as given, with no trimming, length check or null check. Null and
     * empty strings are both accepted and kept as distinct values.
     */
    public void setGUID_L(String GUID_L) {
        this.GUID_L = GUID_L;
    }

    /**
     * Under JavaBeans naming, a getter such as getCRK_NO maps to the property CRK_NO. A name whose
     * first two letters are capitals keeps its case, so property names match the field names.
     */
    public String getCRK_NO() {
        return CRK_NO;
    }

    public void setCRK_NO(String CRK_NO) {
        this.CRK_NO = CRK_NO;
    }

    public String getSEQ_NO() {
        return SEQ_NO;
    }

    public void setSEQ_NO(String SEQ_NO) {
        this.SEQ_NO = SEQ_NO;
    }

    public String getSAS_STOCK_NO() {
        return SAS_STOCK_NO;
    }

    public void setSAS_STOCK_NO(String SAS_STOCK_NO) {
        this.SAS_STOCK_NO = SAS_STOCK_NO;
    }

    public String getSAS_STOCK_SEQNO() {
        return SAS_STOCK_SEQNO;
    }

    public void setSAS_STOCK_SEQNO(String SAS_STOCK_SEQNO) {
        this.SAS_STOCK_SEQNO = SAS_STOCK_SEQNO;
    }

    /**
     * CHG_TMS_CNT is a count held as text. Incrementing it means parsing it, adding one and
     * setting it back, and the caller must handle null.
     */
    public String getCHG_TMS_CNT() {
        return CHG_TMS_CNT;
    }

    public void setCHG_TMS_CNT(String CHG_TMS_CNT) {
        this.CHG_TMS_CNT = CHG_TMS_CNT;
    }

    public String getGUID_LSBB() {
        return GUID_LSBB;
    }

    public void setGUID_LSBB(String GUID_LSBB) {
        this.GUID_LSBB = GUID_LSBB;
    }

    public String getSAS_DCL_SEQNO() {
        return SAS_DCL_SEQNO;
    }

    public void setSAS_DCL_SEQNO(String SAS_DCL_SEQNO) {
        this.SAS_DCL_SEQNO = SAS_DCL_SEQNO;
    }

    public String getORIACT_GDS_SEQNO() {
        return ORIACT_GDS_SEQNO;
    }

    public void setORIACT_GDS_SEQNO(String ORIACT_GDS_SEQNO) {
        this.ORIACT_GDS_SEQNO = ORIACT_GDS_SEQNO;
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
     * The unit price is stored apart from the total. Setting DCL_UPRC_AMT to "2" and DCL_QTY to
     * "3" leaves DCL_TOTAL_AMT as it was; no "6" is computed here.
     */
    public String getDCL_UPRC_AMT() {
        return DCL_UPRC_AMT;
    }

    public void setDCL_UPRC_AMT(String DCL_UPRC_AMT) {
        this.DCL_UPRC_AMT = DCL_UPRC_AMT;
    }

    /**
     * The total is whatever text was last set. A caller that wants it consistent must compute
     * price times quantity itself and call setDCL_TOTAL_AMT.
     */
    public String getDCL_TOTAL_AMT() {
        return DCL_TOTAL_AMT;
    }

    public void setDCL_TOTAL_AMT(String DCL_TOTAL_AMT) {
        this.DCL_TOTAL_AMT = DCL_TOTAL_AMT;
    }

    /**
     * The USD total is not converted from DCL_TOTAL_AMT or DCL_CURRCD. Changing the currency code
     * leaves this value untouched.
     */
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
     * Legal quantity, held as text. Any arithmetic needs parsing first, and a null or non-numeric
     * value fails at that parse, not here.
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

    /**
     * The scale factors are only stored. Nothing here multiplies DCL_QTY by FST_SF_VAL or
     * SECD_SF_VAL to fill LAWF_QTY or SECD_LAWF_QTY.
     */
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
     * Gross and net weight are set independently. A net weight larger than the gross weight is
     * stored without complaint.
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

    public String getCLY_MARKCD() {
        return CLY_MARKCD;
    }

    public void setCLY_MARKCD(String CLY_MARKCD) {
        this.CLY_MARKCD = CLY_MARKCD;
    }

    /**
     * The actual passed quantity and the used quantity in PASSPORT_USED_QTY are separate texts.
     * Neither is compared with DCL_QTY, so over-use is not detected by this bean.
     */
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

    public String getREPLACE_QTY() {
        return REPLACE_QTY;
    }

    public void setREPLACE_QTY(String REPLACE_QTY) {
        this.REPLACE_QTY = REPLACE_QTY;
    }

    public String getRLT_GDS_SEQNO() {
        return RLT_GDS_SEQNO;
    }

    public void setRLT_GDS_SEQNO(String RLT_GDS_SEQNO) {
        this.RLT_GDS_SEQNO = RLT_GDS_SEQNO;
    }

    public String getRMK() {
        return RMK;
    }

    public void setRMK(String RMK) {
        this.RMK = RMK;
    }

    public String getCREATE_USER() {
        return CREATE_USER;
    }

    public void setCREATE_USER(String CREATE_USER) {
        this.CREATE_USER = CREATE_USER;
    }

    /**
     * The creation date is a free-form string. No format is enforced and it is not filled in
     * automatically when the object is built.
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

    public void setUPDATE_USER(String UPDATE_USER) {
        this.UPDATE_USER = UPDATE_USER;
    }

    /**
     * UPDATE_DATE and UPDATE_USER change only through their setters. Calling another setter does
     * not touch them.
     */
    public String getUPDATE_DATE() {
        return UPDATE_DATE;
    }

    public void setUPDATE_DATE(String UPDATE_DATE) {
        this.UPDATE_DATE = UPDATE_DATE;
    }

    /**
     * COL1 to COL4 are general-purpose text slots with no meaning fixed by this class. Each is
     * read and written on its own.
     */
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

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

    public String getASN_NO() {
        return ASN_NO;
    }

    public void setASN_NO(String ASN_NO) {
        this.ASN_NO = ASN_NO;
    }

    public String getASN_SER_NO() {
        return ASN_SER_NO;
    }

    public void setASN_SER_NO(String ASN_SER_NO) {
        this.ASN_SER_NO = ASN_SER_NO;
    }

    public String getGROUP_COST() {
        return GROUP_COST;
    }

    public void setGROUP_COST(String GROUP_COST) {
        this.GROUP_COST = GROUP_COST;
    }

    public String getPROJECT() {
        return PROJECT;
    }

    public void setPROJECT(String PROJECT) {
        this.PROJECT = PROJECT;
    }

    public String getDATA_SOURCES() {
        return DATA_SOURCES;
    }

    public void setDATA_SOURCES(String DATA_SOURCES) {
        this.DATA_SOURCES = DATA_SOURCES;
    }

    public String getTQ_FLAG() {
        return TQ_FLAG;
    }

    public void setTQ_FLAG(String TQ_FLAG) {
        this.TQ_FLAG = TQ_FLAG;
    }

    /**
     * ERR_FLAG and ERR_INFO are independent. Setting an error message does not set the flag, and
     * clearing the flag does not clear the message.
     */
    public String getERR_FLAG() {
        return ERR_FLAG;
    }

    public void setERR_FLAG(String ERR_FLAG) {
        this.ERR_FLAG = ERR_FLAG;
    }

    public String getERR_INFO() {
        return ERR_INFO;
    }

    public void setERR_INFO(String ERR_INFO) {
        this.ERR_INFO = ERR_INFO;
    }

    public String getBATCH_ID() {
        return BATCH_ID;
    }

    public void setBATCH_ID(String BATCH_ID) {
        this.BATCH_ID = BATCH_ID;
    }

    /**
     * The total pocket count and the current pocket number are not checked against each other. A
     * CUR_POCKET_NO of "5" with a TOTAL_POCKET_QTY of "3" is accepted.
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
     * TOTAL_BATCH_ID and BATCH_ID are separate values. Neither is derived from the other.
     */
    public String getTOTAL_BATCH_ID() {
        return TOTAL_BATCH_ID;
    }

    public void setTOTAL_BATCH_ID(String TOTAL_BATCH_ID) {
        this.TOTAL_BATCH_ID = TOTAL_BATCH_ID;
    }

	public String getNATCD_NAME() {
		return NATCD_NAME;
	}

	/**
	 * The parameter's first letter is lowercase, so it differs from the field name and the bare
	 * assignment writes the field. If the parameter were renamed to NATCD_NAME without adding
	 * this., the assignment would only set the parameter to itself.
	 */
	public void setNATCD_NAME(String nATCD_NAME) {
		NATCD_NAME = nATCD_NAME;
	}

	public String getDCL_CURRCD_NAME() {
		return DCL_CURRCD_NAME;
	}

	/**
	 * Same pattern as setNATCD_NAME: the case difference in the parameter name is what makes the
	 * unqualified assignment reach the field.
	 */
	public void setDCL_CURRCD_NAME(String dCL_CURRCD_NAME) {
		DCL_CURRCD_NAME = dCL_CURRCD_NAME;
	}

	public String getDCL_UNITCD_NAME() {
		return DCL_UNITCD_NAME;
	}

	/**
	 * It assigns the field directly, relying on the lowercase-first parameter name to avoid
	 * shadowing.
	 */
	public void setDCL_UNITCD_NAME(String dCL_UNITCD_NAME) {
		DCL_UNITCD_NAME = dCL_UNITCD_NAME;
	}

	public String getLAWF_UNITCD_NAME() {
		return LAWF_UNITCD_NAME;
	}

	/**
	 * It stores the name for LAWF_UNITCD without checking it against that code.
	 */
	public void setLAWF_UNITCD_NAME(String lAWF_UNITCD_NAME) {
		LAWF_UNITCD_NAME = lAWF_UNITCD_NAME;
	}

	public String getSECD_LAWF_UNITCD_NAME() {
		return SECD_LAWF_UNITCD_NAME;
	}

	/**
	 * It stores the name for SECD_LAWF_UNITCD. As with the other name setters, the parameter's
	 * case difference keeps the field from being shadowed.
	 */
	public void setSECD_LAWF_UNITCD_NAME(String sECD_LAWF_UNITCD_NAME) {
		SECD_LAWF_UNITCD_NAME = sECD_LAWF_UNITCD_NAME;
	}

	/**
	 * It builds a single-line dump of every field, so a field added to the class appears here only
	 * if it is also added to this concatenation by hand.
	 */
	@Override
	public String toString() {
		// Fields print in declaration order except the five _NAME fields, which come last. A null
		// field prints as 'null' inside quotes, for example NATCD_NAME='null', so an unset field
		// looks the same as one holding the text null. An empty string prints as ''.
		return "JgCrkdList{GUID_L='" + GUID_L + "', CRK_NO='" + CRK_NO
				+ "', SEQ_NO='" + SEQ_NO + "', SAS_STOCK_NO='" + SAS_STOCK_NO
				+ "', SAS_STOCK_SEQNO='" + SAS_STOCK_SEQNO + "', CHG_TMS_CNT='"
				+ CHG_TMS_CNT + "', GUID_LSBB='" + GUID_LSBB + "', SAS_DCL_SEQNO='"
				+ SAS_DCL_SEQNO + "', ORIACT_GDS_SEQNO='" + ORIACT_GDS_SEQNO
				+ "', GDS_MTNO='" + GDS_MTNO + "', GDECD='" + GDECD + "', GDS_NM='"
				+ GDS_NM + "', GDS_SPCF_MODEL_DESC='" + GDS_SPCF_MODEL_DESC
				+ "', DCL_UNITCD='" + DCL_UNITCD + "', LAWF_UNITCD='" + LAWF_UNITCD
				+ "', SECD_LAWF_UNITCD='" + SECD_LAWF_UNITCD + "', NATCD='"
				+ NATCD + "', DCL_UPRC_AMT='" + DCL_UPRC_AMT + "', DCL_TOTAL_AMT='"
				+ DCL_TOTAL_AMT + "', USD_STAT_TOTAL_AMT='" + USD_STAT_TOTAL_AMT
				+ "', DCL_CURRCD='" + DCL_CURRCD + "', LAWF_QTY='" + LAWF_QTY
				+ "', SECD_LAWF_QTY='" + SECD_LAWF_QTY + "', WT_SF_VAL='"
				+ WT_SF_VAL + "', FST_SF_VAL='" + FST_SF_VAL + "', SECD_SF_VAL='"
				+ SECD_SF_VAL + "', DCL_QTY='" + DCL_QTY + "', GROSS_WT='"
				+ GROSS_WT + "', NET_WT='" + NET_WT + "', USE_CD='" + USE_CD
				+ "', LVYRLF_MODECD='" + LVYRLF_MODECD + "', UCNS_VERNO='"
				+ UCNS_VERNO + "', CLY_MARKCD='" + CLY_MARKCD
				+ "', ACTL_PASS_QTY='" + ACTL_PASS_QTY + "', PASSPORT_USED_QTY='"
				+ PASSPORT_USED_QTY + "', REPLACE_QTY='" + REPLACE_QTY
				+ "', RLT_GDS_SEQNO='" + RLT_GDS_SEQNO + "', RMK='" + RMK
				+ "', CREATE_USER='" + CREATE_USER + "', CREATE_DATE='"
				+ CREATE_DATE + "', UPDATE_USER='" + UPDATE_USER
				+ "', UPDATE_DATE='" + UPDATE_DATE + "', COL1='" + COL1
				+ "', COL2='" + COL2 + "', COL3='" + COL3 + "', COL4='" + COL4
				+ "', SKU='" + SKU + "', ASN_NO='" + ASN_NO + "', ASN_SER_NO='"
				+ ASN_SER_NO + "', GROUP_COST='" + GROUP_COST + "', PROJECT='"
				+ PROJECT + "', DATA_SOURCES='" + DATA_SOURCES + "', TQ_FLAG='"
				+ TQ_FLAG + "', ERR_FLAG='" + ERR_FLAG + "', ERR_INFO='"
				+ ERR_INFO + "', BATCH_ID='" + BATCH_ID + "', TOTAL_POCKET_QTY='"
				+ TOTAL_POCKET_QTY + "', CUR_POCKET_NO='" + CUR_POCKET_NO
				+ "', POCKET_ID='" + POCKET_ID + "', TOTAL_BATCH_ID='"
				+ TOTAL_BATCH_ID + "', NATCD_NAME='" + NATCD_NAME
				+ "', DCL_CURRCD_NAME='" + DCL_CURRCD_NAME + "', DCL_UNITCD_NAME='"
				+ DCL_UNITCD_NAME + "', LAWF_UNITCD_NAME='" + LAWF_UNITCD_NAME
				+ "', SECD_LAWF_UNITCD_NAME='" + SECD_LAWF_UNITCD_NAME + "'}";
	}

   
}
