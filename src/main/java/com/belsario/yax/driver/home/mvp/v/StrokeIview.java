/*
 * Trip record screen callbacks. They deliver StrokeBean, TripRecordDetail, CommentDetail and
 * OrderDetail results and a time string, plus an advance-success signal, error signals and the
 * loading dialog.
 */
package com.belsario.yax.driver.home.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.home.bean.CommentDetail;
import com.belsario.yax.driver.home.bean.StrokeBean;
import com.belsario.yax.driver.home.bean.TripRecordDetail;

public interface StrokeIview extends IBaseView {

    void setData(StrokeBean strokeBean);

    void TripRecord(TripRecordDetail tripRecordDetail);

    void strokeError();

    void commentData(CommentDetail detailList);

    void setTime(String string);

    void detailData(OrderDetail orderDetail);

    void advanceSuccess();

    void showDialog();

    void dismiss();

    void onSystemError();


}
