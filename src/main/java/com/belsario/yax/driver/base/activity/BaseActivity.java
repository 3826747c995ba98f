/*
 * Base screen that wraps each subclass layout in a shared frame with a title bar, a new-order
 * popup and a loading dialog. onCreate creates the presenter from the class's generic argument and
 * inflates the frame. It then inserts the subclass body from setBodyLayout and calls initView,
 * initData and initStatusBar in that order. The activity registers with DriverUIHandler, so
 * app-wide messages can finish it or drive the popup. onDestroy undoes that registration and
 * releases the presenter, dialog, HTTP requests and status-bar setup. The title-bar helpers look
 * views up in the shared frame, so they only work after setContentView.
 */
package com.belsario.yax.driver.base.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsario.yax.driver.base.R;
import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.base.mvp.v.IBaseView;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.utils.AndroidBug5497WorkaroundNew;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.DriverUIHandler;
import com.belsario.yax.driver.base.utils.HandlerConstants;
import com.belsario.yax.driver.base.utils.IDriverMessage;
import com.belsario.yax.driver.base.utils.OrderManager;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.base.utils.bar.ImmersionBar;
import com.belsario.yax.driver.base.view.PopNewOrderLayout;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.utils.lib.utilcode.util.DensityUtil;
import com.fenvivel.utils.lib.utilcode.util.KeyboardUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IDriverMessage, View.OnClickListener, IBaseView {

    /**
     * Kept only so that onDestroy can release it.
     */
    private AndroidBug5497WorkaroundNew mAndroidBug5497WorkaroundNew;
    public final String TAG = getClass().getSimpleName();
    protected TextView right_text;

    /**
     * 根布局
     */
    protected RelativeLayout base_root;
    /**
     * Filled by getP from the generic argument; it stays null when that argument cannot be
     * instantiated, so any use needs a null check, as onDestroy does.
     */
    public P mPresenter;
    protected Dialog dialog;

    /**
     * Popup from the shared frame. It is paused or resumed in onResume, onPause and on
     * NEW_ORDER_TIMER messages, and a click on it cancels the next order.
     */
    protected PopNewOrderLayout mPopNextOrderLayout;

    protected void hidenHeader() {
        findViewById(R.id.title_lay).setVisibility(View.GONE);
    }

    protected void showHeader() {
        findViewById(R.id.title_lay).setVisibility(View.VISIBLE);
    }

    protected void hidenStatusBar() {
        findViewById(R.id.title_lay).setPadding(0, 0, 0, 0);
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Starts from a 20dp fallback and is replaced by the system status_bar_height
            // dimension when that resource exists; below Lollipop the height stays 0.
            statusBarHeight = DensityUtil.dip2px(20.0f);
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    /**
     * 初始化状态栏
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initStatusBar() {
        //透明状态栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Runs only above API 21, since the check is strictly greater than Lollipop. The
            // layout-fullscreen flag lets the window draw behind the now transparent status bar,
            // so padding the title bar by the bar's height keeps its content clear of it.
            findViewById(R.id.title_lay).setPadding(0, getStatusBarHeight(), 0, 0);
            Window window = getWindow();
            // 在5.0以上版本，采用全屏FLAG的方式设置透明状态栏效果
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.1f)
                    .init();

        }
    }

    public void hiddenBack() {
        findViewById(R.id.left_image).setVisibility(View.GONE);
    }

    public void setBackImg(int resId) {
        ((ImageView) findViewById(R.id.left_image)).setImageResource(resId);
    }

    protected void setTitleBarColor(int color) {
        findViewById(R.id.title_lay).setBackgroundColor(color);
    }

    public void setCenterText(String text) {
        ((TextView) findViewById(R.id.center_text)).setText(text);
    }

    public void setCenterTextColor(int color) {
        ((TextView) findViewById(R.id.center_text)).setTextColor(color);
    }

    public void showTitleBottonLine(boolean visiable) {
        View view = findViewById(R.id.base_top_line);
        if (null != view) {
            view.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightImage(int resId) {
        ImageView right_image = findViewById(R.id.right_image);
        right_image.setImageResource(resId);
        right_image.setOnClickListener(this);
    }

    public void setRightText(String right_title) {
        // right_text is looked up once and cached, so these three setters work in any order.
        if (right_text == null) {
            right_text = (TextView) findViewById(R.id.right_text);
        }
        right_text.setText(right_title);
        right_text.setOnClickListener(this);
    }

    public void setRightTextColor(int color) {
        if (right_text == null) {
            right_text = (TextView) findViewById(R.id.right_text);
        }
        right_text.setTextColor(color);
    }

    public void setRightTextVisiable(int visiable) {
        if (right_text == null) {
            right_text = (TextView) findViewById(R.id.right_text);
        }
        right_text.setVisibility(visiable);
    }


    /**
     * Layout id of the subclass content, which onCreate inflates into base_body.
     */
    protected abstract int setBodyLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached before setContentView, so it already exists when
        // initView and initData run.
        Object p = getP(this);
        if (p != null) {
            mPresenter = (P) p;
            mPresenter.attachView(this, this);
        }
        setContentView(R.layout.base_driver_activity);// 加载主布局
        mAndroidBug5497WorkaroundNew = AndroidBug5497WorkaroundNew.assistActivity(this);
        getWindow().getDecorView().setKeepScreenOn(true);//保持屏幕常亮
        // This registration is what lets message() receive app-wide messages; onDestroy removes it
        // again.
        DriverUIHandler.getInstence().registerCallBack(this);
        FrameLayout base_body = (FrameLayout) findViewById(R.id.base_body);// 获取子布局容器
        base_root = (RelativeLayout) findViewById(R.id.base_root);
        mPopNextOrderLayout = findViewById(R.id.mPopNewOrderLayout);

        // When a subclass returns false, the BELOW rule is dropped, so the body starts at the top
        // of the root and the title bar lies over it.
        if (!contentBelowTitleBar()) {
            // 对child布局不在title下面需求方处理
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) base_body.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.BELOW);
            base_body.setLayoutParams(layoutParams);
        }
        // The body is inflated without a parent, so layout_ attributes on the subclass layout's
        // root are ignored and FrameLayout defaults apply. initView and initData run after this,
        // so subclasses can already find their own views.
        base_body.addView(View.inflate(getApplicationContext(), setBodyLayout(), null));// 把子类继承的界面不断添加到父布局中
        // 初始化控件及相关设置
        initView(savedInstanceState);
        // 初始化数据
        initData();
        // 初始化状态栏
        initStatusBar();
        // A tap on the new-order popup cancels the next pending order.
        mPopNextOrderLayout.setOnClick(v -> {
            cancelOrder();
        });
    }

    protected void cancelOrder() {
        // Repeated taps are dropped by isFastClick; when OrderManager has no next order, nothing
        // is cancelled.
        if (ToolUtills.isFastClick()) {
            return;
        }
        OrderDetail nextOrder = OrderManager.mOrderManager.getNextOrder();
        if (nextOrder != null) {
            OrderManager.mOrderManager.cancelOrder(nextOrder.getOrderNo());
        }
    }


    /**
     * Reads the first type argument of the direct generic superclass and instantiates it through
     * its no-argument constructor; for a subclass declared as extends BaseActivity<XPresenter>,
     * that yields a new XPresenter. A raw superclass, a type variable in place of a class, a
     * failing constructor or a non-BasePresenter type all give null, and any exception is printed.
     */
    public Object getP(Object tar) {
        try {
            Type genType = tar.getClass().getGenericSuperclass();
            if (genType instanceof ParameterizedType) {
                Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
                if (params != null && params.length > 0) {
                    Object model = ((Class) params[0]).newInstance();
                    if (model instanceof BasePresenter) {
                        return model;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 四角同一半径、带描边的圆角矩形背景
     */
    protected GradientDrawable getRoundRectDrawable(int radius, int strokeColor, int solidColor, int strokeWidth) {
        // GradientDrawable takes an x and a y radius for each of the four corners, hence eight
        // equal values.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }


    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 初始化view
     */
    protected void initView(Bundle savedInstanceState) {

        // 自定义title
        findViewById(R.id.left_image).setOnClickListener(this);
        ImageView left_image = findViewById(R.id.left_image);
        left_image.setImageResource(R.drawable.fenvivel_base_back);
    }


    /**
     * 子类可重写 ，表示子类的内容区域是否在titleBar下面，默认为true，表示子类的内容区域从title下开始
     *
     * @return the value for the contentBelowTitleBar attribute.
     */
    protected boolean contentBelowTitleBar() {
        return true;
    }

    /**
     * 设置按键监听
     *
     * @param views 需要设置监听
     */
    protected void setOnClicks(View... views) {
        // Null views are skipped, so optional views can be passed without checks.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled here; a subclass that overrides onClick must call super
        // to keep that image closing the screen.
        int id = v.getId();
        if (id == R.id.left_image) {
            finish();
        }
    }


    @Override
    public void showDialog() {
        // No second dialog is opened while one is showing, and none while the activity is
        // finishing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // The returned dialog is kept so that dismiss and the showing check can reach it.
        dialog = DialogComm.showLoadingDialog(new SoftReference<>(this));
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Go-home and logout finish every registered activity. For NEW_ORDER_TIMER the popup is paused or resumed
     * by the same rule as onResume.
     */
    @Override
    public void message(Message msg) {
        if (HandlerConstants.DRIVER_GO_HOME == msg.what
                || HandlerConstants.DRIVER_LOGOUT == msg.what) {
            finish();
        }else if (HandlerConstants.NEW_ORDER_TIMER == msg.what) {
            if (getClass().getSimpleName().startsWith("LoginActivity") || getClass().getSimpleName().startsWith("SplashActivity")) {
                mPopNextOrderLayout.onPause();
            } else {
                mPopNextOrderLayout.onResume();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login and Splash screens, matched by class-name prefix, keep the popup paused; every
        // other screen resumes it when it comes to the front.
        if (getClass().getSimpleName().startsWith("LoginActivity") || getClass().getSimpleName().startsWith("SplashActivity")) {
            mPopNextOrderLayout.onPause();
        } else {
            mPopNextOrderLayout.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused on every screen whenever it leaves the foreground.
        mPopNextOrderLayout.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown releases what onCreate set up: presenter, loading dialog, message callback,
        // keyboard workaround, status bar, soft keyboard and HTTP requests.
        if (mPresenter != null) {
            // P层与V层解耦
            mPresenter.detachView(true);
        }
        dismiss();
        // Undoes the registration from onCreate, so messages stop reaching a destroyed screen.
        DriverUIHandler.getInstence().removeCallBack(this);
        if (mAndroidBug5497WorkaroundNew != null){
            mAndroidBug5497WorkaroundNew.onDestory();
        }
        ImmersionBar.with(this).destroy(); //必须调用该方法，防止内存泄漏
        KeyboardUtils.hideSoftInput(this);
        // Cancels HTTP requests filed under TAG, which is the simple class name.
        FenvivelHttpController.cancelTAG(TAG);
        ToolUtills.fixLeak(this);
    }
}
