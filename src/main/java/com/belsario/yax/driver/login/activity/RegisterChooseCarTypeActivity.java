/*
 * Lets a driver choose a registration city and one of three join types, "0", "1" or "2", before
 * RegisterActivity opens. On load it fetches the cities open for registration and preselects the
 * first one whose code matches the located city code; the city picker can replace that choice. A
 * join button goes through isDeleteDriver, which may first delete, on the server, a refused
 * registration of another type. It then reaches showJoinDialog, which needs a city, lists the
 * documents to prepare and saves the city. On OK, enterActivity stores the type and opens the
 * registration pages.
 */
package com.belsario.yax.driver.login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.base.provider.HtmlBean;
import com.belsario.yax.driver.base.provider.RegistserDriverInfo;
import com.belsario.yax.driver.base.provider.YUserLocationBean;
import com.belsario.yax.driver.base.utils.AuthStatusEnum;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.HtmlConstans;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.base.utils.WebUtils;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.RegisterCarInfoService;
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.login.R;
import com.belsario.yax.driver.login.citypicker.City;
import com.belsario.yax.driver.login.citypicker.CityPickerActivity;
import com.belsario.yax.driver.login.constants.RegisterConstants;
import com.belsario.yax.driver.login.utils.PermissionPolicyDialog;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;
import com.fenvivel.utils.lib.utilcode.util.PermissionUtils;

import java.io.Serializable;
import java.util.List;

public class RegisterChooseCarTypeActivity extends BaseActivity {

    /**
     * Null until the fetched list matches the location or the picker returns a city;
     * showJoinDialog stops while it is null, and saveCityData relies on it being set.
     */
    private City city;
    private TextView city_name;

    @Override
    protected int setBodyLayout() {
        return R.layout.login_register_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setCenterText("注册司机");
        city_name = findViewById(R.id.city_name);
        // Shows the located city name at once, before the list of available cities arrives.
        city_name.setText("当前城市: " + YUserLocationBean.city);
        setOnClicks(findViewById(R.id.join_rule), findViewById(R.id.city_name), findViewById(R.id.person_join), findViewById(R.id.yonon_join), findViewById(R.id.other_join));
    }

    @Override
    protected void initData() {
        super.initData();
        FenvivelHttpController.getAvailableCity(TAG, new DriverHttpCallBack<List<City>>() {
            @Override
            public boolean showToast() {
                return false;
            }

            @Override
            public void onSuccessHandler(List<City> cities) {
                super.onSuccessHandler(cities);
                // A null list leaves city unchanged, and so does a list with no match, so an
                // earlier pick survives.
                if (cities == null) {
                    return;
                }
                city_name.setText("当前城市: " + YUserLocationBean.city);
                // The first match wins: if the located code equals the code of the third city,
                // that city is kept and the loop stops.
                for (int i = 0; i < cities.size(); i++) {
                    City city = cities.get(i);
                    if (city != null
                            && !TextUtils.isEmpty(city.getGaodeCityCode())
                            && city.getGaodeCityCode().equals(YUserLocationBean.cityCode)) {
                        RegisterChooseCarTypeActivity.this.city = city;
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Drops rapid repeat clicks, so one tap cannot open two dialogs or two launches.
        if (ToolUtills.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.join_rule) {
            HtmlBean tabByhtmlType = WebUtils.getTabByhtmlType(HtmlConstans.SERVICEPROTOCOL, WebUtils.getAllHtml());
            if (tabByhtmlType != null) {
                // Before the protocol page is shown, the "{severiceType}" placeholder in its URL
                // is replaced with "4".
                WebUtils.setWebData(new Bundle(), tabByhtmlType.getTitle(), tabByhtmlType.getHtmlUrl().replace("{severiceType}", "4"), tabByhtmlType.getContent());
            } else {
                ToastUtils.INSTANCE.showShortToast(getString(R.string.login_no_data));
            }
        } else if (view.getId() == R.id.person_join) {
            // Buttons map to join types: person_join gives "0", yonon_join gives "1" and
            // other_join gives "2"; RegisterActivity gives type "1" two pages and the others
            // three.
            isDeleteDriver("0");
        } else if (view.getId() == R.id.yonon_join) {
            isDeleteDriver("1");
        } else if (view.getId() == R.id.other_join) {
            isDeleteDriver("2");
        } else if (R.id.city_name == view.getId()) {
            Intent intent = new Intent(this, CityPickerActivity.class);
            // Request code 1000 is the one onActivityResult checks for the picked city.
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * 是否删除司机
     *
     * @param jionType 现在要加盟的类型
     */
    private void isDeleteDriver(String jionType) {
        String authStatus = CommonDBService.getAuthStatus();
        /**
         * 1.当前身份审核通过,直接申请即可
         * 2.当前身份审核失败，判断是否换加盟类型，如果换则先删除上次注册数据
         * 3.当前身份审核失败，不换加盟类型，则直接申请
         */
        if (AuthStatusEnum.REFUSED.getStatus().equals(authStatus)) {
            // 如果换加盟类型，则删除上次数据
            String dbJoinType = RegistserDriverInfoDBService.getInfo().getJoinType();
            // Deletion is offered only when the status is REFUSED and a non-empty stored type
            // differs from the new one. For example, refused with stored "0" and a click on type
            // "1" asks first. A stored "1", an empty stored type or any other status goes straight
            // to the join dialog.
            if (!TextUtils.isEmpty(dbJoinType) && !dbJoinType.equals(jionType)) {
                deleteDriverInfoDailog(jionType);
                return;
            }
        }
        showJoinDialog(jionType);
    }

    /**
     * 加盟dialog
     *
     * @param jionType
     */
    private void showJoinDialog(final String jionType) {
        // Without a city nothing proceeds. If location is granted, the user is told to pick a
        // city; otherwise a dialog asks for the permission and, once it is granted, reruns
        // initData to fetch and match the city again. The join click itself is not resumed and
        // must be repeated.
        if (city == null) {
            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                ToastUtils.INSTANCE.showShortToast("请选择注册城市");
            } else {
                DialogComm dialogComm = new DialogComm().showDialog(RegisterChooseCarTypeActivity.this)
                        .setTitle("申请定位权限")
                        .setHintInfo("定位权限用于匹配当前注册城市")
                        .setOkViewText("确定")
                        .setCancelViewText("取消");
                dialogComm.setOnOkClickListener(v -> {
                    dialogComm.dismissDialog();
                    PermissionPolicyDialog.applayOnePermission(RegisterChooseCarTypeActivity.this,
                            granted -> {
                                if (granted) {
                                    initData();
                                } else {
                                    ToastUtils.INSTANCE.showLongToast("请到设置中心打开APP必备权限");
                                }
                            }, Manifest.permission.ACCESS_FINE_LOCATION);

                });
            }
            return;
        }

        String message;
        // Types "0" and "2" also list vehicle papers, while type "1" lists only the driver's own,
        // which fits its flow without the car step.
        if ("0".equals(jionType) || "2".equals(jionType)) {
            message = "需要准备资料有身份证、驾驶证、道路运输从业资格证（人证）、行驶证、保险合同、" +
                    "道路运输证（车证）、 人车合照、租赁合约（针对租赁的车辆）";
        } else {
            message = "需要准备资料有身份证、驾驶证、道路运输从业资格证";
        }
        DialogComm mDialogComm = new DialogComm();
        // The cancel button is hidden, so OK is the only button, and it opens the registration
        // pages.
        mDialogComm.showDialog(RegisterChooseCarTypeActivity.this).setCancelViewVisible(View.GONE).setTitle("加盟必读").setHintInfo(message).
                setOnOkClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ToolUtills.isFastClick()) {
                            return;
                        }
                        mDialogComm.dismissDialog();
                        enterActivity(jionType);
                    }
                });
        //保存注册城市
        saveCityData();
    }

    /**
     * 已经注册过，则先删除
     *
     * @param type
     */
    private void deleteDriverInfoDailog(final String type) {
        final DialogComm mDialogComm = new DialogComm();
        mDialogComm.showDialog(this);
        mDialogComm.setTitle("").setCancelViewVisible(View.GONE).setHintInfo("是否要放弃当前注册，重新选择注册司机类型 ？").setOnOkClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ToolUtills.isFastClick()) {
                    return;
                }
                // Deletes the registration of the stored phone; a loading dialog shows from start
                // until finish, when the confirmation dialog also closes.
                FenvivelHttpController.deleteDriver(TAG, CommonDBService.getPhone(), new DriverHttpCallBack<Object>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismiss();
                        mDialogComm.dismissDialog();
                    }

                    @Override
                    public void onSystemError(int... errors) {
                        super.onSystemError(errors);
                        // When the first error code equals DriverContants.UAC10010051, the local
                        // status is reset as on success; after any system error the join dialog
                        // still follows.
                        if (null != errors && errors.length > 0) {
                            if (DriverContants.UAC10010051 == errors[0]) {
                                Common data = CommonDBService.getCommonData();
                                data.setAuthStatus(AuthStatusEnum.NOTAUTH.getStatus());
                                CommonDBService.setCommonData(data);
                            }
                        }
                        showJoinDialog(type);
                    }

                    @Override
                    public void onSuccessHandler(Object bean) {
                        super.onSuccessHandler(bean);
                        // Resets the stored auth status to NOTAUTH, so later checks no longer see
                        // a refused account, then moves on to the join dialog for the new type.
                        Common data = CommonDBService.getCommonData();
                        data.setAuthStatus(AuthStatusEnum.NOTAUTH.getStatus());
                        CommonDBService.setCommonData(data);
                        showJoinDialog(type);
                    }
                });
            }
        });
    }

    /**
     * 保存城市相关信息
     */
    private void saveCityData() {
        // Writes the chosen city into both the stored driver info and the car info store; city
        // must be non-null here.
        RegistserDriverInfo info = RegistserDriverInfoDBService.getInfo();
        info.setCityCode(city.getCityCode());
        info.setCityName(city.getCityName());
        RegistserDriverInfoDBService.insert(info);
        RegisterCarInfoService.saveCityCode(city.getCityCode(), city.getCityName());
    }

    /**
     * 进入注册页面
     *
     * @param type
     */
    void enterActivity(String type) {
        RegistserDriverInfo info = RegistserDriverInfoDBService.getInfo();
        // 跟上次选择的不一样，则清空上次的数据
        if (!type.equals(info.getJoinType())) {
            info.setCarCompanyName("");
            info.setCarCompanyId("");
            info.setJoinType(type);
            RegistserDriverInfoDBService.insert(info);
        }
        Intent intent = new Intent(this, RegisterActivity.class);
        Bundle bundle = new Bundle();
        // 当前审核状态为认证通过,则显示完善当前车辆信息
        if (AuthStatusEnum.CHECK.getStatus().equals(CommonDBService.getAuthStatus())) {
            // An approved account (CHECK) makes RegisterActivity open on page 1, which skips the
            // driver info page.
            RegisterConstants.REGISTER_INDEX = 1;
        }
        // The key names "JOINTYPE" and "bundle" must match what RegisterActivity reads.
        bundle.putString("JOINTYPE", type);
        intent.putExtra("bundle", bundle);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request 1000 that carry data are used. The "city" extra replaces the
        // current choice, and the label then shows just its name, without the current-city prefix.
        if (1000 == requestCode && null != data) {
            //选择了城市
            Serializable serializableExtra = data.getSerializableExtra("city");
            if (serializableExtra != null) {
                city = (City) serializableExtra;
                if (city != null) {
                    city_name.setText(city.getCityName());
                }
            }
        }
    }
}
