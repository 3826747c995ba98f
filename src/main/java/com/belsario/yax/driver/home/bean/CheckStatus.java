/*
 * Holds a verification state code together with a title and optional error text; the four
 * constructors set different subsets of these three fields.
 */
package com.belsario.yax.driver.home.bean;

public class CheckStatus {
    public static final int NOT_CHECK = 0; //未认证
    public static final int CHECKING = 1; //正在认证
    public static final int CHECK_FAIL = 2; //认证失败
    public static final int CHECK_OK = 3; //认证成功


    public int status;//[0,1,2,3] //0未认证 1正在认证 2认证失败 3审核成功
    public String title;
    public String checkError;

    /**
     * Constructors that take no status leave it at 0, which equals NOT_CHECK.
     */
    public CheckStatus(String title) {
        this.title = title;
    }

    /**
     * The argument order matters here: checkError comes first, and title second.
     */
    public CheckStatus(String checkError, String title) {
        this.title = title;
        this.checkError = checkError;
    }

    public CheckStatus(String title, int status) {
        this.title = title;
        this.status = status;
    }

    public CheckStatus(String checkError, String title, int status) {
        this.title = title;
        this.status = status;
        this.checkError = checkError;
    }
}
