/*
 * Same field-condition shape as ValueBean, without the keyword-omission flag, and with flag marked
 * as a data marker. Constructors that default type and relation use "string" and "like", never
 * "=". flag has no initializer, so it is 0 unless setFlag, a constructor taking it, or the
 * constructor taking a type, which sets 1, gives it a value.
 */
package com.synotor.app.kscustoms.utils;

public class ValueBean1 {
    /**
     * 是否需要关系转化
     */
    private boolean isNeedQuery = true;
    /**
     * 字段名
     */
    private String key;
    /**
     * 字段值
     */
    private String value;
    /**
     * 字段类型
     */
    private String type;
    /**
     * 判断关系
     */
    private String where;
    /**
     * 数据标志
     */
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * flag stays 0 here, unlike the four-argument constructor that takes a type, which sets it to
     * 1.
     */
    public ValueBean1(boolean isNeedQuery, String key, String value, String type, String where) {
        this.isNeedQuery = isNeedQuery;
        this.key = key;
        this.value = value;
        this.type = type;
        this.where = where;
    }

    public ValueBean1(boolean isNeedQuery, String key, String value, String type, String where, int flag) {
        this.isNeedQuery = isNeedQuery;
        this.key = key;
        this.value = value;
        this.type = type;
        this.where = where;
        this.flag = flag;
    }

    public ValueBean1(String key, String value, int flag) {
        this.key = key;
        this.value = value;
        this.type = "string";
        this.where = "like";
        this.flag = flag;
    }

    /**
     * Type and relation stay null here, unlike the other key/value constructors without them,
     * which default them to "string" and "like".
     */
    public ValueBean1(boolean isNeedQuery, String key, String value, int flag) {
        this.isNeedQuery = isNeedQuery;
        this.key = key;
        this.value = value;
        this.flag = flag;
    }

    public ValueBean1(String key, String value) {
        this.key = key;
        this.value = value;
        this.type = "string";
        this.where = "like";
    }

    public ValueBean1(boolean isNeedQuery, String key, String value) {
        this.isNeedQuery = isNeedQuery;
        this.key = key;
        this.value = value;
        this.type = "string";
        this.where = "like";
    }

    /**
     * Sets flag to 1 explicitly, since it would otherwise start at 0.
     */
    public ValueBean1(boolean isNeedQuery, String key, String value, String type) {
        this.isNeedQuery = isNeedQuery;
        this.key = key;
        this.value = value;
        this.type = type;
        this.where = "like";
        this.flag = 1;
    }


    public boolean isNeedQuery() {
        return isNeedQuery;
    }

    public void setNeedQuery(boolean needQuery) {
        isNeedQuery = needQuery;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }
}
