/*
 * Drives a FaceIView screen with two server calls: one sends the driver's name and ID number and
 * returns a FaceTokenBean, and the other reports the auth status as DONE. Both calls carry this
 * presenter's class name as their tag. Each call shows the view's loading dialog on start, passes
 * the result or error to the view, and hides the dialog on finish. onDestroy cancels requests that
 * carry the tag.
 */
package com.belsario.yax.driver.login.mvp.p;

import android.text.TextUtils;

import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.base.provider.RegistserDriverInfo;
import com.belsario.yax.driver.base.utils.AuthStatusEnum;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.login.bean.FaceTokenBean;
import com.belsario.yax.driver.login.mvp.v.FaceIView;

public class FacePresenter extends BasePresenter<FaceIView> {
    /**
     * The simple class name, "FacePresenter". Both requests and onDestroy must use this same tag
     * for cancelling to reach the requests.
     */
    String TAG = this.getClass().getSimpleName();

    public void onDestroy() {
        FenvivelHttpController.cancelTAG(TAG);
    }

    /**
     * 调用自己的后台更新认证状态
     * @param key
     */
    public void updataAuthStatus(String key){
        // Sends the given key with AuthStatusEnum.DONE, and passes the raw string reply to the
        // view unchanged.
        FenvivelHttpController.updataAuthStatus(TAG, key, AuthStatusEnum.DONE.getStatus(), new DriverHttpCallBack<String>(){
            public void onStart() {
                super.onStart();
                view.showDialog();
            }

            public void onSuccessHandler(String data) {
                super.onSuccessHandler(data);
                view.updataAuthStatusSuccess(data);
            }

            public void onError(Throwable errormsg) {
                super.onError(errormsg);
                view.updataAuthStatusError();
            }

            public void onFinish() {
                super.onFinish();
                view.dismiss();
            }
        });
    }

    public void getBizToken(){
        // The record is used without a null check, so stored registration info must exist before
        // this is called.
        RegistserDriverInfo registserDriverInfo = RegistserDriverInfoDBService.getInfo(  );
        String name = registserDriverInfo.getRealName();
        String idcard = registserDriverInfo.getCertNum();
        // Each empty field falls back to the stored user info on its own. For example, a filled
        // name with an empty cert number takes only the cert number from user info.
        if (TextUtils.isEmpty( idcard ) && DriverUserInfoDBService.getUserinfo() != null){
            idcard = DriverUserInfoDBService.getUserinfo().getCertNum();
        }
        if (TextUtils.isEmpty( name ) && DriverUserInfoDBService.getUserinfo() != null){
            name = DriverUserInfoDBService.getUserinfo().getRealName();
        }

        FenvivelHttpController.getFacePPArguments(TAG, name, idcard, new DriverHttpCallBack<FaceTokenBean>(){
            public void onStart() {
                super.onStart();
                view.showDialog();
            }

            public void onSuccessHandler(FaceTokenBean data) {
                super.onSuccessHandler(data);
                view.getTokenSuccess(data);
            }

            public void onError(Throwable errormsg) {
                super.onError(errormsg);
                view.getTokenError();
            }

            public void onFinish() {
                super.onFinish();
                view.dismiss();
            }
        });
    }
}
