/*
 * Finds the next accepted order in the local database and cancels an order through
 * FenvivelHttpController, then updates local state from the reply. cancelOrder sends reason code
 * "5" with a fixed reason text. On success it deletes the local order, resets the new-order timer
 * and asks DriverUIHandler to reload the home user info. The loading dialog is tied to whichever
 * activity is on top when the request starts.
 */
package com.belsario.yax.driver.base.utils;

import android.app.Activity;
import android.app.Dialog;

import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONObject;
import com.belsario.yax.driver.http.HttpConfig;

/**
 * Used through the shared mOrderManager instance. Each cancel request keeps and dismisses its own
 * loading dialog.
 */
public class OrderManager {

    public static volatile OrderManager mOrderManager=new OrderManager();

    /**
     * Returns the first order, in list order, that is not intending, has an orderNo starting with
     * "AORDER" and is accepted. Returns null when nothing matches or the list is empty. The method
     * is synchronized on the instance, so callers sharing mOrderManager scan one at a time.
     */
    synchronized public OrderDetail getNextOrder(){
        List<OrderDetail> orders = OrderDetailDbService.getAllOrders();
        for(int i=0;i<orders.size();i++){
            OrderDetail order = orders.get(i);
            if(!order.orderIsIntending()){
                if(order.getOrderNo().startsWith("AORDER") && order.isAccept()){
                    return order;
                }
            }

        }

        return null;
    }


    public void cancelOrder(final String orderNo){
        FenvivelHttpController.canCelOrder("", orderNo, "5", "无责取消", new StringHttpCallBack() {
            // This is a field of the anonymous callback so that onFinish can dismiss the dialog
            // opened in onStart. It stays null when there is no top activity, and then nothing is
            // dismissed.
            Dialog dialog;

            @Override
            public void onStart() {
                super.onStart();
                Activity activity= ActivityUtils.getTopActivity();
                if(activity!=null){
                    dialog=DialogComm.showLoadingDialog(new SoftReference<>(activity));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(dialog!=null){
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Any parse failure is caught and ignored, and the local order stays in place. One
                // case is a reply with no resdata: optString gives "", and new JSONObject("")
                // throws.
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.optInt("code");
                    // Only an HTTP_OK code with resdata.isSuccess set to true counts as success.
                    // An OK code with isSuccess false changes nothing and shows no toast.
                    if (HttpConfig.HTTP_OK == code) {
                        JSONObject resdata_obj = new JSONObject(jsonObject.optString("resdata"));
                        boolean isSuccess = resdata_obj.optBoolean("isSuccess");
                        if (isSuccess) {
                            OrderDetailDbService.deleteByOrderNo(orderNo);
                            //定时器归0 会继续被定时拉订单
                            DriverContants.CURRENT_NEW_ORDER_TIMER_TIME = 0;
                            // The order is deleted before the UI is told to reload, so the reload
                            // reads a database without it.
                            DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);

                            ToastUtils.INSTANCE.showShortToast("取消成功");
                        }
                    } else if (DriverContants.UAC10031035 == code
                            || DriverContants.UAC10031036 == code
                            || DriverContants.UAC10031001 == code) {
                        //强制取消单子，从数据库清空
                        ToastUtils.INSTANCE.showShortToast("订单已取消");
                        // For these three codes the local copy is deleted, but the new-order timer
                        // and the home reload are left as they were.
                        OrderDetailDbService.deleteByOrderNo(orderNo);
                    } else {
                        ToastUtils.INSTANCE.showShortToast("取消失败");
                    }
                } catch (Exception e) {

                }

            }


        });
    }
}
