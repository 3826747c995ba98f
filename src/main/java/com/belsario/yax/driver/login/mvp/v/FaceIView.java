/*
 * Callbacks that FacePresenter calls on its screen: token success or failure, auth-status report
 * success or failure, and showing or hiding the loading dialog.
 */
package com.belsario.yax.driver.login.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;
import com.belsario.yax.driver.login.bean.FaceTokenBean;

public interface FaceIView extends IBaseView {
    void getTokenError();
    void getTokenSuccess(FaceTokenBean data);

    /**
     * 验证完成通知后台
     * @param data
     */
    void updataAuthStatusSuccess(String data);
    void updataAuthStatusError();
    void showDialog();

    /**
     * 隐藏加载dialog
     */
    void dismiss();
}
