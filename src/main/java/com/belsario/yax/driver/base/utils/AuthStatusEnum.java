/*
 * Gives each authentication state a two-digit string code, 10 through 15, read back through
 * getStatus.
 */
package com.belsario.yax.driver.base.utils;

public enum AuthStatusEnum {
    NOTAUTH("10"), //未认证
    AUTHED("11"),//已认证
    REFUSED("12"),//认证失败
    CHECK("13"),//认证中
    DONE("14"),//认证完成
    EVERDAYAUTH("15");//每日认证


    String status;

    AuthStatusEnum(String s) {
        status = s;
    }

    public String getStatus() {
        return status;
    }
}
