/*
 * Restricts an EditText to amount input. Each insertion must match a digits-and-dot pattern, or
 * digits only after isInt(true). Input is limited to one decimal point and two decimal places, may
 * not start with 0 or a dot, and is refused if the value would exceed MAX_VALUE. An empty return
 * drops the typed text.
 */
package com.belsario.yax.driver.base.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理EditText只能输入金额的问题
 */
public class CashierInputFilter implements InputFilter {

    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private int MAX_VALUE = 1000;
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");


    /**
     * Only switches to the digits-only pattern; passing false keeps the current pattern rather
     * than restoring the decimal one.
     */
    public CashierInputFilter isInt(boolean isInt) {
        if (isInt == true) {
            mPattern = Pattern.compile("([0-9])*");
        }
        return this;
    }


    public CashierInputFilter setMaxValue(int maxValue) {

        MAX_VALUE = maxValue;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键

        if (TextUtils.isEmpty(sourceText)) {
            // An empty source is a deletion, and returning empty lets it proceed unchanged.
            return "";
        }

        //验证非法字符


        Matcher matcher = mPattern.matcher(source);

        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (matcher.matches()) {
                if (POINTER.equals(source)) { //只能输入一个小数点
                    return "";

                }

                //验证小数位精度是否正确
                if ((dend - destText.indexOf(POINTER)) > POINTER_LENGTH) {
                    // The cursor is more than two places past the dot: with dest "12.34", the dot
                    // at 2 and dend at 5 give 3. For an insert, the returned empty slice drops the
                    // digit.
                    return dest.subSequence(dstart, dend);
                }
            } else {
                return "";
            }

        } else {

            if (matcher.matches()) {
                if ((POINTER.equals(source) || ZERO.equals(source))
                        && TextUtils.isEmpty(destText)) { //第一个不能是小数点或零
                    return "";

                }
                if ((POINTER.equals(source) || ZERO.equals(source)) && destText.startsWith(ZERO)) { //以零开头时不能再输入零或小数点
                    return "";

                }


            } else {
                return "";
            }
        }
        //验证最大值
        try {
            // Appends source after the whole dest text before parsing; a value equal to MAX_VALUE
            // passes because the test is strictly greater.
            if (Double.parseDouble(destText + sourceText) > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            // Reached when the combined text is not a number, such as "1.2.3" pasted into an empty
            // field.
            return "";
        }

        return dest.subSequence(dstart, dend) + sourceText;
    }

}
