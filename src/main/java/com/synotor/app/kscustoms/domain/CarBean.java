/*
 * Carries one vehicle record as nine string fields. Each field has a plain getter and setter, and
 * the class holds no logic. The fields are declared after the accessors, and all of them are null
 * until set. USED_FLAG and USED_FLAG_NAME are stored separately, so nothing in the class keeps
 * them consistent with each other.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

public class CarBean implements Serializable
{

    public String getAUTO_ID()
    {
        return AUTO_ID;
    }
    public void setAUTO_ID(String AUTO_ID)
    {
        this.AUTO_ID = AUTO_ID;
    }
    public String getDRIVER_ORG_CODE()
    {
        return DRIVER_ORG_CODE;
    }
    public void setDRIVER_ORG_CODE(String DRIVER_ORG_CODE)
    {
        this.DRIVER_ORG_CODE = DRIVER_ORG_CODE;
    }
    public String getCAR_NO()
    {
        return CAR_NO;
    }
    public void setCAR_NO(String CAR_NO)
    {
        this.CAR_NO = CAR_NO;
    }
    public String getOPER_DATE()
    {
        return OPER_DATE;
    }
    public void setOPER_DATE(String OPER_DATE)
    {
        this.OPER_DATE = OPER_DATE;
    }
    public String getOPER_PERSON()
    {
        return OPER_PERSON;
    }
    public void setOPER_PERSON(String OPER_PERSON)
    {
        this.OPER_PERSON = OPER_PERSON;
    }
    public String getOPER_ETPS_CD()
    {
        return OPER_ETPS_CD;
    }
    public void setOPER_ETPS_CD(String OPER_ETPS_CD)
    {
        this.OPER_ETPS_CD = OPER_ETPS_CD;
    }
    public String getDRIVER_NAME()
    {
        return DRIVER_NAME;
    }
    public void setDRIVER_NAME(String DRIVER_NAME)
    {
        this.DRIVER_NAME = DRIVER_NAME;
    }

    /**
     * Any string is accepted here; the class does not restrict USED_FLAG to particular values.
     */
    public String getUSED_FLAG()
    {
        return USED_FLAG;
    }
    public void setUSED_FLAG(String USED_FLAG)
    {
        this.USED_FLAG = USED_FLAG;
    }
    /**
     * This value is not derived from USED_FLAG; it holds only what setUSED_FLAG_NAME was given, so
     * a caller that changes the flag must set the name as well.
     */
    public String getUSED_FLAG_NAME()
    {
        return USED_FLAG_NAME;
    }
    public void setUSED_FLAG_NAME(String USED_FLAG_NAME)
    {
        this.USED_FLAG_NAME = USED_FLAG_NAME;
    }

    /**
     * AUTO_ID is a String like every other field here, so no numeric ordering or range applies to
     * it inside this class.
     */
    private String AUTO_ID;
    private String DRIVER_ORG_CODE;
    private String CAR_NO;
    private String OPER_DATE;
    private String OPER_PERSON;
    private String OPER_ETPS_CD;
    private String DRIVER_NAME;
    private String USED_FLAG;
    private String USED_FLAG_NAME;
}
