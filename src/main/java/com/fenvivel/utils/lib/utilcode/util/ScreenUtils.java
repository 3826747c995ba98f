package com.fenvivel.utils.lib.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Full width of the display in pixels, including system decorations.
     */
    public static int getScreenWidth() {
        return getRealSize().x;
    }

    /**
     * Full height of the display in pixels, including system decorations.
     */
    public static int getScreenHeight() {
        return getRealSize().y;
    }

    private static Point getRealSize() {
        Point point = new Point();
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }
}
