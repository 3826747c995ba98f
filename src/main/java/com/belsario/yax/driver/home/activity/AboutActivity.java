package com.belsario.yax.driver.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.provider.HtmlBean;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.HtmlConstans;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.base.utils.WebUtils;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.http.HttpConfig;

import java.util.Calendar;
import java.util.List;

public class AboutActivity extends BaseActivity {

    /**
     * Read once in initView. When it is null, onClick uses "0" as the service type.
     */
    private Userinfo userinfo = null;
    /**
     * Filled by initData and read by the service-standard and use-policy branches of onClick.
     * Neither branch does anything when no record of its type is found.
     */
    private List<HtmlBean> result;

    @Override
    protected int setBodyLayout() {
        return R.layout.driver_activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setCenterText(getResources().getString(R.string.about));
        userinfo = DriverUserInfoDBService.getUserinfo();
        TextView version = findViewById(R.id.driver_version);
        version.setText(ToolUtills.getAppVersionName(getApplicationContext()));
        TextView copyRight = (TextView) findViewById(R.id.copy_right);
        TextView custom = findViewById(R.id.driver_service_standard);
        TextView policy = findViewById(R.id.driver_use_policy);
        if (ToolUtills.isJoinCar()) {
            custom.setText("加盟车服务标准协议及违约责任约定");
            policy.setText("示例出行司机的法律条款协议");
        } else {
            custom.setText("专车服务标准协议及违约责任约定");
            policy.setText("示例出行司机的法律条款协议");
        }
        setOnClicks(findViewById(R.id.driver_use_policy), findViewById(R.id.net_private_xieyi), findViewById(R.id.driver_service_standard), findViewById(R.id.persenal_join));
        // The current year, turned into a string, fills the single format argument of
        // driver_copy_right.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        copyRight.setText(String.format(getResources().getString(R.string.driver_copy_right), String.valueOf(year)));
        // Tapping the version shows it in a toast only when HttpConfig.isTest is set.
        version.setOnClickListener(v -> {
            if (HttpConfig.isTest) {
                ToastUtils.INSTANCE.showShortToast(version.getText().toString());
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.net_private_xieyi) {
            // This branch reads the HTML list again instead of using the cached result. If no
            // PERSON_PRIVATE record exists, it only asks getNetAllHtml to fetch the list, and no
            // page opens on that tap.
            HtmlBean common = WebUtils.getTabByhtmlType(HtmlConstans.PERSON_PRIVATE, WebUtils.getAllHtml());
            if (common != null) WebUtils.setWebData(new Bundle(), common.getTitle(), common.getHtmlUrl(), common.getContent());
            else WebUtils.getNetAllHtml(TAG);
        } else if (view.getId() == R.id.driver_service_standard) {
            HtmlBean common = WebUtils.getTabByhtmlType(ToolUtills.isJoinCar() ? HtmlConstans.PERSENAL_AGREEN_XIEYI : HtmlConstans.SERVICESTANDARD, result);
            if (common != null) {
                // The URL's {severiceType} placeholder is replaced with the user's service type,
                // for example a stored type "2" gives …2. Without a cached user it becomes "0".
                String urlValue = common.getHtmlUrl().replace("{severiceType}", null == userinfo ? "0" : userinfo.getServiceType());
                WebUtils.setWebData(new Bundle(), common.getTitle(), urlValue, common.getContent());
            }
        } else if (view.getId() == R.id.driver_use_policy) {
            HtmlBean common = WebUtils.getTabByhtmlType(HtmlConstans.FENVIVEL_SERVICE, result);
            if (common != null) WebUtils.setWebData(new Bundle(), common.getTitle(), common.getHtmlUrl(), common.getContent());
        }
    }

    @Override
    protected void initData() {
        result = WebUtils.getAllHtml();
    }
}
