/*
 * String helpers that mask card and phone numbers and format amounts and coordinates with
 * DecimalFormat.
 */
package com.belsario.yax.driver.home.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class StringUtils {

    /**
     * 遮挡银行卡
     *
     * @param card
     * @return
     */
    public static String hintCard(String card) {
        int length = card.length();
        if (length < 9) {
            return card;
        }
        String reg = "(.{3})(.*)(.{4})";
        // Cards of 9 to 11 characters keep the first 3 and last 4; longer ones keep the first 4
        // and last 4. The middle always becomes nine asterisks: "1234567890123456" gives
        // "1234*********3456".
        if (length >= 12) {
            reg = "(.{4})(.*)(.{4})";
        }
        String replace = "$1*********$3";
        String s = card.replaceAll(reg, replace);
        return s;
    }

    /**
     * 遮挡字符串中间部分，保留前3位和后4位
     *
     * @param phone
     * @return
     */
    public static String hintPhone(String phone) {
        int length = phone.length();
        if (length < 9) {
            return phone;
        }
        String reg = "(.{3})(.*)(.{4})";
        // Four stars are used whatever the middle length: "13812345678" becomes "138****5678".
        String replace = "$1****$3";
        String s = phone.replaceAll(reg, replace);
        return s;
    }

    /**
     * 格式化金钱
     *
     * @return
     */
    public static String formatMoney(double money) {
        // Always two decimals, using the default locale's symbols: 3.5 gives "3.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String format = decimalFormat.format(money);
        return format;
    }
    /**
     * 格式化经纬度
     *
     * @return
     */
    public static String formatLat(double lat) {
        DecimalFormat decimalFormat = new DecimalFormat("0.000000");
        String format = decimalFormat.format(lat);
        return format;
    }

    /**
     * 格式化金钱
     *
     * @return
     */
    public static String formatMoney(String strMoney) {
        if (TextUtils.isEmpty(strMoney)) {
            return "0.00";
        }
        // Non-numeric text throws NumberFormatException; only null or empty input maps to "0.00".
        double money = Double.valueOf(strMoney);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String format = decimalFormat.format(money);
        return format;
    }
}
