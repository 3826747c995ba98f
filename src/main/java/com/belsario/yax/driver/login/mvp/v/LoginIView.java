/*
 * Login screen contract: it receives the TokenBean on login success or a message on failure,
 * voice-code success, code-request errors, a push result string, loading-dialog show and hide, and
 * next-button enablement.
 */
package com.belsario.yax.driver.login.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;
import com.belsario.yax.driver.base.provider.TokenBean;

public interface LoginIView extends IBaseView {
    void loginSuccess(TokenBean data);

    /**
     * 登录失败
     * @param msg
     */
    void loginError(String msg);

    /**
     * 获取语音验证码成功
     */
    void voiceSmsSuccess();

    /**
     * 获取验证码失败
     * @param msg
     */
    void onError(String msg);


    void pushSuccess(String success);

    /**
     * 隐藏加载dialog
     */
    void dismiss();

    void showDialog();

    /**
     * 按钮可用性
     * @param clickable
     */
    void nextViewEnable(boolean clickable);

}
