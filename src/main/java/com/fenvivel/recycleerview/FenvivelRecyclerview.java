/*
 * Custom list widget that wraps a RecyclerView in a SwipeRefreshLayout, with an optional full-size
 * empty view. The caller's adapter is wrapped in a HeaderAndFooterRecyclerViewAdapter, which is
 * created lazily by whichever of setAdapter, setHeaderView, setFootView or removeHeaderView runs
 * first and is then reused. A scroll listener forwards next-page requests to
 * OnListLoadNextPageListener unless the loading footer is already in Loading state.
 * Pull-to-refresh starts off, and once swipeRefreshEnable(true) is called it reaches
 * RefreshListener through onRefresh. Footer states are set through RecyclerViewStateUtils.
 */
package com.fenvivel.recycleerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FenvivelRecyclerview extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 下拉刷新事件
     */
    private RefreshListener mRefreshListener;

    /**
     * 加载下一页的事情
     */
    private OnListLoadNextPageListener listLoadNextPageListener;

    //数据不存在或者加载失败时显示的布局
    private View emptyView = null;
    /**
     * When false, showEmptyView does nothing, so the list stays visible even with no data; it
     * defaults to true.
     */
    private boolean isShow = true;

    public FenvivelRecyclerview(Context context) {
        this(context,null);
    }

    public FenvivelRecyclerview(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    public FenvivelRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        removeAllViews();
        // Inflating with this view as root attaches the layout here, so the lookups below search
        // inside this widget.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recyclerview_layout, this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fenvivel_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        // Pull-to-refresh starts disabled and needs swipeRefreshEnable(true) before onRefresh can
        // fire. mOnScrollListener is already assigned at this point because field initializers run
        // before this constructor body.
        mSwipeRefreshLayout.setEnabled(false);
        //设置滚动事件，在滚动中去调用上拉加载的事情，所以这里mOnScrollListener要记得传过去
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        //下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 设置是否显示空布局
     */
    public void isShowEmptyView(boolean show) {
        isShow = show;
    }

    /**
     * 返回外层adapter的条目数
     */
    public int getSize() {
        // Counts the adapter actually attached, which after setAdapter is the header/footer
        // wrapper, not the caller's adapter; it is 0 before any adapter is set.
        if (mRecyclerView.getAdapter() != null) {
            return mRecyclerView.getAdapter().getItemCount();
        } else {
            return 0;
        }
    }

    public void setColorSchemeColors(@ColorInt int... color) {
        mSwipeRefreshLayout.setColorSchemeColors(color);
    }

    /**
     * 设置刷新状态
     */
    public void setRefreshing(boolean refresh) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refresh);
        }
    }

    /**
     * 设置list类型
     */
    public void layoutManager(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * 刷新数据
     */
    public void notifyDataSetChanged() {
        // Does nothing until an adapter is attached; the attached wrapper is notified first, then
        // the empty view is toggled.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();

            //没有数据时显示空布局
            if (mHeaderAndFooterRecyclerViewAdapter.getItemCount() > 0) {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                showEmptyView();
            }
        }
    }

    public void showEmptyView() {
        // Needs both an empty view and isShow, otherwise the list keeps its current visibility.
        if (emptyView != null && isShow) {
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void setEemptyText(String emptyText) {
    }

    public void setEmptyView(View emptyView) {
        // Only one empty view is kept, so the previous one is removed from this layout before the
        // new one is added.
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        this.addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // INVISIBLE rather than GONE keeps it laid out at full size but hidden until showEmptyView
        // makes it VISIBLE.
        emptyView.setVisibility(View.INVISIBLE);
    }

    /**
     * 以下是为了外部调用的方法
     */

    public void setRefresh(RefreshListener mRefreshListener) {
        this.mRefreshListener = mRefreshListener;
    }

    /**
     * 设置上拉加载方法
     */
    public void setLoadNextPageListener(OnListLoadNextPageListener listLoadNextPageListener) {
        this.listLoadNextPageListener = listLoadNextPageListener;
    }

    /**
     * 结束上拉加载
     */
    public void loadComplite() {
        // The footer is created or updated only when the inner adapter holds at least 10 items, so
        // shorter lists get no TheEnd footer; loading and loadNormal follow the same rule.
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd, null);
    }

    /**
     * 开始上拉加载
     */
    public void loading() {
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Loading, null);
    }

    public void swipeRefreshEnable(boolean enable) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }

    public void loadNormal() {
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal, null);
    }

    /**
     * 设置adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Reusing the existing wrapper keeps any headers and footers added earlier through
        // setHeaderView or setFootView, and only the inner adapter is replaced.
        if (mHeaderAndFooterRecyclerViewAdapter == null) {
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        } else {
            mHeaderAndFooterRecyclerViewAdapter.setAdapter(adapter);
        }
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
    }

    /**
     * Null until setAdapter or a header/footer method first runs. When a header/footer method
     * creates it, it has no inner adapter and is not attached to the RecyclerView until setAdapter
     * runs.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * 是否有header
     */
    public boolean hasHeader() {
        // Returns false while the wrapper does not exist yet.
        return (mHeaderAndFooterRecyclerViewAdapter != null && mHeaderAndFooterRecyclerViewAdapter.getHeaderViewsCount() > 0);
    }

    public void removeHeaderView(View mHeaderView) {
        if (mHeaderAndFooterRecyclerViewAdapter == null) {
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter();
        }
        mHeaderAndFooterRecyclerViewAdapter.removeHeaderView(mHeaderView);
    }

    public void setHeaderView(View mHeaderView) {
        if (mHeaderAndFooterRecyclerViewAdapter == null) {
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter();
        }
        mHeaderAndFooterRecyclerViewAdapter.addHeaderView(mHeaderView);
    }

    public void setFootView(View mFootView) {
        if (mHeaderAndFooterRecyclerViewAdapter == null) {
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter();
        }
        mHeaderAndFooterRecyclerViewAdapter.addFooterView(mFootView);
    }

    //处理滚轮事件
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            //正在加载时不再重复触发加载
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            if (listLoadNextPageListener != null) {
                listLoadNextPageListener.onLoadNextPage(view);
            }
        }
    };

    @Override
    public void onRefresh() {
        // The request is dropped silently when no RefreshListener has been set through setRefresh.
        if (mRefreshListener != null) {
            mRefreshListener.refresh();
        }
    }
}
