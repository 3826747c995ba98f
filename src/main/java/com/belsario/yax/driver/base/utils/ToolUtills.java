package com.belsario.yax.driver.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.db.service.CallCarVoService;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverMsgDBService;
import com.belsario.yax.driver.db.service.DriverPointsDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.db.service.OrderCommService;
import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Small helpers shared by every module: click throttling, login state, the local data of an
 * order or a session, photo intents, device and version info.
 */
public class ToolUtills {

    private static long lastClickTime;

    /**
     * True when the previous click was less than 500 ms ago; the caller then ignores this one.
     */
    public static boolean isFastClick() {
        return isFastClick(500);
    }

    public static boolean isFastClick(long interval) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("[0-9]+", str);
    }

    /**
     * 车牌号: province, letter, then 5 characters, or 6 for a new-energy plate.
     */
    public static boolean isCarNo(String carNo) {
        if (TextUtils.isEmpty(carNo)) {
            return false;
        }
        return Pattern.matches("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$", carNo);
    }

    /**
     * Reads phone digits out one by one (for the voice prompts): "1234" becomes "一二三四".
     */
    public static String toBig(String text) {
        if (text == null) {
            return "";
        }
        String big = "零一二三四五六七八九";
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(c >= '0' && c <= '9' ? big.charAt(c - '0') : c);
        }
        return sb.toString();
    }

    /**
     * 尾号: the last 4 digits of a phone number.
     */
    public static String getEndPhone(String phone) {
        if (phone == null || phone.length() < 4) {
            return phone;
        }
        return phone.substring(phone.length() - 4);
    }

    /**
     * Negative when v1 is older than v2, 0 when equal, positive when newer ("2.0.9" vs "2.0.10").
     */
    public static int compareAppVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x - y;
            }
        }
        return 0;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A device id that stays the same across reinstalls, built from the build properties.
     */
    public static String getUniquePsuedoID() {
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        return new UUID(devIDShort.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    /**
     * Distance in metres between two points.
     */
    public static float getDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) BaseApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 认证完成: the driver passed the review (also after the daily face check).
     */
    public static boolean isAuth() {
        String status = CommonDBService.getAuthStatus();
        return AuthStatusEnum.DONE.getStatus().equals(status) || AuthStatusEnum.EVERDAYAUTH.getStatus().equals(status);
    }

    /**
     * 加盟车: the driver joined with an own or a company's car, not as a driver of the platform's
     * car (join type "1").
     */
    public static boolean isJoinCar() {
        Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
        if (userinfo == null) {
            return false;
        }
        return DriverContants.PERCENTNAL_JOIN.equals(userinfo.getJoinType())
                || DriverContants.DRIVER_JOIN_TYPE_ORG.equals(userinfo.getJoinType());
    }

    /**
     * Drops the local data of an order: the order itself (all orders when orderNo is empty), its
     * fare state, the stored trip points and the call.
     */
    public static void deleteAllOrderDB(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            OrderDetailDbService.deleteAll();
        } else {
            OrderDetailDbService.deleteByOrderNo(orderNo);
        }
        OrderCommService.deleteAll();
        DriverPointsDBService.deleteAllLatLng();
        CallCarVoService.deleteAll();
    }

    /**
     * Drops what the last driver left: user info, orders, registration drafts and, unless
     * keepMsg, the chat messages. The session (Common) is the caller's to keep or delete.
     */
    public static void logOutdeleteAll(boolean keepMsg) {
        DriverUserInfoDBService.deleteUserInfo();
        deleteAllOrderDB("");
        RegistserDriverInfoDBService.deleteAll();
        DriverMsgDBService.deleteAll(keepMsg);
    }

    /**
     * Opens the login screen over everything; LoginActivity toasts the message and closes the
     * other screens.
     */
    public static void toLogin(String message) {
        Intent intent = new Intent();
        intent.setClassName(BaseApp.getInstance().getPackageName(), "com.belsario.yax.driver.login.activity.LoginActivity");
        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(intent);
    }

    public static void enterNavimap(Bundle bundle, Class<?> cls) {
        Activity activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, cls);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    public static void enterNavimapfor(Bundle bundle, Class<?> cls, int requestCode) {
        Activity activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, cls);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A new file in the app's cache for a photo or its crop.
     */
    public static File getCachePath() {
        File dir = BaseApp.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = BaseApp.getInstance().getCacheDir();
        }
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    public static Uri getUri(File file) {
        Context context = BaseApp.getInstance();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Intent goCamera(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static Intent goPhotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * The system crop screen for uri, writing a JPEG to outPath. Unless freeScale, the crop is
     * square (a head photo).
     */
    public static Intent invokeSystemCrop(Uri uri, String outPath, boolean freeScale) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        if (!freeScale) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(new File(outPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * InputMethodManager keeps the last focused view of a destroyed activity; clear the ones that
     * belong to this one.
     */
    public static void fixLeak(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof View && ((View) view).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
