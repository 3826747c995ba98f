/*
 * Shows withdrawal records in a RecyclerView, one row per DepositInfo, with a status-dependent
 * amount label and the formatted creation time. Tapping a row looks up the withdrawal-detail page
 * template, fills in the record id and the logged-in driver's id, and passes the result to
 * WebUtils.setWebData. The adapter keeps the caller's list object rather than a copy, so changes
 * to that list need a notify call before the RecyclerView shows them.
 */
package com.belsario.yax.driver.wallet.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsario.yax.driver.base.provider.HtmlBean;
import com.belsario.yax.driver.base.utils.FormatUtil;
import com.belsario.yax.driver.base.utils.HtmlConstans;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.base.utils.WebUtils;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.wallet.R;
import com.belsario.yax.driver.wallet.bean.DepositInfo;

import java.util.ArrayList;
import java.util.List;

public class WalletListAdapter extends RecyclerView.Adapter<WalletListAdapter.ViewHolder> {
    /**
     * The empty initializer is always replaced by the constructor argument; passing null makes
     * getItemCount throw a NullPointerException.
     */
    private List<DepositInfo> mList = new ArrayList<>();

    public WalletListAdapter(List<DepositInfo> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View child = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_list_item, parent, false);
        return new ViewHolder(child);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DepositInfo depositInfo = mList.get(position);
        // Null entries are skipped, so no text or click listener is set for that position.
        if (depositInfo != null) {
            // 1 到账, 3 失败, 其他为已发起
            if (depositInfo.getWithdrawStatus() == 1) {
                // Concatenating with "" turns the amount into a string for %s, so an amount of 100
                // on an arrived record shows "提现已到账金额:100元".
                holder.wallet_receive_money.setText(String.format("提现已到账金额:%s元", depositInfo.getWithdrawAmount() + ""));
            } else if (depositInfo.getWithdrawStatus() == 3) {
                holder.wallet_receive_money.setText(String.format("提现失败金额:%s元", depositInfo.getWithdrawAmount() + ""));
            } else {
                holder.wallet_receive_money.setText(String.format("提现已发起金额:%s元", depositInfo.getWithdrawAmount() + ""));
            }
            holder.wallet_receive_time.setText(FormatUtil.getMDHMTime(depositInfo.getCreatedTime()));
            // A new listener is set on every bind because holders are reused, and the old listener
            // still refers to the previous row's record.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ToolUtills.isFastClick reports as too quick are dropped, so a
                    // burst of taps opens the page once.
                    if (!ToolUtills.isFastClick()) {
                        // The template is picked by type from the full html list; when no template
                        // matches, the tap does nothing.
                        HtmlBean bean = WebUtils.getTabByhtmlType(HtmlConstans.WITHDRAW_MSG, WebUtils.getAllHtml());
                        if (bean != null) {
                            // Both placeholders are replaced literally, so with id 42 and driver
                            // "7", ".../detail?id={id}&d={driverId}" becomes
                            // ".../detail?id=42&d=7"; getUserinfo() must return non-null here.
                            String html = bean.getHtmlUrl().replace("{id}", depositInfo.getId() + "").replace("{driverId}", DriverUserInfoDBService.getUserinfo().getDriverId());
                            WebUtils.setWebData(new Bundle(), bean.getTitle(), html, bean.getContent());

                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView wallet_receive_money, wallet_receive_time;
        private View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            wallet_receive_money = view.findViewById(R.id.wallet_receive_money);
            wallet_receive_time = view.findViewById(R.id.wallet_receive_time);
        }
    }

}
