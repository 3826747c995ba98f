package com.belsario.yax.driver.login.bean;

/**
 * Reply of the SMS code requests; code 2000 means the code was sent.
 */
public class SMSBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
