/*
 * Binds message-centre items into rows, with load-more paging provided by LoadMoreModule. Item
 * types 1, 2 and 3 are registered against the same layout, so every registered type is drawn by
 * one convert method. That method picks the title, decides whether the divider and "more" arrow
 * appear, shows or hides the picture and formats the creation time.
 */
package com.belsario.yax.driver.home.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.bean.MessageCentre
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils

class HomeMsgCenterAdapter: BaseMultiItemQuickAdapter<MessageCentre, BaseViewHolder>(), LoadMoreModule {
    init {
        addItemType(2,R.layout.item_home_activity_center_adapter)
        addItemType(1,R.layout.item_home_activity_center_adapter)
        addItemType(3,R.layout.item_home_activity_center_adapter)
    }
    override fun convert(holder: BaseViewHolder, item: MessageCentre) {
        var title=item.title
        // message type 1: system message
        if(1==item.messageType){
            // Only a null title gets the default system-message text, and an empty string is shown
            // as is.
            if(title==null){
                title = "系统消息"
            }
            holder.setGone(R.id.line,true)
            holder.setGone(R.id.more,true)
        }else  if(!TextUtils.isEmpty(item.jumpType) && "0" != item.jumpType && !TextUtils.isEmpty(item.jumpUrl)){
            holder.setGone(R.id.line ,false)
            holder.setGone(R.id.more ,false)
        }else{
            holder.setGone(R.id.line,true)
            holder.setGone(R.id.more,true)
        }
        // With no picture URL, the image view is removed from the layout rather than left blank.
        if (TextUtils.isEmpty(item.picUrl)) {
            holder.setGone(R.id.activty_img,true)
        }else{
            holder.setGone(R.id.activty_img,false)
            // The image load uses the current top activity as its context, not the row's own view.
            YImgLoader.with(ActivityUtils.getTopActivity()).load(item.picUrl).placeholder(R.drawable.driver_activity_default).into(holder.getView<ImageView>(R.id.activty_img))
        }
        holder.setText(R.id.msg_title,title)
        holder.setText(R.id.msg_content,item.content)
        // createdTime is passed to FormatUtil.getMDHMTime, and the result is what the time label
        // shows.
        holder.setText(R.id.time,FormatUtil.getMDHMTime(item.createdTime))
    }
}
