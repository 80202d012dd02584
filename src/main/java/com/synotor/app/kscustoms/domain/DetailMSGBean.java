/*
 * Stores seven strings describing one message detail entry: a person, contact details, an
 * organization code and trade name, and the read state. Each string has a plain accessor, and the
 * class holds no logic. IS_READ is a String rather than a boolean, and its values are never
 * checked.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * 首页通知消息详情
 */
public class DetailMSGBean implements Serializable
{

    public String getPERSON_ID()
    {
        return PERSON_ID;
    }
    public void setPERSON_ID(String PERSON_ID)
    {
        this.PERSON_ID = PERSON_ID;
    }
    public String getCONTACT_PERSON()
    {
        return CONTACT_PERSON;
    }
    public void setCONTACT_PERSON(String CONTACT_PERSON)
    {
        this.CONTACT_PERSON = CONTACT_PERSON;
    }
    /**
     * The accessor name follows the field spelling CONTACT_PHONEE, so renaming either one changes
     * the property name that callers see.
     */
    public String getCONTACT_PHONEE()
    {
        return CONTACT_PHONEE;
    }
    public void setCONTACT_PHONEE(String CONTACT_PHONEE)
    {
        this.CONTACT_PHONEE = CONTACT_PHONEE;
    }
    public String getORG_CODE()
    {
        return ORG_CODE;
    }
    public void setORG_CODE(String ORG_CODE)
    {
        this.ORG_CODE = ORG_CODE;
    }
    public String getTRADE_NAME()
    {
        return TRADE_NAME;
    }
    public void setTRADE_NAME(String TRADE_NAME)
    {
        this.TRADE_NAME = TRADE_NAME;
    }
    /**
     * IS_READ and READ_DATE are set separately. Marking an entry read through setIS_READ leaves
     * READ_DATE unchanged.
     */
    public String getIS_READ()
    {
        return IS_READ;
    }
    public void setIS_READ(String IS_READ)
    {
        this.IS_READ = IS_READ;
    }
    public String getREAD_DATE()
    {
        return READ_DATE;
    }
    public void setREAD_DATE(String READ_DATE)
    {
        this.READ_DATE = READ_DATE;
    }

    private String PERSON_ID;
    private String CONTACT_PERSON;
    private String CONTACT_PHONEE;
    private String ORG_CODE;
    private String TRADE_NAME;
    private String IS_READ;
    private String READ_DATE;

}
