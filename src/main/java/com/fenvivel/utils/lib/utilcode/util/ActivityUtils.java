package com.fenvivel.utils.lib.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and finishes activities through the list Utils keeps. Starts go from the top activity
 * when there is one, else from the application with FLAG_ACTIVITY_NEW_TASK.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The most recently created, started or resumed activity that is not destroyed, or null.
     */
    public static Activity getTopActivity() {
        if (Utils.ACTIVITY_LIST.isEmpty()) {
            return null;
        }
        return Utils.ACTIVITY_LIST.getLast();
    }

    /**
     * A copy of the live activities, oldest first.
     */
    public static List<Activity> getActivityList() {
        return new ArrayList<>(Utils.ACTIVITY_LIST);
    }

    public static void startActivity(Class<? extends Activity> clz) {
        startActivity(new Intent(getTopActivityOrApp(), clz));
    }

    public static void startActivity(Activity activity, Class<? extends Activity> clz) {
        Context context = activity != null ? activity : getTopActivityOrApp();
        startActivity(context, new Intent(context, clz));
    }

    /**
     * Starts clz from activity with the bundle as the intent's extras.
     */
    public static void startActivity2(Activity activity, Class<? extends Activity> clz, Bundle bundle) {
        Context context = activity != null ? activity : getTopActivityOrApp();
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(context, intent);
    }

    public static void startActivity(Intent intent) {
        startActivity(getTopActivityOrApp(), intent);
    }

    /**
     * Finishes every live activity, newest first.
     */
    public static void finishAllActivities() {
        List<Activity> activities = getActivityList();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private static Context getTopActivityOrApp() {
        Activity top = getTopActivity();
        return top != null ? top : Utils.getApp();
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
