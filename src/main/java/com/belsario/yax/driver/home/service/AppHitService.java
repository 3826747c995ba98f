/*
 * Records app events as rows and sends them to the server in batches. Each add stores a row
 * stamped with the current time in milliseconds, then tries upload(), which sends every stored row
 * in one request. The three mode methods map orderTakeType "10", "11" or "12" to one of three
 * event codes; any other value records nothing. isUploading, read and written under the class
 * lock, lets only one request run at a time.
 */
package com.belsario.yax.driver.home.service;

import android.text.TextUtils;

import com.belsario.yax.driver.base.provider.AppHitConfig;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.db.service.AppHitDBService;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.home.enump.AppHitEnum;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 埋点: app events (AppHitEnum codes) are stored in the APP_HIT_CONFIG table and sent to
 * uac/driver/driverAppHit; the rows the server took are deleted. Nothing is sent before login,
 * the rows wait until then.
 */
public class AppHitService {
    /**
     * True from the start of a request until its onFinish. A hit added meanwhile is still stored,
     * and it goes out with a later upload.
     */
    private static boolean isUploading;

    public static void addAppHitData(String hitType) {
        // The row is written before any upload attempt, so a skipped or failed upload leaves it
        // stored for the next one.
        AppHitDBService.add(new AppHitConfig(null, hitType, String.valueOf(System.currentTimeMillis())));
        upload();
    }

    /**
     * 出车: the mode the driver went on duty in (10 real time, 11 booked, 12 both).
     */
    public static void outCarOrderTakeType() {
        Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
        if (userinfo == null) {
            return;
        }
        addByOrderTakeType(userinfo.getOrderTakeType(), AppHitEnum.OUT_RECEIVING_REAL_TIEM_ORDER,
                AppHitEnum.OUT_RECEIVING_APPOINTMENT_ORDER, AppHitEnum.OUT_RECEIVING_ALL_ORDER);
    }

    /**
     * The server reports the driver taking orders (status 10) in this mode.
     */
    public static void receiveOrderStatus(Userinfo userinfo) {
        if (userinfo == null) {
            return;
        }
        addByOrderTakeType(userinfo.getOrderTakeType(), AppHitEnum.RECEIVING_REAL_TIEM_ORDER,
                AppHitEnum.RECEIVING_APPOINTMENT_ORDER, AppHitEnum.RECEIVING_ALL_ORDER);
    }

    /**
     * The server took a new mode: it is kept in the stored user and recorded.
     */
    public static void updateOrderTakeType(String orderTakeType) {
        Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
        if (userinfo != null) {
            userinfo.setOrderTakeType(orderTakeType);
            DriverUserInfoDBService.insert(userinfo);
        }
        // The hit is recorded even when no stored user exists; only saving the new mode is
        // skipped.
        addByOrderTakeType(orderTakeType, AppHitEnum.DRIVE_UPDATE_REAL_TIME,
                AppHitEnum.DRIVE_UPDATE_APPOINTMENT, AppHitEnum.DRIVE_UPDATE_ALL);
    }

    /**
     * Example: "11" adds appointment.getStatus(); null or "13" matches no branch and adds nothing.
     */
    private static void addByOrderTakeType(String orderTakeType, AppHitEnum realTime, AppHitEnum appointment, AppHitEnum all) {
        if ("10".equals(orderTakeType)) {
            addAppHitData(realTime.getStatus());
        } else if ("11".equals(orderTakeType)) {
            addAppHitData(appointment.getStatus());
        } else if ("12".equals(orderTakeType)) {
            addAppHitData(all.getStatus());
        }
    }

    private static synchronized void upload() {
        // With no token the rows stay stored; the first hit added after login sends them all.
        if (isUploading || TextUtils.isEmpty(CommonDBService.getToken())) {
            return;
        }
        List<AppHitConfig> list = AppHitDBService.getAll();
        if (list == null || list.isEmpty()) {
            return;
        }
        isUploading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("appHitList", list);
        FenvivelHttpController.driverAppHit(map, new DriverHttpCallBack<String>() {
            @Override
            public void onSuccessHandler(String s) {
                super.onSuccessHandler(s);
                // deleteAll is given only the rows sent in this request, so rows added while it
                // was in flight are kept for the next upload.
                AppHitDBService.deleteAll(list);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The callback may run outside upload(), so the flag is reset under the same class
                // lock that the static synchronized upload() holds.
                synchronized (AppHitService.class) {
                    isUploading = false;
                }
            }

            @Override
            public boolean showToast() {
                return false;
            }
        });
    }
}
