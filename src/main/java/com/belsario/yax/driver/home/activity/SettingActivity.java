/*
 * Drives the settings screen, which has switches for message autoplay, alarm, TTS and the push
 * flag, plus entries for about, feedback, a hidden debug page, the update check and logout. Each
 * switch reads its stored value when the view is built. On a tap it flips that value, saves it and
 * re-applies the selected state. Three switches keep their values in the Common record via
 * CommonDBService, and the push switch keeps its value in SPUtils under "jpush_off". The driver
 * record used to gate logout is loaded in initData.
 */
package com.belsario.yax.driver.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.home.HomeApplication;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.bean.VersionUpdate;
import com.belsario.yax.driver.home.push.PushMsgController;
import com.belsario.yax.driver.http.ResultBean;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.app.update.UpdateManager;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;
import com.fenvivel.utils.lib.utilcode.util.AppUtils;
import com.fenvivel.utils.lib.utilcode.util.SPUtils;
import com.belsario.yax.driver.http.HttpConfig;

public class SettingActivity extends BaseActivity {

    private AppCompatTextView driverAppUpdata;
    private AppCompatTextView driverPlayMsg;
    private AppCompatTextView driverAbout;
    private AppCompatTextView driver_play_arm;
    private AppCompatTextView driver_play_tts;
    private AppCompatTextView driver_jpush;
    private AppCompatTextView driverFeedback;
    /**
     * Driver record loaded by initData. It stays null if none is stored, and logout then skips its
     * status checks.
     */
    private Userinfo userinfo;

    @Override
    protected int setBodyLayout() {
        return R.layout.driver_activity_setting;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        driverAppUpdata = (AppCompatTextView) findViewById(R.id.driver_app_updata);
        driverPlayMsg = (AppCompatTextView) findViewById(R.id.driver_play_msg);
        driver_jpush = (AppCompatTextView) findViewById(R.id.driver_jpush);
        driverFeedback = (AppCompatTextView) findViewById(R.id.driver_feedback);
        driverAbout = (AppCompatTextView) findViewById(R.id.driver_about);
        driver_play_arm = (AppCompatTextView) findViewById(R.id.driver_play_arm);
        driver_play_tts = (AppCompatTextView) findViewById(R.id.driver_play_tts);

        // A single listener, this activity's onClick, serves every entry, and debug_set is wired
        // here even though it is hidden right after.
        setOnClicks(driver_play_tts, driver_jpush, driverPlayMsg, driverAbout, driver_play_arm, driverFeedback,
                driverAppUpdata, findViewById(R.id.logout), findViewById(R.id.debug_set));

        //调试开关
        findViewById(R.id.debug_set).setVisibility(View.GONE);

        Common common = CommonDBService.getCommonData();
        driverPlayMsg.setSelected(common.getMsg_autoplay());
        // The selector_switch drawable draws the switch image from the view's selected state, so
        // it is set after setSelected on each switch here and again after every toggle.
        driverPlayMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.selector_switch), null);
        driver_play_arm.setSelected(common.getArmOff());
        driver_play_arm.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.selector_switch), null);
        driver_play_tts.setSelected(common.getTtsPlay());
        driver_play_tts.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.selector_switch), null);
        // With no stored value the push switch starts out selected, since the default passed here
        // is true.
        driver_jpush.setSelected(SPUtils.getInstance().getBoolean("jpush_off", true));
        driver_jpush.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.selector_switch), null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When ToolUtills.isFastClick() reports true, the tap is dropped before any branch runs,
        // so a quick double tap cannot toggle a switch straight back or start two requests.
        if (ToolUtills.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.driver_about) {
            ActivityUtils.startActivity(AboutActivity.class);

        } else if (v.getId() == R.id.driver_play_arm) {
            Common common = CommonDBService.getCommonData();
            common.setArmOff(!common.getArmOff());
            CommonDBService.setCommonData(common);
            driver_play_arm.setSelected(common.getArmOff());
            driver_play_arm.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.selector_switch), null);
        } else if (v.getId() == R.id.driver_feedback) {
            ActivityUtils.startActivity(FeedBackActivity.class);
        } else if (v.getId() == R.id.logout) { // 注销
            // Logout is refused with a toast when the driver status is "12" or "10", or when the
            // car binding status is "10". The checks run in that order, so only the first match's
            // message is shown.
            if (userinfo != null) {
                if ("12".equals(userinfo.getStatus())) {
                    ToastUtils.INSTANCE.showLongToast(getString(R.string.driver_have_order_finish_order));
                    return;
                }
                if ("10".equals(userinfo.getStatus())) {
                    ToastUtils.INSTANCE.showLongToast(getString(R.string.driver_re_car));
                    return;
                }
                if ("10".equals(userinfo.getBingingCarStatus())) {
                    ToastUtils.INSTANCE.showLongToast(getString(R.string.driver_unbind_car));
                    return;
                }
            }

            // With a stored phone, the server unbind request runs first and local cleanup waits
            // for its onFinish. Without a phone, cleanup runs at once, disconnecting MQTT first
            // instead of last.
            String phone = CommonDBService.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                FenvivelHttpController.unBindJPush(TAG, phone, new StringHttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showDialog();
                    }

                    // Cleanup sits in onFinish, not in onSuccess, whose override adds nothing. It
                    // dismisses the loading dialog, unbinds push, clears the stored data, goes to
                    // login and finally disconnects MQTT.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismiss();
                        HomeApplication.unbindJGuang();
                        CommonDBService.delete();
                        ToolUtills.logOutdeleteAll(false);
                        ToolUtills.toLogin("");
                        PushMsgController.mqttDisConnect();
                    }
                });
            } else {
                PushMsgController.mqttDisConnect();
                CommonDBService.delete();
                ToolUtills.logOutdeleteAll(false);
                ToolUtills.toLogin("");
            }
        } else if (v.getId() == R.id.driver_app_updata) {
            FenvivelHttpController.versionHandle(TAG, new StringHttpCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    showDialog();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    Gson gson = new Gson();
                    ResultBean<VersionUpdate> resultBean = gson.fromJson(s,
                            new TypeToken<ResultBean<VersionUpdate>>() {
                            }.getType());
                    // Only a response whose code equals HttpConfig.HTTP_OK is acted on; any other
                    // code leaves the screen as it was once the dialog closes.
                    if (HttpConfig.HTTP_OK == resultBean.getCode()) {
                        String versionName = AppUtils.getAppVersionName();
                        String newName = resultBean.getResult().getVersion();
                        try {
                            // A result of zero or more ends with the up-to-date toast. A negative
                            // result, or an exception thrown by the comparison, goes on to the
                            // update dialog. For example, if comparing "1.2.0" with "1.3.0"
                            // returns -1, the dialog is shown.
                            int result = ToolUtills.compareAppVersion(versionName, newName);
                            if (result >= 0) {
                                ToastUtils.INSTANCE.showLongToast("当前已经是最新版本了");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The update is made mandatory only when the server's forceUp value equals
                        // DriverContants.FORCE_UPDATE.
                        boolean isfo = DriverContants.FORCE_UPDATE
                                .equals(resultBean.getResult().getForceUp());
                        String versionContent = resultBean.getResult().getVersionContent();
                        // Literal backslash-n pairs in the update text are turned into real line
                        // breaks, and a null text becomes an empty string.
                        new UpdateManager.Builder().setActivity(SettingActivity.this).setApkUrl(resultBean.getResult().getUrl())
                                .setConstraint(isfo)
                                .setUpdateInfo(versionContent == null ? "" : versionContent.replace("\\n", "\n")).build().showDialogFragment();
                    }


                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismiss();
                }

                @Override
                public void onError(Throwable exception) {
                    super.onError(exception);
                    ToastUtils.INSTANCE.showShortToast(getString(R.string.login_net_error));

                }
            });

        } else if (v.getId() == R.id.debug_set) {
            ActivityUtils.startActivity(DebugSetActivity.class);
        } else if (v.getId() == R.id.driver_play_msg) {
            autoPlay();
        } else if (v.getId() == R.id.driver_play_tts) {
            Common common = CommonDBService.getCommonData();
            common.setTtsPlay(!common.getTtsPlay());
            CommonDBService.setCommonData(common);
            driver_play_tts.setSelected(common.getTtsPlay());
            driver_play_tts.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.selector_switch), null);
        } else if (v.getId() == R.id.driver_jpush) {
            // The stored flag is read with a default of true, negated and written back, then read
            // again for the view. On a first tap with nothing stored, true becomes false and the
            // switch shows as unselected.
            boolean jpush_off = SPUtils.getInstance().getBoolean("jpush_off", true);
            SPUtils.getInstance().put("jpush_off", !jpush_off);
            driver_jpush.setSelected(SPUtils.getInstance().getBoolean("jpush_off"));
            driver_jpush.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.selector_switch), null);
        }
    }

    private void autoPlay() {
        Common common = CommonDBService.getCommonData();
        common.setMsg_autoplay(!common.getMsg_autoplay());
        CommonDBService.setCommonData(common);
        // After saving, the view state is read back through CommonDBService.getMsgAutoplay()
        // rather than from the local object.
        driverPlayMsg.setSelected(CommonDBService.getMsgAutoplay());
        driverPlayMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.selector_switch), null);
    }


    @Override
    protected void initData() {
        // Loads the driver record that the logout branch checks for blocking statuses.
        userinfo = DriverUserInfoDBService.getUserinfo();
    }

}
