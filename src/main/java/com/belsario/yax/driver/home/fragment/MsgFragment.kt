/*
 * Shows a paged list of driver messages for one category, with pull-to-refresh, automatic
 * load-more, tap-to-open and long-press delete. initView wires the swipe layout, RecyclerView and
 * adapter listeners. initData fetches page pageNo for category position and either replaces or
 * extends msgList, which the adapter displays directly. pageNo and hasMore are the shared paging
 * state: refresh resets pageNo to 1, load-more increments it, and a failed later page rolls it
 * back. A tap marks unread items read and fills placeholders in the item's jumpUrl before handing
 * it to DriverReceiver; a long press opens a popup whose click calls deleteMsg.
 */
package com.belsario.yax.driver.home.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.fragment.DriverBaseFragment
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.adapter.HomeMsgCenterAdapter
import com.belsario.yax.driver.home.bean.MessageCentre
import com.belsario.yax.driver.home.bean.MsgResult
import com.belsario.yax.driver.home.receiver.DriverReceiver
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.fenvivel.base.http.response.StringHttpCallBack
import com.fenvivel.utils.lib.utils.Base64Util
import com.belsario.yax.driver.http.HttpConfig

class MsgFragment : DriverBaseFragment<BasePresenter<*>>() {

    companion object {
        /**
         * Stores the category in the arguments bundle under "position", where initView reads it
         * back.
         */
        fun newInstance(position: Int): MsgFragment {
            val fragment = MsgFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Message category sent with every list request; set from the arguments in initView.
     */
    var position: Int = 0
    /**
     * 1-based page of the next or in-flight request; refresh and load-more both change it before
     * calling initData.
     */
    var pageNo: Int = 1
    /**
     * Starts false, so a load-more fired before the first successful response only ends loading;
     * each successful page sets it from hasNextPage.
     */
    var hasMore: Boolean = false
    /**
     * The same instance is handed to the adapter in initView, so edits here followed by
     * notifyDataSetChanged change what is shown, and the click handlers index it by adapter
     * position.
     */
    private val msgList: MutableList<MessageCentre> = ArrayList()
    val mMsgCenterAdapter = HomeMsgCenterAdapter()

    override fun setBodyLayout(): Int {
        return R.layout.fragment_msg
    }


    override fun initView(view: View) {
        super.initView(view)
        arguments?.let {
            position = it.getInt("position")
            // A position of 0 from the arguments is requested as category 3.
            if (position == 0) {
                position = 3
            }
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
            .setColorSchemeColors(Color.parseColor("#009CEB"), Color.parseColor("#009CEB"))
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
            .setOnRefreshListener(object :
                SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Resetting to 1 makes the success handler clear msgList instead of appending
                    // to it.
                    pageNo = 1
                    initData()
                }
            })
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).setAdapter(mMsgCenterAdapter)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .setLayoutManager(LinearLayoutManager(activity))
        mMsgCenterAdapter.setNewInstance(msgList)
        mMsgCenterAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // When the last response said there is no next page, the footer is switched to its
                // end state and no request is sent.
                if (!hasMore) {
                    mMsgCenterAdapter.loadMoreModule.loadMoreEnd(false)
                    return
                }
                pageNo++
                initData()
            }
        })
        val emptyView =
            View.inflate(activity, com.belsario.yax.driver.home.R.layout.driver_empty_layout, null)
        val emptyRoot = emptyView.findViewById<View>(com.belsario.yax.driver.home.R.id.empty_root)
        emptyRoot.visibility = View.VISIBLE
        val emptyText = emptyView.findViewById<TextView>(com.belsario.yax.driver.home.R.id.empty_text)
        emptyText.text = "暂无内容"
        mMsgCenterAdapter.setEmptyView(emptyView)
        // Load-more fires automatically near the list end, but not while the first page does not
        // fill the screen, and tapping the end footer does nothing.
        mMsgCenterAdapter.loadMoreModule.isAutoLoadMore = true
        mMsgCenterAdapter.loadMoreModule.enableLoadMoreEndClick = false
        mMsgCenterAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        mMsgCenterAdapter.setOnItemClickListener(OnItemClickListener { adapter, itemView, position ->
            if (ToolUtills.isFastClick())
                return@OnItemClickListener
            val item = msgList[position]
            var url = item.jumpType
            var hasRead = item.hasRead
            // Only "0" counts as unread; readMsg sets hasRead itself once the server confirms.
            if ("0" == hasRead) {
                readMsg(item)
            }
            // Jump type "0" means the message opens nothing
            if (!TextUtils.isEmpty(url) && "0" != url) {
                if (!TextUtils.isEmpty(if (item != null) item.jumpUrl else null)) {
                    var webUrl = if (item != null) item.jumpUrl else null
                    // Type 1 links get the message id and driver id; type 3 links get the driver
                    // id, a device id, the Base64 of the driver id as invite code and isShare set
                    // to 0. Missing driver info becomes an empty string, and other types keep the
                    // URL unchanged.
                    if (item != null && item.getMessageType() == 1) {
                        webUrl = webUrl?.replace("{id}", item.id ?: "")
                        var drivers = DriverUserInfoDBService.getUserinfo()
                        webUrl = webUrl?.replace("{driverId}", drivers?.driverId ?: "")
                    } else if (item != null && item.getMessageType() == 3) {
                        var drivers = DriverUserInfoDBService.getUserinfo()
                        webUrl = webUrl?.replace("{driverId}", drivers?.driverId ?: "")
                        webUrl = webUrl?.replace("{deviceId}", ToolUtills.getUniquePsuedoID())
                        webUrl = webUrl?.replace(
                            "{inviteCode}",
                            Base64Util.getBase64(drivers?.driverId ?: "")
                        )
                        webUrl = webUrl?.replace("{isShare}", "0")
                    }
                    DriverReceiver.jumpActivity(url, webUrl, item.getTitle())
                }
            }
        })
        // Returning true consumes the long press so it is not also handled as a tap.
        mMsgCenterAdapter.setOnItemLongClickListener { _, itemView, position ->
            showPop(msgList[position].getId() ?: "", itemView)
            true
        }
    }

    /**
     * Sends the read request only when dpMessageId is neither empty nor "0"; otherwise it returns
     * without a request. The item is updated in memory only after a successful body, and the list
     * is not redrawn here.
     */
    fun readMsg(item: MessageCentre) {
        var id = item.dpMessageId
        var read: String = ""
        if (TextUtils.isEmpty(id) || "0" == id) {
            read = item.getMessageId() ?: ""
            id = ""
        }
        if (TextUtils.isEmpty(id)) {
            return
        }
        FenvivelHttpController.hasReadMessage(
            TAG,
            id,
            read,
            object : StringHttpCallBack() {
                override fun onSuccess(body: String?) {
                    super.onSuccess(body)
                    if (!TextUtils.isEmpty(body)) {
                        // A body containing code 2000 confirms the message was marked as read
                        if (body!!.contains(HttpConfig.HTTP_OK.toString())) {
                            item.hasRead = "1"
                        }
                    }
                }
            })
    }

    private fun showPop(id: String, v: View) {
        val popupWindow = PopupWindow(context)
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        val inflate = LayoutInflater.from(context).inflate(R.layout.pop_delete, null, false)
        popupWindow.contentView = inflate
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        inflate.setOnClickListener(View.OnClickListener {
            popupWindow.dismiss()
            deleteMsg(id)
        })
        // The content view has not been laid out yet, so it is measured here to give measuredWidth
        // a real value for the offset below.
        inflate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The x offset is half the width difference, e.g. a 200px popup under a 1080px item shifts
        // by 440px, centring it below the item.
        PopupWindowCompat.showAsDropDown(
            popupWindow,
            v,
            Math.abs(popupWindow.contentView.measuredWidth - v.width) / 2,
            0,
            Gravity.START
        )
    }

    /**
     * Removes a message on the server by id and then drops the first matching entry from msgList;
     * a loading dialog is shown from onStart to onFinish.
     */
    fun deleteMsg(msgid: String) {
        FenvivelHttpController.deleteMessageWithPage(
            TAG,
            msgid,
            object : DriverHttpCallBack<String>() {
                override fun onSuccessHandler(data: String?) {
                    super.onSuccessHandler(data)
                    ToastUtils.showShortToast("删除成功")
                    // After the fragment's view is destroyed requireView would throw, so the local
                    // list is left alone; the toast above still shows.
                    if (view == null) return

                    // Stops at the first match so removing an element never shifts indices under
                    // the loop.
                    for (i in 0 until msgList.size) {
                        val item = msgList[i]
                        if (msgid == item.getId()) {
                            msgList.removeAt(i)
                            val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
                            mRecyclerView.adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                }

                override fun onError(msg: Throwable) {
                    super.onError(msg)
                    ToastUtils.showShortToast(BaseApp.getInstance().getString(R.string.driver_delete_fail))
                }

                override fun onStart() {
                    super.onStart()
                    showDialog()
                }

                override fun onFinish() {
                    super.onFinish()
                    dismiss()
                }
            })
    }

    override fun initData() {
        super.initData()
        val mSwipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
        // The spinner is shown for every request, load-more included, and onFinish hides it
        // whether the request succeeded or failed.
        mSwipeRefreshLayout.isRefreshing = true
        // Captured so the callbacks can tell whether pageNo moved on while this request was in
        // flight.
        val requestPage = pageNo
        FenvivelHttpController.listDriverMessageWithPage(
            getTag(),
            pageNo.toString(),
            position.toString(),
            object : DriverHttpCallBack<MsgResult?>() {
                override fun onSuccessHandler(data: MsgResult?) {
                    super.onSuccessHandler(data)
                    // Drops stale responses: if page 2 is loading when the user refreshes, pageNo
                    // becomes 1, the page-2 reply sees 2 != 1 and is ignored, and only the page-1
                    // reply fills the list.
                    if (view == null || requestPage != pageNo) return
                    // Ends the footer's loading state before possibly switching it to the end
                    // state below.
                    mMsgCenterAdapter.loadMoreModule.loadMoreComplete()
                    if (data != null) {
                        hasMore = data.isHasNextPage()
                        if (!hasMore) {
                            mMsgCenterAdapter.loadMoreModule.loadMoreEnd(false)
                        }
                        val list = data.getList()
                        if (pageNo == 1 || !list.isEmpty()) {
                            // Page 1 replaces the list and later pages append; a later page that
                            // comes back empty leaves msgList as it was.
                            if (pageNo == 1) {
                                msgList.clear()
                            }
                            msgList.addAll(list)
                            val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
                            mRecyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                }

                override fun onError(msg: Throwable) {
                    super.onError(msg)
                    ToastUtils.showLongToast(BaseApp.getInstance().getString(R.string.login_net_error))
                    // Undoes the increment from onLoadMore so the next load-more retries the same
                    // page: a failed page 3 sets pageNo back to 2, and the next scroll asks for 3
                    // again; page 1 is never rolled back.
                    if (requestPage > 1 && pageNo == requestPage) {
                        pageNo = requestPage - 1
                    }
                    mMsgCenterAdapter?.loadMoreModule?.loadMoreComplete()
                    // Keeps the empty view visible when nothing has loaded; onFinish sets it again
                    // afterwards.
                    if (msgList.isEmpty()) {
                        mMsgCenterAdapter.emptyLayout?.visibility = View.VISIBLE
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    dismiss()
                    if (view == null) return
                    // The empty view follows msgList after every request, so a failed load-more
                    // leaves earlier items visible and hides the empty view.
                    if (msgList.isNotEmpty()) {
                        mMsgCenterAdapter.emptyLayout?.visibility = View.GONE
                    } else {
                        mMsgCenterAdapter.emptyLayout?.visibility = View.VISIBLE
                    }
                    val mSwipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
                    mSwipeRefreshLayout.isRefreshing = false
                }

                override fun onStart() {
                    super.onStart()
                }
            })
    }

}
