/*
 * Holds one person entry as three strings, PARENT_ID, USER_NAME and PERSON_ID, with plain
 * accessors. Nothing in the class links PARENT_ID to the PERSON_ID of any other entry or checks
 * that it is set.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

public class CheckPerson implements Serializable {
    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_ID(String PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }

    public String getPERSON_ID() {
        return PERSON_ID;
    }

    public void setPERSON_ID(String PERSON_ID) {
        this.PERSON_ID = PERSON_ID;
    }

    private String PARENT_ID;

    private String USER_NAME;

    private String PERSON_ID;
}
