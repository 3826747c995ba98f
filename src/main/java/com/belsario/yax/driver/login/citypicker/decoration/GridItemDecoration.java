/*
 * Spaces a grid so every column gives up the same total width. The horizontal offsets are split by
 * column index, and each row after the first gets mSpace on top.
 */
package com.belsario.yax.driver.login.citypicker.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;//空白间隔
    private int mSpanCount;//列数

    public GridItemDecoration(int spanCount, int verticalSpace) {
        this.mSpanCount = spanCount;
        this.mSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //设置item的间距
        //获取每个item的位置
        int pos = parent.getChildAdapterPosition(view);
        //获取左右的偏移量
        outRect.left = pos % mSpanCount * mSpace / mSpanCount;
        // With 3 columns and 30 px of space, the columns get left/right offsets of 0/20, 10/10 and
        // 20/0, each totalling 20.
        outRect.right = mSpace - (pos % mSpanCount + 1) * mSpace / mSpanCount;
        //如果不是第一行，则头部添加偏移
        if (pos >= mSpanCount) {
            outRect.top = mSpace;
        }
    }

}
