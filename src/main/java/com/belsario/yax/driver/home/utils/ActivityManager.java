/*
 * Keeps an in-memory list of activity records fetched from the server, holding only those with
 * status "2" and show status "1". Lookups return the first kept record whose condition code
 * matches and whose ride service types contain the current driver's service type. mActivityManager
 * is a shared instance created when the class loads, and its list is a plain ArrayList with no
 * locking.
 */
package com.belsario.yax.driver.home.utils;

import com.belsario.yax.driver.base.provider.DriverUserLocationBean;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.home.bean.ConditionActivity;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {

    public static String lastReflushDate = "";
    public static ActivityManager mActivityManager = new ActivityManager();

    public List<ConditionActivity> activities = new ArrayList<>();

    /**
     * Replaces the cache by clearing it first, so a null or empty input leaves it empty. Example:
     * of entries with status and show status ("2","1"), ("2","0") and ("1","1"), only the first is
     * kept.
     */
    public void setActivityData(List<ConditionActivity> activityList) {
        activities.clear();
        if (activityList != null) {
            for (int i = 0; i < activityList.size(); i++) {
                ConditionActivity conditionActivity = activityList.get(i);
                if ("2".equals(conditionActivity.getStatus()) && "1".equals(conditionActivity.getShowStatus())) {
                    activities.add(conditionActivity);
                }
            }
        }
    }

    public void clear() {
        activities.clear();
    }

    /**
     * Returns the first match in stored order, or null. It also returns null when there is no
     * driver record. conditionMore must not be null, because equals is called on it.
     */
    public ConditionActivity getActivityData(String conditionMore) {
        if (activities != null) {
            Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
            for (int i = 0; i < activities.size(); i++) {
                ConditionActivity conditionActivity = activities.get(i);
                if (conditionMore.equals(conditionActivity.getConditionMore()) && userinfo != null && conditionActivity.getRideServiceType().contains(userinfo.getServiceType())) {
                    return conditionActivity;
                }
            }
        }
        return null;
    }

    /**
     * Condition code that hasRecommendDriver looks up.
     */
    public static final String INVATE_DRIVER = "8";

    /**
     * 新邀请司机
     */
    public ConditionActivity hasRecommendDriver() {
        // Does the same lookup as getActivityData, with the code fixed to INVATE_DRIVER.
        if (activities != null) {
            Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
            for (int i = 0; i < activities.size(); i++) {
                ConditionActivity conditionActivity = activities.get(i);
                if (INVATE_DRIVER.equals(conditionActivity.getConditionMore()) && userinfo != null && conditionActivity.getRideServiceType().contains(userinfo.getServiceType())) {
                    return conditionActivity;
                }
            }
        }
        return null;
    }

    /**
     * Fetches records for a condition code and the current adcode. On success the cache is
     * replaced before the caller's callback runs, while the caller itself receives the unfiltered
     * result. An error is passed on and leaves the cache unchanged, and the toast setting comes
     * from the caller's callback.
     */
    public void getActivityListByCondition(final String conditionMore, final DriverHttpCallBack callBack) {
        FenvivelHttpController.getActivityListByCondition(conditionMore, DriverUserLocationBean.adcode, new DriverHttpCallBack<List<ConditionActivity>>() {
            @Override
            public void onSuccessHandler(List<ConditionActivity> resultBean) {
                super.onSuccessHandler(resultBean);
                setActivityData(resultBean);
                callBack.onSuccessHandler(resultBean);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                callBack.onError(throwable);
            }

            @Override
            public boolean showToast() {
                return callBack.showToast();
            }
        });
    }

}
