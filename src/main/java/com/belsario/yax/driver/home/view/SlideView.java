/*
 * A two-child layout in which the upper child, at index 1, is dragged right with the finger to
 * show the child beneath. On release, a drag past a third of the width calls
 * SlideLisenterner.next; a shorter one snaps the child back to the left edge. After next the child
 * stays where it was released until scrollToLeft runs. isTochDown reports whether a gesture is in
 * progress.
 */
package com.belsario.yax.driver.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class SlideView extends RelativeLayout {
    private final String TAG = getClass().getSimpleName();
    private View topOne;

    private double touchDownX;
    private double offset;
    private double slideMaxRightX;
    private boolean isTochDown = false;
    private SlideLisenterner lisenterner;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Exactly two children are required; index 1 is drawn above index 0.
        if (this.getChildCount() != 2) {
            throw new RuntimeException("must have two  child ");
        }
        topOne = getChildAt(1);
        // The width is usually still 0 here, so each ACTION_DOWN works the limit out again as 9/5
        // of the width.
        slideMaxRightX = getWidth()*8/5;
    }

    private double tempDownX;

    /**
     * 处理滑动手势，拖动顶层子View，滑过三分之一宽度时回调next
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录初始触摸点
                touchDownX = ev.getRawX();
                tempDownX = ev.getRawX();
                slideMaxRightX = getWidth()*9/5;
                isTochDown = true;
                // Each new touch starts with the upper child reset to the left edge.
                scrollToLeft();
                break;
            case MotionEvent.ACTION_MOVE:
                isTochDown = true;
                //计算 滑动偏移量offset
                offset = ev.getRawX() - touchDownX;
                int l = (int) (topOne.getLeft() + offset);
                int r = (int) (topOne.getRight() + offset);
                // Example: width 500 gives a right limit of 900. The child moves only while its
                // left stays above 0 and its right stays below 900. A drag past the left edge pins
                // it at 0.
                if (l > 0 && r < slideMaxRightX) {
                    topOne.layout(l, topOne.getTop(), r, topOne.getBottom());
                }else if(l<0) {
                    topOne.layout(0, topOne.getTop(), topOne.getWidth(), topOne.getBottom());
                }
                topOne.getLayoutParams().width = getWidth();
                //不管怎样每次更新逼下一次的偏移量
                touchDownX = ev.getRawX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchDownX = 0;
                offset = 0;
                // Example: width 600 gives a threshold of 200. The child's left edge and the
                // finger's net travel from the down point must both pass it. If the left is at 250
                // but travel is 150, the method stops here and the child stays at 250.
                int minDistance = getWidth() / 3;
                if (topOne.getLeft() > minDistance) {
                    if (Math.abs( ev.getRawX() - tempDownX) < minDistance) {
                        //手势下滑太小
                        isTochDown = false;
                        break;
                    }
                    if (null != lisenterner) {
                        lisenterner.next();
                    }
                } else {
                    scrollToLeft();
                }
                isTochDown = false;
                break;
            default:
                break;
        }
        // Every event is consumed and super is skipped, so the children never receive touches.
        return true;
    }

    public boolean isTochDown() {
        return isTochDown;
    }

    public void scrollToLeft() {
        // Puts the upper child at this view's top-left corner, keeping its measured size.
        topOne.layout(0, 0, topOne.getWidth(), topOne.getHeight());
    }

    public void setSlideCallLisenterner(SlideLisenterner lisenterner) {
        this.lisenterner = lisenterner;
    }

    public interface SlideLisenterner {
        void next();
    }

}
