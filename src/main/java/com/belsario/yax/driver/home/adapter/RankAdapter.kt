/*
 * Fills a driver ranking list. The first three positions show medal images and later positions
 * show their 1-based rank number. Every driver's name except the current user's is masked, and
 * each avatar loads circular with a placeholder. setData only swaps the list, so the caller must
 * trigger a refresh afterwards.
 */
package com.belsario.yax.driver.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.belsario.yax.driver.base.provider.Userinfo
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.bean.DriverRankVoList

class RankAdapter(private var context: Context,private var mList:List<DriverRankVoList>?) : RecyclerView.Adapter<RankAdapter.VH>() {

    /**
     * The adapter is not notified here, so rows change only after the caller calls a notify
     * method.
     */
    fun setData(mList:List<DriverRankVoList>?){
        this.mList=mList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Inflating with a null root ignores the parent's layout params for the row's root view.
        return VH(View.inflate(context,R.layout.item_rank,null))
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows.
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = mList?.get(position)
        // Both views' visibility is set in every branch because holders are recycled. For example,
        // position 3 hides the medal and shows "4".
        when(position){
            0->{
                holder.rank_no_iv?.visibility =View.VISIBLE
                holder.rank_no?.visibility=View.INVISIBLE
                holder.rank_no_iv?.setImageResource(R.drawable.driver_rank_one)
            }
            1->{
                holder.rank_no_iv?.visibility=View.VISIBLE
                holder.rank_no?.visibility=View.INVISIBLE
                holder.rank_no_iv?.setImageResource(R.drawable.driver_rank_two)
            }
            2->{
                holder.rank_no_iv?.visibility=View.VISIBLE
                holder.rank_no?.visibility=View.INVISIBLE
                holder.rank_no_iv?.setImageResource(R.drawable.driver_rank_three)
            }else ->{
                holder.rank_no_iv?.visibility=View.INVISIBLE
                holder.rank_no?.visibility=View.VISIBLE
                holder.rank_no?.text=(position+1).toString()
            }
        }
        var userName = item?.driverName
        val selfId = item?.driverId

        //是本人展示全名，其他只保留姓氏
        val info: Userinfo = DriverUserInfoDBService.mUserinfo
        // Names are masked for every driver whose id differs from the stored user's driverId.
        if (selfId != info.driverId) {
            // For two characters, substring(1) is the last character and removeSuffix drops it, so
            // "AB" becomes "A*". Longer names keep only the first and last characters, so "ABCD"
            // becomes "A*D". Names of length 0 or 1, and null names, stay unchanged.
            if (userName?.length == 2) {
                val substring = userName.substring(1)
                userName = userName.removeSuffix(substring) + "*"
            } else if ((userName?.length ?: 0) > 2) {
                val name = userName?.toCharArray()
                if (name != null) {
                    userName = name[0].toString() + "*" + name[name.size - 1]
                }
            }
        }
        holder.rank_user_name?.text = userName
        // A null photo leaves the placeholder.
        YImgLoader.with(context)
                .load(item?.driverProfilePhoto)
                .placeholder(R.drawable.login_register_default_user_photo)
                .circleCrop()
                .apply()
                .into(holder.rank_user_pic)
    }

    /**
     * The item view must be non-null, since !! throws otherwise. The four child views are looked
     * up once per holder, and a field stays null if its id is absent.
     */
    class VH(itemView: View?):RecyclerView.ViewHolder(itemView!!){

        var rank_no_iv: ImageView? =null
        var rank_user_pic: ImageView? = null
        var rank_no: TextView? =null
        var rank_user_name: TextView? = null
        init {
            rank_no_iv=this.itemView.findViewById(R.id.rank_no_iv)
            rank_user_pic=this.itemView.findViewById(R.id.rank_user_pic)
            rank_no = this.itemView.findViewById(R.id.rank_no)
            rank_user_name= this.itemView.findViewById(R.id.rank_user_name)
        }
    }
}
