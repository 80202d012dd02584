/*
 * Holds a string-only record with a gate job number, a status, the DECL and QYBC enterprise code
 * and name pairs, BOND_INVT_NO, and a QKSM text with a status name. Every method is a direct
 * getter or setter, so the class keeps no rules of its own.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * It is Serializable but declares no serialVersionUID, so the runtime derives one from the class
 * structure. Adding, removing or retyping a field changes that value, and previously serialized
 * instances then fail to deserialize.
 */
public class ZHCYQKSM implements Serializable {
    private String GATEJOB_NO;
    private String STATUS;
    private String CREATE_DATE;

    private  String DECL_ETPS_CODE;
    private  String DECL_ETPS_NAME;
    private  String DECL_TIME;
    private  String QYBC_ETPS_CODE;
    private  String QYBC_ETPS_NAME;
    private  String QYBC;
    private  String BOND_INVT_NO;

    /**
     * QKSM_STATUS_NAME is set only through this setter, and nothing here derives it from STATUS.
     * The two can therefore disagree if only one of them is updated.
     */
    public String getQKSM_STATUS_NAME() {
        return QKSM_STATUS_NAME;
    }

    public void setQKSM_STATUS_NAME(String QKSM_STATUS_NAME) {
        this.QKSM_STATUS_NAME = QKSM_STATUS_NAME;
    }

    private  String QKSM_STATUS_NAME;

    public String getGATEJOB_NO() {
        return GATEJOB_NO;
    }

    public void setGATEJOB_NO(String GATEJOB_NO) {
        this.GATEJOB_NO = GATEJOB_NO;
    }

    public String getQKSM() {
        return QKSM;
    }

    public void setQKSM(String QKSM) {
        this.QKSM = QKSM;
    }

    /**
     * This field is declared after its accessors, which Java allows, and its position has no
     * effect on behaviour.
     */
    private  String QKSM;

    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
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

    public String getDECL_TIME() {
        return DECL_TIME;
    }

    public void setDECL_TIME(String DECL_TIME) {
        this.DECL_TIME = DECL_TIME;
    }

    public String getQYBC_ETPS_CODE() {
        return QYBC_ETPS_CODE;
    }

    public void setQYBC_ETPS_CODE(String QYBC_ETPS_CODE) {
        this.QYBC_ETPS_CODE = QYBC_ETPS_CODE;
    }

    public String getQYBC_ETPS_NAME() {
        return QYBC_ETPS_NAME;
    }

    public void setQYBC_ETPS_NAME(String QYBC_ETPS_NAME) {
        this.QYBC_ETPS_NAME = QYBC_ETPS_NAME;
    }

    public String getQYBC() {
        return QYBC;
    }

    public void setQYBC(String QYBC) {
        this.QYBC = QYBC;
    }

    public String getBOND_INVT_NO() {
        return BOND_INVT_NO;
    }

    public void setBOND_INVT_NO(String BOND_INVT_NO) {
        this.BOND_INVT_NO = BOND_INVT_NO;
    }
}
