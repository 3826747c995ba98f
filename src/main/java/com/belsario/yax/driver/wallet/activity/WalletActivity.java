/*
 * Shows the driver's wallet screen. It fetches the account totals in onResume and again whenever a
 * RELOAD_HOME_USERINFO message arrives. It also shows a paged list of wallet entries, filtered by
 * a chosen date and requested ten per page. The list is driven by pageIndex: swipe-refresh and the
 * search button reset it to 1 and call initData, and load-next increments it. initData's callback
 * then replaces or appends mList, depending on whether the response is for page 1. Each response
 * is checked against the page it asked for, so a late reply for a superseded page is dropped and a
 * failed next page rolls the index back.
 */
package com.belsario.yax.driver.wallet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.DateSelectUtils;
import com.belsario.yax.driver.base.utils.FormatUtil;
import com.belsario.yax.driver.base.utils.HandlerConstants;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.wallet.R;
import com.belsario.yax.driver.wallet.adapter.WalletListMsgAdapter;
import com.belsario.yax.driver.wallet.bean.WalletHomeMsgItem;
import com.belsario.yax.driver.wallet.bean.WalletHomeMsgResult;
import com.belsario.yax.driver.wallet.bean.WalletInfo;
import com.fenvivel.recycleerview.OnListLoadNextPageListener;
import com.fenvivel.recycleerview.RefreshListener;
import com.fenvivel.recycleerview.FenvivelRecyclerview;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付模块
 */
public class WalletActivity extends BaseActivity {
    private TextView driver_deposit;
    private TextView driver_calendar_bt;
    private TextView balance_money;
    private TextView driver_today_money_l;
    private TextView driver_wallet_money_yesterday;
    private FenvivelRecyclerview wallet_list;
    /**
     * Holds the last account response. It stays null until the first fetch succeeds, and until
     * then the deposit screen is given "0.00" as the balance.
     */
    private WalletInfo mWalletInfo;

    /**
     * Set from the newest accepted page response; while it is false, load-next does nothing.
     */
    private boolean hasMore;


    /**
     * Date filter sent with every list request. It starts as today's date and changes only through
     * the date picker, which does not reload the list by itself.
     */
    private String chooseTime;

    /**
     * Backing list shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<WalletHomeMsgItem> mList = new ArrayList<>();

    /**
     * One-based number of the last page requested.
     */
    private int pageIndex = 1;

    @Override
    protected int setBodyLayout() {
        return R.layout.wallet_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches the totals on every resume. The success handler fills the three amount labels
        // and re-applies showView.
        FenvivelHttpController.getDriverAccount(TAG, new DriverHttpCallBack<WalletInfo>() {
            @Override
            public void onSuccessHandler(WalletInfo data) {
                super.onSuccessHandler(data);
                mWalletInfo = data;
                balance_money.setText(FormatUtil.formatMoney(data.getTotalAmount()));
                driver_today_money_l.setText(FormatUtil.formatMoney(data.getTodayAmount()));
                driver_wallet_money_yesterday.setText(FormatUtil.formatMoney(data.getYesterdayAmount()));
                showView();
            }
        });
    }

    @Override
    public void message(Message message) {
        super.message(message);
        // Reuses onResume for its account request, so the totals reload without leaving the
        // screen.
        if (HandlerConstants.RELOAD_HOME_USERINFO == message.what) {
            onResume();
        }
    }


    protected void initView(Bundle bundle) {
        super.initView(bundle);
        setCenterText(getString(R.string.wallet_my_wallet));
        driver_deposit = (TextView) findViewById(R.id.driver_deposit);
        driver_calendar_bt = (TextView) findViewById(R.id.driver_calendar_bt);
        balance_money = (TextView) findViewById(R.id.balance_money);
        driver_today_money_l = (TextView) findViewById(R.id.driver_today_money_l);
        driver_wallet_money_yesterday = (TextView) findViewById(R.id.driver_wallet_money_yesterday);
        driver_deposit.setOnClickListener(this);
        driver_calendar_bt.setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        wallet_list = (FenvivelRecyclerview) findViewById(R.id.wallet_list);
        wallet_list.setColorSchemeColors(Color.parseColor("#009CEB"), Color.parseColor("#009CEB"));
        wallet_list.setAdapter(new WalletListMsgAdapter(mList));
        wallet_list.swipeRefreshEnable(true);

        View emptyView = View.inflate(getApplicationContext(), R.layout.driver_empty_layout, null);
        emptyView.findViewById(R.id.empty_root).setVisibility(View.VISIBLE);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
        textView.setText(getResources().getString(R.string.wallet_empty_content));
        wallet_list.setEmptyView(emptyView);
        wallet_list.isShowEmptyView(true);
        wallet_list.layoutManager(new LinearLayoutManager(this));
        // The default filter is today's date.
        chooseTime = FormatUtil.getYMDTime(System.currentTimeMillis());
        driver_calendar_bt.setText(chooseTime);
        wallet_list.setRefresh(new RefreshListener() {
            @Override
            public void refresh() {
                // Refresh reloads page 1 of the list and also re-fetches the totals through
                // onResume.
                pageIndex = 1;
                initData();
                onResume();
            }
        });
        wallet_list.setLoadNextPageListener(new OnListLoadNextPageListener() {
            @Override
            public void onLoadNextPage(View view) {
                // Repeated triggers are debounced before the hasMore check.
                if (ToolUtills.isFastClick()) {
                    return;
                }
                if (!hasMore) {
                    return;
                }
                // Advanced before the request. initData captures this value as requestPage, and
                // onError moves it back if the page fails.
                pageIndex = pageIndex + 1;
                wallet_list.loadNormal();
                initData();
            }
        });
        // Applied here from the stored user info and again after each account response.
        showView();
    }


    /**
     * 显示对应的View
     */
    void showView() {
        Userinfo info = DriverUserInfoDBService.getUserinfo();
        if (info == null) {
            return;
        }
        // Sign type "2" hides the deposit button. Sign type "1" shows it and sets the right title
        // text that opens the deposit detail. Any other value, or no stored user info, leaves the
        // views unchanged.
        if ("2".equals(info.getSignType())) {
            driver_deposit.setVisibility(View.INVISIBLE);
        } else if ("1".equals(info.getSignType())) {
            driver_deposit.setVisibility(View.VISIBLE);
            setRightText(getString(R.string.wallet_depost_detail));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Fast repeat taps are ignored, but only after the base handler has already run.
        if (ToolUtills.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.driver_deposit) {
            Intent intent = new Intent(getApplicationContext(), WalletDepositActivity.class);
            String money;
            // The account is not loaded yet, so a zero balance is passed.
            if (mWalletInfo == null) {
                money = "0.00";
            } else {
                money = mWalletInfo.getBalanceAmount();
            }
            intent.putExtra("balance", money);
            ActivityUtils.startActivity(intent);
        } else if (v.getId() == R.id.right_text) {
            // A driver who is not authorised gets a toast instead of the detail screen.
            if (!ToolUtills.isAuth()) {
                ToastUtils.INSTANCE.showShortToast("注册完成，才能查看个人信息");
                return;
            }
            Intent intent = new Intent(getApplicationContext(), WalletDePostDetailActivity.class);
            ActivityUtils.startActivity(intent);
        } else if (v.getId() == R.id.driver_calendar_bt) {
            // Picking a date only updates chooseTime and the label; the list reloads on the next
            // search or refresh.
            new DateSelectUtils().showDateView(getString(R.string.wallet_search_time_text), new SoftReference(this), new DateSelectUtils.SelectCall() {
                @Override
                public void setTime(String time) {
                    chooseTime = time;
                    driver_calendar_bt.setText(chooseTime);
                }
            });
        } else if (v.getId() == R.id.search) {
            // Search always restarts at page 1, so results for the new date replace mList.
            pageIndex = 1;
            initData();
        }
    }

    @Override
    protected void initData() {
        // Only a first-page load shows the pull-to-refresh spinner; later pages rely on the footer
        // state.
        if (pageIndex == 1) {
            wallet_list.setRefreshing(true);
        }
        // Snapshot of the page this request asks for. The callbacks compare it with pageIndex,
        // which a later refresh, search or load-next may have changed.
        final int requestPage = pageIndex;
        FenvivelHttpController.getDriverAccountInfo(TAG, "" + pageIndex, chooseTime, "10", new DriverHttpCallBack<WalletHomeMsgResult>() {


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed next page is rolled back so it is requested again. For example, if a
                // request for page 3 fails, pageIndex returns to 2 and the next load-next asks for
                // page 3 again. Page 1 is never rolled back, and nothing changes if pageIndex has
                // already moved on.
                if (requestPage > 1 && pageIndex == requestPage) {
                    pageIndex = requestPage - 1;
                }
                wallet_list.setRefreshing(false);
                wallet_list.loadNormal();
                // The empty view appears only when nothing was loaded before; a failed later page
                // keeps the existing entries.
                if (mList.size() == 0) {
                    wallet_list.showEmptyView();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                wallet_list.setRefreshing(false);
            }

            @Override
            public void onSuccessHandler(WalletHomeMsgResult data) {
                super.onSuccessHandler(data);
                // Drops a response whose page no longer matches, for example a page 2 reply that
                // arrives after a refresh has reset pageIndex to 1.
                if (requestPage != pageIndex) {
                    return;
                }
                hasMore = data.isHasNextPage();
                // Page 1 replaces the list; later pages append their entries and skip empty
                // results.
                if (pageIndex == 1) {
                    mList.clear();
                    mList.addAll(data.getList());
                } else {
                    if (data.getList().size() > 0) {
                        mList.addAll(data.getList());
                    }
                }
                wallet_list.notifyDataSetChanged();

                // The footer is marked complete when the server reports no next page; otherwise it
                // returns to its normal state.
                if (data.isHasNextPage()) {
                    wallet_list.loadNormal();
                } else {
                    wallet_list.loadComplite();
                }
            }
        });
    }
}
