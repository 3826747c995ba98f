/*
 * Binding screen callbacks: qrcodeSuccess delivers a CarInfo, plus finish, an int error code and a
 * system-error signal.
 */
package com.belsario.yax.driver.home.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;
import com.belsario.yax.driver.home.bean.CarInfo;

public interface BindIView extends IBaseView {

    void qrcodeSuccess(CarInfo carInfo);

    void finish();

    void onError(int error);

    void onSystemError();

}
