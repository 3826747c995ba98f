/*
 * Drives the order-taking mode screen. It has three mode tabs inside model_type, optional start
 * and end times, a maximum-distance switch with a kilometre entry field, and a quick-dispatch
 * toggle. Clicks are forwarded to ModelSetPresenter, which calls back through the ModelIview
 * methods (setStartTime, setDistance, setSwich, showDistanceView and others) to update the
 * widgets. attachBaseContext must run before showDialog or deleteVisible, and initView must run
 * before any callback that touches a widget field. selectTab is shared between the tab handlers
 * and showDistanceView. A global layout listener hides the commit button while the keyboard is up.
 */
package com.belsario.yax.driver.home.delegates;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.base.utils.CashierInputFilter;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.delegates.interfaces.IbaseDelegate;
import com.belsario.yax.driver.home.mvp.p.ModelSetPresenter;
import com.belsario.yax.driver.home.mvp.v.ModelIview;

import java.lang.ref.SoftReference;

/**
 * 接单模式
 */
public class ModelsetDelegate implements IbaseDelegate, View.OnClickListener, ModelIview, ViewTreeObserver.OnGlobalLayoutListener {
    private Activity activity;
    /**
     * Created with the delegate but only usable as a presenter once attachBaseContext hands it
     * this view and the activity.
     */
    private ModelSetPresenter mModelSetPresenter = new ModelSetPresenter();
    private TextView startTime;
    private TextView endTime;
    private TextView max_distance_text;
    private ImageView distance_swich;
    private RelativeLayout order_distance__l;
    private TextView set_distance_dis;
    private EditText set_distance;
    /**
     * Index of the selected child in mLinearLayout. showDistanceView treats 1 as the tab with no
     * distance options and 2 as the tab that adds a suffix to the title.
     */
    private int selectTab;
    private LinearLayout mLinearLayout;
    private LinearLayout stat_l;
    private LinearLayout stat_r;
    private View layout_center;
    private TextView driver_appointment_time;
    /**
     * 快速抢单开关，快速抢单
     */
    private ImageView openQuickDispatch;
    /**
     * 快速抢单tite
     */
    private TextView openQuickDispatch_text;

    @Override
    public void initData() {
        mModelSetPresenter.initData();
    }

    @Override
    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        // Asks the presenter for the maximum distance again on every resume, so the distance
        // widgets reflect the current value when the screen comes back.
        mModelSetPresenter.showMaxTakeOrderDistance();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        mModelSetPresenter.onDestroy();
        // view stays null if initView never ran, so there is no layout listener to remove.
        if (view == null) return;
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private Dialog dialog;

    @Override
    public void showDialog() {
        // Because of operator precedence this reads (dialog showing) || activity finishing.
        // activity must already be set by attachBaseContext.
        if (dialog != null && dialog.isShowing() || activity.isFinishing()) {
            return;
        }
        // The activity is passed wrapped in a SoftReference; the returned dialog is kept so
        // dismiss can close it.
        dialog = DialogComm.showLoadingDialog(new SoftReference<>(activity));
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void setEndTime(String time) {
        // An empty time leaves the delete button as it was; it is never hidden here, but the text
        // is still replaced.
        if (!TextUtils.isEmpty(time)) {
            deleteVisible(R.id.r_delete, View.VISIBLE);
        }
        endTime.setText(time);
    }

    @Override
    public void setStartTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            deleteVisible(R.id.l_delete, View.VISIBLE);
        }
        startTime.setText(time);
    }

    @Override
    public void deleteVisible(int id, int state) {
        // Looks the id up in the activity, not in the inflated view, so the id must exist in the
        // activity's window.
        activity.findViewById(id).setVisibility(state);
    }

    @Override
    public void attachBaseContext(Activity act) {
        activity = act;
        mModelSetPresenter.attachView(this, act);
    }

    @Override
    public void chooseView(int pos) {
        selectTab = pos;
        // Marks only the given child as selected without clearing the others; pos must be a valid
        // child index.
        mLinearLayout.getChildAt(pos).setSelected(true);
    }

    View view;
    StringBuilder stringBuilder = new StringBuilder();

    @Override
    public void initView(Bundle bundle, View view) {
        this.view = view;
        mLinearLayout = (LinearLayout) view.findViewById(R.id.model_type);
        int childCount = mLinearLayout.getChildCount();
        // Every child of model_type is treated as a mode tab and routed to onClick.
        for (int i = 0; i < childCount; i++) {
            mLinearLayout.getChildAt(i).setOnClickListener(this);
        }
        endTime = (TextView) view.findViewById(R.id.end_time);
        startTime = (TextView) view.findViewById(R.id.start_time);
        driver_appointment_time = (TextView) view.findViewById(R.id.driver_appointment_time);
        stat_r = view.findViewById(R.id.stat_r);
        layout_center = view.findViewById(R.id.layout_center);
        stat_l = view.findViewById(R.id.stat_l);
        max_distance_text = view.findViewById(R.id.max_distance_text);
        distance_swich = view.findViewById(R.id.distance_swich);
        order_distance__l = view.findViewById(R.id.order_distance__l);
        set_distance_dis = view.findViewById(R.id.set_distance_dis);
        set_distance = view.findViewById(R.id.set_distance);
        openQuickDispatch_hint = view.findViewById(R.id.openQuickDispatch_hint);
        openQuickDispatch = view.findViewById(R.id.openQuickDispatch);
        openQuickDispatch_text = view.findViewById(R.id.openQuickDispatch_text);
        // The quick-dispatch toggle starts from the state stored in the local common data.
        Common common = CommonDBService.getCommonData();
        openQuickDispatch.setSelected(common.getOpenQuickDispatch());

        view.findViewById(R.id.commit).setOnClickListener(this);
        openQuickDispatch.setOnClickListener(this);
        view.findViewById(R.id.r_delete).setOnClickListener(this);
        view.findViewById(R.id.l_delete).setOnClickListener(this);
        view.findViewById(R.id.start_time).setOnClickListener(this);
        view.findViewById(R.id.end_time).setOnClickListener(this);
        distance_swich.setOnClickListener(this);
        // Starts with a max of 8 in integer mode; setDefalutDistance later replaces this filter
        // with the server limit.
        set_distance.setFilters(new InputFilter[]{
                new CashierInputFilter().setMaxValue(8).isInt(true)
        });
        // Registered here and removed in onDestroy.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks that ToolUtills reports as too fast are ignored.
        if (ToolUtills.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.right_image) {
            finish();
        } else if (v.getId() == R.id.commit) {
            // If the presenter is not showing the distance option, the mode is committed directly.
            // Otherwise the switch decides: on sends the trimmed field text as a new distance, off
            // cancels it.
            if (!mModelSetPresenter.isShow) {
                mModelSetPresenter.commit();
            } else {
                if (distance_swich.isSelected()) {
                    mModelSetPresenter.createTakeOrderDistance(set_distance.getText().toString().trim());
                } else {
                    mModelSetPresenter.cancelTakeOrderDistance();
                }
            }
        } else if (v.getId() == R.id.end_time) {
            mModelSetPresenter.chooseEnedTime();
        } else if (R.id.start_time == v.getId()) {
            mModelSetPresenter.chooseStartTime();
        } else if (R.id.model_left == v.getId()) {
            mModelSetPresenter.chooseNowModel();
            // changeStatus must run before showDistanceView because it updates selectTab, which
            // showDistanceView reads.
            changeStatus(v);
            showDistanceView(mModelSetPresenter.isShow);
        } else if (R.id.model_center == v.getId()) {
            mModelSetPresenter.choosePebespoke();
            hiddenDistanceView();
            changeStatus(v);
        } else if (R.id.model_right == v.getId()) {
            mModelSetPresenter.chooseAll();
            changeStatus(v);
            showDistanceView(mModelSetPresenter.isShow);
        } else if (R.id.r_delete == v.getId()) {
            mModelSetPresenter.endDelete();
            // Both delete buttons reset the time parsing with the same fixed arguments after
            // clearing their own side.
            mModelSetPresenter.parseStartTime(false, 0, 0);
            mModelSetPresenter.parseEndTime(false, 2, 23);
        } else if (R.id.l_delete == v.getId()) {
            mModelSetPresenter.startDelete();
            mModelSetPresenter.parseStartTime(false, 0, 0);
            mModelSetPresenter.parseEndTime(false, 2, 23);
        } else if (R.id.distance_swich == v.getId()) {
            // Flipping the switch only changes local visibility; nothing is sent until commit.
            distance_swich.setSelected(!distance_swich.isSelected());
            swichVisible();
        } else if (R.id.openQuickDispatch == v.getId()) {
            // Sends the inverse of the current state; the icon changes only when the presenter
            // calls updateDriverQuickDispatch back.
            mModelSetPresenter.updateDriverQuickDispatch(!openQuickDispatch.isSelected(), true);
        }
    }

    @Override
    public void updateDriverQuickDispatch(boolean isSelect) {
        openQuickDispatch.setSelected(isSelect);
        ToastUtils.INSTANCE.showShortToast("操作成功");
    }

    /**
     * 更新 icon
     */
    private void changeStatus(View v) {
        // Selects exactly the clicked child and deselects the rest. If v is not a child, all tabs
        // end deselected and selectTab keeps its old value.
        int childCount = mLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mLinearLayout.getChildAt(i);
            if (v == childAt) {
                selectTab = i;
            }
            childAt.setSelected(v == childAt);
        }
    }

    @Override
    public void hiddenDistanceView() {
        set_distance_dis.setVisibility(View.GONE);
        max_distance_text.setVisibility(View.GONE);
        order_distance__l.setVisibility(View.GONE);
        distance_swich.setVisibility(View.GONE);
        openQuickDispatch.setVisibility(View.GONE);
        openQuickDispatch_hint.setVisibility(View.GONE);
        openQuickDispatch_text.setVisibility(View.GONE);
    }

    @Override
    public void showDistanceView(boolean isShow) {
        // Tab 1 keeps everything hidden, even if the presenter asks to show it.
        if (selectTab == 1) {
            return;
        }
        if (mModelSetPresenter.showOpenQuickAdvance) {
            openQuickDispatch.setVisibility(View.VISIBLE);
            openQuickDispatch_hint.setVisibility(View.VISIBLE);
            openQuickDispatch_text.setVisibility(View.VISIBLE);
        } else {
            openQuickDispatch.setVisibility(View.GONE);
            openQuickDispatch_hint.setVisibility(View.GONE);
            openQuickDispatch_text.setVisibility(View.GONE);
        }
        // Re-reads the stored quick-dispatch state each time, so the toggle matches the data even
        // after changes elsewhere.
        Common common = CommonDBService.getCommonData();
        openQuickDispatch.setSelected(common.getOpenQuickDispatch());


        // With isShow false the switch is deselected, but rows that are already visible are not
        // hidden here.
        if (!isShow) {
            distance_swich.setSelected(false);
            return;
        }

        // The builder is a field that is reused, so it is cleared before building the title.
        stringBuilder.setLength(0);
        stringBuilder.append("最大接单距离");
        // On tab 2 the title gets a real-time-only suffix and is passed through Html.fromHtml.
        if (selectTab == 2) {
            stringBuilder.append("(仅适用于实时单)");
            max_distance_text.setText(Html.fromHtml(stringBuilder.toString()));
        } else {
            max_distance_text.setText(stringBuilder.toString());
        }
        max_distance_text.setVisibility(View.VISIBLE);
        distance_swich.setVisibility(View.VISIBLE);
        // Shows or hides the entry row to match the switch state.
        swichVisible();
    }

    @Override
    public void setDefalutDistance(long distance) {
        // The distance arrives in metres and the field takes whole kilometres; for example, 50000
        // gives a max of 50 and a hint saying 50.
        set_distance.setFilters(new InputFilter[]{
                new CashierInputFilter().setMaxValue((int) (distance / 1000)).isInt(true)
        });
        set_distance_dis.setText("*最大可设置" + distance / 1000 + "公里");
    }

    @Override
    public void setDistance(long distance) {
        // Integer division drops the remainder, so 12500 shows as 12. The cursor is then put after
        // the last character.
        set_distance.setText(String.valueOf(distance / 1000));
        set_distance.setSelection(set_distance.getText().length());
    }

    private void swichVisible() {
        // The entry row and its hint appear only while the switch is selected.
        if (distance_swich.isSelected()) {
            order_distance__l.setVisibility(View.VISIBLE);
            set_distance_dis.setVisibility(View.VISIBLE);
        } else {
            order_distance__l.setVisibility(View.GONE);
            set_distance_dis.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSwich(boolean isSwich) {
        // Sets the switch first so that showDistanceView and swichVisible act on the new state.
        distance_swich.setSelected(isSwich);
        showDistanceView(mModelSetPresenter.isShow);
    }

    @Override
    public void hiddenView() {
        // Hides the appointment time block: the label and the left, centre and right time parts.
        driver_appointment_time.setVisibility(View.GONE);
        stat_r.setVisibility(View.GONE);
        layout_center.setVisibility(View.GONE);
        stat_l.setVisibility(View.GONE);
    }

    @Override
    public void showView() {
        driver_appointment_time.setVisibility(View.VISIBLE);
        stat_r.setVisibility(View.VISIBLE);
        layout_center.setVisibility(View.VISIBLE);
        stat_l.setVisibility(View.VISIBLE);
    }

    /**
     * 快速抢单tipe
     */
    private TextView openQuickDispatch_hint;

    /**
     * 处理键盘和button
     */
    @Override
    public void onGlobalLayout() {
        // Layout callbacks can arrive before initView stores the view.
        if (view == null) return;
        Rect r = new Rect();
        //获取当前界面可视部分
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = screenHeight - r.bottom;
        // The keyboard counts as open when the hidden part is more than a third of the height. For
        // example, 1920 tall with a visible bottom of 1100 gives 820, which is over 640, so commit
        // is hidden.
        boolean isIsShow = heightDifference > screenHeight / 3;
        if (isIsShow) {
            view.findViewById(R.id.commit).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.commit).setVisibility(View.VISIBLE);
        }
    }
}
