package com.belsario.yax.driver;

public final class Manifest {
  public static final class permission {
    /**
     * Built from the application id com.belsario.yax.driver; change both together.
     */
    public static final String JPUSH_MESSAGE = "com.belsario.yax.driver.permission.JPUSH_MESSAGE";
  }
}
