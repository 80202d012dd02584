/*
 * Plain String data holder for one parameter entry with getters and setters. Unlike the other
 * beans here, it does not implement Serializable, so it cannot be put in an Intent as a
 * Serializable extra as it stands.
 */
package com.synotor.app.kscustoms.domain;

public class BaseData {
    private String AUTO_ID;

    private String PARA_TYPE;

    private String PARA_CODE;

    private String PARA_NAME;

    /**
     * The index is held as text, so comparing two values directly compares strings: "10" sorts
     * before "9" unless they are parsed as numbers first.
     */
    private String PARA_INDEX;

    private String USED_FLAG;

    private String REMARK;

    private String UPDATE_PERSON;

    /**
     * The date stays a raw String with no parsing or format check; its format is whatever the
     * setter was given.
     */
    private String UPDATE_DATE;

    private String USED_FLAG_NAME;

    public String getAUTO_ID() {
        return AUTO_ID;
    }

    public void setAUTO_ID(String AUTO_ID) {
        this.AUTO_ID = AUTO_ID;
    }

    public String getPARA_TYPE() {
        return PARA_TYPE;
    }

    public void setPARA_TYPE(String PARA_TYPE) {
        this.PARA_TYPE = PARA_TYPE;
    }

    public String getPARA_CODE() {
        return PARA_CODE;
    }

    public void setPARA_CODE(String PARA_CODE) {
        this.PARA_CODE = PARA_CODE;
    }

    public String getPARA_NAME() {
        return PARA_NAME;
    }

    public void setPARA_NAME(String PARA_NAME) {
        this.PARA_NAME = PARA_NAME;
    }

    public String getPARA_INDEX() {
        return PARA_INDEX;
    }

    public void setPARA_INDEX(String PARA_INDEX) {
        this.PARA_INDEX = PARA_INDEX;
    }

    public String getUSED_FLAG() {
        return USED_FLAG;
    }

    public void setUSED_FLAG(String USED_FLAG) {
        this.USED_FLAG = USED_FLAG;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getUPDATE_PERSON() {
        return UPDATE_PERSON;
    }

    public void setUPDATE_PERSON(String UPDATE_PERSON) {
        this.UPDATE_PERSON = UPDATE_PERSON;
    }

    public String getUPDATE_DATE() {
        return UPDATE_DATE;
    }

    public void setUPDATE_DATE(String UPDATE_DATE) {
        this.UPDATE_DATE = UPDATE_DATE;
    }

    public String getUSED_FLAG_NAME() {
        return USED_FLAG_NAME;
    }

    public void setUSED_FLAG_NAME(String USED_FLAG_NAME) {
        this.USED_FLAG_NAME = USED_FLAG_NAME;
    }
}
