/*
 * Gathers update settings through a builder, copies them into an UpdateInfo and shows the update
 * dialog with it. The build method checks that an activity and an APK URL are set and picks a
 * default download directory when none was given; the private constructor then fills the
 * UpdateInfo from the builder. The showDialogFragment method passes that UpdateInfo to the dialog
 * in a bundle under update_values, the key the dialog reads.
 */
package com.fenvivel.app.update;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

public class UpdateManager {
    /**
     * Must match the key UpdateDialogFragment reads its arguments from; showDialogFragment writes
     * the same literal.
     */
    static final String INTENT_KEY = "update_values";
    private UpdateInfo mUpdateApp;
    private Activity mActivity;

    private UpdateManager(Builder builder) {
        this.mActivity = builder.getActivity();
        this.fillUpdateAppData(builder);
    }

    public void showDialogFragment() {
        // Shows nothing unless the URL starts with "http", which admits both http and https, and
        // the activity is a FragmentActivity that is not finishing.
        if (this.mUpdateApp != null && this.mUpdateApp.getApkUrl().startsWith("http")) {
            if (this.mActivity instanceof FragmentActivity && !this.mActivity.isFinishing()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("update_values", this.mUpdateApp);
                UpdateDialogFragment fragment = UpdateDialogFragment.newInstance(bundle);
                fragment.show(((FragmentActivity) this.mActivity).getSupportFragmentManager(), "dialog");
            }

        }
    }

    /**
     * Copies the builder's path, URL, constraint flag, size, update text and notification flag
     * into a fresh UpdateInfo that the dialog later receives.
     */
    private UpdateInfo fillUpdateAppData(Builder builder) {

        this.mUpdateApp = new UpdateInfo();
        this.mUpdateApp.setSdPath(builder.getSDPath());

        this.mUpdateApp.setApkUrl(builder.getApkUrl());
        this.mUpdateApp.setConstraint(builder.isConstraint());
        this.mUpdateApp.setAppSize(builder.getAppSize());
        this.mUpdateApp.setUpdateLog(builder.getUpdateInfo());
        this.mUpdateApp.setNotificationProgress(builder.isNotificationProgress());
        return this.mUpdateApp;
    }

    public static class Builder {
        private String mSDPath;//apk在底层的存储路径
        private String apkDownUrl;//apk的网络路径
        private String updateInfo;//更新的内容
        private String appSize;
        private Activity mActivity;
        private boolean constraint;
        private boolean isNotificationProgress;

        public Builder() {
        }

        public String getSDPath() {
            return this.mSDPath;
        }

        public Builder setSDPath(String SDPath) {
            this.mSDPath = SDPath;
            return this;
        }

        public Builder setUpdateInfo(String updateInfo) {
            this.updateInfo = updateInfo;
            return this;
        }

        public String getUpdateInfo() {
            return this.updateInfo;
        }

        public String getAppSize() {
            return this.appSize;
        }

        public Builder setAppSize(String appSize) {
            this.appSize = appSize;
            return this;
        }

        public boolean isNotificationProgress() {
            return this.isNotificationProgress;
        }

        /**
         * Unlike the other setters this returns void, so it cannot be chained with them.
         */
        public void setNotificationProgress(boolean notificationProgress) {
            this.isNotificationProgress = notificationProgress;
        }


        public boolean isConstraint() {
            return this.constraint;
        }

        public Builder setConstraint(boolean value) {
            this.constraint = value;
            return this;
        }

        public Activity getActivity() {
            return this.mActivity;
        }

        public Builder setActivity(Activity activity) {
            this.mActivity = activity;
            return this;
        }

        public String getApkUrl() {
            return this.apkDownUrl;
        }

        public Builder setApkUrl(String apkUrl) {
            this.apkDownUrl = apkUrl;
            return this;
        }


        public UpdateManager build() {
            // Throws NullPointerException unless both an activity and a non-empty APK URL are set;
            // the SD path is optional and gets a default below.
            if (this.getActivity() != null && !TextUtils.isEmpty(this.getApkUrl())) {
                if (TextUtils.isEmpty(this.getSDPath())) {
                    String downloadPath;
                    // When external storage is mounted or not removable, the activity's external
                    // cache dir is used, with the public Downloads dir as fallback if that lookup
                    // failed or gave an empty path; otherwise the internal cache dir is used.
                    if (Environment.getExternalStorageState().equals("mounted") || !Environment.isExternalStorageRemovable()) {
                        // Starts empty so that a failed lookup, such as getExternalCacheDir
                        // returning null and the call throwing, leads to the Downloads fallback.
                        downloadPath = "";

                        try {
                            downloadPath = this.getActivity().getExternalCacheDir().getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (TextUtils.isEmpty(downloadPath)) {
                            downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                        }
                    } else {
                        downloadPath = this.getActivity().getCacheDir().getAbsolutePath();
                    }


                    this.setSDPath(downloadPath);
                }

                return new UpdateManager(this);
            } else {
                throw new NullPointerException("必要参数不能为空");
            }
        }
    }
}
