/*
 * Value object for a user. Each of the three constructors fills a different group of fields: a
 * password alone; account, password and sn; or the five face-scan fields. Only getters follow, so
 * values fixed at construction cannot be changed here.
 */
package com.elvenex.videoboxserver.bean;

/**
 * 用户
 */

public class UserItem {
    private String account; // account
    private String password; // 密码
    private String sn; // mac地址 换成serial


    /**
     * No constructor or setter in this class assigns token, so getToken returns null unless
     * something else fills the field.
     */
    private String token; // token

    // 以下字段是扫描头像返回的数据characters
    private String icon; // icon 图标类似feature
    private String iconFeature; // 头像特征

    // 是自己的外键去检测
    private String dkey;

    // 获取人脸服务器返回的用户名
    private String name;
    private String phone;
    private String passport;
    /**
     * department is likewise assigned by no constructor or setter here.
     */
    private String department;

    /**
     * Leaves every field except password null.
     */
    public UserItem(String password) {
        this.password = password;
    }

    /**
     * Only account, password and sn are set; all face-scan fields stay null.
     */
    public UserItem(String account, String password, String sn) {
        this.account = account;
        this.password = password;
        this.sn = sn;
    }

    /**
     * Fills the face-scan fields only; account, password and sn stay null.
     */
    public UserItem(String icon, String iconFeature, String name, String phone, String passport) {
        this.icon = icon;
        this.iconFeature = iconFeature;
        this.name = name;
        this.phone = phone;
        this.passport = passport;
    }

    public String getToken() {
        return token;
    }
    // 以下是输入得到的

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    // 获得头像icon, 上传到服务器的字段类似Feature


    public String getIcon() {
        return icon;
    }

    public String getIconFeature() {
        return iconFeature;
    }

    // 获取人脸服务器返回的用户名
    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassport() {
        return passport;
    }

    public String getDkey() {
        return dkey;
    }

    public String getDepartment() {
        return department;
    }
}
