/*
 * Shows the detail screen of a finished or closed ride order: the amount, the order number, the
 * report status, the driver's rating of the passenger, and a map with pickup and destination
 * markers and the recorded trip path. Control starts in initView, which copies tripNo, orderNo and
 * advanceStatus from the intent into the presenter. Once the map has loaded, onMapLoaded requests
 * the order, and the result arrives in detailData. detailData then draws only the endpoints or
 * requests the trip record, which comes back through TripRecord and is drawn by drawAllpath.
 * mDetail is the state shared by the map helpers, click handlers and comment submission, and most
 * of them skip their work while it is null.
 */
package com.belsario.yax.driver.home.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.belsario.yax.driver.base.activity.DriverBaseMapActivity
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.provider.OrderDetail
import com.belsario.yax.driver.base.utils.EmojiFilter
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.bean.CommentDetail
import com.belsario.yax.driver.home.bean.CommentResult
import com.belsario.yax.driver.home.bean.StrokeBean
import com.belsario.yax.driver.home.bean.TripRecordDetail
import com.belsario.yax.driver.home.mvp.p.CallPonePresenter
import com.belsario.yax.driver.home.mvp.p.StrokeOverPresenter
import com.belsario.yax.driver.home.mvp.p.StrokePresenter
import com.belsario.yax.driver.home.mvp.v.CallPhoneView
import com.belsario.yax.driver.home.mvp.v.StrokeIview
import com.belsario.yax.driver.home.mvp.v.StrokeOverIView
import com.belsario.yax.driver.home.utils.PopUtils
import com.belsario.yax.driver.home.utils.StringUtils
import com.fenvivel.utils.lib.subutils.ClipboardUtils
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils
import com.fenvivel.utils.lib.utilcode.util.DensityUtil
import com.fenvivel.utils.lib.utilcode.util.SizeUtils

import java.util.ArrayList

class StrokeDetailActivity() : DriverBaseMapActivity<StrokePresenter>(), StrokeIview, StrokeOverIView, CallPhoneView, Parcelable {


    /**
     * Holds the four tag chips and the word counter, in that order, filled in initMapView. The
     * StrokeOverPresenter toggles them, and the commit handler reads their tags and selection.
     */
    var views = ArrayList<AppCompatTextView>()
    /**
     * The last order passed to detailData. It stays null until the detail request answers, or
     * whenever that answer is null.
     */
    var mDetail: OrderDetail? = null
    var mStrokeOverPresenter = StrokeOverPresenter()
    var mCallPonePresenter = CallPonePresenter()



    override fun setData(mStrokeBean: StrokeBean) {


    }

    override fun evaluationFinish() {


    }

    /**
     * Reads back only the two ids that writeToParcel writes, and in the same order: orderNo first,
     * then tripNo.
     */
    constructor(parcel: Parcel) : this() {
        mPresenter.orderNo = parcel.readString()
        mPresenter.tripNo = parcel.readString()
    }

    /**
     * On success, marks the order as rated by setting driverEvaluationId to "1", closes the
     * comment panel and replays detailData with the same mDetail so the screen refreshes. On
     * failure only a toast appears and the panel stays open.
     */
    override fun success(s: CommentResult) {
        if (s.isIsSuccess) {
            mDetail?.driverEvaluationId = "1"
            cancelComment()
            detailData(mDetail)
            ToastUtils.showShortToast(getString(R.string.driver_comment_success))
        } else {
            ToastUtils.showShortToast(getString(R.string.driver_comment_fail))
        }

    }

    /**
     * Keeps the fetched comment on the presenter. When a comment exists, the rating bar shows its
     * star count and the chips, input and commit button are hidden, so the comment can only be
     * read. A null comment leaves the editor as it was.
     */
    override fun commentData(commentDetail: CommentDetail?) {
        mPresenter.mCommentDetail = commentDetail
        commentDetail?.let {
            findViewById<RatingBar>(R.id.mRatingBar).rating = it.star.toFloat()
            mStrokeOverPresenter.allInvisible(views)
            findViewById<EditText>(R.id.input_comment).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.commit).visibility = View.GONE
        }
    }

    override fun TripRecord(mTripRecordDetail: TripRecordDetail?) {

        // With no record or an empty coordinate list, only the camera and the start and end
        // markers are set, and the map is not cleared first.
        if (mTripRecordDetail == null || mTripRecordDetail.coordinates == null || mTripRecordDetail.coordinates.size == 0) {
            val pathPlanningList = ArrayList<LatLng>()
            animateCenter(pathPlanningList)
            addStartEndPoint()
            return
        }
        val newCoor = ArrayList<LatLng>()
        for (point in mTripRecordDetail.coordinates) {
            var latLng: LatLng
            try {
                // Both latitude and longitude pass through StringUtils.formatLat and are parsed
                // back to Double. If either step throws, the point keeps its raw values, so a bad
                // point never drops out of the path.
                latLng = LatLng(StringUtils.formatLat(point.latitude).toDouble(), StringUtils.formatLat(point.longitude).toDouble())
            } catch (e: java.lang.Exception) {
                latLng = LatLng(point.latitude, point.longitude)
            }
            newCoor.add(latLng)
        }
        drawAllpath(newCoor)

    }

    /**
     * Clears every overlay, which is why the markers are added again after the clear.
     * animateCenter moves the camera and also returns the copied list that the polyline is built
     * from.
     */
    private fun drawAllpath(coordinates: List<LatLng>) {
        mMapView.map.clear()
        addStartEndPoint()
        drawPath(mMapView, animateCenter(coordinates))
    }

    /**
     * Builds bounds from every path point, plus pickup and destination when mDetail is set. It
     * then animates the camera with 100dp padding on three sides and one third of the screen
     * height on the fourth; for example, a 2400px-tall screen gives 800px. The returned list is a
     * fresh copy of the input points.
     */
    fun animateCenter(coordinates: List<LatLng>): ArrayList<LatLng> {
        val pathPlanningList = ArrayList<LatLng>()
        val shouldLatLngBuilder = LatLngBounds.Builder()
        for (objectLatLng in coordinates) {
            val latLng = LatLng(objectLatLng.latitude, objectLatLng.longitude)
            pathPlanningList.add(latLng)
            shouldLatLngBuilder.include(latLng)
        }
        mDetail?.let {
            val mCallCarVo = it.callCarVo
            shouldLatLngBuilder.include(LatLng(mCallCarVo.aboardLat, mCallCarVo.aboardLon))
            shouldLatLngBuilder.include(LatLng(mCallCarVo.destinationLat, mCallCarVo.destinationLon))
        }
        val shouldLatLngBounds = shouldLatLngBuilder.build()
        CameraUpdateFactory.zoomOut()
        mMapView.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(shouldLatLngBounds, SizeUtils.dp2px(100f), SizeUtils.dp2px(100f), SizeUtils.dp2px(100f), resources.displayMetrics.heightPixels / 3))
        return pathPlanningList
    }

    /**
     * Adds the destination marker first, then the pickup marker. Nothing is added while mDetail is
     * null.
     */
    private fun addStartEndPoint() {
        mDetail?.let {

            val mCallCarVo = it.callCarVo
            val marker1Position = LatLng(mCallCarVo.destinationLat, mCallCarVo.destinationLon)
            val marker2Position = LatLng(mCallCarVo.aboardLat, mCallCarVo.aboardLon)

            customMarker(marker1Position, R.drawable.fenvivel_base_map_end, mCallCarVo.destinationAddress)
            customMarker(marker2Position, R.drawable.fenvivel_base_map_start, mCallCarVo.aboardAddress)
        }
    }

    private fun drawPath(mapView: MapView, latLngs: List<LatLng>) {


        // The line is 15dp wide and uses a repeating arrow texture, which is decoded from the app
        // resources on every call.
        mapView.map.addPolyline(
                PolylineOptions().addAll(latLngs)
                        .width(DensityUtil.dip2px(15f).toFloat())
                        .setCustomTexture(
                                BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(BaseApp.getInstance().getResources(), R.drawable.amap_route_color_texture_0_arrow))))
    }

    /**
     * Inflates a layout with the icon and the address and renders it as the marker's bitmap. The
     * text is capped at two thirds of the screen width, for example 720px on a 1080px-wide screen.
     * The info window is turned off, so tapping the marker shows nothing more.
     */
    fun customMarker(startPos: LatLng, icon: Int, text: String): Marker {
        val inflate = View.inflate(this, R.layout.marker_order_layout, null)
        inflate.findViewById<ImageView>(R.id.marker_ic).setImageResource(icon)
        inflate.findViewById<TextView>(R.id.text_info).setText(text)
        inflate.findViewById<TextView>(R.id.text_info).maxWidth = (resources.displayMetrics.widthPixels * 2 / 3)
        val marker = mMapView.map.addMarker(
                MarkerOptions().position(startPos) // 标记的物理坐标
                        .icon(BitmapDescriptorFactory.fromView(inflate)))

        marker.isInfoWindowEnable = false
        return marker
    }

    override fun strokeError() {

    }

    /**
     * Renders in this order: the right-hand "更多" button, the report banner, the amount, the order
     * number, the charging-rule link, and then either the closed-order state or the rating state
     * with the map path.
     */
    override fun detailData(mDetail: OrderDetail?) {
        this.mDetail = mDetail
        mDetail?.let {


            // The right-hand text is hidden for finished orders or when advanceStatus is "1".
            // Otherwise it appears only when there is a positive amount, or a paying join-car
            // order with an updateTime, and updateTime lies more than 7*24*60*60*1000 =
            // 604,800,000 ms (seven days) in the past.
            if(it.isFinished() || mPresenter.advanceStatus=="1"){
                right_text?.visibility=View.GONE
            }else if((!TextUtils.isEmpty(it.orderAmount) && it.orderAmount.toDouble()>0)||(it.isPaying&&ToolUtills.isJoinCar() && !TextUtils.isEmpty(it.updateTime))){//超过七天后显示更多
                val dd=FormatUtil.paseTime(it.updateTime)
                val now=(System.currentTimeMillis()-dd)
                if(now>7*24*60*60*1000){
                    setRightText("更多")
                }
            }

            // The banner shows only when reportStatus is non-empty. It then shows one of two
            // highlighted states, or it is hidden when neither state applies.
            if (!TextUtils.isEmpty(mDetail.reportStatus)){
                findViewById<RelativeLayout>(R.id.report_lay).visibility= View.VISIBLE
                if (mDetail.issolveing()){
                    findViewById<TextView>(R.id.report_status).text= Html.fromHtml(String.format("订单%s，点击查看详情", "<font color=\"#F5A623\">报备审核中</font>"))

                }else if (mDetail.issolved()){
                    findViewById<TextView>(R.id.report_status).text=Html.fromHtml(String.format("订单%s，点击查看详情", "<font color=\"#F5A623\">报备已处理</font>"))
                }else{
                    findViewById<RelativeLayout>(R.id.report_lay).visibility= View.GONE
                }
            }

            // Join-car orders show joinPaymentFee; all other orders show orderAmount.
            if (ToolUtills.isJoinCar()) {
                findViewById<TextView>(R.id.total_money).text = FormatUtil.formatMoney(mDetail.joinPaymentFee?.toString())
            } else {
                findViewById<TextView>(R.id.total_money).text = FormatUtil.formatMoney(mDetail.orderAmount?.toString())
            }
            findViewById<TextView>(R.id.order_no).text = String.format(getString(R.string.driver_order_no), mDetail.orderNo)
            val mUserinfo = DriverUserInfoDBService.getUserinfo()
            // The charging-rule link is hidden when the stored user's serviceType is "2", as well
            // as for closed orders further down.
            if ("2" == mUserinfo?.serviceType) {
                findViewById<TextView>(R.id.charging_rule).visibility = View.GONE

            }
            // A closed order disables the comment button and shows only the endpoints. No
            // evaluation or trip record is requested.
            if (it.isClose) {//订单关闭
                findViewById<TextView>(R.id.comment_bt).isEnabled = false
                findViewById<TextView>(R.id.comment_bt).text = getString(R.string.driver_order_cancel)
                findViewById<TextView>(R.id.charging_rule).visibility = View.GONE
                addStartEndPoint()
                animateCenter(ArrayList())
            } else {
                // When isEvaluate is true, the rating bar stays editable. Otherwise it becomes
                // read-only and the existing evaluation is fetched; it arrives in commentData.
                if (it.isEvaluate) {
                    findViewById<TextView>(R.id.comment_bt).text = getString(R.string.driver_anonymous_comment)
                    findViewById<RatingBar>(R.id.mRatingBar).setIsIndicator(false)
                } else {
                    findViewById<RatingBar>(R.id.mRatingBar).setIsIndicator(true)
                    findViewById<TextView>(R.id.comment_bt).text = getString(R.string.driver_comment_info)
                    mPresenter.driverGetEvaluation(TAG, mPresenter.orderNo ?: "")
                }
                // Without a tripNo, only the endpoints are drawn. Otherwise the trip record
                // request answers later in TripRecord.
                if (TextUtils.isEmpty(mPresenter.tripNo)) {
                    val pathPlanningList = ArrayList<LatLng>()
                    animateCenter(pathPlanningList)
                    addStartEndPoint()
                } else {
                    mPresenter.getTripRecordDetailVo(TAG, mPresenter.tripNo
                            ?: "")
                }
            }
        }


    }

    override fun myLocationType(): Int {
        return 6
    }

    override fun setMapBodyLayout(): Int {
        return R.layout.driver_stroke_detail
    }

    /**
     * Passes the plate, the passenger phone and the order number to ReportPoliceActivity, which is
     * started from the current top activity.
     */
    fun reportPolice() {
        if (mDetail ==null)return
        val bundle = Bundle().apply {
            putString("plateNum", mDetail?.plateNum)
            putString("mobile", mDetail?.userPhone)
            putString("orderNo",mDetail?.orderNo)
        }
        ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), ReportPoliceActivity::class.java, bundle)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        findViewById<TextView>(R.id.charging_rule).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.report_lay).setOnClickListener(this)
        // A long press copies the presenter's orderNo, not the text shown in the view, and
        // returning true consumes the event.
        findViewById<TextView>(R.id.order_no).setOnLongClickListener(){
            ClipboardUtils.copyText(mPresenter.orderNo)
            ToastUtils.showShortToast(getString(R.string.driver_copy_success))
            true
        }
        // Assigning the array replaces any input filters set in the layout, leaving EmojiFilter as
        // the only one.
        findViewById<EditText>(R.id.input_comment).filters = arrayOf(EmojiFilter())

        // Zoom gestures are turned off before initMapView runs, so the camera stays where
        // animateCenter puts it unless the user pans.
        mMapView.map.uiSettings.isZoomGesturesEnabled = false
        initMapView(savedInstanceState)
    }

     fun initMapView(savedInstanceState: Bundle?) {
         // Both helper presenters are attached before any click or rating change can call them.
         mStrokeOverPresenter.attachView(this, this)
         mCallPonePresenter.attachView(this, this)

        setCenterText(getString(R.string.driver_stroke_detail1))
        findViewById<LinearLayout>(R.id.detail_bottom_layout).setOnClickListener(this)

        // Looks for a nested "bundle" extra first. If it is missing or reading it throws, the
        // intent's own extras are used instead.
        var bundle= try{
            intent.getBundleExtra("bundle")
        }catch (e:java.lang.Exception){
            null
        }
        bundle=bundle?:intent.extras
        mPresenter.tripNo = bundle?.getString("tripNo")
        mPresenter.orderNo = bundle?.getString("orderNo")
        mPresenter.advanceStatus= bundle?.getString("advanceStatus")
        // The list order matters: the commit handler walks it in this order when it builds the tag
        // string.
        views.add(findViewById<AppCompatTextView>(R.id.comment_1))
        views.add(findViewById(R.id.comment_2))
        views.add(findViewById(R.id.comment_3))
        views.add(findViewById(R.id.comment_4))
        views.add(findViewById<AppCompatTextView>(R.id.words_count))
        // The chips start hidden; ratingBarChange reacts to the rating bar and updates the chips,
        // the input and the commit button.
        mStrokeOverPresenter.allInvisible(views)
        mStrokeOverPresenter.ratingBarChange(findViewById(R.id.mRatingBar), views, findViewById(R.id.input_comment), findViewById(R.id.commit))

        setOnClicks(findViewById(R.id.stroke_report),findViewById(R.id.callPassenger),findViewById(R.id.comment_bt),findViewById(R.id.commit),findViewById(R.id.cancelComment),
                findViewById(R.id.charging_rule), findViewById(R.id.order_cancel), findViewById(R.id.reportPolice))
    }

    override fun onError() {


    }

    override fun onSystemError() {

    }

    /**
     * Both branches hide the detail block and show the bottom panel. Only when isEvaluate is false
     * is the comment-content layout hidden as well.
     */
    fun comment() {
        if (mDetail != null && mDetail?.isEvaluate == false) {
            // 已评论
            findViewById<LinearLayout>(R.id.detale_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.bottom_layout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.coment_content_layout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.detale_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.bottom_layout).visibility = View.VISIBLE
        }

    }

    /**
     * The order is requested only after the map has loaded, so the markers and camera moves in
     * detailData run on a map that is ready.
     */
    override fun onMapLoaded() {
        super.onMapLoaded()
        mPresenter?.let {
            it.getOrderDetail(TAG, mPresenter.orderNo ?: "")
        }
    }

    override fun advanceSuccess() {
        // Sets advanceStatus to "2". detailData hides the "更多" button only for "1", so this value
        // alone does not hide it.
        mPresenter.advanceStatus="2"
    }


    override fun onClick(v: View?) {

        // The superclass handles the click first. Repeated fast clicks are then ignored before any
        // branch here runs.
        super.onClick(v)
        if (ToolUtills.isFastClick()) {
            return
        }
        v?.let {
            when (it.id) {
                R.id.left_image -> {
                    finish()
                }
                R.id.cancel_order->{
                    mPresenter.startAdvance()
                }
                R.id.charging_rule -> {
                    if (mDetail == null) {
                        return
                    }
                    WebUtils.getTabByhtmlType(HtmlConstans.feeDetail, WebUtils.getAllHtml())?.let {
                        // Fills the {orderNo} and {uid} placeholders from the order and sets
                        // {ncType} to "2".
                        val url = it.htmlUrl.replace("{orderNo}", mDetail!!.orderNo).replace("{uid}", mDetail!!.uid).replace("{ncType}", "2")
                        WebUtils.setWebData(Bundle(), it.title, url, it.content)
                    }
                }
                R.id.right_text -> {//更多
                    PopUtils.showPop(it, this)
                }
                R.id.report_lay,//报备详情
                R.id.stroke_report -> {
                    WebUtils.setWebData(Bundle(), HtmlConstans.CUSTOMERSERVER, WebUtils.getAllHtml())
                }
                R.id.callPassenger -> {
                    if (mDetail == null) {
                        return
                    }
                    mCallPonePresenter.callPassenger(TAG, mDetail?.orderNo, mDetail?.uid)
                }
                R.id.commit -> {
                    if (mDetail==null){
                        ToastUtils.showLongToast(getString(R.string.login_net_error))
                        return
                    }
                    // Joins the tags of the selected chips with commas, skipping any view tagged
                    // "1", then trims the trailing comma. For example, selected chips tagged "a"
                    // and "c" give "a,c". The rating is sent as a float string such as "4.0".
                    val checkString = StringBuffer()
                    for (view in views) {
                        if ("1" == view.tag) {
                            continue
                        }
                        if (view.isSelected) {
                            checkString.append(view.tag.toString())
                            checkString.append(',')
                        }
                    }
                    mStrokeOverPresenter.createEvaluation(TAG, checkString.toString().trimEnd(','), findViewById<EditText>(R.id.input_comment).text.toString().trim(), findViewById<RatingBar>(R.id.mRatingBar).rating.toString(), mDetail!!.orderNo)
                }
                R.id.cancelComment -> {//取消评论
                    cancelComment()
                }
                // The comment button and the order-cancel view both open the bottom comment panel
                // through comment().
                R.id.comment_bt,//弹出评论
                R.id.charging_rule,
                R.id.order_cancel->{
                    comment()
                }
                R.id.reportPolice->{
                    reportPolice()
                }
                else -> {}
            }
        }
    }

    // 显示详情，隐藏底部评论栏
    fun cancelComment() {

            findViewById<LinearLayout>(R.id.detale_layout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.bottom_layout).visibility = View.GONE

    }



    override fun needOneLocation(): Boolean {
        return false
    }

     override fun locationIcon(): Int {
        return R.drawable.driver_corner
    }

    override fun newAOrder(data: MutableList<OrderDetail>?) {


    }

    override fun setTime(time: String?) {


    }


    /**
     * Writes only orderNo and tripNo, in the order the Parcel constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mPresenter.orderNo)
        parcel.writeString(mPresenter.tripNo)
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Rebuilds an instance through the Parcel constructor and creates null-filled arrays for
     * Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<StrokeDetailActivity> {
        override fun createFromParcel(parcel: Parcel): StrokeDetailActivity {
            return StrokeDetailActivity(parcel)
        }

        override fun newArray(size: Int): Array<StrokeDetailActivity?> {
            return arrayOfNulls(size)
        }
    }
}
