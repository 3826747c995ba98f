/*
 * Runs a Megvii liveness check and then confirms its result with the server. A caller runs init
 * once with a context, takes the shared instance from getService, sets a VerifyCallBack and calls
 * preDetect. The SDK then calls onPreStart, then onPreFinish, which starts detection on code 1000,
 * then onDetectFinish, which hands the token and data to verify. verify posts them over HTTP on an
 * io thread and reports success or a translated failure message on the main thread. Every loading
 * dialog and result goes through the one callBack field, and cancelAll cuts off pending requests.
 */
package com.belsario.yax.driver.faceverify.httptask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.belsario.yax.driver.faceverify.bean.VerifyBean;
import com.belsario.yax.driver.faceverify.callback.VerifyCallBack;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别
 */
public class VerifyService implements PreCallback, DetectCallback {

    /**
     * The single shared instance; it is null until init has run, so getService returns null before
     * then.
     */
    private static VerifyService service;
    private MegLiveManager megLiveManager;
    private VerifyCallBack callBack;
    private String sign;
    /**
     * Static so the private constructor can read it; init sets it just before building the
     * instance.
     */
    private static Context mContext;
    //取消子线程所用
    private List<Disposable> lists = new ArrayList<>();

    /**
     * Throws only when init was given a null context, because init assigns mContext before calling
     * this.
     */
    private VerifyService() {
        if (mContext == null) {
            throw new RuntimeException("请先init");
        }
        megLiveManager = MegLiveManager.getInstance();
        megLiveManager.setManifestPack(mContext, mContext.getPackageName());
    }

    /**
     * Replaces any earlier listener; cancelAll sets it back to null, so it must be set again after
     * cancelling.
     */
    public void setCallBack(VerifyCallBack callBack) {

        this.callBack = callBack;
    }

    /**
     * Each call builds a fresh instance, leaving the old one's callback and pending requests
     * behind.
     */
    public static synchronized void init(Context context) {
        mContext = context;
        service = new VerifyService();
    }

    public static VerifyService getService() {

        return service;
    }

    // 人脸识别预检测
    public void preDetect(Context context, String bizToken, String sign) {
        // The sign is kept so verify can send it with the token and liveness data in the server
        // request.
        megLiveManager.preDetect(context, bizToken, "zh", "https://api.megvii.com", this);
        this.sign = sign;
    }

    /**
     * 显示加载框
     */
    private void show() {
        if (callBack != null) {
            callBack.showDialog();
        }
    }

    /**
     * 加载框消失
     */
    private void dismiss() {
        if (callBack != null) {
            callBack.dismiss();
        }
    }

    @Override
    public void onPreStart() {
        show();
    }

    @Override
    public void onPreFinish(String s, int i, String s1) {
        // The dialog from onPreStart closes whatever the outcome; only code 1000 moves on to
        // detection, and any other code goes to faceError with the SDK's hint.
        dismiss();
        if (i == FaceConstants.STATS_OK) {
            megLiveManager.startDetect(this);
        } else {
            faceError(s1, i);
        }
    }

    /**
     * 人脸识别失败处理
     *
     * @param message 错误信息
     */
    private void faceError(String message, int i) {
        // The caller receives translated user text, never the raw SDK code string.
        message = setErrorStr(message);
        if (callBack != null) {
            callBack.onFailure(message);
        }
    }

    @Override
    public void onDetectFinish(String bizToken, int result, String errorHint, String data) {
        // Success needs both code 1000 and non-null data; code 1000 with null data is reported as
        // a failure.
        if (result == FaceConstants.STATS_OK && data != null) {
            verify(bizToken, data);
        } else {
            faceError(errorHint, result);
        }
    }

    public void verify(String bizToken, String data) {
        // The dialog is closed in the main-thread subscriber, after its empty-list check.
        show();
        Disposable disposable = Observable.create(
                (ObservableOnSubscribe<VerifyBean>) emitter -> {
                    String values = FaceVerifyHttp.verify(sign, bizToken, data);
                    try {
                        if (emitter == null) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (callBack != null) callBack.onFailure("");
                            });
                            return;
                        }
                        // A disposed emitter means cancelAll has run, so nothing is emitted.
                        if (emitter.isDisposed()) return;
                        VerifyBean verifyBean = new Gson().fromJson(values, VerifyBean.class);
                        // A null parse result, as Gson gives for an empty response, and any
                        // exception below both emit an empty VerifyBean, so the subscriber still
                        // runs and reports a failure.
                        if (verifyBean == null) {
                            if (emitter != null) {
                                emitter.onNext(new VerifyBean());
                            }
                            return;
                        }
                        emitter.onNext(verifyBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (emitter != null) {
                            emitter.onNext(new VerifyBean());
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(verifyBean -> {
                    // An empty list means cancelAll has cleared it, so a result arriving
                    // afterwards is dropped without closing the dialog or reporting anything.
                    if (lists == null || lists.size() == 0) return;
                    dismiss();
                    try {
                        // Only result_code STATS_OK (1000) counts as success. A server message is shown only
                        // if it matches a known hint; otherwise the generic failure text is used.
                        if (verifyBean != null && verifyBean.getResult_code() == FaceConstants.STATS_OK) {
                            if (callBack != null) {
                                callBack.onSuccess();
                            }
                        } else {
                            if (callBack != null) {
                                // The server message goes through the same setErrorStr mapping as
                                // SDK hints; for example a result_message of "LIVENESS_TIME_OUT"
                                // becomes the timeout prompt.
                                faceError(verifyBean.getResult_message(), 0);
                            }
                        }
                    } catch (Exception e) {

                        if (callBack != null) {
                            callBack.onFailure("");
                        }
                    }
                });
        // Stored so cancelAll can dispose it; the list only grows until cancelAll clears it.
        lists.add(disposable);
    }

    /**
     * Matches exact SDK code strings, plus any text containing "NullPointException"; null, empty
     * text and codes with no branch, such as NO_CAMERA_PERMISSION or GO_TO_BACKGROUND, all fall
     * through to the generic failure text.
     */
    private String setErrorStr(String message) {
        if (FaceConstants.MOBILE_PHONE_NOT_SUPPORT.equals(message)) {
            message = "手机在不支持列表里";
        } else if (FaceConstants.INVALID_BUNDLE_ID.equals(message)) {
            message = "信息验证失败，请重启程序或设备后重试";
        } else if (FaceConstants.NETWORK_ERROR.equals(message)) {
            message = "连不上互联网，请连接上互联网后重试";
        } else if (FaceConstants.USER_CANCEL.equals(message)) {
            message = "用户取消";
        } else if (FaceConstants.DEVICE_NOT_SUPPORT.equals(message)) {
            message = "无法启动相机，请确认摄像头功能完好";
        } else if (FaceConstants.FACE_INIT_FAIL.equals(message)) {
            message = "无法启动人脸识别，请稍后重试";
        } else if (FaceConstants.NO_WRITE_EXTERNAL_STORAGE_PERMISSION.equals(message)) {
            message = "无法读取写SD卡的权限，请开启权限后重试";
        } else if (FaceConstants.LIVENESS_FAILURE.equals(message)) {
            message = "人脸识别失败";
        } else if (FaceConstants.LIVENESS_TIME_OUT.equals(message)) {
            message = "操作超时,请重试";
        } else if (!TextUtils.isEmpty(message) && message.contains("NullPointException")) {
            message = "服务异常请联系客服";
        } else if (FaceConstants.REQUEST_FREQUENTLY.equals(message)) {
            message = "调用次数过多,请联系客服";
        } else if (FaceConstants.PASS_LIVING_NOT_THE_SAME.equals(message)) {
            message = "人脸识别失败,请确保是本人认证";
        } else {
            message = "人脸识别失败";
        }
        return message;
    }

    public void cancelAll() {
        // Cleared first so no late result reaches the old caller. Emitters still running then see
        // they are disposed and stop.
        callBack = null;
        for (int i = 0; i < lists.size(); i++) {
            Disposable disposables = lists.get(i);
            if (disposables != null && !disposables.isDisposed()) {
                disposables.dispose();
            }
        }
        lists.clear();
    }

}
