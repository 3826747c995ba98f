package com.belsario.yax.driver.faceverify.bean;

/**
 * Result of the face verification; result_code 1000 means verified.
 */
public class VerifyBean {
    private int result_code;
    private String result_message;

    public int getResult_code() {
        return result_code;
    }

    public String getResult_message() {
        return result_message;
    }
}
