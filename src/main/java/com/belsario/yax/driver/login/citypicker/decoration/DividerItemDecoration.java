/*
 * Draws a thin horizontal line under the rows of a RecyclerView. getItemOffsets pushes every row
 * down by the line height, and onDraw paints a rectangle into that gap across the parent's width,
 * inside its horizontal padding.
 */
package com.belsario.yax.driver.login.citypicker.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int cpSectionBackground = Color.parseColor("#EDEDED");
    private Paint mPaint;

    private float dividerHeight;//分割线高度，1dp

    public DividerItemDecoration(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(cpSectionBackground);
        // One dp converted to pixels for the current screen density, e.g. 2.75 px at a density of
        // 2.75; the row offset truncates this to whole pixels.
        dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = (int) dividerHeight;//下移
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops before the last attached child, so no line is drawn under the bottom visible row
        // even though that row still got the offset.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, mPaint);
        }
    }

}
