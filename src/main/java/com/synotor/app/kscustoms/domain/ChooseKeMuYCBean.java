/*
 * Holds a selectable subject: its id, its name, and a checked flag that belongs to the selection
 * list.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * A subject (科目) from BaseProjectGetList; checked is the list's selection state.
 */
public class ChooseKeMuYCBean implements Serializable {

    private String PROJECT_ID;
    private String PROJECT_NAME;
    /**
     * A primitive boolean, so it is false unless the list sets it.
     */
    private boolean checked;

    public String getPROJECT_ID() {
        return PROJECT_ID;
    }

    public void setPROJECT_ID(String PROJECT_ID) {
        this.PROJECT_ID = PROJECT_ID;
    }

    public String getPROJECT_NAME() {
        return PROJECT_NAME;
    }

    public void setPROJECT_NAME(String PROJECT_NAME) {
        this.PROJECT_NAME = PROJECT_NAME;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
