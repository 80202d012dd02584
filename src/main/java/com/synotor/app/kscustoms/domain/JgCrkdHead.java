/*
 * Holds one header record as 81 String properties, each exposed through a plain getter and setter
 * pair and all printed together by toString. No method reads or changes any field other than its
 * own, so the fields share no state and can be set in any order. Values pass through unchanged:
 * nothing parses, trims, validates or defaults them, and every field stays null until its setter
 * is called. Numbers, codes and times are all kept as text, so any conversion or cross-field check
 * belongs to the code that fills or reads an instance.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * Implementing Serializable lets default Java serialization write all 81 fields, which works
 * because String is itself serializable. No serialVersionUID is declared, so the runtime computes
 * one from the class shape; adding, removing or retyping a field changes that value, and bytes
 * written before the change then fail to deserialize with InvalidClassException. Only the implicit
 * no-argument constructor exists, and equals and hashCode are inherited from Object, so two
 * instances holding identical text are still unequal and become separate entries in a HashSet or
 * separate HashMap keys.
 */
public class JgCrkdHead implements Serializable {

    /**
     * Every field is private and reachable only through its own accessor pair, so renaming a field
     * here also means renaming its getter, its setter and the matching part of toString, which
     * lists the fields by hand in this same order.
     */
    private String CRK_NO;
    /**
     * Identifier numbers are held as strings, which keeps leading zeros: "007" stays three
     * characters, whereas a numeric type would turn it into 7.
     */
    private String FZXT_PRE_NO;
    private String FZXT_NO;
    private String SEQ_NO;
    private String SAS_STOCK_NO;
    private String CHG_TMS_CNT;
    /**
     * Type codes such as this one are free text rather than an enum, so any string is accepted,
     * including an empty one or one with different casing. Callers comparing codes must use
     * equals, since == compares references and can fail for equal text read from different
     * sources.
     */
    private String DCL_TYPECD;
    private String SAS_DCL_NO;
    private String SBB_NO;
    private String FZXT_PRE_NO_SBB;
    private String FZXT_NO_SBB;
    private String SAS_DCL_PREENT_NO;
    private String SAS_STOCK_PREENT_NO;
    private String MASTER_CUSCD;
    private String DIRECTION_TYPECD;
    private String STOCK_TYPECD;
    private String RLT_BOND_INVT_NO;
    private String BUSINESS_TYPECD;
    private String CENTRALIZED_DCL_TYPECD;
    private String RLT_SAS_STOCK_NO;
    private String DCL_ER;
    /**
     * Times are stored as text with no format enforced. Comparing two of them as strings orders
     * them character by character, so without fixed width and zero padding "9" sorts after "10";
     * parse them before ordering or doing arithmetic.
     */
    private String DCL_TIME;
    /**
     * Quantities are text too: "3" and "03" are different strings though they denote the same
     * count, and Integer.parseInt on a blank or non-numeric value throws NumberFormatException, so
     * readers must handle that case.
     */
    private String PACKAGE_QTY;
    /**
     * No check ties the two weights together; whatever text each setter receives is kept. A
     * numeric comparison needs parsing first, because as strings "10.5" is less than "9.2".
     */
    private String GROSS_WT;
    private String NET_WT;
    private String PACK_TYPE;
    /**
     * The amount keeps its exact text, so "1.10" and "1.1" are unequal strings even though they
     * denote the same number; any rounding or scale is decided by the code that writes or reads
     * it.
     */
    private String LEVY_BL_AMT;
    private String PASS_TYPECD;
    private String PASSPORT_USED_TYPECD;
    private String STUCD;
    private String EMAPV_MARKCD;
    private String EMAPV_DESCRIPTION;
    private String OWNER_SYSTEM;
    /**
     * Free text such as this may be long or contain line breaks; toString copies it verbatim, so
     * one record can span several log lines.
     */
    private String RMK;
    private String AREAIN_ORIACT_NO;
    private String AREAIN_ETPSNO;
    /**
     * Text fields like this one may hold any characters, including non-ASCII ones; String keeps
     * them as UTF-16 and Java serialization writes them in modified UTF-8, so they round-trip
     * unchanged.
     */
    private String AREAIN_ETPS_NM;
    private String AREAIN_ETPS_SCCD;
    private String DCL_ETPSNO;
    private String DCL_ETPS_NM;
    private String DCL_ETPS_SCCD;
    private String INPUT_CODE;
    private String INPUT_SCCD;
    private String INPUT_NAME;
    private String ETPS_PREENT_NO;
    private String EPORT_REPLACE_MARK;
    private String MTPCKENDPRDTYPECD;
    private String NK_STATUS;
    private String OP_COM_TYPE;
    private String SYS_FLAG;
    private String GSYX_CODE;
    private String GSYX_NAME;
    private String ERP_NO;
    private String AREAOUT_ETPSNO;
    private String AREAOUT_ETPS_NM;
    private String AREAOUT_ETPS_SCCD;
    private String AGENT_ETPSNO;
    private String AGENT_ETPS_NM;
    private String AGENT_ETPS_SCCD;
    /**
     * Creation and update audit values are ordinary fields: nothing in this class stamps the user
     * or the date, so they remain null unless the code building or saving the record sets them.
     */
    private String CREATE_USER;
    private String CREATE_DATE;
    private String UPDATE_USER;
    private String UPDATE_DATE;
    /**
     * These four fields carry no behaviour within this class; they are stored, returned and
     * printed like the rest.
     */
    private String COL1;
    private String COL2;
    private String COL3;
    private String COL4;
    /**
     * This field and K_DATE are the only two whose setters use a differently cased parameter name,
     * which is what lets those setters assign without the this qualifier.
     */
    private String K_STATUS;
    private String INVOICE_NO;
    private String CAIGOU_MAN;
    private String HXD_STEP_ID;
    private String HXD_PRE_STEP_ID;
    private String HXD_COMMENT;
    private String TQ_FLAG;
    private String K_DATE;
    private String DATA_SOURCES;
    /**
     * BATCH_ID and TOTAL_BATCH_ID are separate fields with no link enforced; setting one never
     * updates the other.
     */
    private String BATCH_ID;
    /**
     * TOTAL_POCKET_QTY and CUR_POCKET_NO are independent strings; nothing compares them, so values
     * such as "5" and "3" are stored as given in either field.
     */
    private String TOTAL_POCKET_QTY;
    private String CUR_POCKET_NO;
    private String POCKET_ID;
    private String TOTAL_BATCH_ID;

    /**
     * Each getter returns the stored reference directly, or null if the setter was never called;
     * since String is immutable, a caller cannot alter the record through the returned value.
     */
    public String getCRK_NO() {
        return CRK_NO;
    }

    /**
     * Each setter overwrites the previous value with no check, so null, an empty string or
     * surrounding spaces are kept exactly and the last call wins. Nothing is synchronized, so an
     * instance filled on one thread and read on another needs outside synchronization or a safe
     * hand-off for the reads to see the writes.
     */
    public void setCRK_NO(String CRK_NO) {
        this.CRK_NO = CRK_NO;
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

    public String getSAS_STOCK_NO() {
        return SAS_STOCK_NO;
    }

    public void setSAS_STOCK_NO(String SAS_STOCK_NO) {
        this.SAS_STOCK_NO = SAS_STOCK_NO;
    }

    public String getCHG_TMS_CNT() {
        return CHG_TMS_CNT;
    }

    public void setCHG_TMS_CNT(String CHG_TMS_CNT) {
        this.CHG_TMS_CNT = CHG_TMS_CNT;
    }

    public String getDCL_TYPECD() {
        return DCL_TYPECD;
    }

    public void setDCL_TYPECD(String DCL_TYPECD) {
        this.DCL_TYPECD = DCL_TYPECD;
    }

    public String getSAS_DCL_NO() {
        return SAS_DCL_NO;
    }

    public void setSAS_DCL_NO(String SAS_DCL_NO) {
        this.SAS_DCL_NO = SAS_DCL_NO;
    }

    public String getSBB_NO() {
        return SBB_NO;
    }

    public void setSBB_NO(String SBB_NO) {
        this.SBB_NO = SBB_NO;
    }

    public String getFZXT_PRE_NO_SBB() {
        return FZXT_PRE_NO_SBB;
    }

    public void setFZXT_PRE_NO_SBB(String FZXT_PRE_NO_SBB) {
        this.FZXT_PRE_NO_SBB = FZXT_PRE_NO_SBB;
    }

    public String getFZXT_NO_SBB() {
        return FZXT_NO_SBB;
    }

    public void setFZXT_NO_SBB(String FZXT_NO_SBB) {
        this.FZXT_NO_SBB = FZXT_NO_SBB;
    }

    public String getSAS_DCL_PREENT_NO() {
        return SAS_DCL_PREENT_NO;
    }

    public void setSAS_DCL_PREENT_NO(String SAS_DCL_PREENT_NO) {
        this.SAS_DCL_PREENT_NO = SAS_DCL_PREENT_NO;
    }

    public String getSAS_STOCK_PREENT_NO() {
        return SAS_STOCK_PREENT_NO;
    }

    public void setSAS_STOCK_PREENT_NO(String SAS_STOCK_PREENT_NO) {
        this.SAS_STOCK_PREENT_NO = SAS_STOCK_PREENT_NO;
    }

    public String getMASTER_CUSCD() {
        return MASTER_CUSCD;
    }

    public void setMASTER_CUSCD(String MASTER_CUSCD) {
        this.MASTER_CUSCD = MASTER_CUSCD;
    }

    public String getDIRECTION_TYPECD() {
        return DIRECTION_TYPECD;
    }

    public void setDIRECTION_TYPECD(String DIRECTION_TYPECD) {
        this.DIRECTION_TYPECD = DIRECTION_TYPECD;
    }

    public String getSTOCK_TYPECD() {
        return STOCK_TYPECD;
    }

    public void setSTOCK_TYPECD(String STOCK_TYPECD) {
        this.STOCK_TYPECD = STOCK_TYPECD;
    }

    public String getRLT_BOND_INVT_NO() {
        return RLT_BOND_INVT_NO;
    }

    public void setRLT_BOND_INVT_NO(String RLT_BOND_INVT_NO) {
        this.RLT_BOND_INVT_NO = RLT_BOND_INVT_NO;
    }

    public String getBUSINESS_TYPECD() {
        return BUSINESS_TYPECD;
    }

    public void setBUSINESS_TYPECD(String BUSINESS_TYPECD) {
        this.BUSINESS_TYPECD = BUSINESS_TYPECD;
    }

    public String getCENTRALIZED_DCL_TYPECD() {
        return CENTRALIZED_DCL_TYPECD;
    }

    public void setCENTRALIZED_DCL_TYPECD(String CENTRALIZED_DCL_TYPECD) {
        this.CENTRALIZED_DCL_TYPECD = CENTRALIZED_DCL_TYPECD;
    }

    public String getRLT_SAS_STOCK_NO() {
        return RLT_SAS_STOCK_NO;
    }

    public void setRLT_SAS_STOCK_NO(String RLT_SAS_STOCK_NO) {
        this.RLT_SAS_STOCK_NO = RLT_SAS_STOCK_NO;
    }

    public String getDCL_ER() {
        return DCL_ER;
    }

    public void setDCL_ER(String DCL_ER) {
        this.DCL_ER = DCL_ER;
    }

    public String getDCL_TIME() {
        return DCL_TIME;
    }

    public void setDCL_TIME(String DCL_TIME) {
        this.DCL_TIME = DCL_TIME;
    }

    public String getPACKAGE_QTY() {
        return PACKAGE_QTY;
    }

    public void setPACKAGE_QTY(String PACKAGE_QTY) {
        this.PACKAGE_QTY = PACKAGE_QTY;
    }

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

    public String getPACK_TYPE() {
        return PACK_TYPE;
    }

    public void setPACK_TYPE(String PACK_TYPE) {
        this.PACK_TYPE = PACK_TYPE;
    }

    public String getLEVY_BL_AMT() {
        return LEVY_BL_AMT;
    }

    public void setLEVY_BL_AMT(String LEVY_BL_AMT) {
        this.LEVY_BL_AMT = LEVY_BL_AMT;
    }

    public String getPASS_TYPECD() {
        return PASS_TYPECD;
    }

    public void setPASS_TYPECD(String PASS_TYPECD) {
        this.PASS_TYPECD = PASS_TYPECD;
    }

    public String getPASSPORT_USED_TYPECD() {
        return PASSPORT_USED_TYPECD;
    }

    public void setPASSPORT_USED_TYPECD(String PASSPORT_USED_TYPECD) {
        this.PASSPORT_USED_TYPECD = PASSPORT_USED_TYPECD;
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

    public String getEMAPV_DESCRIPTION() {
        return EMAPV_DESCRIPTION;
    }

    public void setEMAPV_DESCRIPTION(String EMAPV_DESCRIPTION) {
        this.EMAPV_DESCRIPTION = EMAPV_DESCRIPTION;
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

    public String getAREAIN_ORIACT_NO() {
        return AREAIN_ORIACT_NO;
    }

    public void setAREAIN_ORIACT_NO(String AREAIN_ORIACT_NO) {
        this.AREAIN_ORIACT_NO = AREAIN_ORIACT_NO;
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

    public String getEPORT_REPLACE_MARK() {
        return EPORT_REPLACE_MARK;
    }

    public void setEPORT_REPLACE_MARK(String EPORT_REPLACE_MARK) {
        this.EPORT_REPLACE_MARK = EPORT_REPLACE_MARK;
    }

    public String getMTPCKENDPRDTYPECD() {
        return MTPCKENDPRDTYPECD;
    }

    public void setMTPCKENDPRDTYPECD(String MTPCKENDPRDTYPECD) {
        this.MTPCKENDPRDTYPECD = MTPCKENDPRDTYPECD;
    }

    /**
     * Status values are plain text with no set of allowed values in this class, so an unknown
     * status is stored and returned without complaint.
     */
    public String getNK_STATUS() {
        return NK_STATUS;
    }

    public void setNK_STATUS(String NK_STATUS) {
        this.NK_STATUS = NK_STATUS;
    }

    public String getOP_COM_TYPE() {
        return OP_COM_TYPE;
    }

    public void setOP_COM_TYPE(String OP_COM_TYPE) {
        this.OP_COM_TYPE = OP_COM_TYPE;
    }

    /**
     * Flags such as this one come back as strings, not booleans, so an unset flag reads as null
     * rather than false, and each reader decides how null, empty and other values are treated.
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

    public String getK_STATUS() {
        return K_STATUS;
    }

    /**
     * The parameter is named k_STATUS, differing from the field only in case, so the bare name on
     * the left resolves to the field and no this qualifier is needed; renaming the parameter to
     * K_STATUS would make the line assign the parameter to itself and leave the field unchanged.
     */
    public void setK_STATUS(String k_STATUS) {
        K_STATUS = k_STATUS;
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

    public String getHXD_STEP_ID() {
        return HXD_STEP_ID;
    }

    public void setHXD_STEP_ID(String HXD_STEP_ID) {
        this.HXD_STEP_ID = HXD_STEP_ID;
    }

    public String getHXD_PRE_STEP_ID() {
        return HXD_PRE_STEP_ID;
    }

    public void setHXD_PRE_STEP_ID(String HXD_PRE_STEP_ID) {
        this.HXD_PRE_STEP_ID = HXD_PRE_STEP_ID;
    }

    public String getHXD_COMMENT() {
        return HXD_COMMENT;
    }

    public void setHXD_COMMENT(String HXD_COMMENT) {
        this.HXD_COMMENT = HXD_COMMENT;
    }

    public String getTQ_FLAG() {
        return TQ_FLAG;
    }

    public void setTQ_FLAG(String TQ_FLAG) {
        this.TQ_FLAG = TQ_FLAG;
    }

    public String getK_DATE() {
        return K_DATE;
    }

    /**
     * Same pattern as setK_STATUS: the lower-case parameter name keeps the parameter from
     * shadowing the field, so this assignment reaches K_DATE.
     */
    public void setK_DATE(String k_DATE) {
        K_DATE = k_DATE;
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

    public String getTOTAL_BATCH_ID() {
        return TOTAL_BATCH_ID;
    }

    public void setTOTAL_BATCH_ID(String TOTAL_BATCH_ID) {
        this.TOTAL_BATCH_ID = TOTAL_BATCH_ID;
    }

    /**
     * Replaces Object's default text of class name and hash code with every field's name and
     * value, so a logged record can be read field by field.
     */
    @Override
    public String toString() {
        // Concatenation turns a null field into the four letters null inside the quotes, so an
        // unset field and one holding the text "null" print alike, while an empty string prints as
        // ''. Quotes inside values are not escaped, so a value containing ' makes the output
        // ambiguous to split. The field list is written out by hand in declaration order; a new
        // field appears here only if it is added to this expression.
        return "JgCrkdHead{" +
                "CRK_NO='" + CRK_NO + '\'' +
                ", FZXT_PRE_NO='" + FZXT_PRE_NO + '\'' +
                ", FZXT_NO='" + FZXT_NO + '\'' +
                ", SEQ_NO='" + SEQ_NO + '\'' +
                ", SAS_STOCK_NO='" + SAS_STOCK_NO + '\'' +
                ", CHG_TMS_CNT='" + CHG_TMS_CNT + '\'' +
                ", DCL_TYPECD='" + DCL_TYPECD + '\'' +
                ", SAS_DCL_NO='" + SAS_DCL_NO + '\'' +
                ", SBB_NO='" + SBB_NO + '\'' +
                ", FZXT_PRE_NO_SBB='" + FZXT_PRE_NO_SBB + '\'' +
                ", FZXT_NO_SBB='" + FZXT_NO_SBB + '\'' +
                ", SAS_DCL_PREENT_NO='" + SAS_DCL_PREENT_NO + '\'' +
                ", SAS_STOCK_PREENT_NO='" + SAS_STOCK_PREENT_NO + '\'' +
                ", MASTER_CUSCD='" + MASTER_CUSCD + '\'' +
                ", DIRECTION_TYPECD='" + DIRECTION_TYPECD + '\'' +
                ", STOCK_TYPECD='" + STOCK_TYPECD + '\'' +
                ", RLT_BOND_INVT_NO='" + RLT_BOND_INVT_NO + '\'' +
                ", BUSINESS_TYPECD='" + BUSINESS_TYPECD + '\'' +
                ", CENTRALIZED_DCL_TYPECD='" + CENTRALIZED_DCL_TYPECD + '\'' +
                ", RLT_SAS_STOCK_NO='" + RLT_SAS_STOCK_NO + '\'' +
                ", DCL_ER='" + DCL_ER + '\'' +
                ", DCL_TIME='" + DCL_TIME + '\'' +
                ", PACKAGE_QTY='" + PACKAGE_QTY + '\'' +
                ", GROSS_WT='" + GROSS_WT + '\'' +
                ", NET_WT='" + NET_WT + '\'' +
                ", PACK_TYPE='" + PACK_TYPE + '\'' +
                ", LEVY_BL_AMT='" + LEVY_BL_AMT + '\'' +
                ", PASS_TYPECD='" + PASS_TYPECD + '\'' +
                ", PASSPORT_USED_TYPECD='" + PASSPORT_USED_TYPECD + '\'' +
                ", STUCD='" + STUCD + '\'' +
                ", EMAPV_MARKCD='" + EMAPV_MARKCD + '\'' +
                ", EMAPV_DESCRIPTION='" + EMAPV_DESCRIPTION + '\'' +
                ", OWNER_SYSTEM='" + OWNER_SYSTEM + '\'' +
                ", RMK='" + RMK + '\'' +
                ", AREAIN_ORIACT_NO='" + AREAIN_ORIACT_NO + '\'' +
                ", AREAIN_ETPSNO='" + AREAIN_ETPSNO + '\'' +
                ", AREAIN_ETPS_NM='" + AREAIN_ETPS_NM + '\'' +
                ", AREAIN_ETPS_SCCD='" + AREAIN_ETPS_SCCD + '\'' +
                ", DCL_ETPSNO='" + DCL_ETPSNO + '\'' +
                ", DCL_ETPS_NM='" + DCL_ETPS_NM + '\'' +
                ", DCL_ETPS_SCCD='" + DCL_ETPS_SCCD + '\'' +
                ", INPUT_CODE='" + INPUT_CODE + '\'' +
                ", INPUT_SCCD='" + INPUT_SCCD + '\'' +
                ", INPUT_NAME='" + INPUT_NAME + '\'' +
                ", ETPS_PREENT_NO='" + ETPS_PREENT_NO + '\'' +
                ", EPORT_REPLACE_MARK='" + EPORT_REPLACE_MARK + '\'' +
                ", MTPCKENDPRDTYPECD='" + MTPCKENDPRDTYPECD + '\'' +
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
                ", K_STATUS='" + K_STATUS + '\'' +
                ", INVOICE_NO='" + INVOICE_NO + '\'' +
                ", CAIGOU_MAN='" + CAIGOU_MAN + '\'' +
                ", HXD_STEP_ID='" + HXD_STEP_ID + '\'' +
                ", HXD_PRE_STEP_ID='" + HXD_PRE_STEP_ID + '\'' +
                ", HXD_COMMENT='" + HXD_COMMENT + '\'' +
                ", TQ_FLAG='" + TQ_FLAG + '\'' +
                ", K_DATE='" + K_DATE + '\'' +
                ", DATA_SOURCES='" + DATA_SOURCES + '\'' +
                ", BATCH_ID='" + BATCH_ID + '\'' +
                ", TOTAL_POCKET_QTY='" + TOTAL_POCKET_QTY + '\'' +
                ", CUR_POCKET_NO='" + CUR_POCKET_NO + '\'' +
                ", POCKET_ID='" + POCKET_ID + '\'' +
                ", TOTAL_BATCH_ID='" + TOTAL_BATCH_ID + '\'' +
                '}';
    }
}
