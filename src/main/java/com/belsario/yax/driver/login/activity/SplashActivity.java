/*
 * Runs the launch screen: it refreshes the stored access token when it has expired, may show a
 * cached time-limited advertisement image, and counts down before sending the user to the login or
 * home screen. initView cancels pending HTTP requests, then calls refreshToken, which always ends
 * in timer, and then openScreenAd. timer either starts the countdown, when privacy consent is
 * already stored, or shows a consent dialog whose acceptance leads to enterMain. While a refresh
 * request is pending, isRefresh turns the skip button off. mDisposable holds the countdown
 * subscription, which is disposed before leaving early.
 */
package com.belsario.yax.driver.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.base.provider.HtmlBean;
import com.belsario.yax.driver.base.provider.TokenBean;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.FormatUtil;
import com.belsario.yax.driver.base.utils.HtmlConstans;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.base.utils.WebUtils;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.http.HttpConfig;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.login.R;
import com.belsario.yax.driver.login.constants.RegisterConstants;
import com.belsario.yax.driver.login.utils.PermissionPolicyDialog;
import com.fenvivel.base.http.FenvivelHttp;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.subutils.GsonUtils;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;
import com.fenvivel.utils.lib.utilcode.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    /**
     * Advertisement image. Tapping it calls enterMain(true), so the advertisement link opens when
     * one was cached.
     */
    private ImageView screen_ad;
    /**
     * Link of the advertisement being shown. It stays null when the entry has no link, and then
     * tapping the image only opens the home screen.
     */
    private String h5path;
    private TextView login_jump;
    /**
     * False while a token refresh request is in flight. The skip button ignores taps during that
     * time, so the user cannot leave before the new token is saved or the error route to login
     * runs.
     */
    private boolean isRefresh = true;
    private Disposable mDisposable;
    /**
     * Countdown length in seconds. timer lowers it to 2 when no advertisement data is cached.
     * take() reads it once, when the stream is built, and map() reads it on every tick.
     */
    int count = 5;

    @Override
    protected int setBodyLayout() {
        return R.layout.login_activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hidenHeader();
        hidenStatusBar();
        // The app task was only brought to the front; close this duplicate splash screen
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        login_jump = findViewById(R.id.login_jump);
        screen_ad = findViewById(R.id.screen_ad);
        // Skip button: stops the countdown so it cannot call enterMain a second time, then enters.
        login_jump.setOnClickListener(v -> {
            if (ToolUtills.isFastClick())
                return;
            if (isRefresh) {
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
                enterMain(false);
            }
        });

        screen_ad.setOnClickListener(view -> enterMain(true));
        // Cancels any requests still outstanding on the shared HTTP client before this screen
        // sends its own.
        FenvivelHttp.getInstance().cancelAll();
        refreshToken();
        openScreenAd();
    }

    /**
     * Reads the cached advertisement list as JSON. Gson turns its object entries into
     * LinkedTreeMap, hence the cast. The first entry with both times, a picture, and the current
     * time strictly between start and end is shown. For example, an entry running 10:00–12:00
     * shows at 11:00 but not at exactly 12:00. Entries missing either time are skipped.
     */
    private void openScreenAd() {
        String data = SPUtils.getInstance().getString(RegisterConstants.SCREEM_AD_KEY);
        if (!TextUtils.isEmpty(data)) {
            List<Object> scerenList = GsonUtils.fromJson(data, List.class);
            if (null != scerenList && scerenList.size() > 0) {
                for (int i = 0; i < scerenList.size(); i++) {
                    LinkedTreeMap<String, String> linkedTreeMap = (LinkedTreeMap<String, String>) scerenList.get(i);
                    String start = linkedTreeMap.get(RegisterConstants.startTime);
                    String end = linkedTreeMap.get(RegisterConstants.endTime);
                    if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                        long endTime = FormatUtil.paseTime(end);
                        long startime = FormatUtil.paseTime(start);
                        String picurl = linkedTreeMap.get(RegisterConstants.picUrl);
                        if (!TextUtils.isEmpty(picurl) && System.currentTimeMillis() > startime && System.currentTimeMillis() < endTime) {
                            String advertisingUrl = linkedTreeMap.get(RegisterConstants.advertisingUrl);
                            screen_ad.setVisibility(View.VISIBLE);
                            Glide.with(this).load(picurl).into(screen_ad);
                            if (!TextUtils.isEmpty(advertisingUrl))
                                h5path = advertisingUrl;
                            // Stops after the first match, so at most one advertisement is loaded.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * A refresh is sent only when both tokens exist and the stored expiry has passed. timer() runs
     * in every case, so the countdown or consent dialog starts while the request is still pending.
     */
    public void refreshToken() {
        Common userData = CommonDBService.getCommonData();
        String access_token = userData.getToken();
        String refresh_token = userData.getRefresh_token();
        if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(refresh_token)) {
            boolean isExpire = CommonDBService.isTokenExpire();
            if (isExpire) {
                BaseApp.initNet_db();
                refreshToService(access_token, refresh_token);
            }
        }
        timer();
    }

    public void refreshToService(String access_token, String refresh_token) {
        // Turns off the skip button until one of the callbacks below turns it back on.
        isRefresh = false;
        FenvivelHttpController.refreshToken(TAG, access_token, refresh_token, new StringHttpCallBack() {
            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                // The screen may already have left, for example because the countdown ended. In
                // that case neither the login screen nor a second finish is started.
                if (isFinishing()) return;
                isRefresh = true;
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
                // Refresh failure: the countdown is stopped and the user must log in again.
                ActivityUtils.startActivity(ActivityUtils.getTopActivity(), LoginActivity.class);
                finish();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Turns skip back on before parsing, so a bad response still leaves it usable. New
                // tokens are stored only when the code equals HTTP_OK. Otherwise the old tokens
                // stay.
                if (!isFinishing()) isRefresh = true;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == HttpConfig.HTTP_OK) {
                        TokenBean tokenBean = new Gson().fromJson(jsonObject.optString("resdata"), TokenBean.class);
                        if (null != tokenBean) {
                            Common common = CommonDBService.getCommonData();
                            common.setToken(tokenBean.getAccess_token());
                            common.setRefresh_token(tokenBean.getRefresh_token());
                            // Expiry is stored as a string: expires_in times 1000 plus the
                            // timestamp. For example, expires_in 7200 and timestamp 1000000 give
                            // "8200000".
                            common.setDate_expires(tokenBean.getExpires_in() * 1000L + tokenBean.getTimestamp() + "");
                            CommonDBService.setCommonData(common);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public boolean showToast() {
                return false;
            }
        });
    }

    /**
     * Without cached advertisement data, the skip button is hidden and the wait drops from 5 to 2
     * seconds.
     */
    public void timer() {
        String data = SPUtils.getInstance().getString(RegisterConstants.SCREEM_AD_KEY);
        if (TextUtils.isEmpty(data)) {
            login_jump.setVisibility(View.GONE);
            count = 2;
        }
        String person_private = SPUtils.getInstance().getString("person_private");
        // Consent counts as given only when the stored value equals the literal "person_private",
        // the value written when the user accepts below.
        if ("person_private".equals(person_private)) {
            startTimer();
            BaseApp.initNet_db();
        } else {
            DialogComm dialogComm = new DialogComm().showPolicyDialog(this, R.layout.dialog_commprivate)
                    .setTitle("个人信息保护及隐私政策")
                    .setHintInfo("个人信息保护及隐私政策 2020 年 12 月 20 日版本 2020 年 12 月 21日生效畅途非常重视用户隐私的保护。本隐私政策适用于畅途手机客户端和开放平台产品及服务。请您务必认真阅读本政策，在确认充分了解并同意后使用畅途。如果您/您的监护人不同意本隐私政策的任何内容，您应该立即停止使用。当您开始使用畅途平台，即表示您/您的监护人已经同意我们按照本政策来收集、保存、使用、共享、保护您的个人信息。")
                    .setHintInfoTextSize(14).setSubHintViewTextSize(14).setCancelable(false).setCanceledOnTouchOutside(false).setSubHintViewVisible(View.GONE).setCancelViewVisible(View.VISIBLE).setOkViewText("同意").setCancelViewText("不同意").setSubHintViewGravity(Gravity.LEFT).setHintViewGravity(Gravity.LEFT).setHintInfoColor(getResources().getColor(R.color.color9B9B9B));

            // Accepting needs the checkbox ticked. It stores the consent flag so later launches
            // skip this dialog. After the permission dialog returns, it enters without opening the
            // advertisement link.
            dialogComm.setOnOkClickListener((View v) -> {
                CheckBox checkbox = dialogComm.getDialog().findViewById(R.id.checkbox);
                if (!checkbox.isChecked()) {
                    ToastUtils.INSTANCE.showShortToast("请勾选阅读并同意协议");
                    return;
                }
                BaseApp.initNet_db();
                dialogComm.dismissDialog();
                SPUtils.getInstance().put("person_private", "person_private");
                if (null != mDisposable) {
                    mDisposable.dispose();
                }
                PermissionPolicyDialog.applayAllpermissionDialog(this, (result) -> enterMain(false));
            });
            // Declining closes the launch screen without entering the app.
            dialogComm.setOnCancelClickListener((View v) -> {
                if (null != mDisposable) {
                    mDisposable.dispose();
                }
                dialogComm.dismissDialog();
                finish();
            });

            // Opens the privacy policy from the configured page list, or from a fixed address when
            // no entry of that type exists.
            dialogComm.getDialog().findViewById(R.id.checkbox_detail).setOnClickListener(view -> {
                HtmlBean htmlBean = WebUtils.getTabByhtmlType(HtmlConstans.PERSON_PRIVATE, WebUtils.getAllHtml());
                if (null != htmlBean) {
                    WebUtils.setWebData(new Bundle(), htmlBean.getTitle(), htmlBean.getHtmlUrl(), htmlBean.getContent());
                } else {
                    WebUtils.setWebData(new Bundle(), "隐私协议", "https://stageapi4.example/help/chengdu/driver/secrecy", "");
                }
            });
        }
    }

    /**
     * Emits count, count-1 … 0 once a second, starting at once, and delivers each value on the
     * main thread. With count 2, the label shows 2s, 1s, 0s, and at 0 enterMain(false) runs, about
     * two seconds in.
     */
    private void startTimer() {
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count + 1)
                .map((Long aLong) -> count - aLong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    login_jump.setText(String.format("跳过(%ss)", aLong));
                    if (aLong == 0) {
                        enterMain(false);
                    }
                });
    }


    /**
     * Copies the mobile number from the stored user info into the common record when they differ,
     * then routes the user. Without a token it goes to login. With a token it goes home, and when
     * canAppMain is true and a link is cached, it also opens the advertisement page.
     */
    public void enterMain(boolean canAppMain) {
        HttpConfig.isStartLoction = true;
        Common common = CommonDBService.getCommonData();
        // Reading user info is wrapped so that a failure there never stops navigation.
        try {
            Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
            if (userinfo != null && !TextUtils.isEmpty(userinfo.getMobile())) {
                if (!userinfo.getMobile().equals(common.getPhone())) {
                    common.setPhone(userinfo.getMobile());
                    CommonDBService.setCommonData(common);
                }
            }
        } catch (Exception e) {
        }
        if (common == null || TextUtils.isEmpty(common.getToken())) {
            ActivityUtils.startActivity(ActivityUtils.getTopActivity(), LoginActivity.class);
        } else {
            Intent intent_1 = new Intent();
            intent_1.setPackage(BaseApp.getInstance().getPackageName());
            intent_1.setClassName(BaseApp.getInstance().getPackageName(), "com.belsario.yax.driver.home.activity.HomeActivity");

            if (!TextUtils.isEmpty(h5path) && canAppMain) {
                if (null != mDisposable) {
                    mDisposable.dispose();
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("htmlUrl", h5path);
                bundle.putString("content", "");
                Intent intent_2 = new Intent();
                intent_2.putExtra("bundle", bundle);
                intent_2.setPackage(BaseApp.getInstance().getPackageName());
                intent_2.setClassName(BaseApp.getInstance().getPackageName(), "com.belsario.yax.driver.home.activity.WebViewActivity");
                // Starting both together stacks the web view on top of home, so going back from it
                // lands on the home screen.
                startActivities(new Intent[]{intent_1, intent_2});
            } else {
                ActivityUtils.getTopActivity().startActivity(intent_1);
            }
        }
        // Runs on every path, so the launch screen never stays in the back stack.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the countdown so a later tick cannot call enterMain after the screen is
        // destroyed.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
