package com.belsario.yax.driver.wallet.bean;

/**
 * One account movement. accountDirectionStatus: 0 money out (refund), 1 money in. conditions
 * names the award kind ("7" to "10") when remark is empty.
 */
public class WalletHomeMsgItem {
    private String id;
    private int accountDirectionStatus;
    private String remark;
    private String conditions;
    private String payAmount;
    private long createdTime;           // 毫秒

    public String getId() {
        return id;
    }

    public int getAccountDirectionStatus() {
        return accountDirectionStatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getConditions() {
        return conditions;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}
