/*
 * Application entry point for the driver app. It fixes the HTTP environment first, installs the
 * crash handler only in the main process, and starts every feature module listed in AppModelConfig
 * by reflection.
 */
package com.belsario.yax.driver.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.utils.AppModelConfig;
import com.belsario.yax.driver.home.utils.CrashHandler;
import com.belsario.yax.driver.http.HttpConfig;

import java.util.ArrayList;
import java.util.List;

public class DriverApplication extends BaseApp {

    private List<BaseApp> apps = new ArrayList<BaseApp>();


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so any start-up code that reads URL_TYPE sees
        // "pro".
        HttpConfig.URL_TYPE = "pro";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String currentProcessName = getCurrentProcessName(BaseApp.getInstance());
        String packageName = BaseApp.getInstance().getPackageName();
        // Only the process whose name equals the package name installs the crash handler; a
        // failure there is swallowed and start-up continues.
        if (TextUtils.equals(currentProcessName, packageName)) {
            try {
                CrashHandler.getInstance().init(this);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initModel(Application application) {
        // Clearing first means a repeated call rebuilds the list instead of adding duplicates.
        apps.clear();
        for (String name : AppModelConfig.modelAppList) {
            try {
                // Each entry must name a BaseApp subclass with a public no-argument constructor.
                // An entry that fails is logged and skipped, and the remaining entries still load.
                BaseApp app = (BaseApp) Class.forName(name).newInstance();
                apps.add(app);
                app.initModel(this);
                app.initModelData(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
