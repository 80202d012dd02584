/*
 * Holds app-wide constants and mutable static state: role-code markers, server and QR-code
 * addresses, a page size and the logged-in user. The addresses are read from the service
 * properties file through ConfigUtils once, when the class initializes. getLoginJS reads userBean
 * and maps its role code to an integer category: 1, 0, 2, 3, 4, or 999 when nothing matches.
 */
package com.synotor.app.kscustoms.config;

import com.synotor.app.kscustoms.domain.UserBean;

public class Config {
    public final static String ST = "_ST_";
    public final static String ST_ZW = "RL_ZH_REST";

    public final static String QY = "_QY_";
    public final static String QY_ZW = "RL_ZH_ENT";

    public final static String SJ = "_SJ_";
    public final static String SJ_ZW = "RL_ZH_DIRVER";

    public final static String CZ = "_CZ_";
    public final static String CZ_ZW = "RL_ZH_CZ";

    public final static String HG = "_HG_";
    public final static String HG_ZW = "RL_ZH_CYKZ,RL_RL_CYKY,RL_ZH_OFFICE,ZHHGJCKKY,ZHHGJCKKZ,RL_ZH_XZD,";
    public final static String HG_RL_ZH_CYKZ = "RL_ZH_CYKZ";
    public final static String HG_RL_RL_CYKY = "RL_RL_CYKY";
    public final static String HG_RL_ZH_OFFICE = "RL_ZH_OFFICE";
    public final static String HG_ZHHGJCKKY = "ZHHGJCKKY";
    public final static String HG_ZHHGJCKKZ = "ZHHGJCKKZ";
    public final static String HG_RL_ZH_XZD = "RL_ZH_XZD";

    /**
     * Computed once at class initialization from the "ServerUrl" property plus a fixed path
     * suffix, so a change to the property needs a restart to take effect.
     */
    public static final String URL=com.synotor.app.kscustoms.utils.ConfigUtils.getString("/assets/service.properties", "ServerUrl") + "Eci.ZhKg.Plat.Api/"; // 服务器地址
    public static String propertyFile = "/assets/service.properties"; // 服务属性配置文件
    public final static int LoadDataCount=10; // 列表数据一页查询条数

    public static final String APPLY_MINE = "APPLY_MINE";
    public static final String APPLY_MORE = "APPLY_MORE";
    /**
     * Both QR addresses share the "QrCodeUrl" property and differ only by the suffix appended.
     */
    public static String ewmURL_CS = com.synotor.app.kscustoms.utils.ConfigUtils.getString(propertyFile, "QrCodeUrl") + "APP_ID_CS"; // 测试环境二维码地址
    public static String ewmURL_ZS = com.synotor.app.kscustoms.utils.ConfigUtils.getString(propertyFile, "QrCodeUrl") + "APP_ID_ZS"; // 正式环境二维码地址
    public static UserBean userBean = null; //用户信息
    public static boolean deleUser = false; //用户是否退出，用于返回上页时登录返回不置空userBean
    public static boolean isCompressedPicture = true;
    public static int maxTotal = 1; //非公司仓签收单据数目(连续拍照上传)

    //根据用户角色判断登录成功后跳转的界面，999表示未识别的角色
    public static int getLoginJS() {
        int js = 0;
        // userBean and its user config must be set before calling; a null at either step throws
        // NullPointerException, and a null role code throws at the first contains call.
        String ROLECODE = userBean.getUserConfig().getROLECODE();
        // Exact role codes are checked before substring markers, and the branch order decides
        // overlaps. A code equal to "RL_ZH_CZ" gives 2. A code such as "X_HG_Y_QY_" contains both
        // "_HG_" and "_QY_" and gives 1, because the "_HG_" test comes first.
        if (Config.HG_RL_ZH_CYKZ.equals(ROLECODE) ||
                Config.HG_RL_RL_CYKY.equals(ROLECODE) ||
                Config.HG_RL_ZH_OFFICE.equals(ROLECODE) ||
                Config.HG_ZHHGJCKKZ.equals(ROLECODE) ||
                Config.HG_ZHHGJCKKY.equals(ROLECODE) ||
                Config.HG_RL_ZH_XZD.equals(ROLECODE) ){
            js = 1;
        } else if (ROLECODE.contains(Config.QY_ZW)) {
            js = 0;
        } else if (Config.CZ_ZW.equals(ROLECODE)) {
            js = 2;
        } else if (Config.ST_ZW.equals(ROLECODE)) {
            js = 3;
        } else if (Config.SJ_ZW.equals(ROLECODE)) {
            js = 4;
        } else if (ROLECODE.contains(Config.HG)) {
            js = 1;
        } else if (ROLECODE.contains(Config.QY)) {
            js = 0;
        } else if (ROLECODE.contains(Config.CZ)) {
            js = 2;
        } else if (ROLECODE.contains(Config.ST)) {
            js = 3;
        } else if (ROLECODE.contains(Config.SJ)) {
            js = 4;
        } else {
            // Reached only when no exact code and no marker substring matches.
            js = 999;
        }
        return js;
    }
}
