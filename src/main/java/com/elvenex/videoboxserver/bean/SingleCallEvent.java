/*
 * Carries a list of strings in a public field, also exposed through a getter and setter.
 */
package com.elvenex.videoboxserver.bean;

import java.util.List;

public class SingleCallEvent
{
    /**
     * 今日会议列表
     */
    public List<String> newlist;

    public List<String> getNewlist()
    {
        return newlist;
    }

    public void setNewlist(List<String> newlist)
    {
        this.newlist = newlist;
    }
}
