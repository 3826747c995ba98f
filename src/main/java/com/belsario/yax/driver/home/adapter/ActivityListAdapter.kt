/*
 * Shows a list of activity entries, loading each entry's picture and filling its content and
 * creation-time text from the ActivityBean at that row. Tapping a row looks up the activity-detail
 * page config through WebUtils and, if one is found, passes its title, content and an id-specific
 * URL to WebUtils.setWebData.
 */
package com.belsario.yax.driver.home.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.bean.ActivityBean

/**
 * 活动列表适配器.
 */
class ActivityListAdapter(private var context: Context
, mlist: List<ActivityBean>) : RecyclerView.Adapter<ActivityListAdapter.ViewHolder>() {

    /**
     * This field is public and can be reassigned. getItemCount reads it with !!, so it must not be
     * null whenever the RecyclerView counts rows.
     */
    var mlist: List<ActivityBean>? = mlist

    override fun getItemCount(): Int {
        return mlist!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mlist?.get(position)
        if (bean != null) {
            YImgLoader.with(context).load(bean.pictureUrl).into(holder.activity_image)
            holder.tv_content?.text = bean.content
            holder.time?.text = bean.createdTime
            holder.rootView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The detail page is found by its html type among all the pages returned by
                    // WebUtils.getAllHtml. A null result means the tap does nothing.
                    val configBean = WebUtils.getTabByhtmlType(HtmlConstans.ACTIVITYDETAIL, WebUtils.getAllHtml())
                    if(configBean != null) {
                        val bundle = Bundle()
                        bundle.putBoolean("fromActiviy", true)
                        // The "{activityId}" placeholder in the URL template is replaced by this
                        // bean's id. For example, id "42" turns "x/{activityId}" into "x/42".
                        WebUtils.setWebData(bundle, configBean.title,
                            configBean.htmlUrl.replace("{activityId}", bean.id),
                            configBean.content)
                    }
                }

            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The view is inflated with a null parent, so the row is not attached to any parent here.
        return ViewHolder(View.inflate(context, R.layout.item_list_activity, null))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var rootView: View? = itemView
        var activity_image: AppCompatImageView? = itemView.findViewById<AppCompatImageView>(R.id.activity_image)
        var tv_content: TextView? = itemView.findViewById<TextView>(R.id.tv_content)
        var time: TextView? = itemView.findViewById<TextView>(R.id.time)

    }
}
