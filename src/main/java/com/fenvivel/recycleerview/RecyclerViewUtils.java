/*
 * Adds or removes a header or footer on a RecyclerView whose attached adapter is a
 * HeaderAndFooterRecyclerViewAdapter, and converts holder positions into inner-adapter positions
 * by subtracting the header count. With any other adapter the add and remove helpers do nothing,
 * and the position helpers return the raw position.
 */
package com.fenvivel.recycleerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {
    /**
     * 设置headerView
     */
    public static void setHeaderView(RecyclerView mRecycleview, View mHeaderView) {
        RecyclerView.Adapter outerAdapter = mRecycleview.getAdapter();
        if (null != outerAdapter && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter);
            // Adds only when there is no header yet, so repeated calls keep the first header.
            if (adapter.getHeaderViewsCount() == 0) {
                adapter.addHeaderView(mHeaderView);
            }
        }
    }


    /**
     * 设置footerView
     */
    public static void setFooterView(RecyclerView recyclerView, View footerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (null != outerAdapter && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter);
            // Adds only when there is no footer yet, so repeated calls keep the first footer.
            if (adapter.getFooterViewsCount() == 0) {
                adapter.addFooterView(footerView);
            }
        }
    }

    /**
     * 移除footerView
     */
    public static void removeFooterView(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (null != outerAdapter && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter);
            if (adapter.getFooterViewsCount() > 0) {
                // Removes the view returned by getFooterView, and only when at least one footer
                // exists.
                adapter.removeFooterView(adapter.getFooterView());
            }
        }
    }

    public static void removeHeaderView(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (null != outerAdapter && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter);
            if (adapter.getHeaderViewsCount() > 0) {
                // Removes the view returned by getHeaderView, and only when at least one header
                // exists.
                adapter.removeHeaderView(adapter.getHeaderView());
            }
        }
    }


    /**
     * 通用办法，获取position
     */
    public static int getLayoutPosition(RecyclerView mRecycleview, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.Adapter outerAdapter = mRecycleview.getAdapter();
        if (null != outerAdapter && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter);
            int headerCount = adapter.getHeaderViewsCount();
            // Shifts the position past the headers, for example layout position 3 with 1 header
            // gives inner index 2; a header row itself, at position 0, gives -1.
            return viewHolder.getLayoutPosition() - (headerCount > 0 ? headerCount : 0);
        }
        // Without the wrapper there are no header rows, so the layout position is already the data
        // index.
        return viewHolder.getLayoutPosition();
    }

    /**
     * 通用办法，获取position
     */
    public static int getAdapterPosition(RecyclerView mRecycleview, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.Adapter outerAdapter = mRecycleview.getAdapter();
        if (null != outerAdapter && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter);
            int headerCount = adapter.getHeaderViewsCount();
            // Same shift for adapter position, and a holder with no adapter position
            // (RecyclerView.NO_POSITION, -1) gives -1 minus the header count.
            return viewHolder.getAdapterPosition() - (headerCount > 0 ? headerCount : 0);
        }
        return viewHolder.getAdapterPosition();
    }


}
