/*
 * Callbacks for screens that pick pictures: upload result with flag and path, loading dialog, sex,
 * name and certificate number, view setup, and DriverLicenceDiscern info.
 */
package com.belsario.yax.driver.login.utils;

import com.belsario.yax.driver.base.mvp.v.IBaseView;
import com.belsario.yax.driver.login.bean.DriverLicenceDiscern;

public interface ChoosePicView extends IBaseView {
    void uploadPicSucess(int flag,String netpath);
    void showDialog();
    void dismiss();
    void setSex(String sex);
    void setNameAndCertNum(String name,String certNum);
    void initSetView();
    void setDriverLicenceInfo(DriverLicenceDiscern driverLicenceInfo);
}
