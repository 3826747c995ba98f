/*
 * Hosts a single registration or vehicle-binding step. The step is chosen by the FRAGMENT_KEY
 * intent extra and set as the content_body fragment together with a matching title. CAR_TYPE_KEY
 * is passed on only to the vehicle document fragments. A missing or unknown key leaves the
 * container empty and the title unchanged.
 */
package com.belsario.yax.driver.login.activity;

import android.os.Bundle;
import android.view.View;

import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.login.R;
import com.belsario.yax.driver.login.fragment.RegistFacePatternFragment;
import com.belsario.yax.driver.login.fragment.RegisterCarInfoFragment;
import com.belsario.yax.driver.login.fragment.RegisterOverFragment;
import com.belsario.yax.driver.login.fragment.UploadCarAndPersonPicFragment;
import com.belsario.yax.driver.login.fragment.UploadCarLicenceInfoFragment;
import com.belsario.yax.driver.login.fragment.UploadDriverLicenceFragment;
import com.belsario.yax.driver.login.fragment.UploadIdcardFragment;
import com.belsario.yax.driver.login.fragment.UploadTransportCarCardFragment;
import com.belsario.yax.driver.login.fragment.UploadTransportCardFragment;

public class UploadActivity extends BaseActivity {


    @Override
    protected int setBodyLayout() {
        return R.layout.login_activity_upload;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Both extras may be null. A null key matches no branch, and a null car type is passed on
        // as is.
        String key = getIntent().getStringExtra("FRAGMENT_KEY");
        String car_type = getIntent().getStringExtra("CAR_TYPE_KEY");
        if ("UPLOAD_IDCARD".equals(key)) {
            setCenterText("上传身份证信息");
            // replace() swaps out any fragment already in content_body. commitAllowingStateLoss
            // lets the commit go through even if the activity state has already been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_body, new UploadIdcardFragment()).commitAllowingStateLoss();
        } else if ("UPLOAD_DRIVER_LICENCE".equals(key)) {
            setCenterText("上传驾驶证信息");
            getSupportFragmentManager().beginTransaction().replace(R.id.content_body, new UploadDriverLicenceFragment()).commitAllowingStateLoss();
        } else if ("UPLOAD_ROAD_TRANSPORT".equals(key)) {
            setCenterText("上传网约车从业资格证信息");
            getSupportFragmentManager().beginTransaction().replace(R.id.content_body, new UploadTransportCardFragment()).commitAllowingStateLoss();
        } else if ("FACE_AUTH".equals(key)) {
            setCenterText("人脸识别");
            getSupportFragmentManager().beginTransaction().replace(R.id.content_body, new RegistFacePatternFragment()).commitAllowingStateLoss();
        } else if ("UPLOAD_CAR_LICENCE".equals(key)) {
            setCenterText("上传行驶证信息");
            getSupportFragmentManager().beginTransaction().replace(R.id.content_body, UploadCarLicenceInfoFragment.Companion.newInstance(car_type)).commitAllowingStateLoss();
        } else if ("UPLOAD_CAR_TRANSPORT_LICENCE".equals(key)) {
            setCenterText("上传车辆运输证");
            getSupportFragmentManager().beginTransaction().replace(R.id.content_body, UploadTransportCarCardFragment.Companion.newInstance(car_type)).commitAllowingStateLoss();
        } else if ("UPLOAD_CAR_AND_PERSON_PIC".equals(key)) {
            setCenterText("上传人车合照");
            getSupportFragmentManager().beginTransaction().replace(R.id.content_body, UploadCarAndPersonPicFragment.Companion.newInstance(key, car_type)).commitAllowingStateLoss();
        } else if ("UPLOAD_LEASE_PIC".equals(key)) {
            setCenterText("上传租赁合同信息");
            getSupportFragmentManager().beginTransaction().replace(R.id.content_body, UploadCarAndPersonPicFragment.Companion.newInstance(key, car_type)).commitAllowingStateLoss();
        } else if ("UPLOAD_INSURANCE_PIC".equals(key)) {
            setCenterText("上传车辆保险合约信息");
            getSupportFragmentManager().beginTransaction().replace(R.id.content_body, UploadCarAndPersonPicFragment.Companion.newInstance(key, car_type)).commitAllowingStateLoss();
        } else if ("DRIVER_FAIL".equals(key)) {
            findViewById(R.id.top_offset).setVisibility(View.GONE);
            setCenterText("畅途司机注册");
            getSupportFragmentManager().beginTransaction().replace(R.id.content_body, RegisterOverFragment.getInstance(key)).commitAllowingStateLoss();
        } else if ("DRIVER_CHECKING".equals(key)) {
            findViewById(R.id.top_offset).setVisibility(View.GONE);
            setCenterText("畅途司机注册");
            getSupportFragmentManager().beginTransaction().replace(R.id.content_body, RegisterOverFragment.getInstance(key)).commitAllowingStateLoss();
        } else if ("DRIVER_HOEM_TO_ADDCAR".equals(key)) {
            setCenterText("绑定车辆");
            findViewById(R.id.top_offset).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_body, new RegisterCarInfoFragment()).commitAllowingStateLoss();
        }

    }
}
