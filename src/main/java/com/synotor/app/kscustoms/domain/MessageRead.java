/*
 * Holds one enterprise's read-feedback record as String properties, with two computed reads:
 * getIsReadTypeName turns the IS_READ flag into a display label, and getREAD_DATE passes the
 * stored time through ToolUtils.dateToStr instead of returning it raw.
 */
package com.synotor.app.kscustoms.domain;

import com.synotor.app.kscustoms.utils.ToolUtils;

import java.io.Serializable;

//消息阅读反馈实体
public class MessageRead implements Serializable {

    private String PERSON_ID;       //企业注册表id
    private String CONTACT_PERSON;  //联系人
    private String CONTACT_PHONEE;  //联系电话
    private String ORG_CODE;        //企业组织机构代码
    private String TRADE_NAME;      //企业名称
    private String IS_READ;         //是否已读（Y 已读，N 未读）
    private String READ_DATE;       //阅读时间

    public String getPERSON_ID() {
        return PERSON_ID;
    }

    public void setPERSON_ID(String PERSON_ID) {
        this.PERSON_ID = PERSON_ID;
    }

    public String getCONTACT_PERSON() {
        return CONTACT_PERSON;
    }

    public void setCONTACT_PERSON(String CONTACT_PERSON) {
        this.CONTACT_PERSON = CONTACT_PERSON;
    }

    public String getCONTACT_PHONEE() {
        return CONTACT_PHONEE;
    }

    public void setCONTACT_PHONEE(String CONTACT_PHONEE) {
        this.CONTACT_PHONEE = CONTACT_PHONEE;
    }

    public String getORG_CODE() {
        return ORG_CODE;
    }

    public void setORG_CODE(String ORG_CODE) {
        this.ORG_CODE = ORG_CODE;
    }

    public String getTRADE_NAME() {
        return TRADE_NAME;
    }

    public void setTRADE_NAME(String TRADE_NAME) {
        this.TRADE_NAME = TRADE_NAME;
    }

    public String getIS_READ() {
        return IS_READ;
    }

    /**
     * Maps "N" to 未读 and "Y" to 已读; any other value yields an empty string, and a null IS_READ
     * makes the String switch throw NullPointerException, so set the flag before calling.
     */
    public String getIsReadTypeName() {
        String isReadName = "";
        switch (IS_READ) {
            case "N":
                isReadName = "未读";
                break;
            case "Y":
                isReadName = "已读";
                break;
        }
        return isReadName;
    }

    public void setIS_READ(String IS_READ) {
        this.IS_READ = IS_READ;
    }

    /**
     * The value read back can differ from what setREAD_DATE stored, because ToolUtils.dateToStr is
     * applied to it on every call.
     */
    public String getREAD_DATE() {
        return ToolUtils.dateToStr(READ_DATE);
    }

    public void setREAD_DATE(String READ_DATE) {
        this.READ_DATE = READ_DATE;
    }
}
