/*
 * Renders the top control strip of the driver navigation screen for one order and turns taps on it
 * into calls on a NaviViewChangeLisenner, on a call-passenger presenter, or into new activities.
 * The host must call setOrderDetaile before taps do anything: onClick finishes the page while no
 * order is set, and setOrderInfo and setSteerInfo return early. setSteerInfo is the main refresh
 * path. It picks one of three panel layouts from the order state (heading to the passenger,
 * arrived and waiting, or in trip) and fills in distance, time and fee. roadChange stores the
 * elevated and side road states that the road buttons later pass back to the listener. attachView
 * links the presenter, and onDetachedFromWindow releases it.
 */
package com.belsario.yax.driver.home.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.belsario.yax.driver.YShareManager
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.msg.PassPoint
import com.belsario.yax.driver.base.provider.DriverUserLocationBean
import com.belsario.yax.driver.base.provider.OrderDetail
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.base.view.PopNewOrderLayout
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.db.service.OrderCommService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.activity.MyStrokeActivity
import com.belsario.yax.driver.home.activity.ReportPoliceActivity
import com.belsario.yax.driver.home.bean.FeeRule
import com.belsario.yax.driver.home.msg.ChatActivity
import com.belsario.yax.driver.home.msg.MqttSendController
import com.belsario.yax.driver.home.mvp.p.CallPonePresenter
import com.belsario.yax.driver.home.mvp.v.CallPhoneView
import com.belsario.yax.driver.home.push.PushMsgController
import com.belsario.yax.driver.home.utils.MarqueeTextView
import com.belsario.yax.driver.voice.BaiduVoicePlay
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils

import java.util.ArrayList

class NaviViewTopOperateView : RelativeLayout,View.OnClickListener{

    /**
     * Last elevated road state derived by roadChange: 2 when an elevated state is shown, 0 when
     * hidden. The elevated road button passes it to swichElevatedStatus.
     */
    var mElevatedStatus = 0
    /**
     * Last side road state derived by roadChange: 1 when a side road state is shown, 0 when
     * hidden. The side road button passes it to swichRoadStatus.
     */
    var mRoadStatus = 0
    private var mOrderDetail: OrderDetail?= null
    /**
     * Context given through attachView. The share action casts it to Activity and does nothing
     * while it is still null.
     */
    private var pageContext: Context? = null
    /**
     * Fee rule used only by the waiting fee calculation in setSteerInfo. While it is null, the
     * waiting fee text stays at whatever the panel last showed.
     */
    private var feeRule: FeeRule?= null
    private var mLisener: NaviViewChangeLisenner?= null
    private val mCallPonePresenter = CallPonePresenter()
    /**
     * The one and two argument constructors both delegate to the three argument one, so every
     * construction path inflates the layout and wires the click handlers.
     */
    constructor(context: Context):this(context,null)
    constructor(context: Context, set: AttributeSet?):this(context,set,0)
    /**
     * Null entries are skipped. A listed id that is missing from the inflated layout therefore
     * gets no listener instead of throwing.
     */
    fun setOnClicks(vararg views: View?) {
        views.forEach { it?.setOnClickListener(this) }
    }
    /**
     * Inflates the layout directly into this RelativeLayout, then routes clicks from 13 child
     * views to onClick. Any further clickable view must be added to this list to reach onClick.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.driver_activity_navi_top_operate,this)
        setOnClicks(
                findViewById(R.id.driver_elevated_road),
                findViewById(R.id.driver_master_road),
                findViewById(R.id.go_navi),
                findViewById(R.id.end_phone),
                findViewById(R.id.navi_voice_off),
                findViewById(R.id.share),
                findViewById(R.id.reportPolice),
                findViewById(R.id.myStroke),
                findViewById(R.id.chat),
                findViewById(R.id.driver_navi_p),
                findViewById(R.id.driver_navi_s),
                findViewById(R.id.callPassenger),
                findViewById(R.id.packUp_lay)
        )
    }

    /**
     * Releases the presenter when the view leaves the window. After this, a call to callPassenger
     * would run against a detached presenter unless attachView is called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mCallPonePresenter.detachView(true)
    }
    /**
     * Must run before the call passenger button is used, because the presenter needs the view and
     * context. It also stores the context that sharing requires.
     */
    fun attachView(view: CallPhoneView, context: Context?){
        pageContext = context
        mCallPonePresenter.attachView(view,context)
    }
    fun openChat(open:Boolean){
        findViewById<RelativeLayout>(R.id.chat_lay)?.visibility = if(open){View.VISIBLE}else{View.GONE}
    }
    /**
     * The guards run in a fixed order before any id is checked. Fast repeat taps are dropped. Push
     * alarm playback is stopped and the voice listener is released on every accepted tap. With no
     * order loaded, the listener is asked to finish the page and the tap goes no further. Each
     * branch below returns, so exactly one action runs per tap.
     */
    override fun onClick(v: View?) {
        if(ToolUtills.isFastClick())return
        PushMsgController.stopArmPlay()
        BaiduVoicePlay.mInstance().relaseListener()
        if(mOrderDetail==null){ mLisener?.finishPage();ToastUtils.showLongToast("请重新拉取数据");return }
        if(v?.id == R.id.driver_elevated_road){
            mLisener?.swichElevatedStatus(mElevatedStatus)
            return
        }
        if(v?.id == R.id.driver_master_road) {
            mLisener?.swichRoadStatus(mRoadStatus)
            return
        }
        // The navigation button and the phone label share one action. Opening full navigation is
        // refused once the driver has arrived, and while the order is only accepted or still going
        // to start. In those cases the driver gets a toast and a spoken prompt instead.
        if(v?.id == R.id.go_navi || v?.id == R.id.end_phone){
            if (mOrderDetail?.isArrive() == true){
                ToastUtils.showLongToast("请耐心等候乘客上车")
                BaiduVoicePlay.mInstance().speak("请耐心等候乘客上车")
                return
            }
            if (mOrderDetail?.isAccept() == true || mOrderDetail?.isGostart()?:false){
                ToastUtils.showLongToast("请点击前往乘客出发地")
                BaiduVoicePlay.mInstance().speak("请点击前往乘客出发地")
                return
            }
            mLisener?.showFullNaviView(true)
            return
        }
        // Flips the stored flag, tells the listener the new value, and persists it. The branch
        // tests the old value: when the old flag was true, the off icon and off message are shown.
        // So a stored true pairs with the on icon, matching setVoiceControllerImg.
        if(v?.id == R.id.navi_voice_off){
            val use = CommonDBService.getVoiceOff()
            mLisener?.setUseInnerVoice(!use)
            CommonDBService.setVoiceOff(!use)
            if (use) {
                findViewById<AppCompatImageView>(R.id.navi_voice_off)?.setImageResource(R.drawable.driver_navi_voice_off)
                ToastUtils.showShortToast("导航声音已关闭")
                BaiduVoicePlay.mInstance().speak("导航声音已关闭")
            }else {
                findViewById<AppCompatImageView>(R.id.navi_voice_off)?.setImageResource(R.drawable.driver_navi_voice_on)
                ToastUtils.showShortToast("导航声音已开启")
                BaiduVoicePlay.mInstance().speak("导航声音已开启")
            }
            return
        }
        if(v?.id == R.id.reportPolice) {
            reportPolice()
            return
        }
        if(v?.id == R.id.chat) {
            toChat()
            return
        }
        if(v?.id == R.id.myStroke) {
            // Starts the trip list from whichever activity is on top, with request code 0. That
            // activity, not this view, receives the result.
            ActivityUtils.getTopActivity().startActivityForResult(
                    Intent(context, MyStrokeActivity::class.java), 0)
           return
        }
        if(v?.id == R.id.driver_navi_p){
            mLisener?.zoomIn()
            return
        }
        if(v?.id == R.id.driver_navi_s){
            mLisener?.zoomOut()
            return
        }
        // Toggles the collapsible navi_gone section. When it is visible, it is collapsed first and
        // the listener then gets preview(true). When it is hidden, the listener gets
        // preview(false) before the section is expanded.
        if(v?.id == R.id.packUp_lay){
            if(findViewById<ConstraintLayout>(R.id.navi_gone)?.visibility == View.VISIBLE){
                packUp()
                mLisener?.preview(true)
            }else{
                mLisener?.preview(false)
                packDown()
            }
            return
        }
        if(v?.id == R.id.callPassenger){
            // The class simple name is passed as the first argument, together with the order
            // number and uid. Either of these may be null when the order lacks them.
            mCallPonePresenter.callPassenger(this::class.java.simpleName,mOrderDetail?.orderNo,mOrderDetail?.uid)
            return
        }
        if (v?.id == R.id.share) {
            if(pageContext==null){
                return
            }
            // Starts from a built-in default address. Once a SHARETRIP entry exists among the
            // configured html entries, the default is dropped. The entry's htmlUrl is then used
            // with {uid} and {orderNo} replaced, or an empty address if the entry has no htmlUrl.
            var sherUrl = "https://www.trip-share.example/"
            val tabByhtmlType = WebUtils.getTabByhtmlType(HtmlConstans.SHARETRIP, WebUtils.getAllHtml())
            if(tabByhtmlType!=null){
                sherUrl = ""
                val htmlUrl = tabByhtmlType.htmlUrl
                if(htmlUrl!=null){
                   sherUrl = htmlUrl.replace("{uid}",mOrderDetail?.uid?:"").replace("{orderNo}",mOrderDetail?.orderNo?:"")
                }
            }
            // The title is formatted from a string resource with the stored driver plate number.
            // The subtitle is another string resource, followed by the built address and fixed
            // remaining arguments.
            YShareManager.startShare(pageContext as Activity, String.format(BaseApp.getInstance().getString(R.string.driver_user_fenvivel_car),
                    DriverUserInfoDBService.getUserinfo()!!.plateNum), BaseApp.getInstance().getString(R.string.driver_click_look_stroke_detail),
                    "", sherUrl, "1",
                    null, null)
            return
        }
    }
    /**
     * Collapses the section and switches the label and arrow to the "put down" state. packDown is
     * its exact reverse, and onClick uses the section's visibility to choose between them.
     */
    fun packUp(){
        findViewById<TextView?>(R.id.packUp)?.text = "放下"
        findViewById<TextView?>(R.id.packUp)?.setCompoundDrawablesRelativeWithIntrinsicBounds(context.applicationContext.resources.getDrawable(R.drawable.navi_arraw_down),null,null,null)
        findViewById<ConstraintLayout>(R.id.navi_gone)?.visibility = View.GONE
    }
    fun packDown(){
        findViewById<TextView?>(R.id.packUp)?.setCompoundDrawablesRelativeWithIntrinsicBounds(context.applicationContext.resources.getDrawable(R.drawable.navi_arraw_up),null,null,null)
        findViewById<TextView?>(R.id.packUp)?.text = "收起"
        findViewById<ConstraintLayout>(R.id.navi_gone)?.visibility = View.VISIBLE
    }
    /**
     * Passes the passenger phone, order number and uid to the chat screen under fixed bundle keys.
     * The chat screen must read the same key names.
     */
    fun toChat(){
        val bundle = Bundle()
        bundle.putString("userPhone",mOrderDetail?.userPhone)
        bundle.putString("orderNo",mOrderDetail?.orderNo)
        bundle.putString("uid",mOrderDetail?.uid)
        ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), ChatActivity::class.java,bundle)
    }
    /**
     * Note that the passenger phone goes under the key "mobile" here, while toChat uses
     * "userPhone".
     */
    fun reportPolice(){
        val bundle = Bundle()
        bundle.putString("plateNum",mOrderDetail?.plateNum)
        bundle.putString("mobile",mOrderDetail?.userPhone)
        bundle.putString("orderNo",mOrderDetail?.orderNo)
        ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), ReportPoliceActivity::class.java,bundle)
    }
    /**
     * Full navigation is judged only by the top root layout being GONE.
     */
    private fun isFullNaviView():Boolean{
       return findViewById<LinearLayout>(R.id.navi_top_root)?.visibility == View.GONE
    }
    /**
     * Sets the icon from the stored flag without changing it: true shows the on icon and false the
     * off icon. The host can call this to sync the icon with the persisted setting.
     */
    fun setVoiceControllerImg(){
        val naviVoiceOff = CommonDBService.getVoiceOff()
        if(naviVoiceOff){
            findViewById<AppCompatImageView>(R.id.navi_voice_off)?.setImageResource(R.drawable.driver_navi_voice_on)
        }else{
            findViewById<AppCompatImageView>(R.id.navi_voice_off)?.setImageResource(R.drawable.driver_navi_voice_off)
        }
    }
    fun setNaviViewChangeLisenner(mNaviViewChangeLisenner: NaviViewChangeLisenner){
        mLisener = mNaviViewChangeLisenner
    }
    /**
     * Stores the order and immediately refreshes the addresses, phone suffix and share visibility.
     * Call it again whenever the order state changes so the share button follows.
     */
    fun setOrderDetaile(orderDetail: OrderDetail){
        mOrderDetail = orderDetail
        setOrderInfo()
    }
    fun setFeeRuleSuccess(mFeeRule: FeeRule?) {
       this.feeRule = mFeeRule
    }
    /**
     * The argument means hide the unread badge. True makes the badge GONE and false makes it
     * VISIBLE.
     */
    fun isNewMsg(hide: Boolean){
        if(hide){
            findViewById<ImageView>(R.id.chat_news)!!.visibility = View.GONE
        }else{
            findViewById<ImageView>(R.id.chat_news)!!.visibility = View.VISIBLE
        }
    }
    /**
     * For each kind of road, 0 hides its button and 1 or 2 choose the icon. Any other value leaves
     * the button visible with its previous icon, and leaves the stored status unchanged. The
     * stored statuses collapse the input: elevated 1 or 2 becomes mElevatedStatus 2, and side road
     * 1 or 2 becomes mRoadStatus 1. For example, roadChange(1, 2) shows the down elevated icon and
     * the side road icon, and stores 2 and 1.
     */
    fun roadChange(mElevatedRoadStatus: Int, mParallelRoadStatus: Int){
        // 0 不显示高架信息,1 下，2 上
        // 0 不显示辅路信息,1 没辅路 2 有辅路
        if(mParallelRoadStatus == 0){
            findViewById<ImageView?>(R.id.driver_master_road)?.visibility = View.GONE
        }else{
            findViewById<ImageView?>(R.id.driver_master_road)?.visibility = View.VISIBLE
            if(mParallelRoadStatus == 1){
                findViewById<ImageView?>(R.id.driver_master_road)?.setImageResource(R.drawable.driver_no_master)
            }else if(mParallelRoadStatus ==2){
                findViewById<ImageView?>(R.id.driver_master_road)?.setImageResource(R.drawable.driver_master_road)
            }
        }

        if(mElevatedRoadStatus == 0){
            findViewById<ImageView?>(R.id.driver_elevated_road)?.visibility = View.GONE
        }else{
            findViewById<ImageView?>(R.id.driver_elevated_road)?.visibility = View.VISIBLE
            if(mElevatedRoadStatus == 1){
                findViewById<ImageView?>(R.id.driver_elevated_road)?.setImageResource(R.drawable.driver_elevated_road_down)
            }else if(mElevatedRoadStatus == 2){
                findViewById<ImageView?>(R.id.driver_elevated_road)?.setImageResource(R.drawable.driver_elevated_road_up)
            }
        }
        if(mElevatedRoadStatus == 1 || mElevatedRoadStatus == 2){
            mElevatedStatus = 2
        }
        if(mParallelRoadStatus == 1 || mParallelRoadStatus == 2){
            mRoadStatus = 1
        }
        if(mElevatedRoadStatus == 0){
            mElevatedStatus = 0
        }
        if(mParallelRoadStatus== 0){
            mRoadStatus= 0
        }
    }
    /**
     * Forwards the host lifecycle to the embedded new order popup, if the layout contains one.
     * onPause does the same.
     */
    fun onResume(){
        findViewById<PopNewOrderLayout?>(R.id.mNewOrder_bottom_lay)?.onResume()
    }
    fun onPause(){
        findViewById<PopNewOrderLayout?>(R.id.mNewOrder_bottom_lay)?.onPause()
    }
    /**
     * Only updates fields it has data for. Missing call car info or a short phone leaves the
     * earlier text in place.
     */
    private fun setOrderInfo() {
        if(mOrderDetail==null){
            return
        }
        val callCarVo = mOrderDetail?.callCarVo
        if (callCarVo!=null) {
            findViewById<MarqueeTextView?>(R.id.start_place)?.text = callCarVo.aboardAddress
            findViewById<MarqueeTextView?>(R.id.tartget_place)?.text = callCarVo.destinationAddress
        }
        // Shows a label followed by the last four characters of the passenger phone, for example
        // 1234 for an eleven digit number ending in 1234. Numbers shorter than seven characters
        // are not shown.
        if (!TextUtils.isEmpty(mOrderDetail!!.userPhone) && mOrderDetail!!.userPhone.length >= 7) {
            findViewById<TextView?>(R.id.end_phone)?.text = BaseApp.getInstance().getString(R.string.driver_end_no) + ":" +
                    mOrderDetail!!.userPhone.substring(mOrderDetail!!.userPhone.length - 4)
        }
        // Sharing and its divider are offered only while heading to the start point, after
        // arrival, or during the trip.
        if(mOrderDetail!!.isGotoStartPoint||mOrderDetail!!.isArrive||mOrderDetail!!.isProcessing){
            findViewById<TextView>(R.id.share).visibility = View.VISIBLE
            findViewById<View>(R.id.shere_line).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.share).visibility = View.GONE
            findViewById<View>(R.id.shere_line).visibility = View.GONE
        }
    }
    /**
     * Picks exactly one panel layout from the order state, checked in order: to passenger, then
     * arrived, then in trip. Any other state changes nothing. When isTimer is false, labels,
     * units, sizes and colours are reset to that state's defaults. When it is true, only the
     * numbers are refreshed, so the labels must already have been set by an earlier call with
     * false.
     */
    fun setSteerInfo(mDistance: String?, time: String? ,isTimer: Boolean){
          if(mOrderDetail==null){
              return
          }
        if(feeRule!=null){
            this@NaviViewTopOperateView.feeRule = feeRule
        }
        if(mOrderDetail!!.isAccept||mOrderDetail!!.isGostart||mOrderDetail!!.isGotoStartPoint){
            if(!isTimer) {
                findViewById<TextView?>(R.id.left_text_dis)?.text = "剩余时长"
                findViewById<LinearLayout?>(R.id.center_lay)?.visibility = View.GONE
                findViewById<TextView?>(R.id.center_text_dis)?.visibility = View.GONE
                findViewById<TextView?>(R.id.right_text_dis)?.text = "距离乘客"
                findViewById<TextView?>(R.id.left_num)?.text = "0"
                findViewById<TextView>(R.id.left_num).paint.isFakeBoldText = true
                findViewById<TextView>(R.id.left_units).paint.isFakeBoldText = false
                findViewById<TextView?>(R.id.right_Units)?.text = "km"
                findViewById<TextView?>(R.id.left_units)?.text = "分钟"
                // For a booked order, also shows the booked time, built from its date type plus
                // its short time.
                if(mOrderDetail!!.orderIsIntending()){
                    findViewById<MarqueeTextView?>(R.id.info_time)?.visibility = View.VISIBLE
                    findViewById<MarqueeTextView?>(R.id.info_time)?.text = String.format(
                            context.applicationContext.getString(R.string.driver_arrived_at_time),
                            FormatUtil.getDateType(FormatUtil.paseTime(mOrderDetail!!.callCarVo.intendingTime).toString()) +
                                    FormatUtil.getShortTime(FormatUtil.paseTime(mOrderDetail!!.callCarVo.intendingTime)))
                }
            }
            if (!TextUtils.isEmpty(time)) {
                findViewById<TextView?>(R.id.left_num)?.text = time
            }
            // The distance is taken as kilometres. Below 1 it is shown in metres, for example
            // "0.35" becomes 350.0 before formatting, with unit m. If the text does not parse as a
            // number, the raw text is formatted and the unit shown before stays unchanged.
            if (!TextUtils.isEmpty(mDistance)) {
                try {
                    if (mDistance!!.toDouble() < 1) {
                        findViewById<TextView?>(R.id.right_num_text)?.text = FormatUtil.formataNotFloat((mDistance.toDouble() * 1000).toString())
                        findViewById<TextView?>(R.id.right_Units)?.text = "m"
                    } else {
                        findViewById<TextView?>(R.id.right_num_text)?.text = FormatUtil.formataNum(mDistance)
                        findViewById<TextView?>(R.id.right_Units)?.text = "km"
                    }
                } catch (e: Exception) {
                    findViewById<TextView?>(R.id.right_num_text)?.text = FormatUtil.formataNum(mDistance)
                }
            }
            return
        }
        // Reports the current location once per call as a single pass point with zeroed values.
        // Any failure while sending is ignored so the panel still updates.
        if(mOrderDetail!!.isArrive){
            try {
                val totatPass: MutableList<PassPoint> = ArrayList()
                val mp = PassPoint()
                mp.lat = DriverUserLocationBean.getLocalLatTemp()
                mp.lon = DriverUserLocationBean.getLocalLngTemp()
                totatPass.add(mp)
                MqttSendController.sendNaviPointAtTime(totatPass, "0", "0","0",mOrderDetail)
            }catch (e:Exception){
            }
            if(!isTimer){
                findViewById<LinearLayout?>(R.id.center_lay)?.visibility = View.GONE
                findViewById<TextView?>(R.id.center_text_dis)?.visibility = View.GONE
                findViewById<TextView?>(R.id.left_text_dis)?.text = "等待费用"
                findViewById<TextView?>(R.id.right_text_dis)?.text = "等待时长"
                findViewById<TextView?>(R.id.right_Units)?.text ="分钟"
                findViewById<TextView?>(R.id.right_num_text)?.text = "0.0"
                findViewById<TextView?>(R.id.left_num)?.text ="¥"
                findViewById<TextView?>(R.id.left_num)?.textSize = 14f
                findViewById<TextView?>(R.id.left_units)?.textSize = 22f
                findViewById<TextView>(R.id.left_num).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.left_units).paint.isFakeBoldText = true
                findViewById<TextView?>(R.id.left_units)?.text ="0.00"
                findViewById<TextView?>(R.id.left_units)?.setTextColor(context.applicationContext.resources.getColor(R.color.colorFF531A))
                findViewById<TextView?>(R.id.left_num)?.setTextColor(context.applicationContext.resources.getColor(R.color.colorFF531A))
            }
            // paseTime stays 0 when there is no arrival time. Waiting time is then 0, and for a
            // booked order the booked time becomes the start.
            var paseTime = 0L
            var timeCost = 0L
            // Elapsed waiting time since arrival is clamped at 0 so a clock ahead of the device
            // cannot show negative time. It is passed in seconds with the flag true.
            if (!TextUtils.isEmpty(mOrderDetail!!.arriveAboardTime)) {
                 paseTime = FormatUtil.paseTime(mOrderDetail!!.arriveAboardTime)
                 timeCost = System.currentTimeMillis() - paseTime
                if (timeCost < 0) {
                    timeCost = 0
                }
                findViewById<TextView?>(R.id.right_num_text)?.text = FormatUtil.getFriendlyMiniutesTime(timeCost / 1000,true)
            }
            // Free minutes and fee per minute default to 0 when they are blank or do not parse.
            feeRule?.let {
                val freeWaitTime : String? = it.freeWaitTime
                val perWaitFee : String?= it.perWaitFee
                var freeTime =0.0
                var perMoneyPerMin =0.0
                try {
                    freeTime =if(!TextUtils.isEmpty(freeWaitTime))(freeWaitTime?:"0").toDouble() else 0.0
                }catch (e:Exception){
                }
                try {
                    perMoneyPerMin = if(!TextUtils.isEmpty(perWaitFee))(perWaitFee?:"0").toDouble()else 0.0
                }catch (e:Exception){
                }
                // Minutes are whole minutes from Long division, truncated before the free minutes
                // are subtracted. Example: free time 5, rate 0.5, waited 8 min 30 s (510000 ms).
                // That is over 300000 ms, so (8 - 5) * 0.5 gives a fee of 1.5.
                val waitFee = if(mOrderDetail!!.orderIsIntending()){
                    val callCarVo = mOrderDetail!!.callCarVo
                    val intending = FormatUtil.paseTime(callCarVo.intendingTime)
                    // wait time counts from the later of arrival and the booked time
                    var finalTimeCost = if(paseTime < intending){
                        System.currentTimeMillis() - intending
                    }else{
                        System.currentTimeMillis() - paseTime
                    }
                    if(finalTimeCost<0){
                        finalTimeCost=0
                    }
                    // With no free time, every whole minute is charged.
                    if(freeTime> 0){
                        if(finalTimeCost <= (1000 * freeTime * 60)) {
                            0.0
                        }else{
                            (((finalTimeCost)/1000/60).toDouble() - freeTime) * perMoneyPerMin
                        }
                    }else{
                        (((finalTimeCost)/1000/60).toDouble()) * perMoneyPerMin
                    }
                }else {
                    // Orders that are not booked measure from arrival only, using timeCost from
                    // above.
                    if (freeTime > 0) {
                        if (timeCost <= (1000 * freeTime * 60)) {
                            0.0
                        } else {
                            (((timeCost) / 1000 / 60).toDouble() - freeTime) * perMoneyPerMin
                        }
                    } else {
                        (((timeCost) / 1000 / 60).toDouble()) * perMoneyPerMin
                    }
                }
                // A fractional free time can make the fee negative. For example, free time 5.5
                // with 340000 ms waited passes the free limit but truncates to 5 minutes, giving
                // -0.5 times the rate, so the fee is clamped to 0 here.
                val moneyCost = if(waitFee<0) 0.0 else waitFee
                findViewById<TextView?>(R.id.left_units)?.text = FormatUtil.formatMoney(moneyCost.toString())
            }
            return
        }
        if (mOrderDetail!!.isProcessing){
            if(!isTimer){
                findViewById<MarqueeTextView?>(R.id.info_time)?.visibility = View.GONE
                findViewById<TextView?>(R.id.left_num)?.textSize = 14f
                findViewById<TextView?>(R.id.left_units)?.textSize = 22f
                findViewById<TextView?>(R.id.left_num)?.text = "¥"
                findViewById<TextView?>(R.id.left_units)?.text = "0.00"
                findViewById<TextView>(R.id.left_num).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.left_units).paint.isFakeBoldText = true
                findViewById<TextView?>(R.id.left_units)?.setTextColor(context.applicationContext.resources.getColor(R.color.colorFF531A))
                findViewById<TextView?>(R.id.left_num)?.setTextColor(context.applicationContext.resources.getColor(R.color.colorFF531A))
                findViewById<LinearLayout?>(R.id.center_lay)?.visibility = View.VISIBLE
                findViewById<TextView?>(R.id.center_text_dis)?.visibility = View.VISIBLE
                findViewById<TextView?>(R.id.left_text_dis)?.text = "行驶费用"
                findViewById<TextView?>(R.id.center_text_dis)?.text = "行驶时长"
                findViewById<TextView?>(R.id.right_text_dis)?.text = "行驶里程"
                findViewById<TextView?>(R.id.right_num_text)?.text = "0.0"
                findViewById<TextView?>(R.id.right_Units)?.text = "km"
                findViewById<TextView?>(R.id.center_num)?.text = "0"
            }
            // Fee and mileage come from the stored order commission record. Without one, the panel
            // keeps its current values and the trip duration is not refreshed either.
            val orderComm = OrderCommService.getOrderComm()
            if(orderComm == null) return
            val cost = orderComm.cost
            val driveMileage = orderComm.travelDis
            // Carpool orders show joinPaymentFee instead of cost. A blank value leaves the
            // previous fee text in place.
            if(ToolUtills.isJoinCar()){
                val joinPaymentFee = orderComm.joinPaymentFee
                if(!TextUtils.isEmpty(joinPaymentFee)){
                    findViewById<TextView?>(R.id.left_units)?.text = joinPaymentFee
                }
            }else{
                if(!TextUtils.isEmpty(cost)){
                    findViewById<TextView?>(R.id.left_units)?.text = cost
                }
            }
            // Mileage is taken as kilometres. Below 1 it is shown as whole metres, for example
            // "0.42" gives 420 with unit m. Otherwise the raw text is shown with km. If the text
            // does not parse, it is shown as is.
            if(!TextUtils.isEmpty(driveMileage)){
                try {
                    if (driveMileage!!.toDouble() < 1) {
                        findViewById<TextView?>(R.id.right_num_text)?.text = (driveMileage.toDouble()  * 1000).toInt().toString() + ""
                        findViewById<TextView?>(R.id.right_Units)?.text = "m"
                    } else {
                        findViewById<TextView?>(R.id.right_Units)?.text = "km"
                        findViewById<TextView?>(R.id.right_num_text)?.text = driveMileage
                    }
                } catch (e: Exception) {
                    findViewById<TextView?>(R.id.right_num_text)?.text = driveMileage
                }

            }
            // Trip duration runs from tripStartTime, clamped at 0, and is passed in seconds with
            // the flag false. The waiting time display passes true instead.
            if (!TextUtils.isEmpty(mOrderDetail!!.tripStartTime)) {
                val paseTime = FormatUtil.paseTime(mOrderDetail!!.tripStartTime)
                var timeCost = System.currentTimeMillis() - paseTime
                if (timeCost < 0) {
                    timeCost = 0
                }
                findViewById<TextView?>(R.id.center_num)?.text = FormatUtil.getFriendlyMiniutesTime(timeCost/1000,false)
            }
        }
    }
}
