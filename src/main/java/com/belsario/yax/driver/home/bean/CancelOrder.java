/*
 * Plain data holder for a cancel-order result: a success flag, description text, order number,
 * cancel price and a PushMsgContent, each behind a get and set pair.
 */
package com.belsario.yax.driver.home.bean;

import com.belsario.yax.driver.base.msg.PushMsgContent;

public class CancelOrder {
    private PushMsgContent msgContent;
    private boolean isSuccess;
    private String optionDescrible;
    private String orderNo;
    /**
     * The price is held as a String, so no numeric format is enforced here.
     */
    private String cancelPrice;

    public PushMsgContent getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(PushMsgContent msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * The accessor names are built from the field name isSuccess, which gives isIsSuccess and
     * setIsSuccess.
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

    public String getCancelPrice() {
        return cancelPrice;
    }

    public void setCancelPrice(String cancelPrice) {
        this.cancelPrice = cancelPrice;
    }
}
