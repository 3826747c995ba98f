/*
 * Lists fully qualified names of module Application classes; modelAppList holds one entry, the
 * home module's class.
 */
package com.belsario.yax.driver.base.utils;

/**
 * <p>描述: 配置各个模块的Application</p>
 */
public class AppModelConfig {
    public static final String HomeApplication = "com.belsario.yax.driver.home.HomeApplication";

    public static String[] modelAppList = {HomeApplication};
}
