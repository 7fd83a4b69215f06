package com.syvero.phoenix;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.syvero.beijingjiazheng";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1901251533;
  public static final String VERSION_NAME = "1.2.1";
  public static final String BUILD_BUGLY_KEY = "YOUR_BUGLY_APP_ID";
  public static final Boolean isLeader = true;
  public static final Boolean isTestDomin = false;
}
