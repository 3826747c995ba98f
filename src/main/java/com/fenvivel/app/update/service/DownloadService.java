/*
 * Runs APK update downloads in an Android service that is both started and bound, hands the
 * transfer to the shared DownloadUtil, and mirrors its stages in one notification. Callers use
 * bindService, then call DownloadBinder.start with an UpdateInfo. startDownload builds the target
 * path and wraps the caller's callback in FileDownloadCallBack. Its methods update the
 * notification under NOTIFY_ID, forward each event to the caller, and on finish open the
 * installer. The static isRunning flag is shared by every instance: it is set on bind and cleared
 * on unbind or close.
 */
package com.fenvivel.app.update.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.fenvivel.app.update.R;
import com.fenvivel.app.update.UpdateInfo;
import com.fenvivel.app.update.utils.AppUpdateUtils;
import com.fenvivel.app.update.utils.DownloadUtil;

import java.io.File;

/**
 * 文件下载服务类
 */
public class DownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();
    /**
     * User-visible name of the channel that setUpNotification creates on API 26 and above.
     */
    private static final CharSequence CHANNEL_NAME = "app_update";
    /**
     * 通知渠道 ID
     */
    private static final String CHANNEL_ID = "app_update_id";
    /**
     * 是否正在运行
     */
    public static boolean isRunning = false;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * A single id is reused, so each notify call replaces the same notification instead of
     * stacking new ones.
     */
    private static final int NOTIFY_ID = 0;
    /**
     * Copied from UpdateInfo.isNotificationProgress at the start of each download. When true,
     * setUpNotification returns early, so mBuilder is never built and the later null checks skip
     * notification updates.
     */
    private boolean mDismissNotificationProgress = false;


    /**
     * One binder per service instance, so every client that binds gets this same object.
     */
    private DownloadBinder binder = new DownloadBinder();


    /**
     * startService runs before bindService so the service stays alive after unbinding, until close
     * calls stopSelf. isRunning is set at once, before the connection callback arrives.
     */
    public static void bindService(@NonNull Context context,@NonNull ServiceConnection conn) {
        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        isRunning = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Android calls onUnbind once all clients have disconnected, so the flag drops even if the
        // service is still started.
        isRunning = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        mNotificationManager = null;
        super.onDestroy();
    }

    public class DownloadBinder extends Binder {
        /**
         * 执行下载
         */
        public void start(@NonNull UpdateInfo updateInfo, DownloadCallback downloadCallback) {
            // Starts the work at once; it does not wait for any earlier download to end.
            startDownload(updateInfo, downloadCallback);

        }

        /**
         * The content argument is ignored. This goes straight to close and does not touch the
         * notification.
         */
        public void stop(String content) {
            close();
        }

    }

    private void setUpNotification() {
        if (mDismissNotificationProgress) {
            return;
        }
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setBypassDnd(false);
            channel.canBypassDnd();//可否绕过，请勿打扰模式
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
            channel.setShowBadge(true);//桌面launcher消息角标
            channel.enableVibration(false);//关闭震动
            channel.enableLights(false);//关闭闪光
            mNotificationManager.createNotificationChannel(channel);
        }
        mBuilder = new NotificationCompat.Builder(this,CHANNEL_ID);
        mBuilder.setContentTitle(getString(R.string.update_start_down))
                .setContentText(getString(R.string.update_connect_service))
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.mipmap.lib_update_app_update_icon)//设置需要提示的图标，必须要有
                .setLargeIcon(AppUpdateUtils.drawableToBitmap(AppUpdateUtils.getAppIcon(this)))
                .setOngoing(true)//不能手动滑动删除
                .setAutoCancel(true)//点击后可删除
                .setWhen(System.currentTimeMillis());
        // Posts the first notification, showing connecting text, before any progress has arrived.
        mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
    }

    private void startDownload(@NonNull UpdateInfo updateInfo, DownloadCallback callback) {
        mDismissNotificationProgress = updateInfo.isNotificationProgress();
        final String url = updateInfo.getApkUrl();
        // A null or empty URL ends the service with the error text. That text only appears if
        // mBuilder survives from an earlier download.
        if (TextUtils.isEmpty(url)) {
            stop(getApplication().getResources().getString(R.string.update_down_error));
            return;
        }
        // The file name comes from AppUpdateUtils.getApkName and is passed to DownloadUtil as the
        // name of the saved file.
        String eTag = AppUpdateUtils.getApkName(updateInfo);
        //apk 存放目录
        File file = new File(updateInfo.getSdPath());
        if (!file.exists()) {
            file.mkdirs();
        }
        // A null version becomes an empty string. So sdPath "/x/apk" with version "2.1" gives
        // "/x/apk/2.1", and with no version gives "/x/apk/".
        String newVersion = updateInfo.getNewVersion() == null ? "" : updateInfo.getNewVersion();
        String sdpath = file + File.separator + newVersion;
        //下载最新的apk
        DownloadUtil.get().download(url, sdpath, eTag, new FileDownloadCallBack(callback));
    }

    /**
     * 停止下载
     */
    private void stop(String error) {
        if (null != mBuilder) {
            mBuilder.setContentTitle(AppUpdateUtils.getAppName(this))
                    .setContentText(error);
            Notification mNotification = mBuilder.build();
            // Plain assignment replaces every flag, dropping the ongoing flag that setOngoing
            // added, so the user can swipe the error away.
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(NOTIFY_ID, mNotification);
        }
        close();
    }


    /**
     * 停止服务
     */
    private void close() {
        // stopSelf ends the started state. The service still lives while any client stays bound.
        stopSelf();
        isRunning = false;
    }

    /**
     * 下载文件回调
     */
    public class FileDownloadCallBack implements DownloadCallback {
        /**
         * Becomes null after dismiss; every forwarding call checks it first.
         */
        private DownloadCallback mCallBack;

        public FileDownloadCallBack(DownloadCallback callBack) {
            mCallBack = callBack;
        }

        @Override
        public void dismiss() {
            // Only stops forwarding to the caller. The notification and install steps still run.
            mCallBack = null;
        }

        @Override
        public void onStart() {
            // The notification is built first, so the onProgress calls that follow find mBuilder
            // ready.
            setUpNotification();
            if (mCallBack != null) {
                mCallBack.onStart();
            }
        }

        @Override
        public void onProgress(float progress, long total) {
            if (mCallBack != null) {
                // setMax runs before every onProgress, so the caller's maximum follows the latest
                // total.
                mCallBack.setMax(total);
                mCallBack.onProgress(progress, total);
            }
            if (null != mBuilder) {
                Intent intent = new Intent();
                // Tapping the progress notification sends an empty broadcast.
                PendingIntent pendingintent = PendingIntent.getBroadcast(DownloadService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                // Converts bytes to a percentage, e.g. progress 512000 of total 1024000 gives 50.
                int progresss = (int) (progress * 100.0f / total);
                mBuilder.setContentTitle(getString(R.string.update_down) + AppUpdateUtils.getAppName(DownloadService.this))
                        .setContentText(progresss + "%")
                        .setProgress(100, progresss, false)
                        .setAutoCancel(true)
                        .setContentIntent(pendingintent)
                        .setOngoing(true)//不能手动滑动删除
                        .setWhen(System.currentTimeMillis());
                Notification mNotification = mBuilder.build();
                // Unlike the assignments in stop and onFinish, |= keeps the ongoing flag alongside
                // auto-cancel while the download runs.
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(NOTIFY_ID, mNotification);

            }
        }
        /**
         * Left empty, because the notification works out its percentage from each onProgress call.
         */
        @Override
        public void setMax(long total) {

        }

        @Override
        public void onFinish(File file) {
            if (mCallBack != null) {
                mCallBack.onFinish(file);
            }
            try {
                // The installer is launched straight away. The notification also carries the
                // install intent, so tapping it reopens the installer.
                AppUpdateUtils.installApp(DownloadService.this, file);
                Intent installAppIntent = AppUpdateUtils.getInstallAppIntent(DownloadService.this, file);
                PendingIntent contentIntent = PendingIntent.getActivity(DownloadService.this, 0, installAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                mBuilder.setContentIntent(contentIntent)
                        .setContentTitle(AppUpdateUtils.getAppName(DownloadService.this))
                        .setContentText(getString(R.string.update_down_complite))
                        .setProgress(0, 0, false)
                        .setAutoCancel(true)
                        .setOngoing(true)
                        .setDefaults(Notification.DEFAULT_ALL);
                Notification notification = mBuilder.build();
                // Assignment clears the ongoing flag, so the finished notification can be
                // dismissed.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(NOTIFY_ID, notification);
                close();
            } catch (Exception e) {
                // Failures while installing or notifying are only printed; finally still stops the
                // service.
                e.printStackTrace();
            } finally {
                close();
            }
        }

        @Override
        public void onError() {
            if (mCallBack != null) {
                mCallBack.onError();
            }
            try {
                // On error the notification is removed entirely rather than updated with error
                // text.
                mNotificationManager.cancel(NOTIFY_ID);
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
