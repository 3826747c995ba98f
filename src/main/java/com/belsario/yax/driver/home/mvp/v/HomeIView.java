/*
 * Home screen callbacks. User info arrives as Userinfo, orders as an OrderDetail list, statistics
 * as Statistical and driver status as an int. Other methods signal errors, cancellation by order
 * id, view setup and the dialog.
 */
package com.belsario.yax.driver.home.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.home.bean.Statistical;

import java.util.List;

public interface HomeIView extends IBaseView {

    void userSuccess(Userinfo userinfo);

    void getOrderError();

    void setOrderList(List<OrderDetail> orderDetails);

    void adSuccess();

    void Statistical(Statistical statistical);

    void onError();

    void notAuthEverDay();

    void cancelNow(String orderId);

    void updateDriverStatusSuccess(int status);

    void initHomeView();

    void dismiss();

    void showDialog();
}
