package com.fenvivel.app.update.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.fenvivel.app.update.UpdateInfo;

import java.io.File;

/**
 * Where the downloaded APK lives and how it is handed to the system installer.
 */
public class AppUpdateUtils {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * The APK file name: the last segment of the download URL, without a query; "update.apk" when
     * that does not end in ".apk".
     */
    public static String getApkName(UpdateInfo updateInfo) {
        String apkUrl = updateInfo.getApkUrl();
        String apkName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
        int query = apkName.indexOf('?');
        if (query >= 0) {
            apkName = apkName.substring(0, query);
        }
        if (!apkName.endsWith(".apk")) {
            apkName = "update.apk";
        }
        return apkName;
    }

    /**
     * The same file DownloadService writes: sdPath/newVersion/apkName.
     */
    public static File getAppFile(UpdateInfo updateInfo) {
        String newVersion = updateInfo.getNewVersion() == null ? "" : updateInfo.getNewVersion();
        File dir = new File(new File(updateInfo.getSdPath()) + File.separator + newVersion);
        return new File(dir, getApkName(updateInfo));
    }

    /**
     * True when the APK was already downloaded.
     */
    public static boolean appIsDown(UpdateInfo updateInfo) {
        File appFile = getAppFile(updateInfo);
        return appFile.exists() && appFile.length() > 0;
    }

    public static void installApp(Fragment fragment, File appFile) {
        fragment.startActivity(getInstallAppIntent(fragment.requireContext(), appFile));
    }

    public static void installApp(Context context, File appFile) {
        context.startActivity(getInstallAppIntent(context, appFile));
    }

    /**
     * From Android 7 the file is shared through the app's FileProvider
     * (authority packageName + ".updateFileProvider").
     */
    public static Intent getInstallAppIntent(Context context, File appFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", appFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(appFile);
        }
        intent.setDataAndType(uri, APK_TYPE);
        return intent;
    }

    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo.loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The launcher icon, or null when the package cannot be read.
     */
    public static Drawable getAppIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null for null; a drawable without its own size is drawn at 1x1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
