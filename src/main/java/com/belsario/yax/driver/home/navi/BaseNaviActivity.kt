/*
 * Abstract base navigation screen that shares one order, held by its NaviPresenter, with
 * subclasses that supply the map, route and marker work through abstract hooks. attachBaseContext
 * attaches the presenter and starts a repeating UI-handler timer, and initView reads the order
 * number from the launch intent. The presenter's callbacks (orderDetailSuccess, setSteerInfo and
 * others) save the order and update the top operate view, while message() sends handler events to
 * presenter calls or to the hooks. Full-screen mode is derived only from whether navi_top_root is
 * GONE. The back key, the route chooser and the new-order popup toggle all read that state, so
 * showFullNaviView must be the only place that changes it.
 */
package com.belsario.yax.driver.home.navi

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.provider.OrderDetail
import com.belsario.yax.driver.base.utils.DriverUIHandler
import com.belsario.yax.driver.base.utils.HandlerConstants
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.base.view.PopNewOrderLayout
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.OrderDetailDbService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.adapter.ChangeRoadGradAdapter
import com.belsario.yax.driver.home.bean.FeeRule
import com.belsario.yax.driver.home.mvp.p.NaviPresenter
import com.belsario.yax.driver.home.mvp.v.CallPhoneView
import com.belsario.yax.driver.home.mvp.v.NaviIView
import com.belsario.yax.driver.home.push.PushMsgController
import com.belsario.yax.driver.home.service.LocationChangeService
import com.belsario.yax.driver.home.utils.PopUtils
import com.belsario.yax.driver.home.view.NaviViewChangeLisenner
import com.belsario.yax.driver.home.view.NaviViewTopOperateView
import com.belsario.yax.driver.http.HttpConfig
import com.belsario.yax.driver.voice.BaiduVoicePlay
import com.fenvivel.utils.lib.utilcode.util.BarUtils
import com.fenvivel.utils.lib.utilcode.util.SPUtils

import org.json.JSONObject

abstract class BaseNaviActivity : BaseActivity<BasePresenter<*>>(), NaviIView, View.OnClickListener,
    CallPhoneView, NaviViewChangeLisenner {
    /**
     * Created together with the activity and attached to it in attachBaseContext; its orderNo and
     * orderDetail are the order state that nearly every handler branch and callback below reads.
     */
    var mNaviPresenter: NaviPresenter = NaviPresenter()
    /**
     * Holds the popup returned by PopUtils.showPop in showOpenQuickView; onClick dismisses it
     * before acting on any of the popup's item ids.
     */
    private var mPopupWindow: PopupWindow? = null

    /**
     * 上次拼单获取时间
     */
    protected var lastRiderTime: Long = 0
    /**
     * Created on the first showBottomChooseRoad call that finds more than one path, then reused;
     * later calls only feed it the current path id and the path data.
     */
    var mGradAdapter: ChangeRoadGradAdapter? = null
    /**
     * attachBaseContext runs before initView, so the presenter is attached and
     * HttpConfig.isStartNavi is set before any view work; onDestroy clears both.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        HttpConfig.isStartNavi = true
        mNaviPresenter.attachView(this, this)
        // Starts the repeating DRIVER_NAVI_TIMER cycle: the first run comes 5 s after attach, then
        // its branch in message() re-posts it every 10 s, and onDestroy removes any pending one.
        DriverUIHandler.getInstence().sendEmptyMessageDelayed(HandlerConstants.DRIVER_NAVI_TIMER, 5000)
    }

    /**
     * Re-fetches the detail of the order number the presenter already holds, not one from the new
     * intent; an empty orderNo does nothing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!TextUtils.isEmpty(mNaviPresenter!!.orderNo)) {
            if (mNaviPresenter != null) mNaviPresenter!!.getOrderDetail(mNaviPresenter!!.orderNo)
        }
    }

    /**
     * Each branch matches msg.what against one HandlerConstants value; any other message gets only
     * the superclass handling.
     */
    override fun message(msg: Message) {
        super.message(msg)
        if (HandlerConstants.FINISH_NAVI_ACITVITY == msg.what) {
            finish()
        } else if (HandlerConstants.DRIVER_START_ANIMATE == msg.what) {
            if (!isFinishing && mNaviPresenter != null) {
                // The top view is collapsed only while the order is neither accepted nor set to
                // start; the route chooser is refreshed in both cases.
                if (mNaviPresenter?.orderDetail?.isAccept == false &&
                        mNaviPresenter?.orderDetail?.isGostart == false) {
                    findViewById<NaviViewTopOperateView?>(R.id.mNaviViewTopOperateView)?.packUp()
                }
                showBottomChooseRoad()
            }
        } else if (HandlerConstants.PASSENGER_GET_PATH == msg.what) {
            val whichPath = msg.obj
            // Always passes true. showBottomChooseRoad posts PASSENGER_GET_PATH on every call, so
            // each route-chooser refresh also runs this marker step.
            calculateRouteSuccessAddMarker(true)
        } else if (HandlerConstants.CHAT_NEW_MSG == msg.what) {
            mNaviPresenter?.isNewMsg()
        } else  if (HandlerConstants.INTENTDING_ORDER_START == msg.what) {
            // msg.obj is cast to String, so a non-null value of another type throws
            // ClassCastException here.
            if (msg.obj != null ) mNaviPresenter?.changeProcessing(msg.obj as String)
        } else if (HandlerConstants.DRIVER_CANCEL_ORDER == msg.what) {
            //拼单取消
            if (msg.obj == null) return
            mNaviPresenter?.riderCancelOrder(msg.obj as String)
        } else if (HandlerConstants.DRIVER_CHANGE_DESTINATION == msg.what) {
            //修改终点成功
            if (msg.obj == null || mNaviPresenter==null) return
            // A destination change is applied only when it names the order on screen; changes for
            // other order numbers are ignored.
            if (TextUtils.equals(msg.obj as String, mNaviPresenter?.orderNo)) {
                mNaviPresenter?.getOrderDetail(mNaviPresenter?.orderNo)
            }
        } else if (HandlerConstants.DRIVER_NAVI_TIMER == msg.what) {
            // Errors from the subclass tick are caught so that the re-post below still runs; one
            // failing tick does not stop the 10 s cycle.
            try {
                handleMessage()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Re-posted only while the activity is not finishing; onDestroy also removes any tick
            // that is already queued.
            if (!isFinishing) {
                DriverUIHandler.getInstence().sendEmptyMessageDelayed(HandlerConstants.DRIVER_NAVI_TIMER, 10000)
            }
        } else if (HandlerConstants.DRIVER_RIDER_TO_LOCATION == msg.what) {
            val jsonStr = msg.obj as String
            try {
                // Rider positions are dropped when there is no order detail, no order number, no
                // callCarVo, callCarType 3 or 4, or when the driver is neither heading to the
                // start point nor arrived.
                if (mNaviPresenter?.orderDetail == null) return
                val orderNo = mNaviPresenter?.orderDetail?.orderNo
                if (TextUtils.isEmpty(orderNo))return

                if (mNaviPresenter?.orderDetail?.callCarVo == null)return

                if (mNaviPresenter?.orderDetail?.callCarVo?.callCarType == 3 ||
                        mNaviPresenter?.orderDetail?.callCarVo?.callCarType == 4){
                    return
                }
                //去接乘客之前就数据也不接入
                if (mNaviPresenter?.orderDetail?.isGotoStartPoint == false &&
                        mNaviPresenter?.orderDetail?.isArrive == false) return
                // optDouble gives NaN for a missing lat or lon, and optString gives an empty
                // string for a missing timestamp or orderNo, so these reads do not throw.
                val json = JSONObject(jsonStr)
                val lat = json.optDouble("lat")
                val lon = json.optDouble("lon")
                val timestamp = json.optString("timestamp")
                val orderNo2 = json.optString("orderNo")
                // The timestamp is read as epoch milliseconds. For example, one that is 100000 ms
                // older than now exceeds 60000 and is dropped. An empty timestamp skips the age
                // check, and a non-numeric one throws NumberFormatException, which the empty catch
                // below swallows.
                if (!TextUtils.isEmpty(timestamp) && System.currentTimeMillis() - java.lang.Long.parseLong(timestamp) > 60 * 1000) {
                    //60秒以前的旧数据
                    return
                }
                // Only a payload whose orderNo matches the current order moves the rider marker
                // and records lastRiderTime; an empty orderNo2 is ignored.
                if (!TextUtils.isEmpty(orderNo2) && mNaviPresenter?.orderDetail?.orderNo!!.equals(orderNo2)) {
                    riderAdmaker(lat, lon)
                    lastRiderTime = System.currentTimeMillis()
                }
            } catch (e: Exception) {
            }
        } else if (HandlerConstants.NEW_ORDER_TIMER == msg.what){
            // NEW_ORDER_TIMER and NEW_ORDER_MSG both just re-evaluate which of the top view and
            // the next-order layout is active for the current screen mode.
            showOrHidenNewOrderPop()
        } else if (HandlerConstants.NEW_ORDER_MSG == msg.what){
            showOrHidenNewOrderPop()
        }
    }

    override fun setBodyLayout(): Int {
        return R.layout.driver_activity_navi
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The right_text view this sets up is handled in onClick, where it re-arms the quick-view
        // popup.
        setRightText("更多")
        mNaviPresenter?.openChatMessage()
        findViewById<NaviViewTopOperateView?>(R.id.mNaviViewTopOperateView)?.
            attachView(this, this)
        // Slide-bar tap: it is ignored if it comes too soon after the last click; otherwise it
        // stops the alarm and voice listener, then asks the presenter to move the order to its
        // next status.
        findViewById<AppCompatTextView?>(R.id.slide_top)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (ToolUtills.isFastClick()) {
                    return
                }
                PushMsgController.stopArmPlay()
                BaiduVoicePlay.mInstance().relaseListener()
                if (mNaviPresenter != null) mNaviPresenter?.toUpdateOrderStatus()
            }
        })
        // The tapped grid position is passed unchanged to the subclass's selectMainPathID, which
        // picks the route.
        findViewById<GridView?>(R.id.ll_gradview)?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                selectMainPathID(position)
                PushMsgController.stopArmPlay()
                BaiduVoicePlay.mInstance().relaseListener()
            }
        })

        // exit_full is routed through onClick to onBackPressed, which leaves full-screen mode.
        setOnClicks(findViewById(R.id.exit_full))

        //检查gps
        if (!ToolUtills.isLocationEnabled()) {
            LocationChangeService.getInstance().showOpenGpsDialog(false)
        }

        findViewById<NaviViewTopOperateView>(R.id.mNaviViewTopOperateView).setVoiceControllerImg()
        findViewById<NaviViewTopOperateView>(R.id.mNaviViewTopOperateView).
            setNaviViewChangeLisenner(this)

        findViewById<PopNewOrderLayout>(R.id.mNewOrder_bottom_lay).
            setOnClick(object : View.OnClickListener{
            override fun onClick(v: View?) {
                cancelOrder()
            }
        })
        // The order number comes from a nested "bundle" extra when present, otherwise from the
        // top-level extras. DRIVER_FINISH_ALL_ANVI_VIEW is posted only when one of them exists.
        var b: Bundle? = null
        try {
            b = intent.getBundleExtra("bundle")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (b == null) {
            b = intent.extras
        }
        if (b != null) {
            // getString gives null when the key is absent, so orderNo can be null even though the
            // finish message below is still posted.
            mNaviPresenter!!.orderNo = b.getString("orderNo")
            DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.DRIVER_FINISH_ALL_ANVI_VIEW)
        }
    }

    /**
     * Saves the flag under "openChat" in SPUtils before passing it to the top view.
     */
    override fun openChat(open: Boolean) {
        SPUtils.getInstance().put("openChat", open)
        findViewById<NaviViewTopOperateView?>(R.id.mNaviViewTopOperateView)?.openChat(open)
    }

    /**
     * Called by showFullNaviView after every layout switch; does nothing unless a subclass
     * overrides it.
     */
    open fun setNaviViewOptions() {

    }

    /**
     * 切换全屏导航视图
     *
     * @param fullScreen 是否全屏
     */
    override fun showFullNaviView(fullScreen: Boolean) {
        // Full screen pads navi_root by the status bar height on SDK levels above 21 and hides the
        // top root, header and page root. Hiding navi_top_root is what makes isFullNaviView return
        // true.
        if (fullScreen) {
            if (Build.VERSION.SDK_INT > 21) {
                findViewById<RelativeLayout?>(R.id.navi_root)?.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
            }
            findViewById<LinearLayout?>(R.id.navi_top_root)?.setVisibility(View.GONE)
            hidenHeader()
            findViewById<ConstraintLayout?>(R.id.page_root)?.setVisibility(View.GONE)
        } else {
            if (Build.VERSION.SDK_INT > 21) {
                findViewById<RelativeLayout?>(R.id.navi_root)?.setPadding(0, 0, 0, 0)
            }
            findViewById<LinearLayout?>(R.id.navi_top_root)?.setVisibility(View.VISIBLE)
            showHeader()
            findViewById<ConstraintLayout?>(R.id.page_root)?.setVisibility(View.VISIBLE)
        }

        setNaviViewOptions()
        // exit_full is enabled only while in full screen, so it cannot fire in half-screen mode.
        val view = findViewById<View?>(R.id.exit_full)
        if (view != null)
            view!!.setEnabled(fullScreen)
        //不同时显示
        showOrHidenNewOrderPop()
    }

    override fun finishPage() {
        if (!isFinishing) finish()
    }

    /**
     * isLoadingOnece acts as a one-shot latch: the popup opens once, and only a right_text click
     * in onClick sets the latch back to false. orderDetail must be non-null, because the status is
     * read with !!.
     */
    override fun showOpenQuickView(show: Boolean) {
        if (mNaviPresenter!!.isLoadingOnece) return
        mNaviPresenter!!.isLoadingOnece = true
        mPopupWindow = PopUtils.showPop(right_text, mNaviPresenter!!.orderDetail!!.status, this, this, this, show)
    }

    override fun startNaviGPS(carDrawableBitmap: Int) {

    }

    override fun finish() {
        super.finish()
    }

    abstract override fun setUseInnerVoice(useInnerVoice: Boolean)
    abstract override fun startCalculateDriveRoute()
    /**
     * Clicks that come too soon after the last one are ignored. Any accepted click stops the alarm
     * and voice, and if order detail is missing it shows the "please fetch the data again" toast
     * and closes the page before any id branch runs.
     */
    override fun onClick(v: View?) {
        if (ToolUtills.isFastClick()) {
            return
        }
        PushMsgController.stopArmPlay()
        BaiduVoicePlay.mInstance().relaseListener()
        super.onClick(v)
        if (mNaviPresenter == null || mNaviPresenter?.orderDetail == null) {
            ToastUtils.showShortToast("请重新获取数据")
            finish()
            return
        }
        if (v != null && v.id == R.id.exit_full) {
            onBackPressed()
        } else if (v != null && v.id == R.id.right_text) {
            // Re-arms the latch so that showOpenQuickView can show the popup again.
            mNaviPresenter!!.isLoadingOnece = false
            mNaviPresenter!!.showMaxTakeOrderDistance()
        } else if (v != null && v.id == R.id.custom_service) {
            mPopupWindow?.dismiss()
            val bundle = Bundle()
            WebUtils.setWebData(bundle, HtmlConstans.CUSTOMERSERVER, WebUtils.getAllHtml())
        } else if (v != null && R.id.pop_open == v.id) {
            mPopupWindow?.dismiss()
            val commonDate = CommonDBService.getCommonData()
            // Sets quick dispatch to the opposite of the flag currently stored in the common data.
            mNaviPresenter!!.updateDriverQuickDispatch(!commonDate.openQuickDispatch, true)
        } else if (v != null && R.id.cancel_order == v.id) {
            mPopupWindow?.dismiss()
            mNaviPresenter!!.driverCanCelOrderTimes()
        }
    }

    override fun isNewMsg(isNewMsg: Boolean) {
        findViewById<NaviViewTopOperateView>(R.id.mNaviViewTopOperateView).isNewMsg(isNewMsg)
    }

    override fun roadChange(mElevatedRoadStatus: Int, mParallelRoadStatus: Int) {
        findViewById<NaviViewTopOperateView>(R.id.mNaviViewTopOperateView).roadChange(mElevatedRoadStatus, mParallelRoadStatus)
    }

    abstract override fun zoomIn()
    abstract override fun zoomOut()
    abstract override fun swichElevatedStatus(zoomIn: Int)
    abstract override fun swichRoadStatus(zoomIn: Int)
    override fun feeRuleSuccess(feeRule: FeeRule?) {
        findViewById<NaviViewTopOperateView>(R.id.mNaviViewTopOperateView).setFeeRuleSuccess(feeRule)
    }

    /**
     * 获取订单信息成功
     */
    override fun orderDetailSuccess(orderDetail: OrderDetail?) {
        // Reservation orders are saved only once their status is 3 or higher; other orders are
        // always saved. From status 4 on, a stored current order with a different number causes a
        // wipe. For example, with A stored and B arriving at status 4, the table is cleared and
        // only B is inserted. With nothing stored, there is no wipe.
        if (orderDetail == null || mNaviPresenter == null) return
        if (orderDetail.orderIsIntending()) {
            //预约单。
            if (orderDetail.status >= 3) {
                OrderDetailDbService.insert(orderDetail)
            }
        } else {
            OrderDetailDbService.insert(orderDetail)
        }
        if (orderDetail.status >= 4) {
            val currentOrder = OrderDetailDbService.getCurrentOrder()
            if (currentOrder != null) {
                if (currentOrder.orderNo != orderDetail.orderNo) {
                    OrderDetailDbService.deleteAll()
                    OrderDetailDbService.insert(orderDetail)
                }
            }
        }
        findViewById<NaviViewTopOperateView>(R.id.mNaviViewTopOperateView).setOrderDetaile(orderDetail)
        // Empty distance and time with isTimer false, so setSteerInfo may collapse the top view
        // for orders at status 4 or higher.
        setSteerInfo("", "", false)
    }

    override fun setSteerInfo(mDistance: String?, time: String?, isTimer: Boolean) {
        findViewById<NaviViewTopOperateView>(R.id.mNaviViewTopOperateView).
                setSteerInfo(mDistance, time, isTimer)
        // The top view is collapsed only for updates that do not come from the timer, when the
        // order status is 4 or higher and the screen is in half mode. The presenter must hold
        // order detail, because it is read with !!.
        if (!isTimer && mNaviPresenter!!.orderDetail!!.status >= 4) {
            if (!isFullNaviView()) {
                findViewById<NaviViewTopOperateView?>(R.id.mNaviViewTopOperateView)?.packUp()
            }
        }
    }

    override fun resumeNavi() {
        startNaviGPS(R.drawable.driver_loaction_ic)
        showBottomChooseRoad()
    }

    override fun updateOrderFinish() {}
    /**
     * Returns false when navi_top_root is missing, so a layout without it is always treated as
     * half screen.
     */
    override fun isFullNaviView(): Boolean {
            val linearLayout = findViewById<LinearLayout?>(R.id.navi_top_root)
            return linearLayout != null && linearLayout.visibility == View.GONE
        }

    /**
     * PASSENGER_GET_PATH is posted before the full-screen check, so markers refresh even when the
     * chooser itself stays hidden.
     */
    override fun showBottomChooseRoad() {
        if (isFinishing) return
        DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.PASSENGER_GET_PATH)
        //只有不是全屏才需要展示
        if (isFullNaviView()) return
        val data: SparseArray<Map<String?, Any?>?>? = allPathData()
        if (mNaviPresenter == null || mNaviPresenter?.orderDetail == null ||
                (!mNaviPresenter?.orderDetail!!.isAccept && !mNaviPresenter?.orderDetail!!.isGostart &&
                        !mNaviPresenter?.orderDetail!!.isArrive)) {
            findViewById<LinearLayout?>(R.id.bottom_layout)?.setBackgroundColor(
                    resources?.getColor(R.color.transparent) ?: 0)
            findViewById<GridView?>(R.id.ll_gradview)?.setVisibility(View.GONE)
            return
        }

        // The grid appears only when there are at least two paths, with one column per path; for
        // example, three paths give three columns. A null result from choosePahtId is sent to the
        // adapter as 0.
        if (data != null && data.size() > 1) {
            // Navigation speech is stopped while several routes are offered.
            BaiduVoicePlay.mInstance().stopNaviSpeek()
            findViewById<GridView?>(R.id.ll_gradview)?.setVisibility(View.VISIBLE)
            findViewById<LinearLayout?>(R.id.bottom_layout)?.setBackgroundColor(
                    resources?.getColor(R.color.white) ?: 0)
            findViewById<GridView?>(R.id.ll_gradview)?.setNumColumns(data.size())
            if (mGradAdapter == null) {
                mGradAdapter = ChangeRoadGradAdapter(this, data)
                findViewById<GridView?>(R.id.ll_gradview)?.adapter = mGradAdapter
            }
            mGradAdapter?.setCurrentNaviRoadAndAllRoad(choosePahtId() ?: 0L, data)
            // The subclass tick runs at once here as well, outside the timer.
            handleMessage()
        } else {
            findViewById<LinearLayout?>(R.id.bottom_layout)?.setBackgroundColor(
                    resources?.getColor(R.color.transparent) ?: 0)
            findViewById<GridView?>(R.id.ll_gradview)?.setVisibility(View.GONE)
        }
    }

    override fun onResume() {
        super.onResume()
        showOrHidenNewOrderPop()
        mNaviPresenter?.isNewMsg()
    }

    /**
     * Only one of the two views is kept resumed: the next-order layout in full screen and the top
     * operate view in half screen.
     */
    fun showOrHidenNewOrderPop() {
        if (isFullNaviView()){
            //全屏模式
            findViewById<NaviViewTopOperateView>(R.id.mNaviViewTopOperateView).onPause()
            mPopNextOrderLayout.onResume()
        }else{
            //半屏模式
            mPopNextOrderLayout.onPause()
            findViewById<NaviViewTopOperateView>(R.id.mNaviViewTopOperateView).onResume()
        }
    }

    /**
     * In full screen, back only returns to half screen and keeps the activity open.
     */
    override fun onBackPressed() {
        if (isFullNaviView()) {
            showFullNaviView(false)
            showOrHidenNewOrderPop()
            return
        }
        super.onBackPressed()
    }

    override fun setSlideStatus(text: String) {
        findViewById<AppCompatTextView?>(R.id.slide_top)?.setText(text)
    }

    override fun setTitleText(text: String) {
        setCenterText(text)
    }

    /**
     * Undoes attach-time state: clears the navi flag, removes pending DRIVER_NAVI_TIMER and
     * DRIVER_START_ANIMATE, and posts REFRESH_MY_STROKEN.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismiss()
        HttpConfig.isStartNavi = false
        mNaviPresenter?.onDestroy()
        DriverUIHandler.getInstence().removeMessages(HandlerConstants.DRIVER_NAVI_TIMER)
        DriverUIHandler.getInstence().removeMessages(HandlerConstants.DRIVER_START_ANIMATE)
        DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.REFRESH_MY_STROKEN)
    }

    /**
     * Subclass hooks: riderAdmaker gets validated rider coordinates, handleMessage runs on each
     * timer tick and from showBottomChooseRoad, and choosePahtId and allPathData feed the route
     * grid.
     */
    abstract fun riderAdmaker(lat: Double, lon: Double)
    abstract fun handleMessage()
    abstract fun choosePahtId(): Long?
    abstract fun selectMainPathID(position: Int)
    abstract fun allPathData(): SparseArray<Map<String?, Any?>?>?
    abstract fun calculateRouteSuccessAddMarker(obj: Boolean)
}
