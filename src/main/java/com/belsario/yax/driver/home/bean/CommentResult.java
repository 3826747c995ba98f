/*
 * Plain holder for the result of submitting a comment: a success flag, description text and order
 * number, each behind a get and set pair.
 */
package com.belsario.yax.driver.home.bean;

public class CommentResult {
    private boolean isSuccess;
    private String optionDescrible;
    private String orderNo;

    /**
     * Named isIsSuccess because the boolean field itself is called isSuccess.
     */
    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getOptionDescrible() {
        return optionDescrible;
    }

    public void setOptionDescrible(String optionDescrible) {
        this.optionDescrible = optionDescrible;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
