package com.fenvivel.recycleerview;

import android.view.View;

/**
 * Called from the list's scroll listener, except while the footer is Loading.
 */
public interface OnListLoadNextPageListener {
    /**
     * 加载下一页，需要处理的事情
     *
     * @param view The HeaderAndFooterRecyclerViewAdapter's view
     */
    public void onLoadNextPage(View view);
}
