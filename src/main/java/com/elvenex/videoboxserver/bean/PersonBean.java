/*
 * Carries a user's uid and name, which have getters only and no setters here.
 */
package com.elvenex.videoboxserver.bean;

/**
 * Answer of /api/getSimpleAdInfoByUid/{uid}.
 */
public class PersonBean {
    private String uid;
    private String name;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
