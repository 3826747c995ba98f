/*
 * Fills a list of cars. Each row shows the car picture, a one-line summary, an action button
 * (bind_type) and an audit-status label (tvAuthInfo). onBindViewHolder styles the button from the
 * car's status, switchAuthInfo decides from authStatus whether the button or the label is shown,
 * and manager_type can turn the button into a delete action. A tap hands the car and the button's
 * current text to the ClickCall set through setClickLisenner, so the receiver tells bind, unbind
 * and delete apart by that text.
 */
package com.belsario.yax.driver.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.bean.TaxiInfo

/**
 * 车辆列表适配器.
 */
class CarListAdapter(context: Context
, mlistStroken: ArrayList<TaxiInfo>) : RecyclerView.Adapter<CarListAdapter.ViewHolder>() {

    /**
     * This is a mode flag set through setManager. With the value 1, only bind and unbind appear.
     * Any other value shows delete for a car whose status is not "10" and whose authStatus is not
     * 1.
     */
    var manager_type = 1
    var mClickCall: ClickCall? = null
    var mlistStroken: ArrayList<TaxiInfo>? = mlistStroken
    private var context: Context? = context

    fun setClickLisenner(lis: ClickCall) {
        this.mClickCall = lis
    }

    fun setManager(m: Int) {
        this.manager_type = m
    }

    override fun getItemCount(): Int {
        return mlistStroken!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = mlistStroken?.get(position)
        if (info != null) {
            // The default car drawable is shown both while the picture loads and when loading
            // fails.
            Glide.with(context!!).load(info.carIcon).placeholder(context?.resources?.getDrawable(R.drawable.driver_ic_default_car))
                    .error(context?.resources?.getDrawable(R.drawable.driver_ic_default_car)).into(holder.car_pic!!)
            // A null field prints as "null" in this template, and the replace removes that text.
            // For example, a car with no color shows only blank spaces in that spot.
            holder.taxi_car_info?.text = "${info.lpNum}  ${info.carColor}  ${info.brand}${info.carType}  ${info.seatNum}座"
                    .replace("null", "")
            // This runs first so that visibility is set for every car. The branches below may then
            // restyle the button or override that visibility.
            switchAuthInfo(info, holder)

            // Status "10" shows the unbind label on a filled blue background. Any other status
            // shows the bind label on a bordered background.
            if(info.status == "10") {
                holder.bind_type?.background = context!!.resources.getDrawable(R.drawable.gradient_bule_2cabff_0183d9_round5dp_bg)
                holder.bind_type?.setTextColor(context?.resources?.getColor(R.color.colorwhite) ?: 0)
                holder.bind_type?.text = context?.resources?.getString(R.string.driver_text_unbinding)
            }else {
                holder.bind_type?.background = context!!.resources.getDrawable(R.drawable.selector_bluer009ceb_round5dp_border)
                holder.bind_type?.setTextColor(context?.resources?.getColor(R.color.selector_9ceb_0183de9_ebebeb) ?: 0)
                holder.bind_type?.text = context?.resources?.getString(R.string.driver_text_binding)

                // Worked case: with status "20", manager_type 2 and authStatus 3, switchAuthInfo
                // first shows the failure text and hides the button, then this branch shows a
                // delete button and hides the label. With authStatus 1 instead, the "verifying"
                // label stays and the button stays hidden.
                if (manager_type != 1) {
                    if (1 != info.authStatus) {
                        holder.bind_type?.background = context!!.resources.getDrawable(R.drawable.shape_ff581a_round5dp_border)
                        holder.bind_type?.text = context?.resources?.getString(R.string.driver_delete)
                        holder.bind_type?.visibility = View.VISIBLE
                        holder.tvAuthInfo?.visibility = View.GONE
                        holder.bind_type?.setTextColor(context?.resources?.getColor(R.color.colorFF531A) ?: 0)
                    }
                } else {
                    // This call runs again so that visibility matches authStatus after the bind
                    // styling above.
                    switchAuthInfo(info, holder)
                }
            }
        }

        holder.bind_type?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The displayed label is sent rather than a status code, so the receiver must
                // branch on that string.
                mClickCall?.click(info!!, holder.bind_type?.text.toString())
            }

        })
    }

    /**
     * 不同状态, 显示不同的车辆认证信息
     */
    private fun switchAuthInfo(car: TaxiInfo?, holder: ViewHolder) {
        // authStatus 1 means the car is under review and 3 means it failed review, and both hide
        // the button and show the label. Any other value, or a null car, shows the button and
        // hides the label.
        if (car != null && 1 == car.authStatus) {
            // 审核中
            holder.tvAuthInfo?.visibility = View.VISIBLE
            holder.bind_type?.visibility = View.GONE
            holder.tvAuthInfo?.text = context?.resources?.getString(R.string.driver_car_verifying)
        } else if (car != null && 3 == car.authStatus) {
            // 审核失败
            holder.tvAuthInfo?.visibility = View.VISIBLE
            holder.bind_type?.visibility = View.GONE
            // The failure string is formatted with the car's authMessage as its argument.
            holder.tvAuthInfo?.text = context?.resources?.getString(R.string.driver_car_verify_failure, car.authMessage)
        } else {
            holder.tvAuthInfo?.visibility = View.GONE
            holder.bind_type?.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(View.inflate(context, R.layout.item_driver_car, null))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var car_pic: ImageView? = itemView.findViewById<ImageView>(R.id.car_pic)
        var taxi_car_info: TextView? = itemView.findViewById<TextView>(R.id.taxi_car_info)
        var bind_type: TextView? = itemView.findViewById<TextView>(R.id.bind_type)
        var tvAuthInfo: TextView? = itemView.findViewById<TextView>(R.id.tv_auth_info)

    }

    interface ClickCall{
        fun click(item: TaxiInfo, text : String)
    }
}
