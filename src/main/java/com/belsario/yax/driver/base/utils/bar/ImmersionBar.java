package com.belsario.yax.driver.base.utils.bar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 沉浸式状态栏: a transparent status bar drawn over the content, with dark status-bar icons where
 * the system has them (API 23+). Below that, the bar is darkened by the given alpha so white icons
 * stay readable on a light title bar.
 */
public class ImmersionBar {

    private final Window mWindow;
    private boolean darkFont;
    private float statusBarAlpha;

    private ImmersionBar(Activity activity) {
        mWindow = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * @param isDarkFont       dark status-bar icons and text
     * @param statusAlpha      darkening of the bar (0..1) where dark icons are not supported
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        statusBarAlpha = statusAlpha;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        View decorView = mWindow.getDecorView();
        int flags = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            mWindow.setStatusBarColor(Color.TRANSPARENT);
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            mWindow.setStatusBarColor(darkFont ? Color.argb((int) (statusBarAlpha * 255), 0, 0, 0) : Color.TRANSPARENT);
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Nothing is kept per activity, so there is nothing to release; the call stays for the
     * callers' onDestroy.
     */
    public void destroy() {
    }
}
