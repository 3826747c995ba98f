/*
 * Shows a list of check items in a RecyclerView, one row per CheckStatus, with the item title and
 * a status shown either as text or as an icon. Status 0 and 1 show a text label, status 2 shows
 * the fail icon and any other value shows the pass icon. Each branch sets the visibility of both
 * the label and the icon, so a recycled row never keeps the state of the item it showed before.
 */
package com.belsario.yax.driver.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.bean.CheckStatus

/**
 * @description 自检状态类
 */
class CheckStautsAdapter(context: Context, list: List<CheckStatus>) :
    RecyclerView.Adapter<CheckStautsAdapter.VH>() {
    private var mList: List<CheckStatus>? = list
    private var context: Context = context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Inflating with a null parent means the parent's layout params are not applied at inflate
        // time.
        var view = View.inflate(context, R.layout.item_check_status, null)
        return VH(view)
    }

    override fun getItemCount(): Int {
        return mList!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // If the list reference is null, binding is skipped and the row keeps whatever it showed
        // before.
        val checkStatus = mList?.get(position) ?: return
        holder.driver_content?.setText(checkStatus.title)
        // For example, a row last bound to status 2 (icon visible, text invisible) and rebound to
        // status 0 must hide the icon and show the text again, which this branch does.
        if (checkStatus.status == 0) {
            holder.check_text?.setText("待检测")
            holder.iv_status?.visibility = View.GONE
            holder.check_text?.visibility = View.VISIBLE
        } else if (checkStatus.status == 2) {
            //不通过
            holder.check_text?.visibility = View.INVISIBLE
            holder.iv_status?.setImageResource(R.drawable.driver_check_over_fail)
            holder.iv_status?.visibility = View.VISIBLE
        } else if (checkStatus.status == 1) {
            //检测中
            holder.check_text?.setText("检测中")
            holder.iv_status?.visibility = View.GONE
            holder.check_text?.visibility = View.VISIBLE
        } else {
            // Any status other than 0, 1 or 2 lands here. INVISIBLE keeps the label's space in the
            // layout, while GONE in the text branches removes the icon's space.
            holder.check_text?.visibility = View.INVISIBLE
            holder.iv_status?.setImageResource(R.drawable.driver_check_over)
            holder.iv_status?.visibility = View.VISIBLE
        }

    }

    /**
     * The three views are looked up once when the holder is made and reused on every bind.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var driver_content: AppCompatTextView? = itemView.findViewById(R.id.driver_content)
        var check_text: AppCompatTextView? = itemView.findViewById(R.id.check_text)
        var iv_status: ImageView? = itemView.findViewById(R.id.iv_status)
    }

    interface ClickLisener {
        fun click(p: Int)
    }
}
