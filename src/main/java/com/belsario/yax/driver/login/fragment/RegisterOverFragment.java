/*
 * Shows the outcome of a driver registration review, chosen by the TYPEKEY argument that
 * getInstance stores. initView sets the picture, text and button for the checking and failed
 * states, and takes the failure reasons from CommonDBService. The button's click handler routes
 * onward: REGISTER_OVER opens the home screen, DRIVER_FAIL restarts RegisterActivity with the
 * stored join type, and every path ends by finishing the host activity.
 */
package com.belsario.yax.driver.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.yax.driver.base.fragment.DriverBaseFragment;
import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService;
import com.belsario.yax.driver.login.R;
import com.belsario.yax.driver.login.activity.RegisterActivity;
import com.belsario.yax.driver.login.constants.RegisterConstants;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;

/**
 * 注册审核结果
 */
public class RegisterOverFragment extends DriverBaseFragment<BasePresenter> {

    /**
     * Use this factory rather than the constructor, because the screen state is read only from the
     * arguments it sets.
     */
    public static RegisterOverFragment getInstance(String key) {
        RegisterOverFragment registerPersonFragment = new RegisterOverFragment();
        Bundle b = new Bundle();
        b.putString(RegisterConstants.TYPEKEY, key);
        registerPersonFragment.setArguments(b);
        return registerPersonFragment;
    }


    @Override
    protected int setBodyLayout() {
        return R.layout.login_fragment_over;
    }

    @Override
    protected void initView(View view) {

        ImageView pic = view.findViewById(R.id.pic);
        TextView tv = view.findViewById(R.id.driver_regist_over_dis);
        TextView failReason = view.findViewById(R.id.fail_reason);
        TextView toStudy = view.findViewById(R.id.driver_regist_go_study);
        // Any other key, including REGISTER_OVER, keeps the layout's own picture, text and button.
        if (getArguments() != null) {
            String typekey = getArguments().getString(RegisterConstants.TYPEKEY);
            if (RegisterConstants.DRIVER_CHECKING.equals(typekey)) {
                pic.setImageResource(R.drawable.driver_register_checking);
                tv.setText("别着急～您的资料正在审核中");
                view.findViewById(R.id.driver_regist_go_study).setVisibility(View.GONE);
            } else if (RegisterConstants.DRIVER_FAIL.equals(typekey)) {
                toStudy.setText("重新提交信息");
                tv.setText("抱歉，您的资料审核未通过，请检查资料后重新提交注册");
                pic.setImageResource(R.drawable.driver_register_faile_banner);
                Common common = CommonDBService.getCommonData();
                failReason.setVisibility(View.VISIBLE);

                // Each non-empty reason gets an asterisk prefix and is appended to the view's
                // existing text. When both are present, the user reason and the car reason end up
                // on separate lines.
                if (!TextUtils.isEmpty(common.getUserReasonDescrible())) {
                    failReason.append("*");
                    failReason.append(common.getUserReasonDescrible());
                    failReason.append("\n");
                }
                if (!TextUtils.isEmpty(common.getCarReasonDescrible())) {
                    failReason.append("*");
                    failReason.append(common.getCarReasonDescrible());
                }
            }
        }

        toStudy.setOnClickListener(v -> {
            // Returns early when ToolUtills.isFastClick() is true, before any activity is started
            // or finished.
            if (ToolUtills.isFastClick()) {
                return;
            }
            String typekey = getArguments().getString(RegisterConstants.TYPEKEY);
            if (RegisterConstants.REGISTER_OVER.equals(typekey)) {
                Intent intent = new Intent();
                // Names HomeActivity by string, so this code holds no compile-time reference to
                // it; renaming that class breaks this line only at runtime.
                intent.setClassName(getActivity().getPackageName(), "com.belsario.yax.driver.home.activity.HomeActivity");
                ActivityUtils.startActivity(intent);
            } else if (RegisterConstants.DRIVER_FAIL.equals(typekey)) {

                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                Bundle bundle = new Bundle();

                // Resets the shared static index before RegisterActivity starts, so it reads 0.
                RegisterConstants.REGISTER_INDEX = 0;
                bundle.putString(RegisterConstants.JOINTYPE, RegistserDriverInfoDBService.getInfo().getJoinType());
                intent.putExtra(RegisterConstants.BUNDLE, bundle);
                ActivityUtils.startActivity(intent);

            }
            // Runs for every key that passes the fast-click check, so even an unmatched key closes
            // the host activity.
            getActivity().finish();
        });


    }

    @Override
    protected void initData() {

    }


}
