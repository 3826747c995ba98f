/*
 * Lets the driver phone a passenger through masked numbers fetched from the server. callPassenger
 * shows a notice dialog unless the shared-preferences flag "showCallDialog" is already set. Both
 * dialog buttons and the no-dialog path then go to call, which requests the numbers and either
 * dials directly or offers a chooser via showChooseCall. openCallSpan hands the chosen number to
 * the system dialer, and the view shows a loading indicator while the request runs.
 */
package com.belsario.yax.driver.home.mvp.p;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.enump.AppHitEnum;
import com.belsario.yax.driver.home.mvp.v.CallPhoneView;
import com.belsario.yax.driver.home.service.AppHitService;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.utils.lib.utilcode.util.SPUtils;

import org.json.JSONObject;

public class CallPonePresenter extends BasePresenter<CallPhoneView> {

    /**
     * 司机呼叫乘客电话
     */
    public void callPassenger(String traceOrderNumber, String telePhone, String orderNo){
        if(TextUtils.isEmpty(SPUtils.getInstance().getString("showCallDialog"))){
            DialogComm dialogUtils = new DialogComm().showDialog(context).setSubHintViewVisible(View.VISIBLE)
                    .setOkViewText(context.getString(R.string.driver_msg_know))
                    .setCancelViewText(context.getString(R.string.driver_not_notice))
                    .setHintInfo(context.getString(R.string.driver_call_notice_text)).setTitle("");
            // The cancel button stores the flag before calling, so the notice is skipped on later
            // calls while the flag stays stored. The OK button calls without storing it, so the
            // notice returns next time.
            dialogUtils.setOnCancelClickListener(view -> {
                SPUtils.getInstance().put("showCallDialog","showCallDialog");
                call(traceOrderNumber,telePhone,orderNo);
                dialogUtils.dismissDialog();
            });
            dialogUtils.setOnOkClickListener(view -> {
                call(traceOrderNumber,telePhone,orderNo);
                dialogUtils.dismissDialog();
            });
        }else {
            call(traceOrderNumber,telePhone,orderNo);
        }
    }


    private void openCallSpan(String tel){
        // ACTION_DIAL only opens the dialer with the number filled in; the driver still presses
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        context.startActivity(intent);
    }

    private void showChooseCall(String secretPhone,String generationSecretPhone){
        AppCompatDialog appCompatDialog = new DialogComm().showDialog(context, R.layout.choose_call_phone);
        // The view with id call_passenger dials generationSecretPhone and the view with id
        // generationSecretPhone dials secretPhone; each closes the chooser after starting the
        // dialer.
        appCompatDialog.findViewById(R.id.call_passenger).setOnClickListener(view -> {
            openCallSpan(generationSecretPhone);
            appCompatDialog.dismiss();
        });
        appCompatDialog.findViewById(R.id.generationSecretPhone).setOnClickListener(view -> {
            openCallSpan(secretPhone);
            appCompatDialog.dismiss();
        });
    }


    public void call(String traceOrderNumber, String telePhone, String orderNo){
        FenvivelHttpController.getAliSecretPhone(traceOrderNumber,telePhone,orderNo,new DriverHttpCallBack<Object>(){
            @Override
            public void onSuccessHandler(Object object) {
                super.onSuccessHandler(object);
                try {
                    // The hit is recorded before parsing, so it counts every successful response
                    // even when no number can be dialled.
                    AppHitService.addAppHitData(AppHitEnum.DRIVE_CALL_RIDER.getStatus());

                    JSONObject jsonObject = new JSONObject(object.toString());
                    String secretPhone = jsonObject.optString("secretPhone");
                    String generationSecretPhone = jsonObject.optString("generationSecretPhone");
                    // With both numbers present the chooser opens and exactly one is dialled
                    // straight away. With none, or after a parse error below, the
                    // driver_call_custom_service message is shown.
                    if(!TextUtils.isEmpty(secretPhone) && !TextUtils.isEmpty(generationSecretPhone)) {
                        showChooseCall(secretPhone,generationSecretPhone);
                    }else {
                        if(!TextUtils.isEmpty(secretPhone)) {
                            openCallSpan(secretPhone);
                        }else if(!TextUtils.isEmpty(generationSecretPhone)) {
                            openCallSpan(generationSecretPhone);
                        }else {
                            ToastUtils.INSTANCE.showLongToast(context.getString(R.string.driver_call_custom_service));
                        }
                    }
                }catch (Exception exception){
                    ToastUtils.INSTANCE.showLongToast(context.getString(R.string.driver_call_custom_service));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart and onFinish pair up so the loading indicator is shown for the whole
                // request and dismissed whether it succeeded or failed.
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
                ToastUtils.INSTANCE.showShortToast(context.getString(R.string.login_net_error));
            }
        });
    }


}
