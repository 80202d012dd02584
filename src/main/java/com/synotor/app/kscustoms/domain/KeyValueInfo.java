package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * A key and a value, e.g. a stored account (key) and its password (value).
 */
public class KeyValueInfo implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
