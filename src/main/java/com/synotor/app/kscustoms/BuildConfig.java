package com.synotor.app.kscustoms;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.synotor.app.kscustoms.debug";
    public static final String BUILD_TYPE = "pingce_debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2019092701;
    public static final String VERSION_NAME = "V 0.3.1";
    public static final String URL = "http://203.0.113.10:8088/Eci.ZhKg.Plat.Api/";
}
