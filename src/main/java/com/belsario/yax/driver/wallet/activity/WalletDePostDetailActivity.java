/*
 * Lists the driver's deposit detail entries for a chosen date, ten per page, with swipe-refresh, a
 * search button and load-next paging. The listeners and searchData share pageIndex and mList.
 * Refresh and search reset the page to 1, load-next advances it, and each response replaces or
 * appends entries according to the page it was requested for. Stale replies are dropped and failed
 * next pages roll pageIndex back. initData starts loading by calling searchData.
 */
package com.belsario.yax.driver.wallet.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.utils.DateSelectUtils;
import com.belsario.yax.driver.base.utils.FormatUtil;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.wallet.R;
import com.belsario.yax.driver.wallet.adapter.WalletListAdapter;
import com.belsario.yax.driver.wallet.bean.DepositDetailResult;
import com.belsario.yax.driver.wallet.bean.DepositInfo;
import com.fenvivel.recycleerview.OnListLoadNextPageListener;
import com.fenvivel.recycleerview.RefreshListener;
import com.fenvivel.recycleerview.FenvivelRecyclerview;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 押金明细
 */
public class WalletDePostDetailActivity extends BaseActivity {
    private FenvivelRecyclerview wallet_list;
    private TextView driver_calendar_bt;
    private TextView seach;
    private int pageIndex = 1;
    /**
     * True while the last accepted response reported a next page; it gates load-next.
     */
    private boolean mloadMore;
    /**
     * Shared with the adapter and changed in place.
     */
    private List<DepositInfo> mList = new ArrayList<>();

    /**
     * Date filter sent with every request. It defaults to today and changes only through the
     * picker.
     */
    private String chooseTime;

    protected int setBodyLayout() {
        return R.layout.wallet_depost_detail_activity;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        setCenterText(getString(R.string.wallet_depost_detail));
        wallet_list = (FenvivelRecyclerview) findViewById(R.id.driver_stroke_list);
        driver_calendar_bt = (TextView) findViewById(R.id.driver_calendar_bt);
        seach = (TextView) findViewById(R.id.seach);
        driver_calendar_bt.setOnClickListener(this);
        seach.setOnClickListener(this);
        wallet_list.layoutManager(new LinearLayoutManager(this));
        wallet_list.setAdapter(new WalletListAdapter(mList));
        wallet_list.setColorSchemeColors(Color.parseColor("#009CEB"), Color.parseColor("#009CEB"));
        wallet_list.swipeRefreshEnable(true);
        View emptyView = View.inflate(getApplicationContext(), R.layout.driver_empty_layout, null);
        emptyView.findViewById(R.id.empty_root).setVisibility(View.VISIBLE);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
        textView.setText(getResources().getString(R.string.wallet_deposit_detail_empey));
        textView.setTextColor(Color.parseColor("#C2C2C2"));
        wallet_list.setEmptyView(emptyView);
        wallet_list.isShowEmptyView(true);
        chooseTime = FormatUtil.getYMDTime(new Date().getTime());
        driver_calendar_bt.setText(chooseTime);
        wallet_list.setRefresh(new RefreshListener() {
            @Override
            public void refresh() {
                // Refresh reloads page 1, which replaces mList on success.
                pageIndex = 1;
                searchData();
            }
        });
        wallet_list.setLoadNextPageListener(new OnListLoadNextPageListener() {
            @Override
            public void onLoadNextPage(View view) {
                if (ToolUtills.isFastClick()) {
                    return;
                }
                // With no further pages, the footer is marked complete instead of sending a
                // request.
                if (!mloadMore) {
                    wallet_list.loadComplite();
                    return;
                }
                // Advanced before the request; searchData captures it and moves it back if the
                // page fails.
                pageIndex = pageIndex + 1;
                wallet_list.loading();
                searchData();
            }
        });
    }

    public void onClick(View v) {
        super.onClick(v);
        if (ToolUtills.isFastClick()) {
            return;
        }
        // Search restarts at page 1; choosing a date alone does not reload.
        if (v.getId() == R.id.seach) {
            pageIndex = 1;
            searchData();
        } else if (v.getId() == R.id.driver_calendar_bt) {
            new DateSelectUtils().showDateView(getString(R.string.wallet_search_time_text), new SoftReference(this), new DateSelectUtils.SelectCall() {
                @Override
                public void setTime(String time) {
                    chooseTime = time;
                    driver_calendar_bt.setText(chooseTime);
                }
            });
        }
    }

    private void searchData() {
        // The page this request asks for. The callbacks compare it with pageIndex, since a
        // refresh, search or load-next may change the index before the reply arrives.
        final int requestPage = pageIndex;
        FenvivelHttpController.getWithdrowInfo(TAG, pageIndex + "", chooseTime, "10", new DriverHttpCallBack<DepositDetailResult>() {
            @Override
            public void onStart() {
                super.onStart();
                // Reads pageIndex as the request starts; only a first-page load shows the refresh
                // spinner.
                if (pageIndex == 1) {
                    wallet_list.setRefreshing(true);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The spinner is cleared on every finish, whether the request succeeded or failed.
                wallet_list.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed later page moves pageIndex back so the next load-next retries it; page
                // 1 is never rolled back.
                if (requestPage > 1 && pageIndex == requestPage) {
                    pageIndex = requestPage - 1;
                }
                wallet_list.loadNormal();
                // The empty view appears only when no entries were loaded before.
                if (mList.size() == 0) {
                    wallet_list.showEmptyView();
                }
            }

            @Override
            public void onSuccessHandler(DepositDetailResult data) {
                super.onSuccessHandler(data);
                // A late reply for a page that is no longer current is ignored.
                if (requestPage != pageIndex) {
                    return;
                }
                // A null result leaves the list, the footer and mloadMore unchanged.
                if (data != null) {
                    mloadMore = data.isHasNextPage();
                    List<DepositInfo> list = data.getList();

                    // Page 1 replaces the existing entries; later pages append only non-empty
                    // lists.
                    if (pageIndex == 1) {
                        mList.clear();
                        mList.addAll(list);
                    } else {
                        if (list.size() > 0) {
                            mList.addAll(list);
                        }
                    }
                    wallet_list.notifyDataSetChanged();
                    // When there is no next page, the footer is marked complete.
                    if (data.isHasNextPage()) {
                        wallet_list.loadNormal();
                    } else {
                        wallet_list.loadComplite();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Loads using the current pageIndex and chooseTime.
        searchData();
    }
}
