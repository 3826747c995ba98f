/*
 * Builds and shows order-menu popups from the pop_order_type layout, anchored directly below a
 * given view. Both overloads set up the window the same way and return it so the caller can
 * dismiss it. They differ in which rows are shown and which callbacks are attached. The first
 * wires the custom_service row, the cancel row and a dispatch toggle; the second turns the cancel
 * row into a single alternate action.
 */
package com.belsario.yax.driver.home.utils;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.home.R;

public class PopUtils {

    public static PopupWindow showPop(View childAt, int orderType, View.OnClickListener customCallback, View.OnClickListener cancelCallback,
                                      View.OnClickListener openDispatches,boolean isShowDispatches) {
        PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(BaseApp.getInstance(), R.layout.pop_order_type, null);
        popupWindow.setContentView(view);
        // A background combined with focusable and outside-touchable lets a tap outside or the
        // back key close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.custom_service).setOnClickListener(customCallback);
        // Order types 6 and 7 hide cancel_order and cancel_line, so cancelCallback is never
        // attached for them.
        if (orderType == 6 || orderType == 7) {
            view.findViewById(R.id.cancel_order).setVisibility(View.GONE);
            view.findViewById(R.id.cancel_line).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.cancel_order).setOnClickListener(cancelCallback);
        }
        TextView openView = view.findViewById(R.id.pop_open);
        // The listener is attached even when isShowDispatches is false; the row is made visible
        // only when it is true, and otherwise keeps the layout's default visibility.
        openView.setOnClickListener(openDispatches);
        if (isShowDispatches) {
            openView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.open_lin).setVisibility(View.VISIBLE);
        }
        // The label follows the stored quick-dispatch flag: one fixed text when the flag is true,
        // another when it is false.
        boolean open_quick_dispatch = CommonDBService.getCommonData().getOpenQuickDispatch();
        if (open_quick_dispatch) {
            openView.setText("\u5173\u95ed\u63d0\u524d\u6d3e\u5355");
        } else {
            openView.setText("\u5f00\u542f\u63d0\u524d\u6d3e\u5355");
        }
        popupWindow.showAsDropDown(childAt, 0, 0);
        return popupWindow;
    }

    /**
     * 发起垫付 弹框
     */
    public static PopupWindow showPop(View childAt, View.OnClickListener advancesCallback) {
        PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(BaseApp.getInstance(), R.layout.pop_order_type, null);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        TextView cancelView = view.findViewById(R.id.cancel_order);
        cancelView.setText("\u53d1\u8d77\u57ab\u4ed8");
        cancelView.setCompoundDrawablesRelativeWithIntrinsicBounds(BaseApp.getInstance().getResources().getDrawable(R.drawable.advances_money_ic), null, null, null);
        // Unlike the first overload, this wrapper dismisses the popup before forwarding the click.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                advancesCallback.onClick(v);
            }
        });
        view.findViewById(R.id.cancel_line).setVisibility(View.GONE);
        view.findViewById(R.id.custom_service).setVisibility(View.GONE);
        popupWindow.showAsDropDown(childAt, 0, 0);
        return popupWindow;
    }

}
