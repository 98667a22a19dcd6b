package com.calmebex.market;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rt.market";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "JinRiTouTiao02_RT";
  public static final int VERSION_CODE = 201007;
  public static final String VERSION_NAME = "2.1.7";
  public static final boolean ENABLE_TRACE = false;
  public static final String ENVIRONMENT = "onLine";
  public static final String CHANNEL_ID = "505";
  public static final String SDK_VERSION = "5.05";

    public static final boolean IS_PREVIEW = false;
}
