package com.belsario.yax.driver.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the app's popups; holds the context the subclass inflates its content with.
 */
public class BasePopUpWindow extends PopupWindow {

    protected Context mContext;

    public BasePopUpWindow(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Uses contentView as the content and lets it cover the whole window, status bar included.
     */
    public void showFullScreen(View contentView) {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
    }
}
