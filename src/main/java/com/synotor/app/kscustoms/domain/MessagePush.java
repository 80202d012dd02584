/*
 * Holds one pushed message as eleven String properties, each with a plain getter and setter and no
 * other logic, so whatever fills an instance decides every value and its format. It implements
 * Serializable, so an instance can be passed whole through Java serialization. Nothing links the
 * code fields to their display-name fields: MESSAGE_TYPE_NAME and IS_READ_NAME are set separately
 * and are not derived here.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

//消息推送实体类
public class MessagePush implements Serializable {

    /**
     * Accessor names keep each field's exact upper-case spelling, so renaming a field or its
     * getter and setter changes the property name that name-based mapping sees.
     */
    private String MESSAGE_ID;
    private String MESSAGE_TYPE;
    private String MESSAGE_TYPE_NAME;
    private String ORDER_NO;
    private String PUSH_TITLE;
    private String PUSH_CONTENT;
    private String LOGIN_NO;
    private String YJ_DATE;
    private String YJ_STEP;
    /**
     * Stored as free text; no check limits it to particular values, and an unset field stays null.
     */
    private String IS_READ;
    private String IS_READ_NAME;

    public String getMESSAGE_ID() {
        return MESSAGE_ID;
    }

    public void setMESSAGE_ID(String MESSAGE_ID) {
        this.MESSAGE_ID = MESSAGE_ID;
    }

    public String getMESSAGE_TYPE() {
        return MESSAGE_TYPE;
    }

    public void setMESSAGE_TYPE(String MESSAGE_TYPE) {
        this.MESSAGE_TYPE = MESSAGE_TYPE;
    }

    public String getMESSAGE_TYPE_NAME() {
        return MESSAGE_TYPE_NAME;
    }

    public void setMESSAGE_TYPE_NAME(String MESSAGE_TYPE_NAME) {
        this.MESSAGE_TYPE_NAME = MESSAGE_TYPE_NAME;
    }

    public String getORDER_NO() {
        return ORDER_NO;
    }

    public void setORDER_NO(String ORDER_NO) {
        this.ORDER_NO = ORDER_NO;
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

    public String getLOGIN_NO() {
        return LOGIN_NO;
    }

    public void setLOGIN_NO(String LOGIN_NO) {
        this.LOGIN_NO = LOGIN_NO;
    }

    public String getYJ_DATE() {
        return YJ_DATE;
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

    public String getIS_READ() {
        return IS_READ;
    }

    public void setIS_READ(String IS_READ) {
        this.IS_READ = IS_READ;
    }

    public String getIS_READ_NAME() {
        return IS_READ_NAME;
    }

    public void setIS_READ_NAME(String IS_READ_NAME) {
        this.IS_READ_NAME = IS_READ_NAME;
    }
}
