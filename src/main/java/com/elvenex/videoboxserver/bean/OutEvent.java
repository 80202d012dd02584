/*
 * Serializable holder for a list of strings, exposed both as a public field and through a getter
 * and setter.
 */
package com.elvenex.videoboxserver.bean;

import java.io.Serializable;
import java.util.List;

public class OutEvent implements Serializable
{

    /**
     * meetingNo
     */
    public List<String> leavelist;

    public List<String> getLeavelist()
    {
        return leavelist;
    }

    public void setLeavelist(List<String> leavelist)
    {
        this.leavelist = leavelist;
    }
}
