/*
 * Registration screen contract: picture upload results with a flag and server path, camera and
 * album opening, the inviteMobile value, commit success and the loading dialog.
 */
package com.belsario.yax.driver.login.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;

public interface RegisterInfoIview extends IBaseView {
    void uploadPicSucess(int flag,String netpath);
    void uploadPicError(String msg);
    /**
     * 打开相机
     */
    void openCamera();
    void setCommpanyName();
    void commitDriverInfoSuccess();

    String inviteMobile();

    /**
     * 打开图库
     */
    void openPhotoAlbum();

    void showDialog();

    void dismiss();
}
