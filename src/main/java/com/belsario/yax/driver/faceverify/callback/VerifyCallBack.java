package com.belsario.yax.driver.faceverify.callback;

/**
 * 人脸识别回调
 */

public interface VerifyCallBack {

    /**
     * 显示等待框
     */
    void showDialog();

    /**
     * 取消显示等待框
     */
    void dismiss();

    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 失败回调
     *
     * @param errorStr 失败提示
     */
    void onFailure(String errorStr);
}
