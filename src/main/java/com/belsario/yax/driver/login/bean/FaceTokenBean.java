/*
 * Holds the two values one liveness check needs, returned unchanged by their getters.
 */
package com.belsario.yax.driver.login.bean;

/**
 * Arguments of one face-liveness check (uac/driver/getFacePPArguments).
 */
public class FaceTokenBean {
    private String biz_token;
    private String sign;

    public String getBiz_token() {
        return biz_token;
    }

    public String getSign() {
        return sign;
    }
}
