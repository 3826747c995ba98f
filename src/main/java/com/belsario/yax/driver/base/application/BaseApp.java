package com.belsario.yax.driver.base.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.belsario.yax.driver.base.R;
import com.belsario.yax.driver.db.service.DBManager;
import com.belsario.yax.driver.http.HttpConfig;
import com.belsario.yax.driver.http.HttpInterceptor;
import com.fenvivel.base.http.FenvivelHttp;
import com.fenvivel.utils.lib.utilcode.util.Utils;

import java.util.List;

/**
 * Base of the app's Application and of the module objects (HomeApplication) that DriverApplication
 * creates by reflection. Only onCreate of the real Application sets instance, so a module object
 * never replaces it.
 */
public class BaseApp extends Application {

    public static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        setUrl();
        initNet_db();
        initModel(this);
    }

    /**
     * Starts the HTTP client (every request goes through HttpInterceptor's headers) and opens the
     * database. Safe to call again.
     */
    public static void initNet_db() {
        FenvivelHttp.getInstance().setInterceptor(new HttpInterceptor()).init(instance, HttpConfig.BASEURL);
        DBManager.dbInit(instance);
    }

    /**
     * Picks the hosts for HttpConfig.URL_TYPE, then the setting_server_url setting points the API
     * and the message relay at the server this build runs against.
     */
    public void setUrl() {
        if ("tes".equals(HttpConfig.URL_TYPE)) {
            HttpConfig.BASEURL = HttpConfig.httpPath;
            HttpConfig.MQTTPATH = HttpConfig.mqttTestPath;
        } else if ("temp".equals(HttpConfig.URL_TYPE)) {
            HttpConfig.BASEURL = HttpConfig.httpTemPath;
            HttpConfig.MQTTPATH = HttpConfig.mqttTestPath;
        } else {
            HttpConfig.BASEURL = HttpConfig.httpProPath;
            HttpConfig.MQTTPATH = HttpConfig.mqttProPath;
        }
        String server = getString(R.string.setting_server_url);
        if (!TextUtils.isEmpty(server)) {
            HttpConfig.BASEURL = server;
            HttpConfig.MQTTPATH = server;
        }
    }

    public String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public void initModel(Application application) {
    }

    public void initModelData(Application application) {
    }
}
