/*
 * Binds a list of StrokeItem trip records into RecyclerView rows that show addresses, plate
 * number, fare, a time and a status label. The label's text, colour, border and time icon are
 * chosen from the item's status, isIntending and advanceStatus values. onCreateViewHolder inflates
 * item_driver_stroke, and ViewHolder looks up its views once. onBindViewHolder first resets the
 * shared visibility, then applies one status branch, and re-attaches listeners that capture the
 * current item. Taps are either forwarded to the ClickCall given to setClickLisenner or open
 * ChatActivity or StrokeDetailActivity directly.
 */
package com.belsario.yax.driver.home.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.activity.StrokeDetailActivity
import com.belsario.yax.driver.home.bean.StrokeItem
import com.belsario.yax.driver.home.msg.ChatActivity
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils

/**
 * The constructor list becomes the mlistStroken field by reference, so later changes to that list
 * show only after the usual notify calls.
 */
class StrokeListAdapter(private val context: Context, mlistStroken: ArrayList<StrokeItem>) : RecyclerView.Adapter<StrokeListAdapter.ViewHolder>() {


    /**
     * While this is null, taps on the label, the advance button, the cancel button and ongoing
     * rows do nothing; chat and detail navigation still work.
     */
    var mClickCall: ClickCall? = null
    /**
     * This value is read only during binding and is compared as indexNum > 0 for every row, not
     * per position. The default -1 keeps the "下笔单" case off, and a change needs a rebind to show.
     */
    var indexNum: Int = -1
    var mlistStroken: ArrayList<StrokeItem>? = mlistStroken
    /**
     * Listeners read mClickCall at tap time, so rows that are already bound also use a newly set
     * callback.
     */
    fun setClickLisenner(lis: ClickCall) {
        this.mClickCall = lis
    }

    /**
     * Every view is nullable and used through ?., so a layout without one of these ids just skips
     * that view.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var driverStrokeTime: androidx.appcompat.widget.AppCompatTextView? = itemView.findViewById(R.id.driver_stroke_time)         //行程时间
        var stroke_time_icon: androidx.appcompat.widget.AppCompatImageView? = itemView.findViewById(R.id.stroke_time_icon)
        var driverStrokeStart: androidx.appcompat.widget.AppCompatTextView? = itemView.findViewById(R.id.driver_stroke_start)       //起点
        var driverStrokeEnd: androidx.appcompat.widget.AppCompatTextView? = itemView.findViewById(R.id.driver_stroke_end)           //终点
        var driverStrokeRange: androidx.appcompat.widget.AppCompatTextView? = itemView.findViewById(R.id.driver_stroke_range)
        var advances: androidx.appcompat.widget.AppCompatTextView? = itemView.findViewById(R.id.advances)
        var driverStrokeCarno: androidx.appcompat.widget.AppCompatTextView? = itemView.findViewById(R.id.driver_stroke_carno)     //车牌号
        var order_status: androidx.appcompat.widget.AppCompatTextView? = itemView.findViewById(R.id.order_status)
        var line2: View? = itemView.findViewById(R.id.line2)

        var bottom_l: View? = itemView.findViewById(R.id.bottom_l)
        var cancel: View? = itemView.findViewById(R.id.cancel)
        var sendMsg: View? = itemView.findViewById(R.id.sendMsg)




    }


    /**
     * This uses !!, so a null list throws here, while onBindViewHolder simply returns.
     */
    override fun getItemCount(): Int {
        // 获取待订单列表的数量
        return mlistStroken!!.size
    }

    // 渲染数据
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is taken by adapter position; the list must not shrink without a notify call,
        // or indexing fails.
        val list = mlistStroken ?: return
        val strokeItem = list[position]
        holder.driverStrokeStart?.text = strokeItem.aboardAddress
        holder.driverStrokeEnd?.text = strokeItem.destinationAddress
        holder.driverStrokeCarno?.text = context.getString(R.string.driver_car_no) + strokeItem.plateNum
        // Join-car mode shows joinPaymentFee, which may be null before toString; otherwise
        // orderAmount is formatted.
        if (ToolUtills.isJoinCar()) {
            holder.driverStrokeRange?.text = context.getString(R.string.driver_trip_money) + "${FormatUtil.formatMoney(strokeItem.joinPaymentFee?.toString())}"

        } else {
            holder.driverStrokeRange?.text = context.getString(R.string.driver_trip_money) + "${FormatUtil.formatMoney("${strokeItem.orderAmount}")}"
        }
        // These resets run before any branch because a recycled holder keeps the visibility and
        // time that the previous item set. The branches below only override them.
        holder.advances?.visibility = View.GONE
        holder.line2?.visibility = View.GONE
        holder.driverStrokeRange?.visibility = View.VISIBLE
        holder.driverStrokeTime?.text = strokeItem.createdTime        //行程时间
        holder.bottom_l?.visibility = View.GONE
        // The reserved check comes first, so a row with status 2 and isIntending 1 never reaches
        // the in-progress branch. It shows intendingTime and hides the fare.
        if (strokeItem.isIntending == 1 && strokeItem.status == 2) {          //预约行程

            holder.order_status?.text = context.getString(R.string.driver_appointment)      //预约中
            holder.driverStrokeTime?.text = strokeItem.intendingTime      //行程时间
            holder.stroke_time_icon?.setImageResource(R.drawable.icon_dot_time_blue)
            holder.order_status?.setTextColor(context.resources.getColor(R.color.color009CEB))
            holder.order_status?.background = context.resources.getDrawable(R.drawable.shape_009fe9_round5dp_border)
            holder.driverStrokeRange?.visibility = View.GONE
        } else if (strokeItem.status == 3 || strokeItem.status == 2 || strokeItem.status == 4 || strokeItem.status == 5 || strokeItem.status == 6 || strokeItem.status == 7) {
            //行程正在进行中
            if (strokeItem.isIntending == 0 && strokeItem.orderNo.startsWith("AORDER") && strokeItem.status == 2 && indexNum > 0) {
                // This applies only when isIntending is 0, orderNo starts with "AORDER", status is
                // 2 and indexNum > 0. It shows bottom_l with the cancel and message buttons, and
                // the literal "下笔单" text is what the row click later checks.
                holder.order_status?.setTextColor(context.resources.getColor(R.color.color009CEB))
                holder.order_status?.text = "下笔单"
                holder.bottom_l?.visibility = View.VISIBLE

            } else {

                // Every other status from 2 to 7 gets the orange in-service label with no border.
                holder.order_status?.setTextColor(context.resources.getColor(R.color.colorFF531A))        //服务中
                holder.order_status?.text = context.getString(R.string.driver_triping)
            }
            holder.stroke_time_icon?.setImageResource(R.drawable.icon_dot_time_blue)
            holder.order_status?.background = null

            holder.driverStrokeRange?.visibility = View.GONE

        } else if (strokeItem.status == 8) { //已付款
            // 根据advanceStatus显示出不同的状态
            val advanceStatus = strokeItem.advanceStatus
            // For status 8, an empty or "0" advanceStatus shows the call-for-payment label. "0"
            // also reveals the advances button and line2, since only that value lets an advance
            // start.
            if (TextUtils.isEmpty(advanceStatus) || "0" == advanceStatus) {
                //垫付状态为空或者未发起垫付状态
                if ("0" == advanceStatus) {
                    holder.advances?.visibility = View.VISIBLE
                    holder.line2?.visibility = View.VISIBLE
                }
                holder.stroke_time_icon?.setImageResource(R.drawable.icon_dot_time)

                // isPressMoney 0 gives an orange border and any other value a grey one; the text
                // is the same in both cases.
                if (strokeItem.isPressMoney == 0) {  //未催款
                    holder.order_status?.background = context.resources.getDrawable(R.drawable.shape_ff581a_round5dp_border)
                    holder.order_status?.setTextColor(context.resources.getColor(R.color.colorFF531A))
                    holder.order_status?.text = context.getString(R.string.driver_call_for_payment)
                } else {  //  已催款
                    holder.order_status?.background = context.resources.getDrawable(R.drawable.shape_9b9b9b_round5dp_border)
                    holder.order_status?.setTextColor(context.resources.getColor(R.color.color9B9B9B))
                    holder.order_status?.text = context.getString(R.string.driver_call_for_payment)
                }

            } else if ("1" == advanceStatus) {
                //1-已垫付
                holder.order_status?.text = context.getString(R.string.driver_alreadly_pay)      //已付款
                // advanceStatus "1" looks the same as status 9. Values other than empty, "0", "1"
                // and "2" match no branch and set no label.
                holder.stroke_time_icon?.setImageResource(R.drawable.icon_dot_time_blue)
                holder.order_status?.setTextColor(context.resources.getColor(R.color.color9B9B9B))
                holder.order_status?.background = null

            } else if ("2" == advanceStatus) {
                //垫付中
                holder.order_status?.text = "垫付中"
                holder.order_status?.background = null
                holder.stroke_time_icon?.setImageResource(R.drawable.icon_dot_time_blue)
                holder.order_status?.setTextColor(context.resources.getColor(R.color.color009CEB))
            }

        } else if (strokeItem.status == 9) {

            // Status 9 uses the same grey paid style as an advance that has been paid.
            holder.order_status?.text = context.getString(R.string.driver_alreadly_pay)      //已付款
            holder.stroke_time_icon?.setImageResource(R.drawable.icon_dot_time_blue)
            holder.order_status?.setTextColor(context.resources.getColor(R.color.color9B9B9B))
            holder.order_status?.background = null

        } else if (strokeItem.status == 1) {
            //已取消
            holder.order_status?.text = context.getString(R.string.driver_alreadly_calcel)      //已取消
            // Status 1 and status 10 differ only in label text; both are grey with no border.
            holder.stroke_time_icon?.setImageResource(R.drawable.icon_dot_time_blue)
            holder.order_status?.setTextColor(context.resources.getColor(R.color.color9B9B9B))
            holder.order_status?.background = null
        } else if (strokeItem.status == 10) {
            //已退款
            holder.order_status?.text = context.getString(R.string.driver_refund)      //已退款
            holder.order_status?.setTextColor(context.resources.getColor(R.color.color9B9B9B))
            holder.order_status?.background = null
            holder.stroke_time_icon?.setImageResource(R.drawable.icon_dot_time_blue)
        }




         // Listeners are replaced on every bind so they capture this row's item. click fires only
         // for status 7 or 8 with an empty or "0" advanceStatus. For example, status 8 with "1"
         // does nothing.
         holder.order_status?.setOnClickListener(object :View.OnClickListener{
             override fun onClick(view: View?) {
                 if (mClickCall != null){
                     if (strokeItem.status == 7 || strokeItem.status == 8) {
                         if (TextUtils.isEmpty(strokeItem.advanceStatus) || "0" == strokeItem.advanceStatus) {
                             mClickCall!!.click(strokeItem);
                         }
                     }
                 }
             }

         })

        // The "0" check matches the only case in which this button is made visible.
        holder.advances?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                if ("0" == strokeItem.advanceStatus) {
                    if (mClickCall != null) {
                        mClickCall!!.advanceClick(strokeItem);
                    }
                }
            }

        })

        // This passes userPhone, orderNo and uid, and opens chat from the top activity without
        // using mClickCall.
        holder.sendMsg?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                //联系客户
                val bundle = Bundle()
                bundle.putString("userPhone", strokeItem.userPhone)
                bundle.putString("orderNo", strokeItem.orderNo)
                bundle.putString("uid", strokeItem.uid)
                ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), ChatActivity::class.java, bundle)
            }

        })

        // The cancel tap is forwarded without a status check; the button can be seen only while
        // bottom_l is visible.
        holder.cancel?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                if (mClickCall != null){
                    mClickCall!!.cancelclick(strokeItem)
                 }
            }

        })

        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Repeated taps within the isFastClick window are dropped before any bundle or
                // navigation work.
                if (ToolUtills.isFastClick()) return      //快速点击

                val bundle = Bundle()

                bundle.putString("tripNo", strokeItem.tripNo)
                bundle.putString("orderNo", strokeItem.orderNo)
                // The status set 2–7 is handled by the callback, including reserved rows. All
                // other statuses, such as 1, 8, 9 and 10, open StrokeDetailActivity.
                if (strokeItem.status == 3 || strokeItem.status == 4 || strokeItem.status == 2 || strokeItem.status == 5 || strokeItem.status == 7 || strokeItem.status == 6) {

                    // Rows showing "下笔单" open nothing; this relies on the label text set during
                    // binding.
                    if ("下笔单" == holder.order_status?.text) {
                        return
                    }
                    if (mClickCall != null) {

                        mClickCall!!.startActivityFor(bundle, strokeItem)
                    }
                } else {
                    // The detail screen also gets advanceStatus, beside tripNo and orderNo.
                    bundle.putString("advanceStatus", strokeItem.advanceStatus)

                    ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), StrokeDetailActivity::class.java, bundle)
                }
            }

        })



    }

    // 创建viewholder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with View.inflate and a null parent, so it is not attached to the
        // RecyclerView here.
        return ViewHolder(View.inflate(context, R.layout.item_driver_stroke, null))

    }


  /**
   * The callbacks are called with the tapped row's item. startActivityFor also gets a bundle
   * holding tripNo and orderNo.
   */
  public interface ClickCall {
        fun click(item: StrokeItem)
        fun advanceClick(item: StrokeItem)
        fun cancelclick(item: StrokeItem)
        fun startActivityFor(b: Bundle, item: StrokeItem)
        fun intendingClick(item: StrokeItem)
    }
}
