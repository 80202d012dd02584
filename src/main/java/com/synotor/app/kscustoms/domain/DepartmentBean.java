/*
 * Holds four strings, keshiPersion, keshi, telphone and inforContent, with plain accessors. The
 * property names follow these field spellings exactly, so any code that reads or binds them by
 * name must use the same spellings.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

public class DepartmentBean implements Serializable
{

    public String getKeshiPersion()
    {
        return keshiPersion;
    }
    public void setKeshiPersion(String keshiPersion)
    {
        this.keshiPersion = keshiPersion;
    }
    public String getKeshi()
    {
        return keshi;
    }
    public void setKeshi(String keshi)
    {
        this.keshi = keshi;
    }
    public String getTelphone()
    {
        return telphone;
    }
    public void setTelphone(String telphone)
    {
        this.telphone = telphone;
    }
    public String getInforContent()
    {
        return inforContent;
    }
    public void setInforContent(String inforContent)
    {
        this.inforContent = inforContent;
    }

    private String keshiPersion;
    private String keshi;
    private String telphone;
    private String inforContent;
}
