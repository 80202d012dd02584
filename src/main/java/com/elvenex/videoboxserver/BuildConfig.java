package com.elvenex.videoboxserver;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.elvenex.videoboxserver";
  public static final String BUILD_TYPE = "pingce_debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean IsPingce = false;
}
