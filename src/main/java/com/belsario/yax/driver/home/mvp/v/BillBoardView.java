/*
 * Callbacks for a dashboard screen. statisticalSuccess delivers a Statistical and
 * showDriverIndexToOrder an OrderBasic; the other methods are argument-free signals.
 */
package com.belsario.yax.driver.home.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;
import com.belsario.yax.driver.home.bean.OrderBasic;
import com.belsario.yax.driver.home.bean.Statistical;

public interface BillBoardView extends IBaseView {

    void ordersRules();

    void dayOrdersRules();

    void statisticalSuccess(Statistical statistical);

    void activitySuccess();

    void yesOrderAmount();

    void showDriverIndexToOrder(OrderBasic orderBasic);

}
