/*
 * Runs the driver home screen. It wires the click targets, fills the order list with an optional
 * banner header, and turns the driver's user info into the go-out and mode controls. It also
 * drives the go-out and pull-back requests and a random face check that can pause order taking.
 * Presenters are attached in onAttach and detached in onDestroy, and DriverUIHandler messages
 * arrive in message() between onCreate and onDestroy. userinfo, mStatistical and needRandomFace
 * are shared by the callbacks: initData loads cached userinfo, Statistical supplies mStatistical,
 * and faceCredit needs both before it does anything.
 */
package com.belsario.yax.driver.home.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.mob.MobSDK
import com.belsario.yax.driver.DriverContants
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.mvp.v.IBaseView
import com.belsario.yax.driver.base.provider.OrderDetail
import com.belsario.yax.driver.base.provider.Userinfo
import com.belsario.yax.driver.base.utils.AuthStatusEnum
import com.belsario.yax.driver.base.utils.DialogComm
import com.belsario.yax.driver.base.utils.DriverUIHandler
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.HandlerConstants
import com.belsario.yax.driver.base.utils.IDriverMessage
import com.belsario.yax.driver.base.utils.StatisticsUtils
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.faceverify.callback.VerifyCallBack
import com.belsario.yax.driver.faceverify.httptask.VerifyService
import com.belsario.yax.driver.home.HomeApplication
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.activity.BillboardActivity
import com.belsario.yax.driver.home.activity.BindCarActivity
import com.belsario.yax.driver.home.activity.HotMapActivity
import com.belsario.yax.driver.home.activity.ModelSetActivity
import com.belsario.yax.driver.home.activity.MsgCenterActivity
import com.belsario.yax.driver.home.adapter.HomeOrderAdapter
import com.belsario.yax.driver.home.bean.Statistical
import com.belsario.yax.driver.home.msg.LatLngSendController
import com.belsario.yax.driver.home.msg.LatLngService
import com.belsario.yax.driver.home.mvp.p.CancelOrderPresenter
import com.belsario.yax.driver.home.mvp.p.HomePresenter
import com.belsario.yax.driver.home.mvp.v.CancelOrderView
import com.belsario.yax.driver.home.mvp.v.HomeIView
import com.belsario.yax.driver.home.push.PushMsgController
import com.belsario.yax.driver.home.recording.RecordingService
import com.belsario.yax.driver.home.service.AppHitService
import com.belsario.yax.driver.home.utils.ActivityManager
import com.belsario.yax.driver.home.utils.ClickLisenner
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.bean.FaceTokenBean
import com.belsario.yax.driver.login.mvp.p.FacePresenter
import com.belsario.yax.driver.login.mvp.v.FaceIView
import com.belsario.yax.driver.login.utils.PermissionPolicyDialog
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils
import com.fenvivel.utils.lib.utilcode.util.PermissionUtils
import com.fenvivel.water.view.WaterRippleView
import com.youth.banner.Banner

import java.lang.ref.SoftReference
import java.util.Date
import java.util.Random

/**
 * 主页面
 */
class HomeFragment : Fragment(), HomeIView, View.OnClickListener, FaceIView,
    IDriverMessage, VerifyCallBack, CancelOrderView {
    // 是否有信
    var home_msg: ImageView? = null
    /**
     * Holds at most one loading dialog. showDialog returns early while it is showing, and dismiss
     * resets it to null so the next showDialog builds a fresh one.
     */
    var showLoadingDialog: Dialog? = null
    var TAG: String = javaClass.simpleName
    /**
     * Last statistics delivered through Statistical. faceCredit returns false until this is set.
     */
    var mStatistical: Statistical? = null
    /**
     * The presenters exist from construction, but each one only gets this view and a context in
     * onAttach, so requests should come after attachment.
     */
    internal var mHomePresenter = HomePresenter()
    var mFacePresenter = FacePresenter()
    var mCancelOrderPresenter = CancelOrderPresenter()
    /**
     * bannerLay is the list header that adSuccess inflates the first time ad items arrive while
     * the adapter has no header; mbanner is the Banner found inside it.
     */
    var bannerLay: View? = null
    var mbanner: Banner? = null
    /**
     * Receives DriverUIHandler messages because onCreate registers this fragment.
     * INTENTDING_ORDER_START and RELOAD_HOME_USERINFO both reload orders with the spinner shown
     * and refetch user info, RETRACT_CAR pulls the car in, and any other code or a null message
     * does nothing.
     */
    override fun message(msg: Message?) {
        if (HandlerConstants.INTENTDING_ORDER_START == msg?.what) {
           getOrders(true)
            mHomePresenter.getUserInfo()
        } else if (HandlerConstants.RETRACT_CAR == msg?.what) {
            driverIn()
        } else if (HandlerConstants.RELOAD_HOME_USERINFO == msg?.what) {
            getOrders(true)
            mHomePresenter.getUserInfo()
        }
    }

    /**
     * 是否有信
     */
    fun hasNewMsg() {
        // Does nothing until initHomeView has bound home_msg. The icon follows the stored homeNews
        // flag, and missing common data shows the no-message icon.
        if (home_msg != null) {
            val mCommon = CommonDBService.getCommonData()
            if ( mCommon!= null && mCommon.homeNews) {
                home_msg?.setImageResource(R.drawable.home_new_msg)
            } else {
                home_msg?.setImageResource(R.drawable.home_new_no)
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun onClick(v: View?) {
        // Every click passes this gate first; whenever ToolUtills.isFastClick(1500L) is true the
        // click is dropped.
        if (ToolUtills.isFastClick(1500L)) {
            return
        }
        if (v?.id == R.id.home_msg) {
            //是否有信
            val mCommon = CommonDBService.getCommonData()
            // The persisted flag is cleared before hasNewMsg runs, so the icon refresh below reads
            // false and shows the no-message icon before the message center opens.
            if (mCommon != null && mCommon.homeNews) {
                mCommon.homeNews = false
                CommonDBService.setCommonData(mCommon)
            }
            CommonDBService.hasNewsMsg(false)
            hasNewMsg()
            ActivityUtils.startActivity(
                Intent(
                    BaseApp.getInstance(),
                    MsgCenterActivity::class.java
                )
            )
        } else if (v?.id == R.id.unbindCar) {
             // Asks the presenter for intending orders and then clears RecordingService's stored
             // data.
             mHomePresenter?.getIntendingOrdersByDriverId()
            RecordingService.getInstance().deleteAll()
        } else if (v?.id == R.id.driver_draw_out) {
            //出车
            if ("10" != userinfo?.bingingCarStatus) {
                // Reached when bingingCarStatus is not "10", including when userinfo is not
                // loaded yet.
                ToastUtils.showShortToast(getString(R.string.driver_bind_car_out))
                return
            }

            // Going out needs camera, storage and coarse location. If any is missing, the policy
            // dialog asks for the whole list from getAllPermission and the tap ends here.
            if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)
                || !PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {
                PermissionPolicyDialog.showCommPermissionDailog(
                    this.activity as Activity?,
                    "申请必备权限",
                    "相机,定位,录音,SD卡等权限是软件服务必备权限,请打开权限",
                    * PermissionPolicyDialog.getAllPermission()
                )
                return
            }
            // From API 29 upward, background location is also required before going out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) || !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    PermissionPolicyDialog.showCommPermissionDailog(
                        this.activity as Activity?,
                        "申请必备权限",
                        "相机,定位,录音,SD卡等权限是软件服务必备权限,请打开权限",
                        * PermissionPolicyDialog.getAllPermission()
                    )
                    return
                }
            }

            // A driver already receiving gets the unfinished order fetched instead. Otherwise a
            // pending random face check starts face verification, and driverOut is then issued
            // from updataAuthStatusSuccess; with no pending check, driverOut is sent at once with
            // "10".
            if (userinfo != null && userinfo!!.receiving()) {
                mHomePresenter?.getUnfinishOrder()
            } else {
                if (needRandomFace) {
                    mFacePresenter?.getBizToken()
                    return
                }
                mHomePresenter?.driverOut(
                    true,
                    userinfo?.mobile.toString(),
                    "10",
                    userinfo?.orderTakeType
                )

            }

        } else if (v?.id == R.id.home_center_binding_text || v?.id == R.id.home_center_binding_pic) {
            //绑定车辆
            ActivityUtils.startActivity(BindCarActivity::class.java)

        } else if (v?.id == R.id.model_set || v?.id == R.id.model_type) {
            // Mode settings open only when bingingCarStatus is "10"; a null userinfo gets the
            // bind-car toast.
            if (userinfo != null && "10" == userinfo!!.bingingCarStatus) {
                val intent = Intent(BaseApp.getInstance(), ModelSetActivity::class.java)
                activity?.startActivity(intent)
            } else {
                ToastUtils.showShortToast(getString(R.string.driver_please_bind_car))
            }

        } else if (v?.id == R.id.home_center_hot_text || v?.id == R.id.home_center_hot) {
            //热力图
            if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)
                || !PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {
                // The heat map uses the same permission checks as the go-out button and opens only
                // after all of them pass.
                PermissionPolicyDialog.showCommPermissionDailog(
                    this.activity as Activity?,
                    "申请必备权限",
                    "相机,定位,录音,SD卡等权限是软件服务必备权限,请打开权限",
                    * PermissionPolicyDialog.getAllPermission()
                )
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) || !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    PermissionPolicyDialog.showCommPermissionDailog(
                        this.activity as Activity?,
                        "申请必备权限",
                        "相机,定位,录音,SD卡等权限是软件服务必备权限,请打开权限",
                        * PermissionPolicyDialog.getAllPermission()
                    )
                    return
                }
            }
            ActivityUtils.startActivity(
                Intent(
                    activity as Context?,
                    HotMapActivity::class.java
                )
            )

        } else if (v?.id == R.id.home_center_kanban_text || v?.id == R.id.home_center_kanban) {
            //排行榜
            ActivityUtils.startActivity(
                Intent(
                    BaseApp.getInstance(),
                    BillboardActivity::class.java
                )
            )

        }
    }

    /**
     * Presenters get their view and context here, before onCreateView, so callbacks from requests
     * made in onViewCreated have a view to reach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mHomePresenter.attachView(this, context)
        mFacePresenter?.attachView(this, context)
        mCancelOrderPresenter?.attachView(this, context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes message() receive DriverUIHandler messages; onDestroy removes the callback.
        DriverUIHandler.getInstence().registerCallBack(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root's own layout attributes are not applied against a
        // container.
        val view = inflater.inflate(R.layout.driver_activity_home, null)
        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and listeners are wired first, then initData applies cached user info to those
        // views.
        initHomeView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Each resume refreshes the data and then runs faceCredit, which may pause order taking
        // and start a face check.
        onHomeResume()
        faceCredit()
    }

    fun onHomeResume() {
        // Only an authorised driver gets refreshed here, and the order reload runs without the
        // spinner. Ads are refetched at most once per calendar day: if lastReflushDate equals
        // today and ad data exists, nothing is sent; an empty date or missing ad data forces a
        // request and stamps today's date.
        if (ToolUtills.isAuth()) {
            view?.findViewById<AppCompatTextView>(R.id.date)?.text = FormatUtil.getDateAndWeek()
            mHomePresenter.getUserInfo()
            getOrders(false)
            if (!(TextUtils.isEmpty(ActivityManager.lastReflushDate)) && mHomePresenter?.mAddata != null) {
                if (FormatUtil.getYMDTime(System.currentTimeMillis()) != ActivityManager.lastReflushDate) {
                    ActivityManager.lastReflushDate = FormatUtil.getYMDTime(System.currentTimeMillis())
                    mHomePresenter.getAd(false)
                }
            } else {
                ActivityManager.lastReflushDate = FormatUtil.getYMDTime(System.currentTimeMillis())
                mHomePresenter.getAd(false)

            }

        }

    }

    /**
     * Tear-down cancels HTTP work tagged with TAG and all verify requests, detaches each
     * presenter, and unregisters the handler callback before the presenters' onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        FenvivelHttpController.cancelTAG(TAG)
        VerifyService.getService()?.cancelAll()
        mHomePresenter?.detachView(true)
        mFacePresenter?.detachView(true)
        mCancelOrderPresenter?.detachView(true)
        DriverUIHandler.getInstence().removeCallBack(this)
        mFacePresenter.onDestroy()
        mHomePresenter.onDestroy()
    }

    /**
     * Makes this fragment the listener for each given view; onClick then branches by view id.
     */
    fun setListener(vararg viewList: View) {
        for (i in viewList.indices) {
            viewList[i].setOnClickListener(this)
        }
    }

    /**
     * Face verification passed. The EVERDAYAUTH status is reported, and updataAuthStatusSuccess or
     * updataAuthStatusError continues the flow.
     */
    override fun onSuccess() {
        mFacePresenter?.updataAuthStatus(AuthStatusEnum.EVERDAYAUTH.getStatus())
    }

    /**
     * Resets onceEnter, hides the loading dialog, logs an event with the driver id and message,
     * and shows the message.
     */
    override fun onFailure(message: String?) {
        onceEnter = false
        dismiss()
        StatisticsUtils.onEvent(StatisticsUtils.order_driver_face_onFailure, "" + userinfo?.getDriverId() + " message ${message}")
        ToastUtils.showLongToast(message)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // left_image and mDrawerLayout belong to the host activity. The click toggles the
        // start-side drawer and does nothing if the activity has no such drawer.
        this@HomeFragment.activity?.findViewById<View>(R.id.left_image)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var mDrawer = this@HomeFragment.activity?.findViewById<DrawerLayout>(R.id.mDrawerLayout)
                if (mDrawer != null) {
                    if (mDrawer!!.isDrawerOpen(GravityCompat.START)) {
                        mDrawer!!.closeDrawer(GravityCompat.START)
                    } else {
                        mDrawer!!.openDrawer(GravityCompat.START)
                    }
                }
            }
        })

    }


    /**
     * 司机收车
     */
    fun driverIn() {
        // Sends the pull-back request with true and "11"; this is what a RETRACT_CAR message
        // triggers.
        if (mHomePresenter != null) {
            mHomePresenter!!.driverIn(
                true,
                userinfo?.mobile.toString(),
                "11",
                userinfo?.orderTakeType
            )
        }
    }

    /**
     * 司机收车
     */
    fun unObserveSilenceBindCar() {
        // Silent variant of driverIn. It passes false and returns early when bingingCarStatus is
        // already "11"; Statistical calls it when the driver shows no work time.
        if ("11" == userinfo!!.bingingCarStatus) return
        if (mHomePresenter != null) {
            mHomePresenter!!.driverIn(
                false,
                userinfo?.mobile.toString(),
                "11",
                userinfo?.orderTakeType
            )
        }
    }

    /**
     * Requests cancellation of orderNo with code "5" and the fixed reason text; cancelSuccess
     * handles the reply.
     */
    override fun cancelNow(orderNo: String) {
        mCancelOrderPresenter.canCelOrder(TAG, orderNo, "5", "无责取消")
    }


    override fun initHomeView() {
        ActivityManager.mActivityManager.clear()
        activity?.findViewById<ImageView>(R.id.left_image)?.setImageResource(R.drawable.driver_main_left_menu_white)
        activity?.findViewById<TextView>(R.id.title_text)?.setTextColor(resources.getColor(R.color.white))
        // home_msg is looked up in the host activity, not the fragment view, then made visible and
        // given its icon.
        home_msg = activity?.findViewById<ImageView>(R.id.home_msg)!!
        home_msg?.visibility=View.VISIBLE
        hasNewMsg()
        // Each id listed here must resolve, since the non-null assertions throw otherwise.
        setListener(
            view?.findViewById<AppCompatTextView>(R.id.home_center_kanban_text)!!,
            view?.findViewById<AppCompatImageView>(R.id.home_center_kanban)!!,
            view?.findViewById<AppCompatImageView>(R.id.home_center_hot)!!,
            view?.findViewById<AppCompatTextView>(R.id.home_center_hot_text)!!,
            view?.findViewById<AppCompatTextView>(R.id.home_center_binding_text)!!,
            view?.findViewById<AppCompatImageView>(R.id.home_center_binding_pic)!!,
            view?.findViewById<AppCompatTextView>(R.id.home_center_kanban_text)!!,
            view?.findViewById<TextView>(R.id.unbindCar)!!,
            view?.findViewById<TextView>(R.id.driver_Listening)!!,
            view?.findViewById<TextView>(R.id.driver_draw_out)!!,
            view?.findViewById<TextView>(R.id.model_type)!!,
            view?.findViewById<TextView>(R.id.model_set)!!,
            home_msg!!
        )

        view?.findViewById<WaterRippleView>(R.id.WaterRippleView)!!.start()
        // A driver who is not authorised gets only the click wiring and the ripple. The list,
        // pull-to-refresh, push connection and SDK setup below are skipped.
        if (!ToolUtills.isAuth()) return
        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.setAdapter(mHomeOrderAdapter)
        var mLayoutManager =
            LinearLayoutManager(activity as Context?)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL

        view?.findViewById<RecyclerView>(R.id.mRecyclerView)!!.layoutManager =mLayoutManager
        var layout = View.inflate(activity as Context?, R.layout.driver_empty_layout, null)
        layout.findViewById<View>(R.id.empty_root)?.visibility = View.VISIBLE
        (layout.findViewById<View>(R.id.empty_text) as TextView).text = "暂无订单"
        // The empty view is attached but kept off; setOrderList turns it on when there are no
        // orders and no header, and adSuccess turns it on when there are no ads.
        mHomeOrderAdapter.setEmptyView(layout)
        mHomeOrderAdapter.isUseEmpty = false
        mHomeOrderAdapter.setList(orderListData)
        view?.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)?.setColorSchemeColors(Color.parseColor("#009CEB"),Color.parseColor("#009CEB"))
        // Pull-to-refresh reloads orders with the spinner, user info, and ads with true.
        view?.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)?.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getOrders(true)
                mHomePresenter.getUserInfo()
                mHomePresenter.getAd(true)
            }
        })
        view?.findViewById<AppCompatTextView>(R.id.date)?.text = FormatUtil.getDateAndWeek()
        // Push and background setup: bindJGuang, bindService, the MQTT connection keyed by the
        // stored phone, and MobSDK initialisation. It runs whenever an authorised driver reaches
        // this point.
        HomeApplication.bindJGuang()
        HomeApplication.bindService(BaseApp.getInstance() as Application)
        //连接push
        PushMsgController.mqttConnect(CommonDBService.getPhone())
        MobSDK.init(activity?.getApplication() as Context?)
        // A row's cancel click passes its OrderDetail to driverCanCelOrderTimes; a null object is
        // ignored.
        mHomeOrderAdapter.setCancelClick(object : ClickLisenner {
            override fun click(obj: Any?) {
                if (obj != null) {
                    mHomePresenter.driverCanCelOrderTimes(obj as OrderDetail)
                }
            }

        })

    }

    /**
     * Sends a menu reset message, then rebuilds the banner header from mHomePresenter.mAddata.
     * With no ad items the banner is hidden and stopped, its header removed and the empty view
     * allowed; otherwise the header is ensured and its images replaced.
     */
    override fun adSuccess() {
        DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.DRIVER_RESET_MENU_DATA)
        var mAddata = mHomePresenter?.mAddata
        if (mAddata == null || mAddata.innerList == null || mAddata.innerList.size <= 0) {
            mbanner?.visibility = View.GONE
            mHomeOrderAdapter.isUseEmpty = true
            mbanner?.stopAutoPlay()
            if (mHomeOrderAdapter.hasHeaderLayout() && bannerLay != null) {
                mHomeOrderAdapter?.removeHeaderView(bannerLay!!)
            }


        } else {
            // The header and banner are created when no header is present; later successes only
            // replace the images.
            if (!mHomeOrderAdapter.hasHeaderLayout()) {
                bannerLay = View.inflate(activity as Context?, R.layout.activity_home_banner, null)
                // Cleared so the Banner is taken from the newly inflated header and initBanner
                // runs once for it.
                mbanner = null
                mHomeOrderAdapter?.setHeaderView(bannerLay!!)
                if (mbanner == null) {
                    if (bannerLay != null) {
                        mbanner = bannerLay!!.findViewById(R.id.mBanner)

                        mHomePresenter?.initBanner(mbanner, true)
                    }

                }
            }
            // Collects each ad item's picUrl in list order; three items give three image paths for
            // the banner.
            var mPath = arrayListOf<String>()

            for (variable in mAddata.innerList) {
                mPath.add(variable.picUrl)
            }

            // While the banner header is shown, the empty view stays off so the header is not
            // hidden behind a placeholder.
            mHomeOrderAdapter.isUseEmpty = false
            mbanner?.visibility = View.VISIBLE
            mbanner?.setImages(mPath)
            mbanner?.start()
        }
        // Refreshes the adapter so header and empty-view changes appear.
        mHomeOrderAdapter.notifyDataSetChanged()

    }

    /**
     * Registers this fragment as the VerifyService callback, so onSuccess and onFailure arrive
     * here, and starts getAllHtml. It then applies the stored user info right away, so the buttons
     * show the last known state before the network answers.
     */
    fun initData() {
        VerifyService.getService()?.setCallBack(this)
        mHomePresenter.getAllHtml()
        userinfo = DriverUserInfoDBService.getUserinfo()
        if (userinfo != null) {
            userSuccess(userinfo!!)

        }
    }

    /**
     * 获取订单
     */
    fun getOrders(isShow: Boolean) {
        // True shows the refresh spinner and false keeps the reload silent; freshEnd or
        // getOrderError stops it.
        view?.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)?.isRefreshing = isShow
        mHomePresenter?.getDriverOrder()
    }

    /**
     * Reset to false whenever a face check, token request or status update ends.
     */
    var onceEnter = false
    /**
     * The token from FacePresenter.getBizToken goes to preDetect, and the verification result
     * comes back through onSuccess or onFailure.
     */
    override fun getTokenSuccess(mface: FaceTokenBean?) {
        VerifyService.getService()
            .preDetect(activity as Context?, mface?.getBiz_token(), mface?.getSign())
    }

    override fun getTokenError() {
        onceEnter = false
        ToastUtils.showShortToast(getString(com.belsario.yax.driver.login.R.string.login_net_error))

    }

    /**
     * Clears needRandomFace and stores today's date in everDayFaceVerify, so faceCredit skips the
     * check for the rest of the day. It then sends driverOut with "10" to finish the go-out that
     * the check interrupted.
     */
    override fun updataAuthStatusSuccess(b: String?) {
        onceEnter = false
        if (needRandomFace) {
            needRandomFace = false
            val mData = CommonDBService.getCommonData()
            mData.everDayFaceVerify = FormatUtil.getYMDTime(Date().time)
            CommonDBService.setCommonData(mData)
        }
        ToastUtils.showShortToast(getString(com.belsario.yax.driver.login.R.string.face_verify_success))
        if (mHomePresenter != null) {
            mHomePresenter!!.driverOut(
                true,
                userinfo?.mobile.toString(),
                "10",
                userinfo?.orderTakeType
            )
        }
    }

    override fun updataAuthStatusError() {
        onceEnter = false
        dismiss()
        ToastUtils.showShortToast(getString(com.belsario.yax.driver.login.R.string.face_verify_faile))
    }

    /**
     * Resets DriverContants.CURRENT_NEW_ORDER_TIMER_TIME to 0 once a cancellation succeeds.
     */
    override fun cancelSuccess() {
        DriverContants.CURRENT_NEW_ORDER_TIMER_TIME = 0L
    }

    /**
     * No second dialog is built while one is showing. The activity is passed wrapped in a
     * SoftReference.
     */
    override fun showDialog() {
        if (showLoadingDialog != null && showLoadingDialog!!.isShowing)
            return
        if (this.getActivity()?.isFinishing!!) return
        showLoadingDialog =
            DialogComm.showLoadingDialog(SoftReference(this@HomeFragment.getActivity()))
    }

    /**
     * faceCredit sets this when the random check is chosen, which makes the next go-out tap verify
     * the face first. It is cleared after a successful status update, or when randomFaceAuth is
     * "2".
     */
    var needRandomFace = false
    /**
     * Starts face verification by requesting a token.
     */
    override fun notAuthEverDay() {
        mFacePresenter?.getBizToken()
    }

    override fun dismiss() {
        if (showLoadingDialog != null) {
            showLoadingDialog!!.dismiss()
            showLoadingDialog = null
        }
    }

     var userinfo: Userinfo? = null

    /**
     * Compares the new user info with the stored copy before overwriting it. AppHitService is
     * notified when the status changes to "10", or when orderTakeType changes while the status is
     * "10"; for example, a stored status "11" and a new status "10" trigger it. A status change
     * into receiving also sets isDriverOutOnece.
     */
    override fun userSuccess(mUserinfo: Userinfo) {
        var mUserinfos = DriverUserInfoDBService.getUserinfo()
        if (mUserinfos != null && !TextUtils.isEmpty(mUserinfos?.status)) {
            if ((mUserinfos!!.status != mUserinfo.status && mUserinfo.status == "10") ||
                (mUserinfos!!.orderTakeType != mUserinfo.orderTakeType && mUserinfo.status == "10")
            ) {
                AppHitService.receiveOrderStatus(mUserinfo)
            }
            if (mUserinfos!!.status != mUserinfo.status && mUserinfo.receiving())
                LatLngService.isDriverOutOnece = true
        }
        // Stored before the view updates, so later database reads such as the one in faceCredit
        // see the new info.
        userinfo = mUserinfo
        DriverUserInfoDBService.insert(userinfo)
        RecordingService.getInstance().startRecording()
        if ("2" == userinfo!!.randomFaceAuth) {
            needRandomFace = false
        }
        // For ToolUtills.isJoinCar the finished-order amount and its label are hidden, otherwise
        // they are shown.
        if (ToolUtills.isJoinCar()) {
            view?.findViewById<AppCompatTextView>(R.id.text_finish_orderAmount_text)?.visibility =
                View.GONE
            view?.findViewById<AppCompatTextView>(R.id.finishOrderAmount)?.visibility =
                View.GONE
        } else {
            view?.findViewById<AppCompatTextView>(R.id.text_finish_orderAmount_text)?.visibility =
                View.VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.finishOrderAmount)?.visibility =
                View.VISIBLE
        }
        DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.DRIVER_RESET_MENU_DATA)
        // Title follows serviceType "1", "2" or "3"; any other value gets the same title as "1".
        if (mUserinfo.serviceType == "1") {
            this@HomeFragment.activity?.findViewById<TextView>(R.id.title_text)?.text =
                "易达专车司机"
        } else if (mUserinfo.serviceType == "2") {
            this@HomeFragment.activity?.findViewById<TextView>(R.id.title_text)?.text =
                "易达出租车司机"
        } else if (mUserinfo.serviceType == "3") {
            this@HomeFragment.activity?.findViewById<TextView>(R.id.title_text)?.text =
                "易达快车司机"

        } else {
            this@HomeFragment.activity?.findViewById<TextView>(R.id.title_text)?.text =
                "易达专车司机"

        }

        // With bingingCarStatus "10", go-out is enabled only for orderTakeType "10", "11" or "12".
        // canReceivingOrders shows the draw-car layout, receiving shows the mode layout with the
        // have-order text, and any other state also clears keep-screen-on. Without a bound car the
        // button is disabled.
        if ("10" == userinfo!!.bingingCarStatus) {
            view?.findViewById<AppCompatImageView>(R.id.home_center_binding_pic)
                ?.setImageResource(R.drawable.icon_binding_car)
            view?.findViewById<AppCompatTextView>(R.id.home_center_binding_text)
                ?.setText(resources.getString(R.string.driver_binded))
            if ("10" == userinfo?.orderTakeType || userinfo?.orderTakeType == "11" || userinfo?.orderTakeType == "12") {
                view?.findViewById<TextView>(R.id.driver_draw_out)?.isEnabled = true
                if (userinfo != null && userinfo!!.canReceivingOrders()) {
                    view?.findViewById<RelativeLayout>(R.id.draw_car_layout)?.visibility =
                        View.VISIBLE
                    view?.findViewById<LinearLayout>(R.id.mode_set_layout)?.visibility =
                        View.INVISIBLE
                    view?.findViewById<TextView>(R.id.driver_draw_out)
                        ?.setText(getString(R.string.driver_draw_out))
                } else if (userinfo != null && userinfo!!.receiving()) {
                    view?.findViewById<RelativeLayout>(R.id.draw_car_layout)?.visibility =
                        View.INVISIBLE
                    view?.findViewById<LinearLayout>(R.id.mode_set_layout)?.visibility =
                        View.VISIBLE
                    view?.findViewById<TextView>(R.id.driver_draw_out)
                        ?.setText(getString(R.string.driver_have_order_text))
                } else {
                    this@HomeFragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    view?.findViewById<RelativeLayout>(R.id.draw_car_layout)?.visibility =
                        View.INVISIBLE
                    view?.findViewById<LinearLayout>(R.id.mode_set_layout)?.visibility =
                        View.VISIBLE
                    view?.findViewById<TextView>(R.id.driver_draw_out)
                        ?.setText(getString(R.string.driver_draw_out))

                }

            } else {
                this@HomeFragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                view?.findViewById<RelativeLayout>(R.id.draw_car_layout)?.visibility =
                    View.INVISIBLE
                view?.findViewById<LinearLayout>(R.id.mode_set_layout)?.visibility =
                    View.VISIBLE
                view?.findViewById<TextView>(R.id.driver_draw_out)
                    ?.setText(getString(R.string.driver_draw_out))
                view?.findViewById<TextView>(R.id.driver_draw_out)?.isEnabled = false

            }
        } else {
            view?.findViewById<AppCompatImageView>(R.id.home_center_binding_pic)
                ?.setImageResource(R.drawable.icon_binding_car_not)
            view?.findViewById<AppCompatTextView>(R.id.home_center_binding_text)
                ?.setText(resources.getString(R.string.driver_not_binding))
            view?.findViewById<TextView>(R.id.driver_draw_out)?.isEnabled = false
        }
        // serviceType "2" is checked first and forces the real-time label with both mode views
        // disabled. Otherwise orderTakeType "11", "10" or "12" picks the label, and any other
        // value shows the mode layout with the generic text.
        if ("2" == userinfo?.serviceType) {
            view?.findViewById<TextView>(R.id.model_set)?.setText(getString(R.string.driver_real_time))
            view?.findViewById<TextView>(R.id.model_set)?.setEnabled(false)
            view?.findViewById<TextView>(R.id.model_type)?.setEnabled(false)
            view?.findViewById<TextView>(R.id.model_type)
                ?.setText(getString(R.string.driver_real_time))
        } else if ("11" == userinfo?.orderTakeType) {
            view?.findViewById<TextView>(R.id.model_set)
                ?.setText(getString(R.string.driver_appointment))
            view?.findViewById<TextView>(R.id.model_type)
                ?.setText(getString(R.string.driver_appointment))
        } else if ("10" == userinfo?.orderTakeType) {
            view?.findViewById<TextView>(R.id.model_set)
                ?.setText(getString(R.string.driver_real_time))
            view?.findViewById<TextView>(R.id.model_type)
                ?.setText(getString(R.string.driver_real_time))
        } else if ("12" == userinfo?.orderTakeType) {
            view?.findViewById<TextView>(R.id.model_set)
                ?.setText(getString(R.string.driver_order_all))
            view?.findViewById<TextView>(R.id.model_type)?.setText(getString(R.string.driver_order_all))
        } else {
            view?.findViewById<RelativeLayout>(R.id.draw_car_layout)?.visibility = View.INVISIBLE
            view?.findViewById<LinearLayout>(R.id.mode_set_layout)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.model_set)?.setText(getString(R.string.driver_model_text))
            view?.findViewById<TextView>(R.id.model_type)?.setText(getString(R.string.driver_model_text))
        }
    }

    /**
     * 停止刷新
     */
    fun freshEnd() {
        view?.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)?.isRefreshing =false
    }

    /**
     * tp 1 sets status "11" and shows the mode layout; any other tp sets "10" and shows the
     * draw-car layout. The change is then stored, so the next userSuccess compares against it.
     */
    override fun updateDriverStatusSuccess(tp: Int) {
        if (tp == 1) {
            userinfo?.status = "11"
            view?.findViewById<RelativeLayout>(R.id.draw_car_layout)?.visibility =
                View.INVISIBLE
            view?.findViewById<LinearLayout>(R.id.mode_set_layout)?.visibility =
                View.VISIBLE

        } else {
            //司机出车
            userinfo?.status = "10"
            view?.findViewById<RelativeLayout>(R.id.draw_car_layout)?.visibility =
                View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.mode_set_layout)?.visibility =
                View.INVISIBLE
            view?.findViewById<TextView>(R.id.driver_draw_out)
                ?.setText(getString(R.string.driver_draw_out))

        }
        userinfo?.let { DriverUserInfoDBService.insert(it) }

    }

    override fun onError() {
        ToastUtils.showShortToast(getString(R.string.login_net_error))
    }

    /**
     * Decides whether to start a random face check and returns true only when one is started. It
     * needs both mStatistical and userinfo, and skips drivers who are receiving.
     */
    fun faceCredit(): Boolean {
        if (mStatistical == null || userinfo == null) {
            return false
        }
        // A parseable orderStatistialNum overrides orderNum, and a parse failure keeps orderNum:
        // orderNum 3 with orderStatistialNum "8" gives 8.
        var mOrderNum = mStatistical?.orderNum ?: 0
        try {
            if (!TextUtils.isEmpty(mStatistical?.orderStatistialNum)) {
                mOrderNum = Integer.parseInt(mStatistical!!.orderStatistialNum)
            }
        } catch (e: Exception) {
        }
        // Five orders or fewer never trigger a check.
        if (mOrderNum <= 5) {
            return false
        }
        if (userinfo?.receiving() == true) {
            return false
        }
        if ("1" == userinfo!!.randomFaceAuth) {
            // num is 15 minus the order count, and a draw from 0 to 14 is chosen when it divides
            // evenly by num. Ten orders give num 5, so 0, 5 and 10 pass: 3 in 15. Fourteen orders
            // give num 1, so every draw passes, and 15 or more orders never trigger.
            val num = 15 - mOrderNum
            if (num > 0) {
                //每日鉴权
                val mData = CommonDBService.getCommonData()
                // Runs only if everDayFaceVerify is empty or is not today's date.
                if (mData != null && (TextUtils.isEmpty(mData.everDayFaceVerify) || !mData.everDayFaceVerify.equals(
                        FormatUtil.getYMDTime(Date().time)
                    ))
                ) {
                    val random = Random()
                    val mrandom = random.nextInt(15)
                    if (mrandom % Math.abs(num) == 0) {
                        // A check is already pending: the driver is only paused with driverIn
                        // false and "11", no new token is requested, and false is returned.
                        if (needRandomFace && userinfo!!.canReceivingOrders()) {
                            mHomePresenter?.driverIn(
                                false, userinfo?.mobile,
                                "11", userinfo?.orderTakeType
                            )
                            return false
                        }
                        needRandomFace = true
                        // Re-reads the stored user info, pauses order taking if the driver can
                        // receive, and requests a face token if the driver is paused.
                        val userinfo = DriverUserInfoDBService.getUserinfo()
                        if (userinfo != null && userinfo!!.canReceivingOrders()) {
                            mHomePresenter?.driverIn(
                                false, userinfo?.mobile,
                                "11", userinfo?.orderTakeType
                            )
                        }
                        if (userinfo != null && userinfo!!.pauseReceiving()) {
                            mFacePresenter?.getBizToken()
                        }
                        return true
                    }
                }
            }

        }
        return false
    }

    @SuppressLint("SetTextI18n")
    override fun Statistical(mStatistical: Statistical) {

            this.mStatistical = mStatistical
            // Fills today's income, order count, finished amount and date from the statistics.
            view?.findViewById<AppCompatTextView>(R.id.today_total_money)?.text = FormatUtil.formatMoney(mStatistical.dayAmount.toString())
            view?.findViewById<AppCompatTextView>(R.id.today_order_count)?.text = "${mStatistical.orderNum}"
            view?.findViewById<AppCompatTextView>(R.id.finishOrderAmount)?.text = FormatUtil.formatMoney(mStatistical.finishOrderAmount?.toString())
            view?.findViewById<AppCompatTextView>(R.id.date)?.text = FormatUtil.getDateAndWeek()
            val mDriverStatus = mStatistical.dayWorkTime
            // An empty outTime with zero dayWorkTime counts as not working: a driver able to
            // receive is pulled back silently and no location is posted.
            if (TextUtils.isEmpty(mStatistical.outTime) && java.lang.Long.parseLong(mDriverStatus) == 0L) {
                if (userinfo != null && userinfo!!.canReceivingOrders())
                    unObserveSilenceBindCar()
                return
            }
            // Posts location only for a driver who has gone out or has work time today.
            LatLngSendController.post()

    }
    /**
     * Backing list handed to the adapter through setList; setOrderList replaces its contents.
     */
    var orderListData =arrayListOf<OrderDetail>()
    var mHomeOrderAdapter = HomeOrderAdapter()
    /**
     * 待接单
     */
    override fun setOrderList(data: List<OrderDetail>?) {
        orderListData.clear()
        if (data != null) {
           orderListData.addAll(data)
        }
        freshEnd()
        if (orderListData.size == 0 && mHomeOrderAdapter.headerLayoutCount == 0) {
            mHomeOrderAdapter.isUseEmpty = true
        }
        if (orderListData.size > 0) {
            // indexNum ends at the last order that is accepted and not intending; for example
            // [intending, accepted, accepted] gives 2. If no order matches, indexNum keeps its
            // previous value.
            for (i in orderListData.indices) {
                val detail = orderListData[i] as OrderDetail?
                if (!detail!!.orderIsIntending() && detail.isAccept) {
                    if (mHomeOrderAdapter != null) {
                        mHomeOrderAdapter.indexNum = i
                    }
                }
            }
        }
        mHomeOrderAdapter?.setList(orderListData)

    }

    /**
     * Stops the refresh spinner and shows a network error toast.
     */
    override fun getOrderError() {
        view?.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)?.isRefreshing =false
        ToastUtils.showLongToast(BaseApp.getInstance().getString(R.string.login_net_error))
        freshEnd()
    }

}
