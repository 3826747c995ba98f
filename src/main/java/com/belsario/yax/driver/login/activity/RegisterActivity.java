/*
 * Runs the driver registration steps as pages of a ViewPager that cannot be swiped, so only code
 * moves between them. The join type, read from the launching intent's "bundle" extra under
 * "JOINTYPE", fixes the page count. Type "1" gives two pages (driver info, then finish) and strips
 * the car step from the indicator; any other value gives three (driver info, car info, finish).
 * The adapter is attached in a posted runnable that then jumps to
 * RegisterConstants.REGISTER_INDEX, and each page selection repaints the indicator dots. The back
 * key and the title's left image both leave the flow the same way.
 */
package com.belsario.yax.driver.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.utils.AuthStatusEnum;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.login.R;
import com.belsario.yax.driver.login.constants.RegisterConstants;
import com.belsario.yax.driver.login.fragment.RegisterCarInfoFragment;
import com.belsario.yax.driver.login.fragment.RegisterDriverInfoFragment;
import com.belsario.yax.driver.login.fragment.RegisterOverFragment;
import com.belsario.yax.driver.login.view.NotSlidingViewpager;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;

public class RegisterActivity extends BaseActivity {

    private NotSlidingViewpager mNotSlidingViewpager;

    /**
     * Page count returned by the adapter; it stays 0 when the intent carries no bundle, which
     * leaves the pager without pages.
     */
    private int size = 0;

    private LinearLayout regist_indicator_root;

    /**
     * Empty by default; bundle.getString yields null when the key is absent, and every "1".equals
     * check treats that as a type other than "1".
     */
    String join_type = "";

    @Override
    protected int setBodyLayout() {
        return R.layout.login_activity_regist;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setCenterText(getResources().getString(R.string.login_fenvivel_driver_register));
        mNotSlidingViewpager = findViewById(R.id.driver_regist_viewpager);
        regist_indicator_root = findViewById(R.id.regist_indicator_root);
        //屏蔽ViewPager滑动
        mNotSlidingViewpager.setScrollable(false);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (null != bundle) {
            join_type = bundle.getString("JOINTYPE");
            // Also published to a static field of DriverContants so code outside this activity can
            // read the chosen type.
            DriverContants.JOIN_TYPE = join_type;
            if ("1".equals(join_type)) {
                size = 2;
                LinearLayout regist_indicator_title_root = findViewById(R.id.regist_indicator_title_root);
                // In the two-page flow this drops the second title and the car line and icon, so
                // the indicator shows only the remaining steps.
                regist_indicator_title_root.removeView(regist_indicator_title_root.getChildAt(1));
                regist_indicator_root.removeView(findViewById(R.id.car_line));
                regist_indicator_root.removeView(findViewById(R.id.car_ic));
            } else {
                size = 3;
            }
        }
        // Posted so the adapter is attached and the start page chosen after this setup finishes;
        // with REGISTER_INDEX set to 1 the pager opens on the second page without animation.
        mNotSlidingViewpager.post(new Runnable() {
            @Override
            public void run() {
                setPageData();
                mNotSlidingViewpager.setCurrentItem(RegisterConstants.REGISTER_INDEX, false);
            }
        });
        addListener();
    }

    private void addListener() {
        mNotSlidingViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setPageData() {
        // Because this is a state adapter, pages that leave the screen may be destroyed and later
        // rebuilt through getItem, and each call returns a new fragment.
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // For types "0" or "2", positions 0, 1 and 2 give driver info, car info and
                // finish; for type "1", positions 0 and 1 give driver info and finish; any other
                // position falls back to finish.
                if (0 == position) {
                    RegisterDriverInfoFragment fragment = RegisterDriverInfoFragment.Companion.newInstance(join_type);
                    return fragment;
                } else if (1 == position) {
                    if (!"1".equals(join_type)) {
                        RegisterCarInfoFragment fragment = new RegisterCarInfoFragment();
                        return fragment;
                    }
                    RegisterOverFragment fragment = RegisterOverFragment.getInstance("REGISTER_OVER");
                    return fragment;
                } else if (2 == position) {
                    RegisterOverFragment fragment = RegisterOverFragment.getInstance("REGISTER_OVER");
                    return fragment;
                }
                RegisterOverFragment fragment = RegisterOverFragment.getInstance("REGISTER_OVER");
                return fragment;
            }

            @Override
            public int getCount() {
                return size;
            }
        };
        mNotSlidingViewpager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true after the next screen starts and this one finishes.
        // An account in CHECK status goes to the home activity by class name; any other status
        // returns to the join type chooser.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AuthStatusEnum.CHECK.getStatus().equals(CommonDBService.getAuthStatus())) {
                Intent intent = new Intent();
                intent.setClassName(this.getPackageName(), "com.belsario.yax.driver.home.activity.HomeActivity");
                ActivityUtils.startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, RegisterChooseCarTypeActivity.class);
                ActivityUtils.startActivity(intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Same exit as the back key, for the left image of the shared title bar.
        if (v.getId() == com.belsario.yax.driver.base.R.id.left_image) {
            if (AuthStatusEnum.CHECK.getStatus().equals(CommonDBService.getAuthStatus())) {
                Intent intent = new Intent();
                intent.setClassName(this.getPackageName(), "com.belsario.yax.driver.home.activity.HomeActivity");
                ActivityUtils.startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, RegisterChooseCarTypeActivity.class);
                ActivityUtils.startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Every ImageView child must be an AppCompatImageView with a numeric string tag giving its
     * step. Dots before the selected page show as done, dots after it as pending, and the one
     * equal to it as current.
     */
    private void selectPo(int position) {

        int count = regist_indicator_root.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = regist_indicator_root.getChildAt(i);
            if (child instanceof ImageView) {
                AppCompatImageView imageView = (AppCompatImageView) child;
                int pos = Integer.parseInt((String) child.getTag());
                // In the two-page flow the finish dot keeps tag 2 but is page 1. For example, at
                // position 1, tag 0 shows done, and tag 2, shifted to 1, shows current.
                if (2 == pos && "1".equals(join_type)) {
                    pos--;
                }
                if (pos < position) {
                    imageView.setImageResource(R.drawable.regist_indector_dot_over);
                } else if (pos > position) {
                    imageView.setImageResource(R.drawable.regist_indector_dot_not);
                } else {
                    imageView.setImageResource(R.drawable.regist_indector_dot_current);
                }
            }
        }

    }

    /**
     * Public hook for moving to another page without animation, since the pager ignores swipes.
     */
    public void setPageNum(int pageNum) {
        mNotSlidingViewpager.setCurrentItem(pageNum, false);
    }

}
