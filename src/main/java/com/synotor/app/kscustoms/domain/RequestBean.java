/*
 * Wraps one payload of any type T in the JsonData property behind a getter and setter, with
 * serialVersionUID fixed at 1.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

public class RequestBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private T JsonData;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public T getJsonData() {
        return JsonData;
    }

    public void setJsonData(T jsonData) {
        JsonData = jsonData;
    }
}
