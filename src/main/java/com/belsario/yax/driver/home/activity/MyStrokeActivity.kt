/*
 * Shows the driver's trips for one chosen day as a paged, pull-to-refresh list and handles the
 * actions on each row. A reload can come from initData, pull-to-refresh, the search button, a
 * picked date in setTime or a REFRESH_MY_STROKEN message. Each reload sets mRefresh and asks the
 * presenter's getUnfinish for page "1". Pages come back through setData, which rebuilds or extends
 * mlistStroken and then sorts it. The adapter is built over mlistStroken, and freshEnd redraws the
 * list. Row callbacks start intending orders, press for payment, confirm and cancel orders through
 * CancelOrderPresenter, or open the navigation or credit-order screens, several of them gated by a
 * permission check.
 */
package com.belsario.yax.driver.home.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.belsario.yax.driver.DriverContants
import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.provider.DriverUserLocationBean
import com.belsario.yax.driver.base.provider.OrderDetail
import com.belsario.yax.driver.base.utils.DialogComm
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.adapter.StrokeListAdapter
import com.belsario.yax.driver.home.bean.CancelInfo
import com.belsario.yax.driver.home.bean.CommentDetail
import com.belsario.yax.driver.home.bean.StrokeBean
import com.belsario.yax.driver.home.bean.StrokeItem
import com.belsario.yax.driver.home.bean.TripRecordDetail
import com.belsario.yax.driver.home.mvp.p.CancelOrderPresenter
import com.belsario.yax.driver.home.mvp.p.StrokePresenter
import com.belsario.yax.driver.home.mvp.v.CancelOrderView
import com.belsario.yax.driver.home.mvp.v.StrokeIview
import com.belsario.yax.driver.home.navi.GaodeMapNaviActivity
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.utils.PermissionPolicyDialog
import com.fenvivel.recycleerview.OnListLoadNextPageListener
import com.fenvivel.recycleerview.RefreshListener
import com.fenvivel.utils.lib.utilcode.util.PermissionUtils

import kotlinx.android.synthetic.main.driver_activity_mytask.*

import java.lang.ref.SoftReference
import java.util.Date
import com.belsario.yax.driver.base.utils.HandlerConstants

/**
 * 我的行程
 */
class MyStrokeActivity : BaseActivity<StrokePresenter>(), StrokeIview, StrokeListAdapter.ClickCall,CancelOrderView {
    /**
     * Last page received. Its nextPage drives the next-page request, and while it is null no
     * further page is requested.
     */
    var mStrokeBean: StrokeBean? = null
    var strokeListAdapter: StrokeListAdapter? = null
    /**
     * Attached in initView and detached in onDestroy. Its canCelOrder does the actual cancel, and
     * a successful cancel comes back through cancelSuccess.
     */
    var mCancelOrderPresenter: CancelOrderPresenter = CancelOrderPresenter()
    /**
     * 加载更多
     */
    private var mloadMore = true
    /**
     * 是否是刷新的
     */
    private var mRefresh = true
    /**
     * 行程的list
     */
    var mlistStroken: ArrayList<StrokeItem>? = ArrayList()
    /**
     * Day filter sent with every request. initView sets it to today via FormatUtil.getYMDTime and
     * setTime replaces it. Requests read it with !!, so it must not be null when they run.
     */
    var chooseTime: String? = ""
    /**
     * With a non-null bean, a refresh replaces the list with the presenter's unfinished items plus
     * this page. A later page is only appended. mloadMore copies isHasNextPage. A null bean skips
     * all of this, but freshEnd still runs.
     */
    override fun setData(mStrokeBean: StrokeBean?) {
        this.mStrokeBean = mStrokeBean
        mStrokeBean?.let {
            mloadMore = it.isHasNextPage
            val orderList: List<StrokeItem> = it.list
            if (mRefresh) {
                mlistStroken?.clear()
                // Unfinished items go in ahead of the page items before the sort. If listUnfinish
                // is null, only the page items are used.
                mPresenter?.listUnfinish?.let {
                    mlistStroken?.addAll(mPresenter.listUnfinish!!)
                }
                mlistStroken?.addAll(orderList)
            } else {
                mlistStroken?.addAll(orderList)
            }
            // The order comes from StrokeItem's own comparison, so the indexes recorded below
            // refer to sorted positions.
            mlistStroken?.sort()
            //记录非意向单且状态为2的订单位置
            mlistStroken?.let {
                if (it.size > 0) {
                    for (i in 0 until it.size) {
                        val strokeItem: StrokeItem = it.get(i)
                        if (strokeItem.isIntending == 0 && strokeItem.status == 2 ){
                            strokeListAdapter?.indexNum = i
                        }
                    }
                }
            }
            driver_stroke_list.loadNormal()
        }
        freshEnd()
    }

    /**
     * Ends every load, whether it succeeded or failed. Clearing mRefresh here makes the next
     * setData append instead of replace, until some reload sets it again.
     */
    fun freshEnd() {
        driver_stroke_list.setRefreshing(false)
        mRefresh = false
        driver_stroke_list.notifyDataSetChanged()
    }

    /**
     * A picked date becomes both the button label and the filter, then page 1 reloads for that
     * day.
     */
    override fun setTime(time: String?) {
        driver_calendar_bt.text = time
        chooseTime = time
        mRefresh = true
        driver_stroke_list.loadNormal()
        mPresenter.getUnfinish(TAG, "1", chooseTime!!)
    }

    /**
     * On a network error the toast is shown and the footer and spinner are reset, so the list
     * stays usable for another try.
     */
    override fun strokeError() {
        ToastUtils.showLongToast(BaseApp.getInstance().getString(R.string.login_net_error))
        driver_stroke_list?.loadNormal()
        freshEnd()
    }

    override fun onSystemError() {
        driver_stroke_list?.loadNormal()
        freshEnd()
    }

    override fun setBodyLayout(): Int {
        return R.layout.driver_activity_mytask
    }

    /**
     * Wires refresh, paging, adapter, empty view and date button, and sets chooseTime to today
     * before any request reads it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setCenterText(getString(R.string.driver_my_stroke))
        mCancelOrderPresenter.attachView(this, this)
        driver_stroke_list?.swipeRefreshEnable(true)
        driver_stroke_list?.setRefresh(object : RefreshListener {
            override fun refresh() {
                mRefresh = true
                driver_stroke_list.loadNormal()
                mPresenter.getUnfinish(TAG, "1", chooseTime!!)
            }
        })
        driver_stroke_list?.setColorSchemeColors(Color.parseColor("#009CEB"), Color.parseColor("#009CEB"))
        driver_stroke_list?.layoutManager(LinearLayoutManager(this))
        strokeListAdapter = StrokeListAdapter(this, mlistStroken!!)
        strokeListAdapter?.setClickLisenner(this)
        driver_stroke_list?.setAdapter(strokeListAdapter)
        seach?.setOnClickListener(this)
        // A next page is requested only when the last page reported more and a page has already
        // arrived. mRefresh is false then, so the result is appended. Otherwise the footer shows
        // that loading is complete.
        driver_stroke_list?.setLoadNextPageListener(object : OnListLoadNextPageListener {
            override fun onLoadNextPage(view: View?) {
                if (mloadMore && mStrokeBean != null) {
                    driver_stroke_list?.loading()
                    mPresenter?.getStrokeList(TAG, mStrokeBean!!.nextPage.toString(), chooseTime!!)
                } else {
                    //加载完成
                    driver_stroke_list?.loadComplite()
                }
            }
        })

        // The inflated empty layout is shown while the list has no items.
        val view = View.inflate(this, R.layout.driver_empty_layout, null)
        driver_stroke_list.setEmptyView(view)
        val notice = view.findViewById<TextView>(R.id.empty_text)
        notice.text = "真真儿是块空地"
        driver_calendar_bt?.setOnClickListener(this)
        driver_calendar_bt?.text = FormatUtil.getYMDTime(Date().time)
        chooseTime = FormatUtil.getYMDTime(Date().time)
    }

    /**
     * Repeated taps caught by isFastClick are ignored after the base class has handled the click.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (ToolUtills.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.driver_calendar_bt -> {//日历按钮
                mPresenter.showSelectTime(SoftReference(this@MyStrokeActivity))
            }
            // Search reruns the page-1 load for the current chooseTime and shows the refresh
            // spinner while it waits.
            R.id.seach -> {
                mRefresh = true
                driver_stroke_list.setRefreshing(true)
                mPresenter.getUnfinish(TAG, "1", chooseTime!!)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mCancelOrderPresenter.detachView(true)
    }
    /**
     * Also called by cancelSuccess, so a cancelled order disappears through a full page-1 reload.
     */
    override fun initData() {
        driver_stroke_list.setRefreshing(true)
        mRefresh = true
        driver_stroke_list.loadNormal()
        mPresenter.getUnfinish(TAG, "1", chooseTime!!)
    }

    override fun commentData(commentDetail: CommentDetail?) {
    }

    override fun detailData(mDetail: OrderDetail?) {
    }

    /**
     * Continues only when camera, storage and coarse location are granted. On Android Q and above,
     * background location is also required. Otherwise the permission dialog is shown. After the
     * server accepts startIntendingOrder, navigation opens with tripNo and orderNo and request
     * code 100.
     */
    override fun intendingClick(item: StrokeItem) {
        if (ToolUtills.isFastClick()) {
            return
        }
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA) &&
                PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    (!PermissionUtils.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ||
                            !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                PermissionPolicyDialog.showCommPermissionDailog(this, "申请必备权限", "相机,定位,录音,SD卡等权限是软件服务必备权限,请打开权限", *PermissionPolicyDialog.getAllPermission())
            } else {
                FenvivelHttpController.startIntendingOrder(TAG, item.orderNo, object : DriverHttpCallBack<String>() {
                    override fun onSuccessHandler(t: String?) {
                        super.onSuccessHandler(t)
                        val bundle = Bundle()
                        bundle.putString("tripNo", item.tripNo)
                        bundle.putString("orderNo", item.orderNo)
                        ToolUtills.enterNavimapfor(bundle, GaodeMapNaviActivity::class.java, 100)
                    }
                })
            }
        } else {
            PermissionPolicyDialog.showCommPermissionDailog(this, "申请必备权限", "相机,定位,录音,SD卡等权限是软件服务必备权限,请打开权限", *PermissionPolicyDialog.getAllPermission())
        }
    }

    override fun message(msg: Message?) {
        super.message(msg)
        if(msg!=null){
            // REFRESH_MY_STROKEN triggers the same page-1 reload as pull-to-refresh.
            if (HandlerConstants.REFRESH_MY_STROKEN == msg.what) {
                mRefresh = true
                driver_stroke_list.loadNormal()
                mPresenter.getUnfinish(TAG, "1", chooseTime!!)
            }
        }
    }

    /**
     * When no ADVANCE_REPORT entry is found among all HTML entries, the tap does nothing.
     */
    override fun advanceClick(item: StrokeItem) {
        val tabByhtmlType = WebUtils.getTabByhtmlType(HtmlConstans.ADVANCE_REPORT, WebUtils.getAllHtml())
        if (null != tabByhtmlType) {
            val bundle = Bundle()
            // The page URL's {message} placeholder is replaced by the item's advanceDes.
            WebUtils.setWebData(bundle, tabByhtmlType.getTitle(),
                    tabByhtmlType.getHtmlUrl().replace("{message}", item.advanceDes),
                    tabByhtmlType.getContent())
        }
    }

    /**
     * Rules for pressing for payment. With isPressMoney 0 and a non-empty updateTime, at least 24
     * hours (86,400,000 ms) must have passed since updateTime. For example, an updateTime 10 hours
     * ago is refused with a toast. isPressMoney 1 is always refused here. Any other case sends the
     * request.
     */
    override fun click(item: StrokeItem) {
        if (ToolUtills.isFastClick()) {
            return
        }
        //判断上次点击的时间是否大于24小时
        val updateTime: String? = item.updateTime
        if (item.isPressMoney == 0 && !TextUtils.isEmpty(updateTime)) {
            val paseTime = FormatUtil.paseTime(updateTime!!)
            if (System.currentTimeMillis() - paseTime < 24 * 60 * 60 * 1000) {
                ToastUtils.showShortToast("订单结束后24小时才能催款")
                return
            }
        } else if (item.isPressMoney == 1) {
            ToastUtils.showShortToast("与上次催款时间间隔必须大于24小时")
            return
        }
        // 催款
        FenvivelHttpController.noticePressMoney(TAG, item.orderNo, object : DriverHttpCallBack<String>() {
            override fun onStart() {
                super.onStart()
                showDialog()
            }

            override fun onFinish() {
                super.onFinish()
                dismiss()
            }

            override fun onSuccessHandler(data: String?) {
                super.onSuccessHandler(data)
                item.isPressMoney = 1
                driver_stroke_list.notifyDataSetChanged()
                ToastUtils.showShortToast(getString(R.string.driver_notice_success))
            }
            override fun onError(msg: Throwable?) {
                super.onError(msg)
                ToastUtils.showLongToast(BaseApp.getInstance().getString(R.string.login_net_error))
            }
        })
    }

    override fun cancelclick(item: StrokeItem) {
        driverCanCelOrderTimes(item)
    }

    /**
     * First fetches today's cancel count for the user's serviceType and the current adcode.
     * Without stored user info, nothing happens. A null CancelInfo does nothing. A non-numeric
     * nowTimesNm only shows the reload toast.
     */
    fun driverCanCelOrderTimes(mStrokeItem: StrokeItem) {
        val mDriverUserInfo = DriverUserInfoDBService.getUserinfo()
        if (null != mDriverUserInfo) {
            FenvivelHttpController.driverCanCelOrderTimes(TAG, mDriverUserInfo.serviceType, DriverUserLocationBean.adcode,
                    object : DriverHttpCallBack<CancelInfo>() {
                        override fun onStart() {
                            super.onStart()
                            showDialog()
                        }

                        override fun onFinish() {
                            super.onFinish()
                            dismiss()
                        }

                        override fun onError(msg: Throwable) {
                            super.onError(msg)
                            ToastUtils.showShortToast(applicationContext.resources.getString(R.string.driver_please_reload_order))
                        }

                        override fun onSuccessHandler(data: CancelInfo?) {
                            super.onSuccessHandler(data)
                            data?.let {
                                var nowTimesNm = it.nowTimesNm
                                if (ToolUtills.isNumber(nowTimesNm)) {
                                    val comm = DialogComm()
                                    comm.showDialog(this@MyStrokeActivity).setTopImgVisible(true).setTitle("")
                                    // The dialog's OK button ("不取消了", don't cancel) only closes
                                    // it. The cancel-side button ("坚持取消", cancel anyway) is the
                                    // one that cancels the order, with reason code "5".
                                    comm.setOnOkClickListener { comm.dismissDialog() }
                                    comm.setOnCancelClickListener { view ->
                                        if (ToolUtills.isFastClick()) {
                                            return@setOnCancelClickListener
                                        }
                                        comm.dismissDialog()
                                        mCancelOrderPresenter.canCelOrder(TAG, mStrokeItem.orderNo, "5", "无责取消")
                                    }
                                    // For example, nowTimesNm "3" puts 3 into the warning about
                                    // today's cancelled orders.
                                    val info = String.format("注意!今日已取消%s笔订单,订单取消率与您的收益密切相关," +
                                            "请谨慎取消订单.", nowTimesNm)
                                    comm.setCancelViewText("坚持取消").setOkViewText("不取消了").setHintInfo(info)

                                } else {
                                    ToastUtils.showShortToast(applicationContext.resources.getString(R.string.driver_please_reload_order))
                                }
                            }

                        }
                    })
        }
    }

    /**
     * Resets the shared new-order timer value before reloading the list.
     */
    override fun cancelSuccess() {
        DriverContants.CURRENT_NEW_ORDER_TIMER_TIME = 0
        initData()
    }

    override fun advanceSuccess() {

    }

    override fun TripRecord(tripRecordDetail: TripRecordDetail?) {

    }

    /**
     * Status 7 opens CreditOrderActivity with the row's bundle and needs no permissions. Every
     * other status passes the same permission gate as intendingClick before navigation opens.
     */
    override fun startActivityFor(b: Bundle, item: StrokeItem) {
        when (item.status) {
            7 -> {//待加收
                val intent = Intent(applicationContext, CreditOrderActivity::class.java)
                intent.putExtras(b)
                startActivity(intent)
            }
            else -> {
                if (PermissionUtils.isGranted(Manifest.permission.CAMERA) &&
                        PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            (!PermissionUtils.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ||
                                    !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                        PermissionPolicyDialog.showCommPermissionDailog(this, "申请必备权限", "相机,定位,录音,SD卡等权限是软件服务必备权限,请打开权限", *PermissionPolicyDialog.getAllPermission())
                    } else {
                        ToolUtills.enterNavimap(b, GaodeMapNaviActivity::class.java)
                    }
                } else {
                    PermissionPolicyDialog.showCommPermissionDailog(this, "申请必备权限", "相机,定位,录音,SD卡等权限是软件服务必备权限,请打开权限", *PermissionPolicyDialog.getAllPermission())
                }
            }
        }
    }
}
