/*
 * Driver-licence screen contract: it is filled from a DriverLicenceDiscern, returns the licence
 * number, address and level, reports upload success, and can finish.
 */
package com.belsario.yax.driver.login.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;
import com.belsario.yax.driver.login.bean.DriverLicenceDiscern;

public interface UploadDriverlicenceView extends IBaseView {
    void finish();
    void setDriverLicenceInfo(DriverLicenceDiscern idcardinfobean);
    String getDriverLicenceNo();
    String getAddress();
    String getLevel();
    void uploadSuccess();

}
