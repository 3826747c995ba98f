/*
 * Shows account ledger entries in a RecyclerView, reusing the wallet_list_item layout of the
 * withdrawal list plus its right arrow. Each row's label is chosen first by direction, then by
 * remark, and then by conditions code. Debits (direction 0) show a minus amount in #F86913, and
 * credits (direction 1) show a plus amount in #009ceb. Rows with a non-empty conditions code get
 * no arrow and no click. All other rows open the account-history detail page through WebUtils,
 * using the same placeholder substitution as the withdrawal list.
 */
package com.belsario.yax.driver.wallet.adapter;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsario.yax.driver.base.provider.HtmlBean;
import com.belsario.yax.driver.base.utils.FormatUtil;
import com.belsario.yax.driver.base.utils.HtmlConstans;
import com.belsario.yax.driver.base.utils.WebUtils;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.wallet.R;
import com.belsario.yax.driver.wallet.bean.WalletHomeMsgItem;

import java.util.ArrayList;
import java.util.List;

public class WalletListMsgAdapter extends RecyclerView.Adapter<WalletListMsgAdapter.ViewHolder> {
    private List<WalletHomeMsgItem> mList = new ArrayList<>();

    /**
     * The caller's list is stored as-is; a null list makes getItemCount throw.
     */
    public WalletListMsgAdapter(List<WalletHomeMsgItem> mList) {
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
        final WalletHomeMsgItem depositInfo = mList.get(position);
        if (depositInfo != null) {
            //    0 减钱//1 加钱
            if (depositInfo.getAccountDirectionStatus() == 0) {
                // A non-empty remark overrides the conditions code and becomes the label itself.
                if (TextUtils.isEmpty(depositInfo.getRemark())) {
                    // Conditions are compared as strings with the literal first, so a null code
                    // falls through to the default label without throwing. For example, code "8"
                    // with payAmount "12.50" shows "推荐奖励退款:-12.50元", with the amount colored
                    // #F86913.
                    if ("7".equals(depositInfo.getConditions())) {
                        // Html.fromHtml turns the font tag into a colored span, so only the amount
                        // part is colored and the label keeps the default text color.
                        holder.wallet_receive_money.setText(Html.fromHtml(String.format("高峰冲单奖励退款:<font color=\"#F86913\">-%s元</font>", depositInfo.getPayAmount())));
                    } else if ("8".equals(depositInfo.getConditions())) {
                        holder.wallet_receive_money.setText(Html.fromHtml(String.format("推荐奖励退款:<font color=\"#F86913\">-%s元</font>", depositInfo.getPayAmount())));
                    } else if ("9".equals(depositInfo.getConditions())) {
                        holder.wallet_receive_money.setText(Html.fromHtml(String.format("排名奖励退款:<font color=\"#F86913\">-%s元</font>", depositInfo.getPayAmount())));
                    } else if ("10".equals(depositInfo.getConditions())) {
                        holder.wallet_receive_money.setText(Html.fromHtml(String.format("每日冲单车费退款:<font color=\"#F86913\">-%s元</font>", depositInfo.getPayAmount())));
                    } else {
                        holder.wallet_receive_money.setText(Html.fromHtml(String.format("乘客退款:<font color=\"#F86913\">-%s元</font>", depositInfo.getPayAmount())));
                    }
                } else {
                    // The remark is passed through Html.fromHtml along with the template, so any
                    // markup inside it is rendered as markup, not shown as text.
                    holder.wallet_receive_money.setText(Html.fromHtml(String.format("%s:<font color=\"#F86913\">-%s元</font>", depositInfo.getRemark(), depositInfo.getPayAmount())));
                }
            } else if (depositInfo.getAccountDirectionStatus() == 1) {
                if (TextUtils.isEmpty(depositInfo.getRemark())) {
                    if ("7".equals(depositInfo.getConditions())) {
                        holder.wallet_receive_money.setText(Html.fromHtml(String.format("高峰冲单奖励:<font color=\"#009ceb\">+%s元</font>", depositInfo.getPayAmount())));
                    } else if ("8".equals(depositInfo.getConditions())) {
                        holder.wallet_receive_money.setText(Html.fromHtml(String.format("推荐奖励:<font color=\"#009ceb\">+%s元</font>", depositInfo.getPayAmount())));
                    } else if ("9".equals(depositInfo.getConditions())) {
                        holder.wallet_receive_money.setText(Html.fromHtml(String.format("排名奖励:<font color=\"#009ceb\">+%s元</font>", depositInfo.getPayAmount())));
                    } else if ("10".equals(depositInfo.getConditions())) {
                        holder.wallet_receive_money.setText(Html.fromHtml(String.format("每日冲单车费:<font color=\"#009ceb\">+%s元</font>", depositInfo.getPayAmount())));
                    } else {
                        holder.wallet_receive_money.setText(Html.fromHtml(String.format("收到车费:<font color=\"#009ceb\">+%s元</font>", depositInfo.getPayAmount())));
                    }
                } else {
                    holder.wallet_receive_money.setText(Html.fromHtml(String.format("%s:<font color=\"#009ceb\">+%s元</font>", depositInfo.getRemark(), depositInfo.getPayAmount())));
                }
            }
            holder.wallet_receive_time.setText(FormatUtil.getMDHMTime(depositInfo.getCreatedTime()));
            // Any non-empty code hides the arrow, including codes outside 7 to 10. Clearing the
            // listener is required because a recycled holder may still carry a listener from a
            // clickable row.
            if (!TextUtils.isEmpty(depositInfo.getConditions())) {
                holder.right_arrow.setVisibility(View.GONE);
                holder.view.setOnClickListener(null);
            } else {
                // The arrow is shown again explicitly, since a recycled holder may have had it set
                // to GONE by an earlier row.
                holder.right_arrow.setVisibility(View.VISIBLE);
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail page comes from the ACCOUNTHISTORYMSG template; if no
                        // template matches, the tap has no effect.
                        HtmlBean bean = WebUtils.getTabByhtmlType(HtmlConstans.ACCOUNTHISTORYMSG, WebUtils.getAllHtml());
                        if (bean != null) {
                            // The {id} and {driverId} placeholders are filled in the same way as
                            // the withdrawal list, and getUserinfo() must return non-null when the
                            // row is tapped.
                            String html = bean.getHtmlUrl().replace("{id}", depositInfo.getId() + "").replace("{driverId}", DriverUserInfoDBService.getUserinfo().getDriverId());
                            WebUtils.setWebData(new Bundle(), bean.getTitle(), html, bean.getContent());

                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the amount, time and arrow views found in the shared row layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView wallet_receive_money, wallet_receive_time;
        private View right_arrow;
        private View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            wallet_receive_money = view.findViewById(R.id.wallet_receive_money);
            right_arrow = view.findViewById(R.id.right_arrow);
            wallet_receive_time = view.findViewById(R.id.wallet_receive_time);

        }
    }

}
