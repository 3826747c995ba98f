/*
 * Builds the data for a two-level booking time picker: day labels, a parallel list of date
 * parameters, and for each day the hour slots that can still be chosen. initTime fills all three
 * caller-owned lists in lockstep, and getHour supplies the current hour used to drop today's past
 * slots.
 */
package com.belsario.yax.driver.home.mvp.m;

import com.belsario.yax.driver.base.utils.FormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ModelSetImpl {
    /**
     * 当前时间，小时
     */
    public int getHour() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Clears and refills the three lists so that index n in each describes the same day; a day
     * with no bookable hours is skipped in all three, so index 0 is not always today.
     */
    public void initTime(List<String> mTimes, List<String> mTimeParams, List<List<String>> mNowTimeSecs, boolean isNow) {
        long currentTime = System.currentTimeMillis();// 当前时间戳

        mTimes.clear();
        mTimeParams.clear();
        mNowTimeSecs.clear();

        for (int y = 0; y < 3; y++) {// 当前时间开始，3天内可预定
            List<String> mNowTimeSec = new ArrayList<>();// 当天可预约数据

            if (y == 0) {// 今天
                for (int i = 0; i < 24; i++) {
                    // With isNow true the current hour is excluded, otherwise it is kept; for
                    // example at 23:10 isNow true leaves today empty, so the lists start with
                    // tomorrow.
                    if (isNow) {
                        if (i > getHour()) {
                            String str = formatTime(i);
                            mNowTimeSec.add(str);
                        }
                    } else {
                        if (i >= getHour()) {
                            String str = formatTime(i);
                            mNowTimeSec.add(str);
                        }
                    }
                }
            } else {// 以后日期
                for (int i = 0; i < 24; i++) {
                    String str = formatTime(i);
                    mNowTimeSec.add(str);// 小时添加到当天可预定的数据中
                }
            }
            if (mNowTimeSec.size() > 0) {
                // y is at most 2, so the int product 2 * 86,400,000 = 172,800,000 stays within int
                // range before it is added to the long timestamp.
                long timeStamp = currentTime + y * 24 * 3600 * 1000;// 当前时间移动y天

                String mTime_To_xxx_dw = FormatUtil.getDateType(String.valueOf(timeStamp));
                mTimes.add(mTime_To_xxx_dw + "(" + FormatUtil.getMDTime(timeStamp) + ")");// 添加到列表菜单数据中

                String mTime_To_xxxx_md_HHmm = FormatUtil.getYMDTime(timeStamp);
                mTimeParams.add(mTime_To_xxxx_md_HHmm);// 添加到列表菜单数据中

                mNowTimeSecs.add(mNowTimeSec);// 二级菜单，当前日期时间段添加到列表菜单数据中
            }
        }
    }

    // 格式化时间
    private String formatTime(int sec) {
        return String.format("%02d时", sec);
    }
}
