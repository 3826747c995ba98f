/*
 * Binds each order row to its pickup and destination addresses, a type badge and a status label in
 * the star_time view. The badge separates scheduled from realtime orders, and the label's text,
 * colour and icon follow isClose, orderIsIntending, isAccept, status and indexNum. Tapping a row
 * calls enterNavi, which checks permissions and then opens a screen with the order number. The
 * cancel button hands the item to the listener stored by setCancelClick. The message button opens
 * the chat screen with the user's phone, the order number and the uid.
 */
package com.belsario.yax.driver.home.adapter

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belsario.yax.driver.base.provider.OrderDetail
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.activity.CreditOrderActivity
import com.belsario.yax.driver.home.navi.GaodeMapNaviActivity
import com.belsario.yax.driver.home.utils.ClickLisenner
import com.belsario.yax.driver.home.msg.ChatActivity
import com.belsario.yax.driver.login.utils.PermissionPolicyDialog
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils
import com.fenvivel.utils.lib.utilcode.util.PermissionUtils

class HomeOrderAdapter : BaseQuickAdapter<OrderDetail, BaseViewHolder>(R.layout.item_home_order_adapter,null) {


    /**
     * Receives the bound item when its cancel button is tapped. While this is null, cancel taps do
     * nothing.
     */
    var mLisenner: ClickLisenner? = null
    /**
     * Read only in convert, so its value at bind time decides the blue "下笔单" state. The default -1
     * never passes the check for a value above 0.
     */
    var indexNum = -1

    fun setCancelClick(lisenner: ClickLisenner) {
        mLisenner = lisenner
    }

    fun enterNavi(orderDetail: OrderDetail) {
        // Camera, storage and coarse location must all be granted. If any one is missing, the else
        // branch shows the permission dialog and no screen opens.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)
                && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            //判断是否有后台定位权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && (!PermissionUtils.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) || !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                // The coarse check repeats the outer condition, so on Android 10 and later a
                // missing background-location grant alone leads here.
                PermissionPolicyDialog.showCommPermissionDailog(ActivityUtils.getTopActivity(), "申请必备权限", "相机,定位,录音,SD卡等权限是软件服务必备权限,请打开权限",
                        *PermissionPolicyDialog.getAllPermission())
                return
            }
            val bundle = Bundle()
            // Both targets receive only orderNo. isGopay picks the credit order screen; otherwise
            // the map navigation screen opens.
            if (orderDetail.isGopay) {
                bundle.putString("orderNo", orderDetail.orderNo)
                ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), CreditOrderActivity::class.java, bundle)
            } else {
                bundle.putString("orderNo", orderDetail.orderNo)
                ToolUtills.enterNavimap(bundle, GaodeMapNaviActivity::class.java)
            }
        } else {
            PermissionPolicyDialog.showCommPermissionDailog(ActivityUtils.getTopActivity(), "申请必备权限", "相机,定位,录音,SD卡等权限是软件服务必备权限,请打开权限",
                    *PermissionPolicyDialog.getAllPermission())
        }
    }


    override fun convert(holder: BaseViewHolder, item: OrderDetail) {
       // The listener is replaced on every bind so it captures the item now shown. isFastClick
       // drops repeated taps.
       holder.itemView?.setOnClickListener(object: View.OnClickListener{
           override fun onClick(v: View?) {
               if(ToolUtills.isFastClick())return
               // The label is read at tap time, so the text from the latest bind decides. Rows
               // labelled "下笔单" never navigate.
               val text = holder.getView<TextView>(R.id.star_time)?.text
               if("下笔单"==text){
               return
               }
               enterNavi(item)
           }

       })
        holder.setText(R.id.end_loccation, item.destinationAddress)
        holder.setText(R.id.start_loccation, item.aboardAddress)
       //订单是否关闭
       if(item.isClose){
           holder.setText(R.id.star_time,"已关闭")
       }
        if (item.orderIsIntending()) {

            // Recycled views keep the previous row's icon and colours, so each branch sets them
            // again.
            holder.getView<TextView>(R.id.star_time)?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            holder.getView<TextView>(R.id.star_time)?.setTextColor(context!!.resources.getColor(R.color.color4A4A4A))
            holder.getView<TextView>(R.id.order_type)?.setTextColor(context!!.resources.getColor(R.color.color009CEB))
            holder.getView<TextView>(R.id.order_type)?.setBackgroundResource(R.drawable.selector_bluer009ceb_round5dp_border)
            holder.getView<TextView>(R.id.order_type)?.text = "预约单"
            if (item.isAccept) {
                // intendingTime is parsed into a Long. Its short time and its date-type text both
                // fill the appointment format string.
                val parseTime: Long = FormatUtil.paseTime(item.intendingTime)
                holder.setText(R.id.star_time, String.format(context!!.resources.getString(R.string.driver_appointment_time_text), FormatUtil.getShortTime(parseTime), FormatUtil.getDateType(parseTime.toString() + "")))
            } else if (item.status in 2..7) {
                holder.getView<TextView>(R.id.star_time)?.setCompoundDrawablesWithIntrinsicBounds(context?.resources?.getDrawable(R.drawable.icon_dot_time), null, null, null)
                holder.getView<TextView>(R.id.star_time)?.setTextColor(context!!.resources.getColor(R.color.colorFF531A))

                  holder.getView<TextView>(R.id.star_time)?.text ="进行中"
            }
            // The bottom bar stays hidden for every scheduled order.
            holder.setGone(R.id.bottom_l, true)
        }

        else {//实时单

            holder.getView<TextView>(R.id.order_type)?.setTextColor(context!!.resources.getColor(R.color.color8FC460))
            holder.getView<TextView>(R.id.order_type)?.setBackgroundResource(R.drawable.shape_8fc460_round5dp_border)
            holder.getView<TextView>(R.id.order_type)?.text = "实时单"
            // Realtime orders with status above 7 skip this block and are styled as completed
            // below.
            if (item.status <= 7) {
                // All three must hold: orderNo starts with "AORDER", the order is accepted, and
                // indexNum is above 0. With indexNum 0, the row falls to the in-progress branch
                // and its bottom bar is hidden.
                if (item.orderNo.startsWith("AORDER")&&item.isAccept&&indexNum>0) {
                    holder.getView<TextView>(R.id.star_time)?.setCompoundDrawablesWithIntrinsicBounds(context?.resources?.getDrawable(R.drawable.icon_dot_time_blue), null, null, null)
                    holder.setGone(R.id.bottom_l,false)

                        holder.getView<TextView>(R.id.star_time)?.text ="下笔单"

                    holder.getView<TextView>(R.id.star_time)?.setTextColor(context!!.resources.getColor(R.color.color009CEB))

                } else {
                    holder.getView<TextView>(R.id.star_time)?.setCompoundDrawablesWithIntrinsicBounds(context?.resources?.getDrawable(R.drawable.icon_dot_time), null, null, null)
                    holder.setGone(R.id.bottom_l,true)

                        holder.getView<TextView>(R.id.star_time)?.text ="进行中"

                    holder.getView<TextView>(R.id.star_time)?.setTextColor(context!!.resources.getColor(R.color.colorFF531A))
                }
            }

        }
        // Runs after either branch, so a status above 7 overrides the earlier text, colour and
        // icon for both types. bottom_l keeps whatever was set above.
        if (item.status > 7) {

                holder.getView<TextView>(R.id.star_time)?.text ="已完成"
            holder.getView<TextView>(R.id.star_time)?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            holder.getView<TextView>(R.id.star_time)?.setTextColor(context!!.resources.getColor(R.color.color4A4A4A))
        }
        // Passes the item to the listener, so the receiver knows which order was cancelled.
        holder.getView<View>(R.id.cancel)?.setOnClickListener {
            mLisenner?.click(item)
        }

        // The chat screen receives userPhone, orderNo and uid as string extras.
        holder.getView<View>(R.id.sendMsg)?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("userPhone", item.userPhone)
            bundle.putString("orderNo", item.orderNo)
            bundle.putString("uid", item.uid)
            ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), ChatActivity::class.java, bundle)
        }
    }


}
