/*
 * Holds one department for appointments, as a name and a code.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * A department an appointment can be made with (orderApplyGetDepart).
 */
public class YuYueSQDepartment implements Serializable {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
