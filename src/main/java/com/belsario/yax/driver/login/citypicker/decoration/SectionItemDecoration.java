/*
 * Draws section headers for a list of City items, each a fixed-height strip showing the item's
 * section text. getItemOffsets reserves that strip above position 0 and above any item whose
 * section differs from the one before it. onDraw paints the header into the reserved gap, and
 * onDrawOver paints a sticky header for the first visible item across the top of the list. All
 * three read mData by layout position, so it must match the adapter's order, and onDrawOver
 * requires a LinearLayoutManager.
 */
package com.belsario.yax.driver.login.citypicker.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsario.yax.driver.login.citypicker.City;

import java.util.List;

public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private int mBgColor;
    private Paint mBgPaint;
    private TextPaint mTextPaint;
    private int mSectionHeight;
    private int mTextSize;
    private int mTextColor;
    private Rect mBounds;
    private List<City> mData;

    public SectionItemDecoration(Context context, List<City> data) {
        mData = data;
        TypedValue typedValue = new TypedValue();
        mBgColor = Color.parseColor("#EDEDED");
        mSectionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        mTextColor = Color.parseColor("#999999");

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(mBgColor);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        mBounds = new Rect();
    }

    /**
     * Swaps the list without asking for a relayout or redraw, so new offsets and headers appear
     * only on the next layout and draw pass.
     */
    public void setData(List<City> data){
        mData = data;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int index = params.getViewLayoutPosition();
            // Skips a null or empty list, and views whose layout position falls outside it.
            if (mData == null || mData.isEmpty() || index > mData.size() - 1 || index <= -1) {
                continue;
            }
            if (index == 0) {
                drawSection(c, left, right, view, params, index);
            } else {
                // A null section never draws a header. A non-null one draws when it differs from
                // the previous item's section, including when that one is null. This test must
                // stay the same as the one in getItemOffsets, or a header is painted over a row or
                // a reserved gap is left empty.
                if (mData.get(index).getSection() != null && !mData.get(index).getSection().equals(mData.get(index - 1).getSection())) {
                    //最先出现的位置要显示分组字母
                    drawSection(c, left, right, view, params, index);
                }
            }
        }
    }

    private void drawSection(Canvas c, int left, int right, View view, RecyclerView.LayoutParams params, int index) {
        // The strip sits directly above the view's top margin, in the space getItemOffsets
        // reserved.
        c.drawRect(left, view.getTop() - params.topMargin - mSectionHeight,
                right, view.getTop() - params.topMargin, mBgPaint);
        mTextPaint.getTextBounds(mData.get(index).getSection(), 0, mData.get(index).getSection().length(), mBounds);
        c.drawText(mData.get(index).getSection(), view.getPaddingLeft(),
                view.getTop() - params.topMargin - (mSectionHeight / 2 - mBounds.height() / 2), mTextPaint);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        int position = manager.findFirstVisibleItemPosition();
        if (position < 0) {
            return;
        }
        if (mData == null || mData.isEmpty()) {
            return;
        }
        String section = mData.get(position).getSection();
        //获取当前位置对应的view
        View view = parent.findViewHolderForLayoutPosition(position).itemView;
        boolean flag = false;
        if (position + 1 < mData.size()) {
            String nextSection = mData.get(position + 1).getSection();
            // When the next item starts another section and the bottom edge of the first visible
            // row has moved above the header height, the sticky header is shifted up by the
            // difference, so the next section pushes it out. For example, an 88 px header with the
            // row bottom at 40 px gives a translate of -48.
            if (section != null && !section.equals(nextSection) && (view.getHeight() + view.getTop()) < mSectionHeight) {
                canvas.save();
                flag = true;
                //上移 dy-height
                canvas.translate(0, view.getHeight() + view.getTop() - mSectionHeight);
            }
        }
        canvas.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop() + mSectionHeight, mBgPaint);
        mTextPaint.getTextBounds(section, 0, section.length(), mBounds);
        canvas.drawText(section, view.getPaddingLeft(), parent.getPaddingTop() + mSectionHeight - (mSectionHeight / 2 - mBounds.height() / 2), mTextPaint);
        if (flag) {
            canvas.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int index = params.getViewLayoutPosition();
        if (mData == null || mData.isEmpty() || index > mData.size() - 1 || index <= -1) {
            return;
        }
        if (index == 0) {
            outRect.set(0, mSectionHeight, 0, 0);
        } else {
            if (mData.get(index).getSection() != null) {
                if (!mData.get(index).getSection().equals(mData.get(index - 1).getSection())) {
                    //最先出现的位置要显示分组字母
                    outRect.set(0, mSectionHeight, 0, 0);
                }
            }
        }
    }

}
