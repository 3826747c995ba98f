/*
 * Navigation screen contract. It receives order details, fee rules, title and slide status, route
 * changes as total distance and time ints, and steering text. isFullNaviView is the only method
 * that returns a value to its caller.
 */
package com.belsario.yax.driver.home.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.home.bean.FeeRule;

public interface NaviIView extends IBaseView {
    void showDialog();

    void dismiss();

    void finish();

    void onBackPressed();

    void startNaviGPS(int mapType);

    void orderDetailSuccess(OrderDetail orderDetail);

    void setTitleText(String text);

    void setSlideStatus(String slideStatus);

    void openChat(boolean open);

    void updateOrderFinish();

    void isNewMsg(boolean newMsg);

    void resumeNavi();

    void roadChange(int cueTotalDistance, int cueTotalTime);

    void showBottomChooseRoad();

    void feeRuleSuccess(FeeRule feeRule);

    boolean isFullNaviView();

    void startCalculateDriveRoute();

    void showOpenQuickView(boolean show);

    void setSteerInfo(String str, String roadName, boolean maxSpeed);

}
