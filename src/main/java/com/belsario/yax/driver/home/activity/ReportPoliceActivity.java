/*
 * Shows a screen for alerting police during a trip. It displays the driver's plate and, when
 * known, the current address, and on a button tap it opens the phone dialer and reports the alarm
 * to the server. Trip details come from the launching intent, the driver record comes from
 * DriverUserInfoDBService, and the location comes from the static fields of YUserLocationBean.
 */
package com.belsario.yax.driver.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.provider.YUserLocationBean;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.base.http.response.StringHttpCallBack;

public class ReportPoliceActivity extends BaseActivity {

    Userinfo userinfo = null;
    String orderNo;
    String mobile;

    @Override

    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setCenterText(getString(R.string.driver_report_police));

        // Extras are looked up first under a nested "bundle" key, and any exception from that
        // lookup is swallowed. If that yields nothing, the intent's top-level extras are used
        // instead.
        Bundle bundle = null;
        try {
            bundle = getIntent().getBundleExtra("bundle");
        } catch (Exception e) {
        }
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }

        String plateNum = bundle.getString("plateNum");
        mobile = bundle.getString("mobile");
        orderNo = bundle.getString("orderNo");
        TextView centerCarNo = findViewById(R.id.center_car_no);
        centerCarNo.setText("我的车牌号：" + plateNum);
        findViewById(R.id.callPolice).setOnClickListener(this);
        // The driver record is read once here; callPolice sends the server report only when it is
        // non-null.
        userinfo = DriverUserInfoDBService.getUserinfo();

        if (!TextUtils.isEmpty(YUserLocationBean.address)) {
            TextView topText = findViewById(R.id.top_text);
            topText.setText(YUserLocationBean.address);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.callPolice) {
            callPolice();
        }
    }

    @Override
    protected int setBodyLayout() {
        return R.layout.activiy_report_police;
    }


    private void callPolice() {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still has to
        // place the call. The dialer opens before the user-info check, so it opens even when no
        // driver record is stored, while the server report below is sent only when one exists.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:110");
        intent.setData(data);
        startActivity(intent);
        if (userinfo == null) {
            return;
        }
        FenvivelHttpController.callAlarmOrder(TAG, "110", String.valueOf(YUserLocationBean.lat),
                String.valueOf(YUserLocationBean.lng),
                userinfo.getMobile(), mobile, orderNo, new StringHttpCallBack() {

                });

    }

}
