/*
 * Serializable aggregate that carries one user's record, configuration and two function lists,
 * together with four boolean flags. Every member is a private field behind a plain getter and
 * setter with no checks, defaults or copying, so values are stored and returned exactly as given.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息聚合对象
 */
public class UserBean implements Serializable {

    /**
     * 用户信息
     */
    private User User;
    /**
     * 用户配置表
     */
    private UserConfig UserConfig;
    /**
     * 用户最新前一项功能所有属性
     */
    private List<FunctionBean> UserFunTop1;
    /**
     * 用户所有功能属性
     */
    private List<FunctionBean> UserFunAll;

    /**
     * Each flag starts false on a new instance and changes only through its setter; nothing here
     * derives the flags from the lists or the config.
     */
    private boolean hasChaYanKeYuan;
    private boolean hasPaiDan;
    private boolean hasYuYueShouli;
    private boolean hasPiLouSHengHe;

    public boolean isHasPiLouSHengHe() {
        return hasPiLouSHengHe;
    }

    public void setHasPiLouSHengHe(boolean hasPiLouSHengHe) {
        this.hasPiLouSHengHe = hasPiLouSHengHe;
    }

    public boolean isHasYuYueShouli() {
        return hasYuYueShouli;
    }

    public void setHasYuYueShouli(boolean hasYuYueShouli) {
        this.hasYuYueShouli = hasYuYueShouli;
    }

    public boolean isHasChaYanKeYuan() {
        return hasChaYanKeYuan;
    }

    public void setHasChaYanKeYuan(boolean hasChaYanKeYuan) {
        this.hasChaYanKeYuan = hasChaYanKeYuan;
    }

    /**
     * Returns null until the setter has run. Otherwise it returns the same list object that was
     * stored, so editing that list changes the bean.
     */
    public List<FunctionBean> getUserFunTop1() {
        return UserFunTop1;
    }

    public void setUserFunTop1(List<FunctionBean> userFunTop1) {
        UserFunTop1 = userFunTop1;
    }

    public List<FunctionBean> getUserFunAll() {
        return UserFunAll;
    }

    public void setUserFunAll(List<FunctionBean> userFunAll) {
        UserFunAll = userFunAll;
    }

    public User getUser() {
        return User;
    }

    public void setUser(User user) {
        User = user;
    }

    public UserConfig getUserConfig() {
        return UserConfig;
    }

    public void setUserConfig(UserConfig userConfig) {
        UserConfig = userConfig;
    }

    public boolean isHasPaiDan() {
        return hasPaiDan;
    }

    public void setHasPaiDan(boolean hasPaiDan) {
        this.hasPaiDan = hasPaiDan;
    }
}
