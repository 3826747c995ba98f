package com.belsario.yax.driver;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belsario.yax.driver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "2.0.9";
  public static final String HOST_TYPE = "pro";
}
