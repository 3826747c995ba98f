/*
 * Main driver screen: a drawer holding MenuFragment beside a content area that switches between
 * HomeRegisterFragment and HomeFragment. onResume reads ToolUtills.isAuth. An authorised driver
 * goes straight to HomeFragment. Otherwise the register view is shown while getListCar and
 * authStatus refresh the stored driver and car records, and the screen moves to HomeFragment once
 * the server reports DONE or EVERDAYAUTH. At start it also checks for an app update and asks for
 * GPS when location is off. DriverUIHandler messages drive logout, order timers and city-code
 * polling.
 */
package com.belsario.yax.driver.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.base.provider.RegisterCarInfo;
import com.belsario.yax.driver.base.provider.RegistserDriverInfo;
import com.belsario.yax.driver.base.provider.YUserLocationBean;
import com.belsario.yax.driver.base.utils.AuthStatusEnum;
import com.belsario.yax.driver.base.utils.DriverUIHandler;
import com.belsario.yax.driver.base.utils.HandlerConstants;
import com.belsario.yax.driver.base.utils.IDriverMessage;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.RegisterCarInfoService;
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService;
import com.belsario.yax.driver.home.HomeApplication;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.bean.AuthStatus;
import com.belsario.yax.driver.home.bean.BindCarData;
import com.belsario.yax.driver.home.bean.TaxiInfo;
import com.belsario.yax.driver.home.bean.VersionUpdate;
import com.belsario.yax.driver.home.fragment.HomeFragment;
import com.belsario.yax.driver.home.fragment.HomeRegisterFragment;
import com.belsario.yax.driver.home.fragment.MenuFragment;
import com.belsario.yax.driver.home.recording.RecordingService;
import com.belsario.yax.driver.home.service.LocationChangeService;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.HttpConfig;
import com.belsario.yax.driver.http.ResultBean;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.app.update.UpdateManager;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.utilcode.util.AppUtils;

public class HomeActivity extends BaseActivity<BasePresenter> implements IDriverMessage {
    String TAG = getClass().getSimpleName();
    HomeFragment mHomefragment;
    HomeRegisterFragment mRegisgerfragment;
    private DrawerLayout mDrawerLayout;
    /**
     * Guards onResume: set true on entry and cleared in authStatus onFinish, or right after
     * showHome for an authorised driver, so resumes during a pending auth request return early.
     */
    boolean isOnece = false;
    FragmentManager fragmentManager;
    /**
     * Name of the visible content fragment, "HomeRegisterFragment" or "HomeFragment"; set by
     * showRegister and showHome and read back from the "TAG" key on restore.
     */
    String currentTag = "";
    /**
     * Time in milliseconds of the last Back press that showed the exit toast; 0 means none yet.
     */
    long lastBackPressed = 0l;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int setBodyLayout() {
        return R.layout.driver_home;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so HomeApplication.onlyOneInit is called before
        // initView builds anything.
        HomeApplication.onlyOneInit();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
        }
        this.hidenHeader();
        Fragment f = null;
        // On restore, currentTag comes from the "TAG" key and the menu fragment is looked up by
        // its tag.
        if (savedInstanceState != null) {
            currentTag = savedInstanceState.getString("TAG");
            f = fragmentManager.findFragmentByTag("MenuFragment");
        }
        getWindow().getDecorView().setKeepScreenOn(true);
        mDrawerLayout = findViewById(R.id.mDrawerLayout);

        // A new MenuFragment replaces the menu container when none is found or the found one is
        // not added; an added one is only shown.
        if (f == null) {
            fragmentManager.beginTransaction().replace(R.id.menu_fram, new MenuFragment(), "MenuFragment").commitAllowingStateLoss();
        } else {
            if (f.isAdded()) {
                fragmentManager.beginTransaction().show(f).commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().replace(R.id.menu_fram, new MenuFragment(), "MenuFragment").commitAllowingStateLoss();
            }
        }

        // Reattaches the content fragment named by currentTag only if the manager still holds it;
        // otherwise onResume chooses the fragment.
        if (!TextUtils.isEmpty(currentTag)) {
            if ("HomeRegisterFragment".equals(currentTag)) {
                Fragment f2 = fragmentManager.findFragmentByTag("HomeRegisterFragment");
                if (f2 != null) {
                    mRegisgerfragment = (HomeRegisterFragment) f2;
                    showRegister();
                }

            } else if ("HomeFragment".equals(currentTag)) {

                Fragment f2 = fragmentManager.findFragmentByTag("HomeFragment");
                if (f2 != null) {
                    mHomefragment = (HomeFragment) f2;
                    showHome();
                }

            }
        }
        if (!ToolUtills.isLocationEnabled()) {
            LocationChangeService.getInstance().showOpenGpsDialog(false);
        }

        // message() does nothing further for 1011, and onDestroy removes any pending 1011.
        DriverUIHandler.getInstence().sendEmptyMessageDelayed(1011, 1000);
        versionHandle();
    }

    /**
     * Parses the reply as ResultBean<VersionUpdate>. An update dialog follows only when the code
     * equals HTTP_OK, the names differ, and compareAppVersion is negative. If the comparison
     * throws, the trace is printed and the dialog still appears. A forceUp value equal to
     * FORCE_UPDATE makes the dialog constrained.
     */
    public void versionHandle() {
        FenvivelHttpController.versionHandle(TAG, new StringHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Any parse or builder failure is logged and no update dialog appears.
                try {
                    Gson gson = new Gson();
                    ResultBean bean = gson.fromJson(result, new TypeToken<ResultBean<VersionUpdate>>() {
                    }.getType());
                    if (HttpConfig.HTTP_OK == bean.getCode()) {
                        String oldVersion = AppUtils.getAppVersionName();
                        String degreeVersion = ((VersionUpdate) bean.getResult()).getVersion();
                        if (oldVersion.equals(degreeVersion)) {
                            return;
                        }
                        try {
                            if (ToolUtills.compareAppVersion(oldVersion, degreeVersion) >= 0) {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean constraint = DriverContants.FORCE_UPDATE.equals(((VersionUpdate) bean.getResult()).getForceUp());
                        String versionContent = ((VersionUpdate) bean.getResult()).getVersionContent();
                        new UpdateManager.Builder()
                                .setActivity(HomeActivity.this)
                                .setApkUrl(((VersionUpdate) bean.getResult()).getUrl())
                                .setConstraint(constraint)
                                .setUpdateInfo(versionContent == null ? "" : versionContent.replace("\\n", "\n"))
                                .build()
                                .showDialogFragment();
                    }

                } catch (Exception e) {
                    Log.e(TAG, "versionHandle: failed to handle version response", e);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // An open drawer takes the Back press first and is only closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
            return;
        }

        // Exit needs two presses within a second: a press at 10000 ms with lastBackPressed 0 gives
        // 10000 > 1000, so it stores the time and toasts; a press at 10600 gives 600 and finishes.
        Long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressed > 1000) {
            lastBackPressed = currentTime;
            ToastUtils.INSTANCE.showLongToast(getString(R.string.driver_go_out_app));
            return;
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // These two flags are reset on every resume, before the guard, so they change even when
        // the rest is skipped.
        HttpConfig.isStartLoction = true;
        HttpConfig.isStartNavi = false;
        if (isOnece) {
            return;
        } else {
            isOnece = true;
            if (mRegisgerfragment != null) {
                // Calls the fragment's onResume directly, only when the guard was clear.
                mRegisgerfragment.onResume();
            }
        }

        Log.d(TAG, "onResume: " + getSupportFragmentManager().getBackStackEntryCount());
        if (!ToolUtills.isAuth()) {
            showRegister();
            getListCar();
            FenvivelHttpController.authStatus(TAG, new DriverHttpCallBack<AuthStatus>() {
                @Override
                public void onSuccessHandler(AuthStatus result) {
                    super.onSuccessHandler(result);
                    // Merges the auth fields into the stored Common record and writes it back.
                    Common common = CommonDBService.getCommonData();
                    common.setAuthStatus(result.getAuthStatus());
                    common.setName(result.getRealName());
                    common.setRandomFaceAuth(result.getRandomFaceAuth());
                    common.setUserReasonDescrible(result.getReasonDescrible());
                    CommonDBService.setCommonData(common);

                    RegistserDriverInfo info = RegistserDriverInfoDBService.getInfo();
                    // Join type is overwritten only when non-empty, and company id only when
                    // neither empty nor "0", so such replies keep the stored values.
                    if (!TextUtils.isEmpty(result.getJoinType())) {
                        DriverContants.JOIN_TYPE = result.getJoinType();
                        info.setJoinType(result.getJoinType());
                    }
                    if (!"0".equals(result.getCarCompanyId()) && !TextUtils.isEmpty(result.getCarCompanyId())) {
                        info.setCarCompanyId(result.getCarCompanyId());
                    }
                    RegistserDriverInfoDBService.insert(info);
                    RegisterCarInfoService.saveCityCode(result.getCityCode(), result.getCityName());

                    // Any other status goes to the register fragment, which showRegister set
                    // earlier in this resume.
                    if (AuthStatusEnum.DONE.getStatus().equals(result.getAuthStatus()) || AuthStatusEnum.EVERDAYAUTH.getStatus().equals(result.getAuthStatus())) {
                        showHome();
                    } else {
                        mRegisgerfragment.setAuth(result.getAuthStatus());
                    }

                }


                @Override
                public void onFinish() {
                    super.onFinish();
                    // Clearing the guard here lets the next resume repeat the whole check.
                    isOnece = false;
                }
            });
        } else {
            showHome();
            isOnece = false;
        }
    }

    /**
     * Uses only the first TaxiInfo in the reply. It copies that car's auth status and message into
     * Common, and its owner, plate and id into the RegisterCarInfo keyed by its owner. It then
     * passes the driver's auth status from Common, not the car's, to the register fragment. A null
     * or empty list blanks both car fields in Common.
     */
    private void getListCar() {
        FenvivelHttpController.listAddCar(TAG, "1", "2", new DriverHttpCallBack<BindCarData>() {
            @Override
            public void onSuccessHandler(BindCarData result) {
                super.onSuccessHandler(result);
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    TaxiInfo taxiInfo = result.getList().get(0);
                    if (taxiInfo != null) {
                        Common common = CommonDBService.getCommonData();
                        common.setCarAuthStatus(String.valueOf(taxiInfo.getAuthStatus()));
                        common.setCarReasonDescrible(taxiInfo.getAuthMessage());
                        CommonDBService.setCommonData(common);
                        RegisterCarInfo driverInfo = RegisterCarInfoService.getInfo(taxiInfo.getVehicleBelongs());
                        driverInfo.setVehicleBelongs(taxiInfo.getVehicleBelongs());
                        driverInfo.setLpNum(taxiInfo.getLpNum());
                        driverInfo.setCarid(taxiInfo.getDriverAddCarId());
                        RegisterCarInfoService.insert(driverInfo);
                        mRegisgerfragment.setAuth(common.getAuthStatus());

                    }

                } else {
                    Common common = CommonDBService.getCommonData();
                    common.setCarAuthStatus("");
                    common.setCarReasonDescrible("");
                    CommonDBService.setCommonData(common);
                }
            }


            @Override
            public boolean showToast() {
                return false;
            }
        });
    }

    /**
     * Hides HomeFragment in its own committed transaction, then opens a new one, since a committed
     * transaction cannot be committed again. A register fragment that is null or not added is put
     * in with replace, which removes every fragment in R.id.home, including a hidden HomeFragment;
     * showHome later re-adds that one through its not-added branch.
     */
    private void showRegister() {
        currentTag = "HomeRegisterFragment";
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mHomefragment != null && mHomefragment.isAdded()) {
            transaction.hide(mHomefragment).commitAllowingStateLoss();
            transaction = fragmentManager.beginTransaction();
        }
        if (mRegisgerfragment == null) {
            mRegisgerfragment = new HomeRegisterFragment();
            transaction.replace(R.id.home, mRegisgerfragment, "HomeRegisterFragment");
            transaction.commitAllowingStateLoss();
        } else {
            if (mRegisgerfragment.isAdded()) {
                transaction.show(mRegisgerfragment).commitAllowingStateLoss();
            } else {
                transaction.replace(R.id.home, mRegisgerfragment, "HomeRegisterFragment");
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Mirrors showRegister: hides the register fragment if added, then shows an added HomeFragment
     * or places a new or detached one with replace.
     */
    private void showHome() {
        currentTag = "HomeFragment";
        if (mRegisgerfragment != null && mRegisgerfragment.isAdded()) {
            fragmentManager.beginTransaction().hide(mRegisgerfragment).commitAllowingStateLoss();
        }
        if (mHomefragment == null) {
            mHomefragment = new HomeFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.home, mHomefragment, "HomeFragment");
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (mHomefragment.isAdded()) {
                transaction.show(mHomefragment).commitAllowingStateLoss();
            } else {
                transaction.replace(R.id.home, mHomefragment, "HomeFragment");
                transaction.commitAllowingStateLoss();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending 1011, NEW_ORDER_MSG and NEW_ORDER_TIMER messages on the shared handler are
        // dropped. A pending MSG_REGISTER_CHECK_LOCATION_SUCCESS is not.
        DriverUIHandler.getInstence().removeMessages(1011);
        DriverUIHandler.getInstence().removeMessages(HandlerConstants.NEW_ORDER_MSG);
        DriverUIHandler.getInstence().removeMessages(HandlerConstants.NEW_ORDER_TIMER);
    }

    @Override
    public void message(Message msg) {
        // DRIVER_LOGOUT deletes all recordings and closes the screen. Both order messages restart
        // mPopNextOrderLayout's timer.
        if (msg.what == HandlerConstants.DRIVER_LOGOUT) {//账号被占用
            //清除录音
            RecordingService.getInstance().deleteAll();
            finish();
        } else if (msg.what == 1011) {//版本检查

        } else if (msg.what == HandlerConstants.NEW_ORDER_MSG) {//检查推送
            mPopNextOrderLayout.startTimer();
        } else if (msg.what == HandlerConstants.NEW_ORDER_TIMER) {//刷新推送订单时间
            // Each NEW_ORDER_TIMER tick lowers the shared countdown by one before restarting the timer.
            DriverContants.CURRENT_NEW_ORDER_TIMER_TIME = DriverContants.CURRENT_NEW_ORDER_TIMER_TIME - 1;
            mPopNextOrderLayout.startTimer();
        } else if (msg.what == HandlerConstants.MSG_REGISTER_CHECK_LOCATION_SUCCESS) {
            // Polls every 5000 ms while YUserLocationBean.cityCode is empty; once set, the
            // register fragment, if any, loads the available cities.
            if (TextUtils.isEmpty(YUserLocationBean.cityCode)) {
                DriverUIHandler.getInstence().sendEmptyMessageDelayed(HandlerConstants.MSG_REGISTER_CHECK_LOCATION_SUCCESS, 5000);
            } else {
                if (mRegisgerfragment != null) {
                    mRegisgerfragment.getAvailableCity();
                }
            }
        }

    }
}
