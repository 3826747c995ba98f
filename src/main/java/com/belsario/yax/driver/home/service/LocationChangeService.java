/*
 * Keeps one observer on the secure LOCATION_MODE setting and reacts to each change. The observer
 * reads the current state, stores an open or close hit, and passes the state to showOpenGpsDialog.
 * That method shows or dismisses the single dialog held in mGpsDialog. Nothing is watched until
 * registerContentObserver is called; later calls do nothing.
 */
package com.belsario.yax.driver.home.service;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.home.enump.AppHitEnum;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;

/**
 * Watches the phone's location switch: each change is recorded (AppHitService), and while it is
 * off the driver is asked to turn it on.
 */
public class LocationChangeService {
    private static LocationChangeService instance;
    /**
     * Once set, the field stays set, so a second registerContentObserver cannot add a second
     * observer.
     */
    private ContentObserver mObserver;
    private DialogComm mGpsDialog;

    public static synchronized LocationChangeService getInstance() {
        if (instance == null) {
            instance = new LocationChangeService();
        }
        return instance;
    }

    public void registerContentObserver() {
        if (mObserver != null) {
            return;
        }
        // The handler on the main looper makes onChange run on the UI thread, which it needs
        // because it may show a dialog.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                boolean enabled = ToolUtills.isLocationEnabled();
                AppHitService.addAppHitData(enabled ? AppHitEnum.OPEN_LOCATION.getStatus() : AppHitEnum.CLOSE_LOCATION.getStatus());
                showOpenGpsDialog(enabled);
            }
        };
        // With notifyForDescendants false, only changes to the LOCATION_MODE uri itself are
        // reported.
        BaseApp.getInstance().getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_MODE), false, mObserver);
    }

    /**
     * isOpen is whether location is on now: off shows the dialog over the top screen (once), on
     * closes it. Its button leads to the system's location settings.
     */
    public void showOpenGpsDialog(boolean isOpen) {
        if (isOpen) {
            if (mGpsDialog != null) {
                mGpsDialog.dismissDialog();
                mGpsDialog = null;
            }
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        // No top activity means there is nothing to show on; the next change tries again. A held
        // dialog that still has a Dialog blocks a duplicate.
        if (activity == null || (mGpsDialog != null && mGpsDialog.getDialog() != null)) {
            return;
        }
        DialogComm dialogComm = new DialogComm();
        mGpsDialog = dialogComm.showDialog(activity)
                .setTitle("")
                .setHintInfo("手机定位未开启，无法接单和导航，请打开定位服务(GPS)")
                .setOkViewText("去设置")
                .setOnOkClickListener(v -> {
                    // The dialog closes before the jump to settings. mGpsDialog is not cleared
                    // here, so whether a later off state shows it again depends on
                    // mGpsDialog.getDialog().
                    dialogComm.dismissDialog();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // NEW_TASK opens the settings screen in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                });
    }
}
