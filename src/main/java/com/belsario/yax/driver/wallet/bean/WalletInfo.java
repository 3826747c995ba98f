/*
 * Holds a driver's wallet account as plain strings. Balance, total, today and yesterday amounts
 * are passed through FormatUtil.formatMoney on every read. The unused balance, frozen amount and
 * all other fields are returned exactly as stored. Setters store raw values, so a getter for a
 * formatted field may not return the same string that was set.
 */
package com.belsario.yax.driver.wallet.bean;

import com.belsario.yax.driver.base.utils.FormatUtil;

public class WalletInfo {

    /**
     * Amounts are kept in the form they were set and formatted only when read, so the stored value
     * never changes through formatting.
     */
    private String id, driverId,
            balanceAmount,
            totalAmount,
            unusedBalanceAmount,
            todayAmount,
            yesterdayAmount,
            frozenAmount,
            title, accountStatus,
            createdTime,
            updatedTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getBalanceAmount() {
        // The result is computed on each call from the raw field, so repeated reads give the same
        // output and never format an already formatted value.
        return FormatUtil.formatMoney(balanceAmount);
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getTotalAmount() {
        return FormatUtil.formatMoney(totalAmount);
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getUnusedBalanceAmount() {
        // Unlike the balance getter, this returns the stored string unformatted.
        return unusedBalanceAmount;
    }

    public void setUnusedBalanceAmount(String unusedBalanceAmount) {
        this.unusedBalanceAmount = unusedBalanceAmount;
    }

    public String getTodayAmount() {
        // Like the balance getter, this formats the raw stored value on every read.
        return FormatUtil.formatMoney(todayAmount);
    }

    public void setTodayAmount(String todayAmount) {
        this.todayAmount = todayAmount;
    }

    public String getYesterdayAmount() {
        return FormatUtil.formatMoney(yesterdayAmount);
    }

    public void setYesterdayAmount(String yesterdayAmount) {
        this.yesterdayAmount = yesterdayAmount;
    }

    public String getFrozenAmount() {
        // Returned unformatted, so callers showing it must format it themselves.
        return frozenAmount;
    }

    public void setFrozenAmount(String frozenAmount) {
        this.frozenAmount = frozenAmount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * Returned as stored; no time formatting is applied here.
     */
    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

}
