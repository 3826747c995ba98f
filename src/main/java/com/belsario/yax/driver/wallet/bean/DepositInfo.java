package com.belsario.yax.driver.wallet.bean;

/**
 * One withdrawal. withdrawStatus: 1 paid out, 3 failed, otherwise started.
 */
public class DepositInfo {
    private String id;
    private int withdrawStatus;
    private String withdrawAmount;
    private long createdTime;           // 毫秒

    public String getId() {
        return id;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}
