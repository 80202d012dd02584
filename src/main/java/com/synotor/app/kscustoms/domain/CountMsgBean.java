/*
 * Holds one notification message summary: message identity and type, a push title and content,
 * three business-number fields, and read and unread counts stored as ints. The accessors are
 * plain, and no field is computed from another. The two counts are primitives, so an unset count
 * reads as 0, while an unset string reads as null.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * 首页通知消息总数
 */
public class CountMsgBean implements Serializable
{

    public String getMESSAGE_ID()
    {
        return MESSAGE_ID;
    }
    public void setMESSAGE_ID(String MESSAGE_ID)
    {
        this.MESSAGE_ID = MESSAGE_ID;
    }
    public String getMESSAGE_TYPE()
    {
        return MESSAGE_TYPE;
    }
    public void setMESSAGE_TYPE(String MESSAGE_TYPE)
    {
        this.MESSAGE_TYPE = MESSAGE_TYPE;
    }
    /**
     * MESSAGE_TYPE_NAME is set independently of MESSAGE_TYPE; changing one does not update the
     * other.
     */
    public String getMESSAGE_TYPE_NAME()
    {
        return MESSAGE_TYPE_NAME;
    }
    public void setMESSAGE_TYPE_NAME(String MESSAGE_TYPE_NAME)
    {
        this.MESSAGE_TYPE_NAME = MESSAGE_TYPE_NAME;
    }
    public String getORDER_NO()
    {
        return ORDER_NO;
    }
    public void setORDER_NO(String ORDER_NO)
    {
        this.ORDER_NO = ORDER_NO;
    }
    public String getPUSH_TITLE()
    {
        return PUSH_TITLE;
    }
    public void setPUSH_TITLE(String PUSH_TITLE)
    {
        this.PUSH_TITLE = PUSH_TITLE;
    }
    public String getPUSH_CONTENT()
    {
        return PUSH_CONTENT;
    }
    public void setPUSH_CONTENT(String PUSH_CONTENT)
    {
        this.PUSH_CONTENT = PUSH_CONTENT;
    }
    /**
     * A result of 0 can mean either that there are no read messages or that the count was never
     * set; the class cannot tell these apart.
     */
    public int getREAD_COUNT()
    {
        return READ_COUNT;
    }
    public void setREAD_COUNT(int READ_COUNT)
    {
        this.READ_COUNT = READ_COUNT;
    }
    /**
     * The same as READ_COUNT: the default is 0, and nothing keeps the two counts consistent with
     * any total.
     */
    public int getUNREAD_COUNT()
    {
        return UNREAD_COUNT;
    }
    public void setUNREAD_COUNT(int UNREAD_COUNT)
    {
        this.UNREAD_COUNT = UNREAD_COUNT;
    }

    public String getLOGIN_NO() {
        return LOGIN_NO;
    }

    public void setLOGIN_NO(String LOGIN_NO) {
        this.LOGIN_NO = LOGIN_NO;
    }

    /**
     * YJ_DATE is returned exactly as stored, without the ToolUtils date conversion that some other
     * beans in this package apply.
     */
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

    private String LOGIN_NO;//业务号
    private String YJ_DATE;//业务号日期
    private String YJ_STEP;//业务流程节点

    private String MESSAGE_ID;
    private String MESSAGE_TYPE;
    private String MESSAGE_TYPE_NAME;
    private String ORDER_NO;
    private String PUSH_TITLE;
    private String PUSH_CONTENT;

    private int READ_COUNT;// 已读
    private int UNREAD_COUNT;// 未读
}
