/*
 * Lists the driver's added vehicles page by page and lets the driver bind, unbind or delete one
 * after confirming in a dialog. getData loads pages of ten into mlistStroken, which the adapter
 * displays directly. It also copies the first vehicle with auth status 1 or 3 into the stored
 * Common and RegisterCarInfo records. Bind, unbind and delete patch the matching item in place
 * instead of reloading, and then checkBindStatus decides whether the right-hand manage text is
 * shown. onResume always reloads from page 1, so returning from the add-car screens refreshes the
 * list.
 */
package com.belsario.yax.driver.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.base.provider.RegisterCarInfo;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.db.service.RegisterCarInfoService;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.adapter.CarListAdapter;
import com.belsario.yax.driver.home.bean.BindCarData;
import com.belsario.yax.driver.home.bean.TaxiInfo;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.ResultBean;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.login.activity.UploadActivity;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.recycleerview.FenvivelRecyclerview;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import com.belsario.yax.driver.http.HttpConfig;

public class BindCarActivity extends BaseActivity implements View.OnClickListener {

    CarListAdapter carListAdapter;
    View empty_v;
    FenvivelRecyclerview mFenvivelRecyclerview;
    /**
     * The backing list shared with carListAdapter. Every network callback changes it in place and
     * then refreshes the recycler view, so the adapter never holds a separate copy.
     */
    ArrayList<TaxiInfo> mlistStroken;
    /**
     * Recomputed by checkBindStatus: it is true when any item's status is not "10".
     */
    boolean isUnBind = false;//是否还存在没有绑定的车辆
    /**
     * Set from the server's hasNextPage after each successful load. The next-page listener does
     * nothing while it is false.
     */
    boolean hasMore = true;
    /**
     * The page number to request next. It is reset to 1 for refresh and pull-down loads and goes
     * up by one after each successful page, so after page 1 arrives it holds 2.
     */
    int pageIndex = 1;
    private View layoutBottom;
    private TextView addText;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setCenterText("绑定车辆");
        setRightText("管理车辆");
        setRightTextVisiable(View.GONE);
        mFenvivelRecyclerview = findViewById(R.id.mFenvivelRecyclerview);
        layoutBottom = findViewById(R.id.layout_bottom);
        addText = findViewById(R.id.add_text);
        mFenvivelRecyclerview.layoutManager(new LinearLayoutManager(this));
        mFenvivelRecyclerview.isShowEmptyView(false);
        mlistStroken = new ArrayList<>();
        mFenvivelRecyclerview.swipeRefreshEnable(true);
        mFenvivelRecyclerview.setColorSchemeColors(Color.parseColor("#009CEB"), Color.parseColor("#009CEB"));
        carListAdapter = new CarListAdapter(getApplicationContext(), mlistStroken);
        // The action is compared with the delete and binding resource strings, and anything else
        // counts as unbind. This choice drives both the prompt text and the request sent on OK.
        carListAdapter.setClickLisenner((TaxiInfo taxiInfo, String action) -> {
            // Taps within the fast-click window are ignored, so a double tap does not open two
            // dialogs.
            if (ToolUtills.isFastClick()) return;
            String text;
            if (getResources().getString(R.string.driver_delete).equals(action)) {
                text = "确定删除车牌为 " + taxiInfo.getLpNum() + " 车辆吗?";
            } else if (getResources().getString(R.string.driver_text_binding).equals(action)) {
                text = "确定绑定车牌为 " + taxiInfo.getLpNum() + " 车辆吗?";
            } else {
                text = "确定解绑车牌为 " + taxiInfo.getLpNum() + " 车辆吗?";
            }
            DialogComm dialogComm = new DialogComm().showDialog(BindCarActivity.this).setTitle("").setHintInfo(text);
            dialogComm.setOnOkClickListener(v -> {
                dialogComm.dismissDialog();
                if (getResources().getString(R.string.driver_delete).equals(action)) {
                    deleteHashAddCar(TAG, taxiInfo.getDriverAddCarId(), taxiInfo.getLpNum());
                } else if (getResources().getString(R.string.driver_text_binding).equals(action)) {
                    bindingCar(TAG, taxiInfo.getDriverAddCarId());
                } else {
                    //判断当前司机是否在行程中不能取消绑定
                    Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
                    // With no cached user, no unbind request is sent. Status "12" or "10" each
                    // stops the request with its own toast.
                    if (null != userinfo) {
                        if ("12".equals(userinfo.getStatus())) {
                            ToastUtils.INSTANCE.showLongToast(getString(R.string.driver_have_order_finish_order));
                            return;
                        } else if ("10".equals(userinfo.getStatus())) {
                            ToastUtils.INSTANCE.showLongToast(getString(R.string.driver_re_car));
                            return;
                        }
                        unbindingCar(TAG, taxiInfo.getDriverAddCarId());
                    }
                }
            });
        });

        // Pull-to-refresh resets paging and reloads without the progress dialog. isPullDown makes
        // the first returned page replace the list.
        mFenvivelRecyclerview.setRefresh(() -> {
            mFenvivelRecyclerview.loadNormal();
            mFenvivelRecyclerview.setRefreshing(true);
            pageIndex = 1;
            getData(false, true);
        });

        mFenvivelRecyclerview.setAdapter(carListAdapter);
        findViewById(R.id.add_car).setOnClickListener(this);
        empty_v = findViewById(R.id.empty_v);
        // Appends the next page using the pageIndex left by the previous success. It is skipped
        // once the server reports no further pages.
        mFenvivelRecyclerview.setLoadNextPageListener(view -> {
            if (hasMore) {
                mFenvivelRecyclerview.loading();
                getData(false, false);
            }
        });
    }

    /**
     * 绑定车辆
     */
    public void bindingCar(String tag, final String driveAddCarId) {
        // The progress dialog opens in onStart and closes in onFinish, so it also closes after an
        // error.
        FenvivelHttpController.bindingCar(tag, driveAddCarId, new StringHttpCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismiss();
            }

            @Override
            public void onSuccess(String responseEntity) {
                super.onSuccess(responseEntity);
                Gson gson = new Gson();
                // The response is parsed as ResultBean<String>, and only its code and message are
                // used.
                ResultBean resultBean = gson.fromJson(responseEntity, new TypeToken<ResultBean<String>>() {
                }.getType());
                // On success, only the first item with this driverAddCarId is set to status "10"
                // locally, with no reload. Code UAC10010040 instead reloads the whole list from
                // page 1 with the dialog.
                if (HttpConfig.HTTP_OK == resultBean.getCode()) {
                    ToastUtils.INSTANCE.showShortToast(resultBean.getMessage());
                    for (int i = 0; i < mlistStroken.size(); i++) {
                        if (driveAddCarId.equals(mlistStroken.get(i).getDriverAddCarId())) {
                            mlistStroken.get(i).setStatus("10");
                            break;
                        }
                    }
                    checkBindStatus();
                } else if (DriverContants.UAC10010040 == resultBean.getCode()) {
                    getData(true, true);
                    ToastUtils.INSTANCE.showShortToast(resultBean.getMessage());
                } else {
                    ToastUtils.INSTANCE.showShortToast(resultBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.INSTANCE.showShortToast(getResources().getString(R.string.login_net_error));
            }
        });
    }

    /**
     * 删除添加的车辆
     */
    public void deleteHashAddCar(String tag, final String driverAddCarId, String lpNum) {
        FenvivelHttpController.deleteHashAddCar(tag, driverAddCarId, lpNum, new StringHttpCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismiss();
            }

            @Override
            public void onSuccess(String responseEntity) {
                super.onSuccess(responseEntity);
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(responseEntity, new TypeToken<ResultBean<String>>() {
                }.getType());
                if (HttpConfig.HTTP_OK == resultBean.getCode()) {
                    ToastUtils.INSTANCE.showShortToast(resultBean.getMessage());
                    // Removes the first item whose driverAddCarId matches. The break right after
                    // remove stops the index loop from running on over the shifted list.
                    for (int i = 0; i < mlistStroken.size(); i++) {
                        if (driverAddCarId.equals(mlistStroken.get(i).getDriverAddCarId())) {
                            mlistStroken.remove(i);
                            break;
                        }
                    }
                    // An emptied list hides the recycler view and shows the empty placeholder.
                    if (null == mlistStroken || 0 == mlistStroken.size()) {
                        empty_v.setVisibility(View.VISIBLE);
                        mFenvivelRecyclerview.setVisibility(View.GONE);
                    } else {
                        mFenvivelRecyclerview.setVisibility(View.VISIBLE);
                        empty_v.setVisibility(View.GONE);
                    }
                    checkBindStatus();
                } else {
                    ToastUtils.INSTANCE.showShortToast(resultBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.INSTANCE.showShortToast(getResources().getString(R.string.login_net_error));
            }
        });
    }

    /**
     * 解绑车辆
     */
    public void unbindingCar(String tag, final String driveAddCarId) {
        FenvivelHttpController.unBindingCar(tag, driveAddCarId, new StringHttpCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismiss();
            }

            @Override
            public void onSuccess(String responseEntity) {
                super.onSuccess(responseEntity);
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(responseEntity, new TypeToken<ResultBean<String>>() {
                }.getType());
                if (HttpConfig.HTTP_OK == resultBean.getCode()) {
                    ToastUtils.INSTANCE.showShortToast(resultBean.getMessage());
                    for (int i = 0; i < mlistStroken.size(); i++) {
                        if (driveAddCarId.equals(mlistStroken.get(i).getDriverAddCarId())) {
                            // Unbinding sets the matching item's status to "11" locally, so
                            // checkBindStatus counts it as not bound.
                            mlistStroken.get(i).setStatus("11");
                            break;
                        }
                    }
                    checkBindStatus();
                } else {
                    ToastUtils.INSTANCE.showShortToast(resultBean.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.INSTANCE.showShortToast(getResources().getString(R.string.login_net_error));
            }
        });
    }

    /**
     * Statuses [10, 11] show the right-hand text, while [10, 10] or an empty list hide it. The
     * method ends by refreshing the list, which is how callers' in-place edits reach the screen.
     */
    void checkBindStatus() {
        isUnBind = false;
        if (null != mlistStroken) {
            for (int i = 0; i < mlistStroken.size(); i++) {
                if (!"10".equals(mlistStroken.get(i).getStatus())) {
                    isUnBind = true;
                    break;
                }
            }
        }
        if (isUnBind && mlistStroken.size() > 0) {
            setRightTextVisiable(View.VISIBLE);
        } else {
            setRightTextVisiable(View.GONE);
        }
        mFenvivelRecyclerview.notifyDataSetChanged();
    }

    /**
     * Returns false as soon as any item has auth status 1, and true otherwise, including for an
     * empty list. getData hides the bottom add bar when this returns false.
     */
    private boolean checkAddCarStatus() {
        if (null != mlistStroken) {
            for (TaxiInfo taxiInfo : mlistStroken) {
                if (1 == taxiInfo.getAuthStatus()) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Returns the first item with auth status 3, or null. getData uses a non-null result to switch
     * the bottom button to the edit-car text.
     */
    private TaxiInfo checkEditStatus() {
        if (null != mlistStroken) {
            for (TaxiInfo taxiInfo : mlistStroken) {
                if (3 == taxiInfo.getAuthStatus()) {
                    return taxiInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ignores fast repeat taps so that a double tap cannot start the add screen twice.
        if (ToolUtills.isFastClick()) return;
        if (v.getId() == R.id.add_car) {
            // Non-join drivers open CarLpNumActivity with request code 100. Join drivers open
            // UploadActivity with a fragment key and no result is awaited, so their refresh
            // depends on onResume.
            if (!ToolUtills.isJoinCar()) {
                Intent intent1 = new Intent(BindCarActivity.this, CarLpNumActivity.class);
                startActivityForResult(intent1, 100);
            } else {
                Intent intent1 = new Intent(BindCarActivity.this, UploadActivity.class);
                intent1.putExtra("FRAGMENT_KEY", "DRIVER_HOEM_TO_ADDCAR");
                ActivityUtils.startActivity(intent1);
            }
        } else if (v.getId() == R.id.right_text) {
            // The current label decides the mode: manage switches the adapter to mode 2 and shows
            // the done text, and any other label switches back to mode 1.
            if ("管理车辆".equals(right_text.getText().toString())) {
                setRightText("完成");
                if (null != carListAdapter) {
                    carListAdapter.setManager(2);
                }
            } else {
                setRightText("管理车辆");
                carListAdapter.setManager(1);
            }
            mFenvivelRecyclerview.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Resets paging and the right-hand text and puts the adapter back in mode 1. It also runs
        // after CarLpNumActivity returns.
        pageIndex = 1;
        setRightText("管理车辆");
        if (null != carListAdapter) {
            carListAdapter.setManager(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 with the dialog each time the screen returns to the foreground.
        getData(true, true);
    }

    /**
     * isShowDialog controls the progress dialog and also clears the list on success. isPullDown
     * resets pageIndex before the request and clears the list on success. New items are appended
     * only when both are false.
     */
    void getData(final boolean isShowDialog, final boolean isPullDown) {
        // A load that clears the list starts again at page 1 (onResume and the bind refresh too).
        if (isPullDown) pageIndex = 1;
        // The page size is fixed at ten, and both paging values are sent as strings.
        FenvivelHttpController.listAddCar(TAG, pageIndex + "", "10", new DriverHttpCallBack<BindCarData>() {

            @Override
            public void onSuccessHandler(BindCarData data) {
                super.onSuccessHandler(data);
                // A null payload leaves the list, paging and views unchanged, and onFinish still
                // stops the spinner.
                if (data != null) {
                    if (isShowDialog && null != mlistStroken) {
                        mlistStroken.clear();
                    }

                    if (isPullDown) {
                        mlistStroken.clear();
                    }

                    // pageIndex advances only after a successful page, so a failed request retries
                    // the same page.
                    pageIndex++;
                    mFenvivelRecyclerview.setRefreshing(false);
                    hasMore = data.isHasNextPage();
                    List<TaxiInfo> tl = data.getList();
                    mlistStroken.addAll(tl);
                    checkBindStatus();
                    if (mlistStroken.size() > 0) {
                        empty_v.setVisibility(View.GONE);
                        mFenvivelRecyclerview.setVisibility(View.VISIBLE);
                        TaxiInfo taxiInfo = null;
                        // Only the first item with auth status 1 or 3 is written to the stored
                        // Common record and to the RegisterCarInfo record keyed by its
                        // vehicleBelongs. The break stops after that one item.
                        for (int i = 0; i < mlistStroken.size(); i++) {
                            TaxiInfo item = mlistStroken.get(i);
                            if (1 == item.getAuthStatus() || 3 == item.getAuthStatus()) {
                                taxiInfo = item;
                                Common commonData = CommonDBService.getCommonData();
                                commonData.setCarAuthStatus(item.getAuthStatus() + "");
                                commonData.setCarReasonDescrible(item.getAuthMessage());
                                CommonDBService.setCommonData(commonData);

                                RegisterCarInfo registerCarInfo = RegisterCarInfoService.getInfo(item.getVehicleBelongs());
                                registerCarInfo.setVehicleBelongs(item.getVehicleBelongs());
                                registerCarInfo.setLpNum(item.getLpNum());
                                registerCarInfo.setCarid(item.getDriverAddCarId());
                                RegisterCarInfoService.insert(registerCarInfo);
                                break;
                            }
                        }
                        // When no item has auth status 1 or 3, the stored car auth status and
                        // reason are cleared to empty strings. An empty list clears them the same
                        // way in the else branch.
                        if (null == taxiInfo) {
                            Common commonData = CommonDBService.getCommonData();
                            commonData.setCarAuthStatus("");
                            commonData.setCarReasonDescrible("");
                            CommonDBService.setCommonData(commonData);
                        }
                    } else {
                        mFenvivelRecyclerview.setVisibility(View.GONE);
                        empty_v.setVisibility(View.VISIBLE);
                        Common commonData = CommonDBService.getCommonData();
                        commonData.setCarAuthStatus("");
                        commonData.setCarReasonDescrible("");
                        CommonDBService.setCommonData(commonData);
                    }
                    mFenvivelRecyclerview.loadComplite();
                    // The bottom add bar is hidden while any vehicle has auth status 1. Otherwise
                    // it is shown, with the edit text when an item has status 3.
                    if (!checkAddCarStatus()) {
                        layoutBottom.setVisibility(View.GONE);
                    } else {
                        layoutBottom.setVisibility(View.VISIBLE);
                    }
                    if (null != checkEditStatus()) {
                        addText.setText(getString(R.string.driver_edit_new_car));
                    } else {
                        addText.setText(getString(R.string.driver_add_new_car));
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (isShowDialog) {
                    showDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, the empty placeholder appears only if nothing is loaded yet, so a
                // failed next page keeps the items already shown.
                if (mlistStroken.size() == 0) {
                    mFenvivelRecyclerview.setVisibility(View.GONE);
                    empty_v.setVisibility(View.VISIBLE);
                }
                ToastUtils.INSTANCE.showShortToast(getResources().getString(R.string.login_net_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismiss();
                // Stops the swipe spinner here as well, so it also ends after errors and null
                // payloads.
                mFenvivelRecyclerview.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the child returns result code 100, the same value as the request code.
        if (requestCode == 100 && requestCode == resultCode) {
            initData();
        }
    }

    @Override
    protected int setBodyLayout() {
        return R.layout.activity_taxi_bindcar;
    }
}
