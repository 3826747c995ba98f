/*
 * Lays children out left to right and wraps to a new row when the next child, margins included,
 * would pass the available width. onMeasure fills mAllViews with each row's children and
 * mLineHeight with each row's tallest margin box. onLayout then reads both lists to stack the
 * rows, so it depends on the measure pass before it. Casts need MarginLayoutParams, which
 * generateLayoutParams gives children inflated from XML.
 */
package com.belsario.yax.driver.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowGroupView extends ViewGroup {

    private List<List<View>> mAllViews = new ArrayList<>();
    private List<Integer> mLineHeight = new ArrayList<>();

    private String TAG = "TAG";

    public FlowGroupView(Context context) {
        super(context);
    }

    public FlowGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure can run several times per layout, so rows from an earlier pass are dropped.
        mAllViews.clear();
        mLineHeight.clear();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int lineWidth = 0; //当前行的宽度
        int lineHeight = 0; //当前行的高度
        int width = 0; //子View的宽度
        int height = 0; //子View的高度
        int viewGroupWidth = 0; //ViewGroup的宽度
        int viewGroupHeight = 0; //ViewGroup的高度
        int count = getChildCount();
        List<View> lineViews = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
            width = childView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            height = childView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            // Example: spec width 300, row width 250, child width 80. Since 330 > 300, the row is
            // closed and the child starts a new row with width 80.
            if ((lineWidth + width) > widthSpecSize) {
                // Includes the child's own width, so one child wider than the spec still widens
                // the result.
                viewGroupWidth = Math.max(viewGroupWidth, Math.max(lineWidth, width));
                mAllViews.add(lineViews);
                mLineHeight.add(lineHeight);
                lineViews = new ArrayList<>();
                lineViews.add(childView);
                viewGroupHeight += lineHeight;
                lineWidth = width;
                lineHeight = height;
            } else {
                lineViews.add(childView);
                lineWidth += width;
                lineHeight = Math.max(lineHeight, height);
            }
            // No later child will close the last row, so its size is added here.
            if (i == count - 1) {
                viewGroupWidth = Math.max(viewGroupWidth, Math.max(lineWidth, width));
                viewGroupHeight += lineHeight;
            }
        }
        // The last row is stored after the loop. With no children this stores one empty row of
        // height 0.
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);
        // Only EXACTLY uses the spec size. AT_MOST and UNSPECIFIED both take the content size,
        // with no clamp to the spec.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSpecSize : viewGroupWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSpecSize : viewGroupHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions start at this view's own top-left corner; padding is applied neither here nor
        // in onMeasure.
        int left = 0;
        int top = 0;
        List<View> views = new ArrayList<>();
        int lineCount = mAllViews.size();
        for (int i = 0; i < lineCount; i++) {
            left = 0;
            views = mAllViews.get(i);
            int height = mLineHeight.get(i);
            for (int j = 0; j < views.size(); j++) {
                View view = views.get(j);
                if (view.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
                // The child sits inside its margins, and left then moves past the whole margin box
                // so the next child starts after the right margin.
                int cl = left + layoutParams.leftMargin;
                int ct = top + layoutParams.topMargin;
                int cr = cl + view.getMeasuredWidth();
                int cb = ct + view.getMeasuredHeight();
                view.layout(cl, ct, cr, cb);
                left += layoutParams.leftMargin + view.getMeasuredWidth() + layoutParams.rightMargin;
            }
            // Rows advance by the height stored during measure, the tallest margin box in that
            // row.
            top += height;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets the casts to MarginLayoutParams succeed for children from XML; children added from
        // code must be given MarginLayoutParams too.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
