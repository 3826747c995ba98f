/*
 * Lists preset chat message strings as one tappable text per row. A tap is reported to the
 * ClickLisener given at construction with only the row's position, so the caller looks the text up
 * in its own list.
 */
package com.belsario.yax.driver.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.belsario.yax.driver.home.R

/**
 * 聊天模板Adpater
 */
class ChatMsgAdapter(private var context: Context
, msgList: List<String>, lis: ClickLisener)
    : RecyclerView.Adapter<ChatMsgAdapter.VH>() {

    private var msgList: List<String>? = msgList
    private var lis: ClickLisener? = lis

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(View.inflate(context, R.layout.item_home_chat_msg, null))
    }

    override fun getItemCount(): Int {
        // msgList is set only from the constructor argument and is read here with !!.
        return msgList!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val s = msgList?.get(position)
        holder.driver_content?.text = s
        holder.driver_content?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (lis != null) {
                    // The listener receives the position captured when this row was bound, not the
                    // message text.
                    lis?.click(position)
                }
            }

        })
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var driver_content: AppCompatTextView? = itemView.findViewById<AppCompatTextView>(R.id.driver_content)

    }

    /**
     * 事件接口
     */
    interface ClickLisener{
        /**
         * p is the position of the tapped message in the list.
         */
        fun click(p: Int)
    }
}
