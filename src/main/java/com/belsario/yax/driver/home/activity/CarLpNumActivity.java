/*
 * Lets the driver type a licence plate, checks it with ToolUtills.isCarNo, and then either returns
 * it to the caller or sends it to the server with addCar. The AutoKeyboardUtil keyboard is built
 * on the first touch of the plate field. A tap on the root view or the Back key hides it again. A
 * global layout listener on the field's view tree hides the commit button while much of the window
 * is covered, and shows it again afterwards. initView registers that listener and onDestroy
 * removes it.
 */
package com.belsario.yax.driver.home.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.utils.AutoKeyboardUtil;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;

public class CarLpNumActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    EditText car_no;
    View commit;
    /**
     * Stays null until the plate field is first touched, so onClick, onBackPressed and onKeyDown
     * each check for null before using it.
     */
    AutoKeyboardUtil keyboardUtil;
    /**
     * Read from the "addnewcar" extra and false when absent; when true, commit hands the plate
     * back through setResult instead of calling addCar.
     */
    boolean addnewcar;

    @Override
    protected int setBodyLayout() {
        return R.layout.driver_activity_addcar;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        car_no = findViewById(R.id.car_no);
        commit = findViewById(R.id.commit);
        commit.setOnClickListener(this);
        addnewcar = getIntent().getBooleanExtra("addnewcar", false);
        setCenterText(getResources().getString(R.string.driver_add_new_car));
        //加入
        car_no.getViewTreeObserver().addOnGlobalLayoutListener(this);
        //全局点击屏幕
        View rootview = findViewById(R.id.rootView);
        rootview.setOnClickListener(this);
        // Returning false lets the EditText still process the touch for focus and cursor. The
        // first touch builds the keyboard and calls hideSoftInputMethod before showKeyboard; later
        // touches only call showKeyboard.
        car_no.setOnTouchListener((v, event) -> {

            if (keyboardUtil == null) {
                keyboardUtil = new AutoKeyboardUtil(CarLpNumActivity.this, car_no);
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.showKeyboard();
            } else {
                keyboardUtil.showKeyboard();
            }
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.commit) {
            commit();
        } else if (v.getId() == R.id.rootView) {
            if (keyboardUtil != null)
                keyboardUtil.hideKeyboard();
        }
    }

    @Override
    public void onBackPressed() {
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            // the custom keyboard is open; back is handled in onKeyDown
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the custom keyboard when it is showing and otherwise finishes the screen; the
        // method returns false for every key, Back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
        }
        return false;
    }

    public void commit() {
        // Whitespace-only input trims to length zero and gets the "enter plate" toast; only
        // non-empty text goes on to the isCarNo check.
        if (car_no.getText().toString().trim().length() == 0) {
            ToastUtils.INSTANCE.showShortToast(getString(R.string.driver_input_car_no));
            return;
        }

        if (!ToolUtills.isCarNo(car_no.getText().toString().trim())) {
            ToastUtils.INSTANCE.showLongToast("请输入正确的车牌号码");
            return;
        }

        if (addnewcar) {
            Intent intent = new Intent();
            // The caller receives the trimmed text, as does the addCar request below.
            intent.putExtra("newcar", car_no.getText().toString().trim());
            setResult(100, intent);
            finish();
        } else {
            // onStart shows the loading dialog and onFinish dismisses it. On success the screen
            // sets result 100 with no data and finishes; on error it shows the network toast and
            // stays open.
            FenvivelHttpController.addCar(TAG, car_no.getText().toString().trim(), new DriverHttpCallBack<String>() {

                @Override
                public void onSuccessHandler(String result) {
                    super.onSuccessHandler(result);
                    ToastUtils.INSTANCE.showShortToast("操作成功");
                    setResult(100);
                    finish();
                }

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
                public void onError(Throwable er) {
                    super.onError(er);
                    ToastUtils.INSTANCE.showShortToast(getResources().getString(R.string.login_net_error));
                }
            });

        }
    }


    @Override
    public void onGlobalLayout() {
        // 应用可以显示的区域。此处包括应用占用的区域，以及ActionBar和状态栏，但不含设备底部的虚拟按键。
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        // 获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();

        // 如果两者的差值超过屏幕的1/3
        if (screenHeight - r.bottom > screenHeight / 3) {
            commit.setVisibility(View.GONE);
        } else {
            commit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the same field's observer that initView registered with, so the
        // listener does not outlive the screen.
        car_no.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

}
