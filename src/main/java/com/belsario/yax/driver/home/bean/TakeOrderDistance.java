package com.belsario.yax.driver.home.bean;

/**
 * The distance within which the driver takes orders.
 */
public class TakeOrderDistance {
    private String realMaxDistance;     // 数字, 单位米

    public String getRealMaxDistance() {
        return realMaxDistance;
    }
}
