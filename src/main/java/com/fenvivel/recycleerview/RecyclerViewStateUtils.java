/*
 * Sets and reads the state of a single LoadingFooter kept as the footer of a
 * HeaderAndFooterRecyclerViewAdapter. Each method acts only when the RecyclerView's attached
 * adapter is that wrapper and does nothing otherwise. The two three-or-four-argument setters skip
 * lists whose inner adapter has fewer than 10 items, reuse an existing footer or create one, and
 * attach the error click listener only for NetWorkError. The two-argument setter only updates a
 * footer that already exists, and the getter reports Normal when there is none.
 */
package com.fenvivel.recycleerview;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewStateUtils {


    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, LoadingFooter.State state, View.OnClickListener errorListener) {
        // A null or finishing Activity makes the call a no-op, so no footer is built on a closing
        // screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter);
            // Fewer than 10 inner items, for example 7, returns with no footer change; exactly 10
            // proceeds.
            if (headerAndFooterAdapter.getInnerAdapter().getItemCount() < 10) {
                return;
            }
            LoadingFooter footerView;
            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                // The cast assumes the wrapper's footer is a LoadingFooter, as these helpers
                // create it.
                footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
                footerView.setState(state);
                // The click listener is set only for NetWorkError, and a listener set earlier
                // stays on the footer when the state later changes.
                if (state == LoadingFooter.State.NetWorkError) {
                    footerView.setOnClickListener(errorListener);
                }
            } else {
                footerView = new LoadingFooter(activity);
                footerView.setState(state);
                if (state == LoadingFooter.State.NetWorkError) {
                    footerView.setOnClickListener(errorListener);
                }
                headerAndFooterAdapter.addFooterView(footerView);
                // After a new footer is added, the list scrolls to the last position so that the
                // footer comes into view.
                recyclerView.scrollToPosition(headerAndFooterAdapter.getItemCount() - 1);

            }
        }
    }

    /**
     * Same steps as the Activity variant, but with no Activity check, the footer built from the
     * RecyclerView's context, and no scroll after it is added.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state, View.OnClickListener errorListener) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter);
            if (headerAndFooterAdapter.getInnerAdapter().getItemCount() < 10) {
                return;
            }
            LoadingFooter footerView;
            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
                footerView.setState(state);
                if (state == LoadingFooter.State.NetWorkError) {
                    footerView.setOnClickListener(errorListener);
                }
            } else {
                footerView = new LoadingFooter(recyclerView.getContext());
                footerView.setState(state);
                if (state == LoadingFooter.State.NetWorkError) {
                    footerView.setOnClickListener(errorListener);
                }
                headerAndFooterAdapter.addFooterView(footerView);
            }
        }
    }


    /**
     * Returns Normal when no wrapper is attached or it has no footer, so callers cannot tell a
     * missing footer from one in Normal state.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter);
            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                LoadingFooter footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
                return footerView.getState();
            }
        }
        return LoadingFooter.State.Normal;
    }


    /**
     * Skips the 10-item check but never creates a footer, so it only changes one that is already
     * present.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter);
            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                LoadingFooter footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
                footerView.setState(state);
            }
        }
    }
}
