/*
 * Holds the demo credentials and checks whether the stored account is the demo account.
 */
package com.elvenex.videoboxserver.mode;

import com.zalbevo.core.utils.SharedPref;

public class Constants {

    public static final String DEFAULT_ACCOUNT = "demo";
    public static final String DEFAULT_PWD = "1234";

    /**
     * 账号标识
     *
     * @return true 代表 现在是demo测试号
     * false 代表 现在是其他员工号登录
     */
    public static boolean isDemoAccount() {
        // With no stored account the default is an empty string, which does not equal the demo
        // name, so the result is false.
        String account = SharedPref.get().getString("user_account", "");
        if (account.equals(DEFAULT_ACCOUNT)) {
            return true;
        }
        return false;
    }
}
