/*
 * Settings screen callbacks. Distances are passed as long values, start and end times as strings
 * and switches as booleans. chooseView and deleteVisible address items by position.
 */
package com.belsario.yax.driver.home.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;

public interface ModelIview extends IBaseView {

    void finish();

    void showDialog();

    void dismiss();

    void setDefalutDistance(long defalutDistance);

    void setDistance(long distance);

    void showDistanceView(boolean visiable);

    void setEndTime(String endTime);

    void setSwich(boolean swich);

    void setStartTime(String startTime);

    void chooseView(int position);

    void deleteVisible(int position, int age);

    void hiddenView();

    void showView();

    void hiddenDistanceView();

    void updateDriverQuickDispatch(boolean isOpen);

}
