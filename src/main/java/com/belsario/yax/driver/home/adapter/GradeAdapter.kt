/*
 * Binds Award items into grade rows through BaseQuickAdapter's convert callback. An item with a
 * name shows that name, a lock icon only when it is not owned, and its picture or the default
 * grade icon, with the subtitle hidden. An item with an empty or null name instead becomes a fixed
 * privilege row with the default icon, a visible subtitle and the lock shown.
 */
package com.belsario.yax.driver.home.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.bean.Award

class GradeAdapter:BaseQuickAdapter<Award, BaseViewHolder>(R.layout.adapter_grade) {
    override fun convert(holder: BaseViewHolder, item: Award) {
        item.apply {
            if(!TextUtils.isEmpty(item.awardName)){
                holder.setText(R.id.title,awardName)
                // setGone(id, true) removes the view, while setVisible(id, true) shows it. Both
                // states are set explicitly because rows are reused.
                if(item.isOwnner){
                  holder.setGone(R.id.lock_ic,true)
                }else{
                    holder.setVisible(R.id.lock_ic,true)
                }
                // The picture is loaded circle-cropped, with the default grade icon as placeholder
                // while it loads. Without a URL, the same icon is set directly.
                if(!TextUtils.isEmpty(item.awardPic)){
                    YImgLoader.with(context).load(awardPic)
                        .placeholder(R.drawable.driver_grade_icon).circleCrop().apply().into(holder.getView<ImageView>(R.id.top_ic))
                }else{
                    holder.setImageResource(R.id.top_ic,R.drawable.driver_grade_icon)
                }
                holder.setGone(R.id.subTitle,true)
            }else{
                // A nameless award is treated as a placeholder row, whatever its owner flag or
                // picture is.
                holder.setText(R.id.title,"等级特权")
                holder.setImageResource(R.id.top_ic,R.drawable.driver_grade_icon)
                holder.setVisible(R.id.subTitle,true)
                holder.setVisible(R.id.lock_ic,true)
            }
        }
    }
}
