/*
 * Holds one function or menu entry: its id, a parent id, a display name, URL and MEMO texts, and
 * an optional list of child entries of the same type.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of UserFunAll in the login reply: URL holds the permission key, MEMO the icon name.
 * children is filled by MenuUtils.treeMenuListPL.
 */
public class FunctionBean implements Serializable {

    private String FUNCTION_ID;
    private String PARENT_ID;
    private String NAME;
    private String URL;
    private String MEMO;
    /**
     * Stays null until something sets it. Because children are FunctionBeans themselves, nesting
     * can go to any depth, so code walking it should handle null at every level.
     */
    private List<FunctionBean> children;

    public String getFUNCTION_ID() {
        return FUNCTION_ID;
    }

    public void setFUNCTION_ID(String FUNCTION_ID) {
        this.FUNCTION_ID = FUNCTION_ID;
    }

    public String getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_ID(String PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getMEMO() {
        return MEMO;
    }

    public void setMEMO(String MEMO) {
        this.MEMO = MEMO;
    }

    public List<FunctionBean> getChildren() {
        return children;
    }

    public void setChildren(List<FunctionBean> children) {
        this.children = children;
    }
}
