package com.fenvivel.utils.lib.utilcode.util;

public final class SizeUtils {

    private SizeUtils() {
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(float dpValue) {
        final float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same as dp2px(float), for whole dp values.
     */
    public static int dp2px(int dpValue) {
        return dp2px((float) dpValue);
    }
}
