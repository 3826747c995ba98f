/*
 * Reply fields are private and have no setters, so they are filled reflectively. The JSON key
 * resdata maps onto result, whose type T is given at run time.
 */
package com.belsario.yax.driver.http;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope of every API call: {"code":2000,"message":"...","resdata":...}.
 */
public class ResultBean<T> {
    private int code;
    private String message;
    @SerializedName("resdata")
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
