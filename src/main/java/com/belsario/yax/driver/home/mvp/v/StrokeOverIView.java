/*
 * Callbacks for the trip-end rating screen. StrokeOverPresenter calls success, newAOrder,
 * showDialog, dismiss and evaluationFinish.
 */
package com.belsario.yax.driver.home.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.home.bean.CommentResult;

import java.util.List;

public interface StrokeOverIView extends IBaseView {

    void success(CommentResult commentResult);

    void newAOrder(List<OrderDetail> orderDetails);

    void showDialog();

    void dismiss();

    void onError();

    void evaluationFinish();
}
