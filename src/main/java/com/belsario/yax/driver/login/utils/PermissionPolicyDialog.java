/*
 * Requests Android runtime permissions through RxPermissions, optionally after an explanatory
 * confirm dialog. Requests go through applay, which reports true at once below API 23 and
 * otherwise subscribes a Boolean consumer to the request result. When no consumer is given, or
 * when the dialog and single-permission shortcut are used, a denial shows a long toast that points
 * the user to settings. getAllPermission builds the full permission set by API level.
 */
package com.belsario.yax.driver.login.utils;

import android.app.Activity;
import android.os.Build;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class PermissionPolicyDialog {
    /**
     * 通用权限弹窗
     * @param Permissions :需要申请的权限
     * @param title
     * @param hintInfo
     */
    public static void showCommPermissionDailog(Activity activity,String title,String hintInfo,String... Permissions){
        // Only the confirm tap is handled here, and the permission request starts only from that
        // tap.
        DialogComm dialogComm = new DialogComm().showDialog( activity )
                .setTitle( title ).setHintInfo( hintInfo )
                .setOkViewText( "确定" ).setCancelViewText( "取消" );
        //点击
        dialogComm.setOnOkClickListener( view -> {
            dialogComm.dismissDialog();
            //直接开始申请
            applay(activity,new Consumer<Boolean>() {
                @Override
                public void accept(Boolean b) throws Exception {
                    // The RxPermissions request emits a single true only when every listed
                    // permission is granted, so one denial is enough to show the toast.
                    if (!b) {
                        ToastUtils.INSTANCE.showLongToast("请到设置中心打开APP必备权限");
                    }
                }
            }, Permissions);
        } );

    }

    /**
     * Passes the caller's consumer straight through. A null consumer falls back to applay's
     * default denial toast.
     */
    public static void applayOnePermission(Activity activity,Consumer<Boolean> consumer,String permission){
        applay(activity,consumer,permission);
    }

    /**
     *
     * @param activity
     * @param permission
     */
    public static void applayOnePermission(Activity activity,String permission){
        applay(activity, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                if (!b) {
                    ToastUtils.INSTANCE.showLongToast("请到设置中心打开APP必备权限");
                }
            }
        },permission);
    }

    /**
     * 申请权限并回调是否全部同意
     *
     * @param consumer 回调事件
     * @param Permissions 一次申请多个权限
     */
    private static void applay(Activity activity,Consumer consumer, String... Permissions) {
        try {
            // Runtime permissions start at Android 6.0, so below it the consumer gets true without
            // any request. With a null consumer, nothing happens.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (consumer != null){
                    consumer.accept(Boolean.valueOf(true));
                }
                return;
            }
            RxPermissions rxPermission = new RxPermissions(activity);
            //申请权限
            if(consumer != null){
                rxPermission.request(Permissions).subscribe(consumer);
            }else{
                // The Observable still has to be subscribed, because the request is only made on
                // subscribe. A denial then shows the settings toast.
                rxPermission.request(Permissions).subscribe(aBoolean -> {
                    if(!aBoolean){
                        ToastUtils.INSTANCE.showLongToast("请到设置中心打开APP必备权限");
                    }
                });
            }


        } catch (Exception e) {
        }
    }

    public static String[] getAllPermission(){
        // From Android 10, background location is its own permission, so this branch adds it and
        // coarse location, for seven entries. Older versions get five.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            return new String[]{ACCESS_BACKGROUND_LOCATION,
                    ACCESS_COARSE_LOCATION,
                    ACCESS_FINE_LOCATION,
                    WRITE_EXTERNAL_STORAGE,
                    READ_PHONE_STATE,
                    CAMERA, RECORD_AUDIO};
        }else {
            return new String[]{
                    ACCESS_FINE_LOCATION,
                    WRITE_EXTERNAL_STORAGE,
                    READ_PHONE_STATE,
                    CAMERA, RECORD_AUDIO};
        }


    }

    /**
     * 申请所有权限
     * @param activity
     */
    public static void applayAllpermissionDialog(Activity activity,Consumer<Boolean> consumer){
        try {
            // Repeats applay's pre-API-23 shortcut, answering true without building the permission
            // list.
            if (Build.VERSION.SDK_INT < 23) {
                if (consumer != null){
                    consumer.accept(Boolean.valueOf(true));
                }
                return;
            }
            applay(activity,consumer, getAllPermission() );

        } catch (Exception e) {

        }

    }
}
