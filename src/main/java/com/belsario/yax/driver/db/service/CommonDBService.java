/*
 * Holds the single Common settings row in the database, with an in-memory copy in mCommon. The row
 * covers token, driver id, auth status, and the voice and message flags. Readers go through
 * getCommonData, which returns the copy or loads the first row. Writers change that object and
 * call setCommonData, which deletes every row and inserts the object, so the table keeps one row.
 * All methods are static synchronized on the class, so read-modify-write helpers do not
 * interleave, and nested calls reenter the same lock.
 */
package com.belsario.yax.driver.db.service;

import android.text.TextUtils;

import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.base.utils.StatisticsUtils;
import com.fenvivel.utils.lib.utilcode.util.SPUtils;

import java.util.List;

public class CommonDBService {

    private static volatile Common mCommon;
    /**
     * Three days in milliseconds: 1000 × 60 × 60 × 24 × 3 = 259,200,000.
     */
    private static long expir = 1000 * 60 * 60 * 24 * 3L;// token 过期时间

    //token 是否过期
    public static synchronized boolean isTokenExpire() {
        // date_expires is read as an epoch time in milliseconds. A null or non-numeric value fails
        // to parse and leaves expires at 0.
        String date_expires = getCommonData().getDate_expires();
        long expires = 0;
        try {
            expires = Long.parseLong(date_expires);
        } catch (Exception ignored) {

        }
        //没有过期时间，
        if (expires == 0) {
            return false;
        }
        // True once the expiry is within three days or already past. Example: expiry at now + 2
        // days gives 172,800,000 ≤ 259,200,000, so true. Expiry at now + 4 days gives 345,600,000,
        // so false.
        return expires - System.currentTimeMillis() <= expir;
    }

    public static synchronized void hasNewsMsg(boolean hasNews) {
        Common common = getCommonData();
        if (common != null) {
            // Writes only when the flag actually changes, because each save deletes and reinserts
            // the row.
            if (common.getHomeNews() != hasNews) {
                common.setHomeNews(hasNews);
                setCommonData(common);
            }
        }
    }

    public static synchronized Common getCommonData() {
        if (mCommon != null) {
            return mCommon;
        }
        try {
            DBManager.getDBManager().clearCache();
            List<Common> commonList = DBManager.getDBManager().getDaoSession().getCommonDao().loadAll();
            if (commonList != null && commonList.size() > 0) {
                mCommon = commonList.get(0);
                return mCommon;
            }
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }

        // With no row, or on a database error, a new unsaved Common is returned and not cached.
        // Callers see its defaults, and the next call tries the database again.
        return new Common();
    }

    public static synchronized void deleteKillTime() {
        Common common = getCommonData();
        if (common != null) {
            common.setKillTime("");
            setCommonData(common);
        }
    }

    public static synchronized boolean getVoiceOff() {
        Common common = getCommonData();
        return common.getNaviVoiceOff();
    }

    public static synchronized void setVoiceOff(boolean voiceOff) {
        Common common = getCommonData();
        common.setNaviVoiceOff(voiceOff);
        setCommonData(common);
    }

    public static synchronized void delete() {
        try {
            DBManager.getDBManager().getDaoSession().getCommonDao().deleteAll();
            mCommon = null;
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }

    public static synchronized void setCommonData(Common common) {
        try {
            // delete() resets mCommon to null. If the insert then fails, the cache stays empty and
            // the next read reloads from the table.
            delete();
            DBManager.getDBManager().getDaoSession().getCommonDao().insertOrReplace(common);
            mCommon = common;
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }

    public static synchronized String getName() {
        Common common = getCommonData();
        if (common != null) {
            return common.getName();
        } else {
            return null;
        }
    }

    public static synchronized String getDriverId() {
        Common common = getCommonData();
        if (common != null) {
            return common.getDriverId();
        } else {
            return null;
        }
    }

    public static synchronized boolean getTtsOn() {
        Common common = getCommonData();
        if (common != null) {
            return common.getTtsPlay();
        } else {
            return true;
        }
    }

    public static synchronized String getToken() {
        Common common = getCommonData();
        if (common != null) {
            return common.getToken();
        } else {
            return "";
        }
    }

    public static synchronized void deleteToken() {
        Common common = getCommonData();
        if (common != null) {
            if (!TextUtils.isEmpty(common.getToken())) {
                common.setToken("");
            }
            // The row is saved even when the token was already empty.
            CommonDBService.setCommonData(common);
        }
    }

    public static synchronized String getAuthStatus() {
        Common common = getCommonData();
        if (common != null) {
            return common.getAuthStatus();
        } else {
            return null;
        }
    }

    public static synchronized void setAuthStatus(String authStatus) {
        Common common = getCommonData();
        if (common != null) {
            common.setAuthStatus(authStatus);
            setCommonData(common);
        }
    }

    public static synchronized String getPhone() {
        Common common = getCommonData();
        if (common != null) {
            return common.getPhone();
        } else {
            return "";
        }
    }

    public static synchronized boolean getMsgAutoplay() {
        Common common = getCommonData();
        if (common != null) {
            return common.getMsg_autoplay();
        }
        return false;
    }

    /**
     * This value lives in SPUtils preferences under the key AllHtml, not in the Common table.
     */
    public static synchronized String getAllHtml() {
        return SPUtils.getInstance().getString("AllHtml");
    }

    public static synchronized void setAllHtml(String html) {
        SPUtils.getInstance().put("AllHtml", html, true);
    }
}
