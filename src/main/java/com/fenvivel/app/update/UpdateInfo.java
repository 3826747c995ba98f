package com.fenvivel.app.update;

import java.io.Serializable;

/**
 * What the update dialog and the download service need to know about one new version. It travels
 * in the dialog's arguments, so it is Serializable.
 */
public class UpdateInfo implements Serializable {
    private String sdPath;
    private String apkUrl;
    private boolean constraint;
    private String appSize;
    private String updateLog;
    private boolean notificationProgress;
    private String dialogTitle;
    private String newVersion;

    /**
     * Directory the APK is downloaded to.
     */
    public String getSdPath() {
        return sdPath;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    /**
     * A forced update: the dialog cannot be closed and shows the download progress.
     */
    public boolean isConstraint() {
        return constraint;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    /**
     * True hides the download progress notification.
     */
    public boolean isNotificationProgress() {
        return notificationProgress;
    }

    public void setNotificationProgress(boolean notificationProgress) {
        this.notificationProgress = notificationProgress;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getNewVersion() {
        return newVersion;
    }
}
