/*
 * Mutable data holder whose three public string fields are set and read directly, with no
 * validation.
 */
package com.belsario.yax.driver.login.bean;

public class IDcardBean {
    //身份证姓名、证件号码、性别
    public String realName, certNum;
    public String sex;
}
