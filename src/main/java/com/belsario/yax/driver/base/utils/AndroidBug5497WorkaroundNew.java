/*
 * Shrinks the activity's content view to the visible window area when the soft keyboard covers
 * enough of the screen, and restores full height once it closes. The constructor attaches a global
 * layout listener to the first child of the content frame. On each layout pass, the listener
 * compares the visible bottom with the last one seen. onDestory removes the listener and should be
 * called when the activity is destroyed.
 */
package com.belsario.yax.driver.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Works around Android bug 5497: with a translucent status bar, adjustResize does not shrink the
 * content when the soft keyboard opens. The content's height is set to the visible area on each
 * layout pass instead.
 */
public class AndroidBug5497WorkaroundNew {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Held in a field so that onDestory removes the same listener instance that was registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mListener = this::possiblyResizeChildOfContent;

    public static AndroidBug5497WorkaroundNew assistActivity(Activity activity) {
        return new AndroidBug5497WorkaroundNew(activity);
    }

    private AndroidBug5497WorkaroundNew(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses r.bottom rather than r.height(), so the area above the visible frame's top still
        // counts as usable height.
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Counts as keyboard only when more than a quarter of the root is hidden: with a 2000
            // px root and a visible bottom of 1100, the 900 px gap exceeds 500, so the height
            // becomes 1100; a small gap keeps MATCH_PARENT.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // Stored so that later passes with the same bottom, including the one requestLayout
            // triggers, do nothing.
            usableHeightPrevious = usableHeightNow;
        }
    }

    public void onDestory() {
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
            mChildOfContent = null;
        }
    }
}
