/*
 * Read-only holder of the driver's auth state. All eight fields are strings exposed through
 * getters, with no setters.
 */
package com.belsario.yax.driver.home.bean;

/**
 * The driver's registration and auth state from uac/driver/authStatus.
 */
public class AuthStatus {
    private String authStatus;          // 认证状态
    private String realName;
    private String randomFaceAuth;      // 是否开启每天第一次登录人脸识别
    private String reasonDescrible;     // 认证失败原因
    private String joinType;            // 加盟类型
    /**
     * Stored as a String, so the "0" value must be checked with string equality, not numerically.
     */
    private String carCompanyId;        // 运营公司id, "0" = 无
    private String cityCode;
    private String cityName;

    public String getAuthStatus() {
        return authStatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getRandomFaceAuth() {
        return randomFaceAuth;
    }

    public String getReasonDescrible() {
        return reasonDescrible;
    }

    public String getJoinType() {
        return joinType;
    }

    public String getCarCompanyId() {
        return carCompanyId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
