/*
 * Holds withdrawal rules as strings and turns them into a user-facing hint and numeric limits.
 * getHitText assembles the hint from the weekday codes, the begin and end times trimmed to HH:mm,
 * and the formatted maximum amount. getMax, getMin and getDayMax parse the amount fields and fall
 * back to fixed numbers when parsing fails. getInstance supplies a default config, and the class
 * is Serializable so it can be passed between components.
 */
package com.belsario.yax.driver.wallet.bean;

import android.text.TextUtils;

import com.belsario.yax.driver.base.utils.FormatUtil;

import java.io.Serializable;

public class WithdrawConfig implements Serializable {
    /**
     * Every call to getHitText overwrites this field, so a preset value, such as the one from
     * getInstance, lasts only until the hint is rebuilt.
     */
    public String hitText = "";

    public String withdrawBeginTime;
    public String withdrawDay;
    public String withdrawEndTime;
    public String withdrawLimitAmount;
    public String withdrawMaxAmount;
    public String withdrawMinAmount;


    public String getHitText() {
        // With withdrawDay "2", begin "09:00:00", end "22:00:00", the text starts
        // "您可在周二09:00-22:00点间". A null time is formatted as "null" by %s.
        hitText = String.format("您可在%s%s-%s点间取出截止上周五24点前的未提现收入,当日提现不能超过2次,最多提现总额不能超过%s元人民币",
                getWeek(), getStartTime(), getEndTime(), FormatUtil.formatMoney(withdrawMaxAmount));
        return hitText;
    }

    // HH:mm:ss -> HH:mm
    private String getStartTime() {
        // The field is rewritten in place, so after the first call the seconds are gone; later
        // calls see two parts and return it unchanged.
        if (!TextUtils.isEmpty(withdrawBeginTime)) {
            String[] split = withdrawBeginTime.split(":");
            // Only values with exactly three colon-separated parts are trimmed, so "09:00" passes
            // through as-is.
            if (split.length == 3) {
                withdrawBeginTime = withdrawBeginTime.substring(0, withdrawBeginTime.lastIndexOf(":"));
            }
        }
        return withdrawBeginTime;
    }

    // HH:mm:ss -> HH:mm
    private String getEndTime() {
        // Same in-place trimming as the begin time: "22:00:00" becomes "22:00" on the first call
        // and stays that way.
        if (!TextUtils.isEmpty(withdrawEndTime)) {
            String[] split = withdrawEndTime.split(":");
            if (split.length == 3) {
                withdrawEndTime = withdrawEndTime.substring(0, withdrawEndTime.lastIndexOf(":"));
            }
        }
        return withdrawEndTime;

    }

    /**
     * Codes "0" to "6" map to Sunday through Saturday, and any other code maps to 周二. Names are
     * joined with no separator, so "1,3" gives "周一周三". A null or empty value gives "每周二".
     */
    private String getWeek() {
        StringBuilder result = new StringBuilder();
        if (!TextUtils.isEmpty(withdrawDay)) {
            String[] splitW = withdrawDay.split(",");
            for (String s : splitW) {
                switch (s) {
                    case "0":
                        result.append("周日");
                        break;
                    case "1":
                        result.append("周一");
                        break;
                    case "2":
                        result.append("周二");
                        break;
                    case "3":
                        result.append("周三");
                        break;
                    case "4":
                        result.append("周四");
                        break;
                    case "5":
                        result.append("周五");
                        break;
                    case "6":
                        result.append("周六");
                        break;
                    default:
                        result.append("周二");
                        break;
                }
            }
        } else {
            result.append("每周二");
        }
        return result.toString();
    }

    public double getMax() {
        try {
            // Double.valueOf throws on null or non-numeric text, and both cases are caught, so
            // either gives 10000.
            return Double.valueOf(withdrawMaxAmount);
        } catch (Exception e) {
            return 10000;
        }
    }

    /**
     * Returns a boxed Double, unlike getMax; unparseable or null input gives 100.0.
     */
    public Double getMin() {
        try {
            return Double.valueOf(withdrawMinAmount);
        } catch (Exception e) {
            return 100.0;
        }
    }

    public Double getDayMax() {
        try {
            return Double.valueOf(withdrawLimitAmount);
        } catch (Exception e) {
            // An unparseable or null daily limit gives 10000.0.
            return 10000.0;
        }
    }

    /**
     * withdrawDay is left null here, so the hint that getHitText rebuilds from these defaults
     * names 每周二 as the withdrawal day.
     */
    public static WithdrawConfig getInstance() {
        WithdrawConfig result = new WithdrawConfig();
        result.hitText = "您可在每周二9:00-22:00点间取出截至上周五24点前的未提现收入,当日提现不能超过2次,最多提现总额不能超过10000元人民币";
        result.withdrawMinAmount = "100";
        result.withdrawMaxAmount = "10000";
        result.withdrawEndTime = "22:00";
        result.withdrawBeginTime = "09:00";
        result.withdrawLimitAmount = "10000";
        return result;
    }

}
