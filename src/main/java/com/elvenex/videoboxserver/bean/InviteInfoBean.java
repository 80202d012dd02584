/*
 * Serializable record of one reservation invitation. Its fields keep the upper-case names as they
 * stand and are reached only through plain getters and setters.
 */
package com.elvenex.videoboxserver.bean;

import java.io.Serializable;

public class InviteInfoBean implements Serializable
{
    /**
     * A static final long under this name is used by Java serialization whatever its access level.
     * Keeping it fixed lets saved or passed instances stay readable while the fields stay
     * compatible.
     */
    protected static final long serialVersionUID = 1L;

    private String RTL_NO; // 预约号
    private String RTL_TYPE; // 预约类型
    /**
     * PROJECT_ID, PROJECT_NAME and REMARK start as empty strings, so unset values read as "".
     * RTL_NO, RTL_TYPE, CALLER_ID and CALLER_NAME start as null until set.
     */
    private String PROJECT_ID = "";
    private String PROJECT_NAME = "";
    private String CALLER_ID;
    private String CALLER_NAME;
    private String REMARK = "";

    public String getRTL_NO()
    {
        return RTL_NO;
    }

    public void setRTL_NO(String rTL_NO)
    {
        RTL_NO = rTL_NO;
    }

    public String getRTL_TYPE()
    {
        return RTL_TYPE;
    }

    public void setRTL_TYPE(String rTL_TYPE)
    {
        RTL_TYPE = rTL_TYPE;
    }

    public String getPROJECT_ID()
    {
        return PROJECT_ID;
    }

    public void setPROJECT_ID(String pROJECT_ID)
    {
        PROJECT_ID = pROJECT_ID;
    }

    public String getCALLER_ID()
    {
        return CALLER_ID;
    }

    public void setCALLER_ID(String cALLER_ID)
    {
        CALLER_ID = cALLER_ID;
    }

    public String getCALLER_NAME()
    {
        return CALLER_NAME;
    }

    public void setCALLER_NAME(String cALLER_NAME)
    {
        CALLER_NAME = cALLER_NAME;
    }

    public String getREMARK()
    {
        return REMARK;
    }

    public void setREMARK(String rEMARK)
    {
        REMARK = rEMARK;
    }

    public String getPROJECT_NAME()
    {
        return PROJECT_NAME;
    }

    public void setPROJECT_NAME(String pROJECT_NAME)
    {
        PROJECT_NAME = pROJECT_NAME;
    }
}
