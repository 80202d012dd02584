/*
 * Holds one field condition: a field name, its value, a type string, a comparison relation, and
 * flags for relation conversion, keyword omission and deletion. Constructors differ in which of
 * these they set; those without a type or relation leave them null, except the two-string one,
 * which uses "string" and "=", and the three-string one, which uses "like". Unless a constructor
 * sets them, isNeedQuery starts true, isNoNeedKey false and flag 1.
 */
package com.synotor.app.kscustoms.utils;

public class ValueBean {
    /**
     * 是否需要关系转化
     */
    private boolean isNeedQuery = true;
    /**
     * 是否不需要关键字
     */
    private boolean isNoNeedKey = false;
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
     * 是否删除 0 删除，1 不删除
     */
    private int flag = 1;


    /**
     * setNoNeedKey and setNeedKey write the same field with opposite sense, so setNeedKey(true)
     * stores isNoNeedKey as false.
     */
    public void setNoNeedKey(boolean noNeedKey) {
        isNoNeedKey = noNeedKey;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isNoNeedKey() {
        return isNoNeedKey;
    }

    public void setNeedKey(boolean needKey) {
        isNoNeedKey = !needKey;
    }


    public ValueBean(String key, String value, String type, String where) {
        this.key = key;
        this.value = value;
        this.type = type;
        this.where = where;
    }

    public ValueBean(boolean isNeedQuery, boolean isNoNeedKey, String key, String value, String type, String where) {
        this.isNeedQuery = isNeedQuery;
        this.isNoNeedKey = isNoNeedKey;
        this.key = key;
        this.value = value;
        this.type = type;
        this.where = where;
    }

    public ValueBean(boolean isNeedQuery, boolean isNoNeedKey, String key, String value, String type, String where, int flag) {
        this.isNeedQuery = isNeedQuery;
        this.isNoNeedKey = isNoNeedKey;
        this.key = key;
        this.value = value;
        this.type = type;
        this.where = where;
        this.flag = flag;
    }

    /**
     * Type and relation stay null here; only key, value and flag are set, and both booleans keep
     * their defaults.
     */
    public ValueBean(String key, String value, int flag) {
        this.key = key;
        this.value = value;
        this.flag = flag;
    }

    public ValueBean(boolean isNeedQuery, boolean isNoNeedKey, String key, String value, int flag) {
        this.isNeedQuery = isNeedQuery;
        this.isNoNeedKey = isNoNeedKey;
        this.key = key;
        this.value = value;
        this.flag = flag;
    }

    /**
     * The only constructor that defaults the relation to "=", with the type defaulting to
     * "string".
     */
    public ValueBean(String key, String value) {
        this.key = key;
        this.value = value;
        this.type = "string";
        this.where = "=";
    }

    /**
     * Type and relation are left null, and flag keeps its default of 1.
     */
    public ValueBean(boolean isNeedQuery, boolean isNoNeedKey, String key, String value) {
        this.isNeedQuery = isNeedQuery;
        this.isNoNeedKey = isNoNeedKey;
        this.key = key;
        this.value = value;
    }

    /**
     * Keeps the given type while the relation defaults to "like".
     */
    public ValueBean(String key, String value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
        this.where = "like";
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
