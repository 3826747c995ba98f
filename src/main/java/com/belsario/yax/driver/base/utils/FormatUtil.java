/*
 * Converts between epoch milliseconds and display strings, formats money and distance values, and
 * renders second counts as durations. Each date method builds its own SimpleDateFormat in the
 * device's default time zone, except getDateAndWeek, which reads the date in GMT+8. Most parse
 * failures are caught and turned into 0. getMiniutesTime builds its result in a shared static
 * buffer.
 */
package com.belsario.yax.driver.base.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间与数字格式化工具
 */

public class FormatUtil {

    private final static String formatYMD = "yyyy-MM-dd";
    private final static String formatYMD_c = "MM月dd日HH时";
    private final static String formatHour_c = "HH时";

    public static String getYMDTime(long time) {
        // Zero means no time and gives an empty string rather than the epoch date.
        if (time == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formatYMD);
        return sdf.format(time);
    }

    public static String getModelTime(long time) {

        SimpleDateFormat sdf = new SimpleDateFormat(formatYMD_c);
        return sdf.format(time);
    }

    public static String getMDHMTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        return sdf.format(time);
    }

    public static String getHourTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatHour_c);
        return sdf.format(time);
    }

    /**
     * Expects yyyy-MM-dd HH:mm. Null or unparseable input is printed and returns 0.
     */
    public static Long getLongTime(String time) {


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long timestamp = 0L;
        Date date = null;
        try {
            date = sdf.parse(time);
            timestamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return timestamp;
    }

    public static Long getYMDLongTime(String time) {
        try {
            SimpleDateFormat sdf;
            // A hyphen selects yyyy-MM-dd; otherwise the eight-digit yyyyMMdd form is used. Null
            // or bad input returns 0.
            if (time.contains("-")) {

                sdf = new SimpleDateFormat("yyyy-MM-dd");
            } else {
                sdf = new SimpleDateFormat("yyyyMMdd");
            }
            long timestamp;

            Date date = sdf.parse(time);
            timestamp = date.getTime();
            return timestamp;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }


    }

    public static long getHMSLongTime(String tiem) {


        try {
            long time = 0L;
            // Puts today's local date in front of an HH:mm time, so "08:30" becomes today at
            // 08:30, and parses the result with getLongTime.
            String concat = getYMDTime(System.currentTimeMillis()) + " " + tiem;
            time = getLongTime(concat);
            return time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }


    public static String getShortTime(Long time) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        return df.format(time);
    }

    /**
     * Like getLongTime but with seconds; returns 0 on failure.
     */
    public static long paseTime(String time) {


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0L;
        Date date = null;
        try {
            date = sdf.parse(time);
            timestamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public static String getFullTime(long time) {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return simple.format(time);
    }
    public static String getHomeMsgTime(long time) {
        SimpleDateFormat simple = new SimpleDateFormat("MM-dd HH:mm");
        return simple.format(time);
    }

    /**
     * Returns null when the string cannot be parsed.
     */
    public static Date getDate(String strDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date stringDate = null;
        try {
            stringDate = sdf.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringDate;
    }


    /**
     * @return 当前日期和星期
     */
    public static String getDateAndWeek() {
        Calendar calendar = Calendar.getInstance();
        // The calendar is switched to GMT+8 before its fields are read, so month and day come from
        // that zone whatever the device setting.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar.MONTH counts from zero, hence the +1.
        String month = (calendar.get(Calendar.MONTH) + 1) + "";
        String day = calendar.get(Calendar.DATE) + "";
        String week = calendar.get(Calendar.DAY_OF_WEEK) + "";

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        if ("1".equals(week)) {
            week = "天";
        } else if ("2".equals(week)) {
            week = "一";
        } else if ("3".equals(week)) {
            week = "二";
        } else if ("4".equals(week)) {
            week = "三";
        } else if ("5".equals(week)) {
            week = "四";
        } else if ("6".equals(week)) {
            week = "五";
        } else if ("7".equals(week)) {
            week = "六";
        }

        return month + "月" + day + "日" + "  " + "星期" + week;
    }

    /**
     * Empty, negative or unparseable input gives "0.00". Anything else gets two decimals, so "3.5"
     * gives "3.50".
     */
    public static String formatMoney(String money) {
        try {
            if (TextUtils.isEmpty(money)) {
                return "0.00";
            }
            if (Double.parseDouble(money) < 0) {
                return "0.00";
            }
            Double doubleValue = Double.valueOf(money);
            DecimalFormat fnum = new DecimalFormat("0.00");
            return fnum.format(doubleValue);
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Rounds to a whole number with DecimalFormat's default half-even mode, so "2.6" gives "3" and
     * "2.5" gives "2". Unlike formatMoney, non-numeric input throws NumberFormatException.
     */
    public static String formataNotFloat(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0";
        }
        Double doubleValue = Double.valueOf(money);
        DecimalFormat fnum = new DecimalFormat("0");
        return fnum.format(doubleValue);
    }

    /**
     * Works like formataNotFloat but keeps one decimal; empty input gives "0.0".
     */
    public static String formataNum(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0.0";
        }
        Double doubleValue = Double.valueOf(money);
        DecimalFormat fnum = new DecimalFormat("0.0");
        return fnum.format(doubleValue);
    }


    public static String getMDTime(long timeInMills) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(timeInMills);
    }

    /**
     * Above 1000 metres the value is shown in kilometres with one decimal, so 1500 gives "1.5公里".
     * At 1000 and below, including negatives, it stays in metres, so 1000 gives "1000米".
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter > 1000) // 1000
        {
            float dis = lenMeter / 1000f;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String distanceString = fnum.format(dis);
            return distanceString + "公里";
        }

        int dis = lenMeter;
        return dis + "米";
    }

    /**
     * Uses the same thresholds as getFriendlyLength, with km and m as suffixes.
     */
    public static String getFriendlyLengthNoUnit(int lenMeter) {
        if (lenMeter > 1000) // 1000
        {
            float dis = lenMeter / 1000f;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String distanceString = fnum.format(dis);
            return distanceString + "km";
        }

        int dis = lenMeter;
        return dis + "m";
    }

    /**
     * Gives the same output as getFriendlyLength.
     */
    public static String getFriendlyLengthToRider(int lenMeter) {
        if (lenMeter > 1000) // 1000
        {
            float dis = lenMeter / 1000f;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String distanceString = fnum.format(dis);
            return distanceString + "公里";
        }

        int dis = lenMeter;
        return dis + "米";
    }

    /**
     * Shows kilometres with two decimals and no unit, so 1234 gives "1.23". Negatives give "0.00".
     */
    public static String getNaviFriendlyLength(int lenMeter) {
        float dis = lenMeter / 1000f;
        if (dis < 0) {
            return "0.00";
        }
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String distanceString = fnum.format(dis);
        return distanceString + "";
    }

    /**
     * The shared buffer for getMiniutesTime. Each call clears it first and returns a copy through
     * toString.
     */
    static StringBuffer time1 = new StringBuffer();

    /**
     * Formats seconds as minutes.seconds with two-digit padding: 125 gives "02.05" and 605 gives
     * "10.05". Minutes of 100 or more are written without padding.
     */
    public static String getMiniutesTime(Long time) {
        time1.setLength(0);
        int miniutes = (int) (time / 60);
        int seconds = (int) (time % 60);

        if (miniutes < 10) {
            time1.append("0").append(miniutes);
        } else {
            time1.append(miniutes);
        }

        time1.append(".");

        if (seconds > 9) {
            time1.append(seconds);
        } else {
            time1.append("0").append(seconds);
        }

        return time1.toString();
    }

    public static String getFriendlyMiniutesTime(Long time, boolean needToFloat) {
        if (time == null || time < 0) {
            return "0";
        }

        // The minutes.seconds string is read back as a decimal with one place, so 150 seconds
        // becomes "02.30" and then "2.3". The digits after the point are seconds, not tenths of a
        // minute.
        if (needToFloat) {
            return formataNum(getMiniutesTime(time));
        }

        // Otherwise from 60 seconds up the result is whole minutes rounded down, and any nonzero
        // value under a minute counts as 1.
        if (time >= 60) {
            return "" + time / 60;
        }

        if (time == 0) {
            return "0";
        }

        return "1";

    }

    /**
     * 把秒数转成小时和分钟的文字，不足一分钟按1分钟算
     *
     * @param waitTime 秒数
     * @return
     */
    public static String getFriendlyTime(long waitTime) {
        // Only values above 3600 show hours and minutes, so 3725 gives 1小时2分钟. Exactly 3600 falls
        // to the next branch as 60分钟. Anything under 60, including 0 and negatives, gives 1分钟.
        if (waitTime > 3600) {
            return waitTime / 3600 + "小时" + (waitTime % 3600) / 60 + "分钟";
        } else if (waitTime >= 60) {
            return waitTime / 60 + "分钟";
        } else {
            return "1分钟";
        }
    }

    public static String getTime(Long seconds) {
        try {
            // Above 3600 seconds the result is HH:MM:SS, so 3725 gives "01:02:05". Up to 3600 it
            // is MM:SS, so 3600 gives "60:00" and 65 gives "01:05". A null argument is caught and
            // returns "00:00".
            if (seconds > 3600) {
                String valueOf = String.valueOf(seconds / 3600);
                String valueOf1 = String.valueOf(seconds % 3600 / 60);
                String valueOf2 = String.valueOf(seconds % 60);
                if (Integer.parseInt(valueOf) < 10) {
                    valueOf = "0" + valueOf;
                }
                if (Integer.parseInt(valueOf1) < 10) {
                    valueOf1 = "0" + valueOf1;
                }
                if (Integer.parseInt(valueOf2) < 10) {
                    valueOf2 = "0" + valueOf2;
                }
                return valueOf + ":" + valueOf1 + ":" + valueOf2;
            } else {
                return ((seconds / 60) <= 9 ? "0" + (seconds / 60) : (seconds / 60)) + ":" + ((seconds % 60) <= 9 ? "0" + (seconds % 60) : (seconds % 60));
            }
        } catch (Exception e) {

        }
        return "00:00";
    }

    /**
     * 得到指定日期与今天相隔的天数
     *
     * @return
     */
    private static long getDayString(Date date) {
        // Adding the zone's raw offset before dividing by a day's milliseconds puts day boundaries
        // at local midnight, ignoring daylight-saving shifts. The result is the number of calendar
        // days from today to the date, positive for the future.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        int tempday = tz.getRawOffset();
        long long_defaut1 = (System.currentTimeMillis() + tempday) / (1000L * 24L * 60L * 60L);//把当前时间的毫秒转换成天数
        long long_date1 = (date.getTime() + tempday) / (1000L * 24L * 60L * 60L);//把指定时间的毫秒转换成天数

        long tmp = long_date1 - long_defaut1;
        return tmp;
    }

    public static String getDateType(String date) {
        if (TextUtils.isEmpty(date)) {
            return "今天";
        }
        // The string must hold epoch milliseconds; non-numeric text throws NumberFormatException.
        Date d = new Date(Long.parseLong(date));
        long temp = getDayString(d);

        String s = "";

        // Offsets from -2 to 2 map to relative day words; anything else falls back to yyyy-MM-dd.
        if (temp == 0) {
            s = "今天";
        } else if (temp == 1) {
            s = "明天";
        } else if (temp == 2) {
            s = "后天";
        } else if (temp == -1) {
            s = "昨天";
        } else if (temp == -2) {
            s = "前天";
        } else {
            s = getYMDTime(d.getTime());
        }
        return s;
    }
}
