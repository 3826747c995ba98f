/*
 * Cancels an order on the server and brings local state, the passenger and the UI in line with the
 * result. canCelOrder posts the cancellation, and its callback parses the reply into a ResultBean
 * of CancelOrder. A confirmed cancel removes the order from the local store, notifies listeners
 * through DriverUIHandler and tells the view. Extra cleanup runs when the order is the one in
 * progress. Selected server codes wipe the order and send the driver home, while other failures
 * reload user info and show an error.
 */
package com.belsario.yax.driver.home.mvp.p;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.msg.PushMsgContent;
import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.utils.DriverUIHandler;
import com.belsario.yax.driver.base.utils.HandlerConstants;
import com.belsario.yax.driver.base.utils.StatisticsUtils;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.bean.CancelOrder;
import com.belsario.yax.driver.home.mvp.v.CancelOrderView;
import com.belsario.yax.driver.home.push.PushMsgController;
import com.belsario.yax.driver.home.recording.RecordingService;
import com.belsario.yax.driver.http.ResultBean;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.subutils.GsonUtils;
import com.belsario.yax.driver.http.HttpConfig;

public class CancelOrderPresenter extends BasePresenter<CancelOrderView> {

    public CancelOrderPresenter() {
        super();
    }

    /**
     * lngID, orderID, reason and mRemark are passed to the request unchanged; orderID is also the
     * key for every local cleanup step below.
     */
    public void canCelOrder(String lngID, String orderID, String reason, String mRemark) {

        FenvivelHttpController.canCelOrder(lngID, orderID, reason, mRemark, new StringHttpCallBack() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ResultBean<CancelOrder> resultBean = new Gson().fromJson(response, new TypeToken< ResultBean<CancelOrder> >() {}.getType());

                // A successful HTTP code is not enough: the cancel only counts when the result's
                // isSuccess flag is true. Otherwise user info is reloaded and a failure toast is
                // shown.
                if (resultBean.getCode() == HttpConfig.HTTP_OK) {
                    CancelOrder cancelOrder = resultBean.getResult();
                    boolean isSuccess = cancelOrder.isIsSuccess();
                    if (isSuccess) {
                        OrderDetail currentOrderDetail = OrderDetailDbService.getCurrentOrder();
                        //如果取消的订单是当前订单，停止录音、通知乘客并清除订单数据
                        if (currentOrderDetail != null && currentOrderDetail.getOrderNo().equals(orderID)) {
                            //停止录音
                            RecordingService.getInstance().stopRecording();
                            // The server-supplied message is marked with type "5" before being
                            // published over MQTT, addressed by the telephone it carries. When the
                            // reply has no message, the passenger is not notified this way.
                            PushMsgContent pushMsgContent = cancelOrder.getMsgContent();
                            if (pushMsgContent != null) {
                                pushMsgContent.setNcMsgType("5");
                                PushMsgController.publishMqttMsg(GsonUtils.toJson(pushMsgContent),pushMsgContent.getTelephone());
                            }
                            //清空当前订单数据
                            ToolUtills.deleteAllOrderDB(orderID);
                            DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.DRIVER_GO_HOME);
                        }
                        // Runs whether or not the cancelled order was the current one, so a
                        // non-current order also disappears from the local order store.
                        OrderDetailDbService.deleteByOrderNo(orderID);
                        DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);
                        // DRIVER_CANCEL_ORDER carries the order number as its payload.
                        DriverUIHandler.getInstence().sendMessage(HandlerConstants.DRIVER_CANCEL_ORDER,orderID);
                        // The view hears of success only after the local store has been cleaned
                        // and the handler messages have been queued.
                        view.cancelSuccess();
                        ToastUtils.INSTANCE.showShortToast(context.getString(R.string.driver_cancel_order_sucess));
                    } else {
                        DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);
                        ToastUtils.INSTANCE.showShortToast(context.getString(R.string.driver_cancel_order_fail));
                    }
                } else if (DriverContants.UAC10031035 == resultBean.getCode() || DriverContants.UAC10031036 == resultBean.getCode()
                        || DriverContants.UAC10031001 == resultBean.getCode()) {
                    //提示服务端消息，清除订单数据并返回首页
                    ToastUtils.INSTANCE.showShortToast(resultBean.getMessage());
                    // This path clears order data and goes home without checking that the order is
                    // current and without stopping recording.
                    ToolUtills.deleteAllOrderDB(orderID);
                    DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.DRIVER_GO_HOME);
                } else {
                    DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);
                    ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getResources().getString(R.string.login_net_error));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getResources().getString(R.string.login_net_error));
                // The statistics event needs the error message, so it is only logged when a
                // throwable is present; the toast is shown either way.
                if(throwable != null){
                    StatisticsUtils.onEvent(StatisticsUtils.order_driver_canCelOrder,throwable.getMessage());
                }
            }
        });
    }
}
