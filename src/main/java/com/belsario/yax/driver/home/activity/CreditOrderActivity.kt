/*
 * Lets a driver finish an order by entering the fare and any extra fees, then sending a payment
 * request for it. initData reads the order number from the intent and loads the order detail. The
 * detail either fills in the trip total, time, mileage and waiting time, or, when the order is not
 * to be paid here, jumps straight to StrokeCommentActivity. Each edit to the four fee fields
 * recomputes the shown total from tripToTalAmount. The pay button either opens a pay-type sheet
 * (service type "2") or submits at once; on success the activity clears local order data,
 * publishes a push message, opens the comment screen and finishes.
 */
package com.belsario.yax.driver.home.activity

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.mvp.v.IBaseView
import com.belsario.yax.driver.base.provider.OrderDetail
import com.belsario.yax.driver.base.provider.OrderDetailData
import com.belsario.yax.driver.base.provider.Userinfo
import com.belsario.yax.driver.base.utils.CashierInputFilter
import com.belsario.yax.driver.base.utils.DriverUIHandler
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.StatisticsUtils
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.base.view.BottomDialogView
import com.belsario.yax.driver.db.service.DriverMsgDBService
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.push.PushMsgController
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.fenvivel.utils.lib.subutils.GsonUtils
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils
import com.fenvivel.utils.lib.utilcode.util.KeyboardUtils
import com.belsario.yax.driver.base.utils.HandlerConstants

/**
 * One instance acts as click handler, as text watcher for the fee fields and as layout listener on
 * the root view, so all three kinds of event reach the methods below.
 */
class CreditOrderActivity : BaseActivity<BasePresenter<IBaseView>>(), TextWatcher, ViewTreeObserver.OnGlobalLayoutListener  {
    /**
     * Read from the intent in initData, then sent with the payment request and passed to the next
     * screen; null until initData has run.
     */
    var orderNo: String? = null
    /**
     * Loaded once in initView; its serviceType picks both the money section shown and the path the
     * pay button takes.
     */
    var userinfo: Userinfo? = null
    /**
     * Base fare before extra fees, filled from the order detail response; stays 0.0 if that
     * response never fills it.
     */
    var tripToTalAmount: Double? = 0.0
    /**
     * Set to 1 or 2 by the pay-type sheet (1 for the online row, 2 for the cash row). It starts at
     * 1 and keeps the last choice, so a reopened sheet submits the earlier choice unless the
     * driver taps again.
     */
    var payType: Int = 1

    override fun setBodyLayout(): Int {
        return R.layout.driver_activity_send_order
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setCenterText(getString(R.string.driver_originate_order))
        (findViewById(R.id.create_pay) as AppCompatTextView).setOnClickListener(this)
        (findViewById(R.id.root) as LinearLayout).viewTreeObserver.addOnGlobalLayoutListener(this)
        setRightText("联系客服")
        right_text.setTextColor(resources.getColor(R.color.color4A4A4A))
        (findViewById(R.id.input_money) as EditText).filters = arrayOf(CashierInputFilter())
        (findViewById(R.id.highspeedFee) as EditText).filters = arrayOf(CashierInputFilter())
        (findViewById(R.id.bridgeFree) as EditText).filters = arrayOf(CashierInputFilter())
        (findViewById(R.id.parkingFree) as EditText).filters = arrayOf(CashierInputFilter())
        (findViewById(R.id.otherFree) as EditText).filters = arrayOf(CashierInputFilter())
        (findViewById(R.id.highspeedFee) as EditText).addTextChangedListener(this)
        (findViewById(R.id.bridgeFree) as EditText).addTextChangedListener(this)
        (findViewById(R.id.parkingFree) as EditText).addTextChangedListener(this)
        (findViewById(R.id.otherFree) as EditText).addTextChangedListener(this)
        // Without a stored user neither money section is made visible, and onClick then takes the
        // path for service types other than "2".
        userinfo = DriverUserInfoDBService.getUserinfo()
        if (userinfo != null) {
            // Service type "2" shows the taxi section; any other value shows the net car section.
            if("2" == userinfo?.serviceType) {
                (findViewById(R.id.taxi_money_info) as ConstraintLayout).visibility = View.VISIBLE
                (findViewById(R.id.net_car_money_info) as ConstraintLayout).visibility = View.GONE
            } else {
                (findViewById(R.id.taxi_money_info) as ConstraintLayout).visibility = View.GONE
                (findViewById(R.id.net_car_money_info) as ConstraintLayout).visibility = View.VISIBLE
            }
        }
    }

    // Hides the pay button while the soft keyboard takes more than a third of the screen
    override fun onGlobalLayout() {
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)
        val screenHeight: Int = window.decorView.rootView.height
        // The keyboard height is taken as the part of the root view below the visible frame. For
        // example, a root of 1920 px with a visible bottom of 1100 gives 820, which is above 640,
        // so the button is hidden.
        val keypadHeight = screenHeight - r.bottom
        if (keypadHeight > screenHeight / 3) {
            (findViewById(R.id.create_pay) as AppCompatTextView).visibility = View.GONE
        } else {
            (findViewById(R.id.create_pay) as AppCompatTextView).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Taps that ToolUtills.isFastClick rejects are ignored before any view id is checked, so
        // quick repeats do not reach createPayOrder.
        if (ToolUtills.isFastClick()) {
            return
        }
        val viewId = v?.id
        if(viewId == null) {
            return
        }
        // The right-hand title text opens the customer service web page and does nothing else.
        if(viewId == R.id.right_text) {
            WebUtils.setWebData(Bundle(),HtmlConstans.CUSTOMERSERVER ,WebUtils.getAllHtml())
            return;
        }
        // For service type "2" the driver must type the fare into input_money first; a blank or
        // whitespace-only value shows a toast and no sheet opens.
        if(viewId == R.id.create_pay && "2" == userinfo?.serviceType) {
            val moneyText = (findViewById(R.id.input_money) as EditText).text.toString()
            if(moneyText.trim().isEmpty()) {
                ToastUtils.showShortToast(getString(R.string.driver_tripe_money))
                return;
            }
            choosePayType()
            return
        } else if(viewId == R.id.create_pay) {
            KeyboardUtils.hideSoftInput((findViewById(R.id.input_money) as EditText))
            KeyboardUtils.hideSoftInput((findViewById(R.id.highspeedFee) as EditText))
            KeyboardUtils.hideSoftInput((findViewById(R.id.bridgeFree) as EditText))
            KeyboardUtils.hideSoftInput((findViewById(R.id.parkingFree) as EditText))
            KeyboardUtils.hideSoftInput((findViewById(R.id.other_layout) as RelativeLayout))
            createPayOrder(null)
            return
        }
    }

    /**
     * Sends the fare, payType and the four fees as field text, together with orderNo. The fare
     * text is trimmed but the fee texts are sent as typed. bottomDialogView is the pay-type sheet
     * to close on success, and it is null on the direct path.
     */
    private fun createPayOrder(bottomDialogView: Dialog?) {
        val moneyText = (findViewById(R.id.input_money) as EditText).text.toString().trim()
        FenvivelHttpController.createPay(TAG, moneyText, payType.toString(),
                (findViewById(R.id.bridgeFree) as EditText).text.toString(),
                (findViewById(R.id.highspeedFee) as EditText).text.toString(),
                orderNo,
                (findViewById(R.id.otherFree) as EditText).text.toString(),
                (findViewById(R.id.parkingFree) as EditText).text.toString(),
                object: DriverHttpCallBack<OrderDetailData>() {
                    override fun onSuccessHandler(data: OrderDetailData?) {
                        super.onSuccessHandler(data)
                        bottomDialogView?.dismiss()
                        // Success removes the local records kept for this order and the stored
                        // messages for the passenger's phone before leaving the screen.
                        ToolUtills.deleteAllOrderDB(orderNo)
                        DriverMsgDBService.deleteAllByPhone(data?.orderVo?.userPhone)
                        val bundle = Bundle()
                        bundle.putString("orderNo", orderNo)
                        bundle.putString("tripNo", data?.orderVo?.tripNo ?: "")
                        // When the response carries a message body, it is marked with ncMsgType
                        // "5" and published as JSON over MQTT to the telephone it names.
                        data?.msgContent?.apply {
                            ncMsgType = "5"
                            PushMsgController.publishMqttMsg(GsonUtils.toJson(this), telephone)
                        }
                        // The comment screen gets orderNo and tripNo (an empty string if absent);
                        // this activity then finishes, so back does not return to the payment
                        // form.
                        ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), StrokeCommentActivity::class.java, bundle)
                        finish()
                        return
                    }

                    override fun onStart() {
                        super.onStart()
                        showDialog()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dismiss()
                    }

                    override fun onSystemError(vararg code: Int) {
                        super.onSystemError(*code)
                        // A system error reruns initData, reloading the order detail and
                        // refreshing tripToTalAmount and the displayed figures.
                        this@CreditOrderActivity.initData()
                    }

                    override fun onError(msg: Throwable?) {
                        super.onError(msg)
                        ToastUtils.showShortToast(getString(R.string.login_net_error))
                        msg?.run {
                            // Besides the toast, a failure is logged as a createPayment statistics
                            // event carrying the exception message.
                            StatisticsUtils.onEvent(StatisticsUtils.order_driver_createPayment, this.message)
                        }
                    }
                })
    }

    private fun choosePayType() {
        // The sheet is shown before its views are looked up. The two option rows only change
        // payType and the check icons; only commit sends the request, passing the sheet so it is
        // dismissed on success. On failure the sheet stays open.
        val bottomDialogView = BottomDialogView(this, com.belsario.yax.driver.base.R.style.MyDialog, R.layout.driver_dialog_choose_pay)
        bottomDialogView.show()
        val pay_cash = bottomDialogView.findViewById<ImageView>(R.id.pay_cash)
        val pay_online = bottomDialogView.findViewById<ImageView>(R.id.pay_online)
        bottomDialogView.findViewById<View>(R.id.online_pay_text).setOnClickListener {
            pay_cash.setImageResource(R.drawable.pay_choose_nor)
            pay_online.setImageResource(R.drawable.pay_chooseed)
            payType = 1
        }
        bottomDialogView.findViewById<View>(R.id.cash_pay_text).setOnClickListener {
            pay_cash.setImageResource(R.drawable.pay_chooseed)
            pay_online.setImageResource(R.drawable.pay_choose_nor)
            payType = 2
        }
        bottomDialogView.findViewById<View>(R.id.commit).setOnClickListener {
            createPayOrder(bottomDialogView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (findViewById(R.id.root) as LinearLayout).getViewTreeObserver().removeOnGlobalLayoutListener(this)
        // Posts REFRESH_MY_STROKEN to the shared DriverUIHandler on every destroy, whether or not
        // a payment succeeded.
        DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.REFRESH_MY_STROKEN)
    }

    override fun initData() {
        var bundle: Bundle? = null
        // The order number may arrive in a nested "bundle" extra or in the plain extras.
        // Exceptions while reading the nested one are swallowed, so the plain extras are tried
        // next.
        try {
            bundle = intent.getBundleExtra("bundle")
        }catch (e: Exception) {}

        if(bundle == null) {
            bundle = intent.extras
        }
        // With neither bundle present there is no order to load, so initData throws.
        if (bundle == null) {
            throw NullPointerException()
        }
        orderNo = bundle.getString("orderNo")
        FenvivelHttpController.getOrderDetail(TAG, orderNo, object: DriverHttpCallBack<OrderDetail>() {
            override fun onSuccessHandler(data: OrderDetail) {
                super.onSuccessHandler(data)
                // When isGopay is false the order is not paid through this form, so the driver
                // goes straight to the comment screen with only orderNo.
                if(data.isGopay) {
                    // Figures are filled only when callCarVo exists; otherwise tripToTalAmount
                    // keeps its earlier value, which is 0.0 at first.
                    if (data.callCarVo != null) {
                        // When ToolUtills.isJoinCar() is true the base fare is joinPaymentFee;
                        // otherwise it is tripTotalAmount.
                        if(ToolUtills.isJoinCar()) {
                            this@CreditOrderActivity.tripToTalAmount = data.joinPaymentFee.toDouble()
                        } else {
                            this@CreditOrderActivity.tripToTalAmount = data.tripTotalAmount.toDouble()
                        }
                        (findViewById(R.id.orderTotolMoney) as AppCompatTextView).text = FormatUtil.formatMoney(this@CreditOrderActivity.tripToTalAmount.toString())
                        (findViewById(R.id.use_time) as AppCompatTextView).text = String.format(getString(R.string.driver_trip_time), FormatUtil.formatMoney(data.tripTime.toString()))
                        (findViewById(R.id.use_mileage) as AppCompatTextView).text = FormatUtil.formatMoney(data.distance.toString()) + "千米"
                        (findViewById(R.id.wait_text) as AppCompatTextView).text = FormatUtil.formatMoney(data.waitTime) + "分钟"
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putString("orderNo", this@CreditOrderActivity.orderNo)
                    ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), StrokeCommentActivity::class.java, bundle)
                    finish()
                    return
                }
            }

            override fun onStart() {
                super.onStart()
                showDialog()
            }

            override fun onFinish() {
                super.onFinish()
                dismiss()
            }

            override fun onError(msg: Throwable?) {
                super.onError(msg)
                // Only a toast is shown here; no fields are filled, so the total stays at its
                // earlier value.
                ToastUtils.showShortToast(getString(R.string.login_net_error))
            }
        })
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    // Order total is the trip amount plus the extra fees entered by the driver
    override fun afterTextChanged(s: Editable?) {
        // Recomputes from all four fee fields on every edit, not just the one that changed. Empty
        // fields count as 0, and input_money is not part of the sum. For example, a base of 30.0
        // with highway 5 and parking 2.5 gives 37.5, shown through FormatUtil.formatMoney.
        var money1 = 0.toDouble()
        var money2 = 0.toDouble()
        var money3 = 0.toDouble()
        var money4 = 0.toDouble()
        if((findViewById(R.id.highspeedFee) as EditText).text.isNotEmpty()) {
            money1 = (findViewById(R.id.highspeedFee) as EditText).text.toString().toDouble()
        }
        if((findViewById(R.id.bridgeFree) as EditText).text.isNotEmpty()) {
            money2 = (findViewById(R.id.bridgeFree) as EditText).text.toString().toDouble()
        }

        if((findViewById(R.id.parkingFree) as EditText).text.isNotEmpty()) {
            money3 = (findViewById(R.id.parkingFree) as EditText).text.toString().toDouble()
        }

        if((findViewById(R.id.otherFree) as EditText).text.isNotEmpty()) {
            money4 = (findViewById(R.id.otherFree) as EditText).text.toString().toDouble()
        }

        // The field's type allows null, so it is reset to 0.0 before the non-null assertion below.
        if(tripToTalAmount == null) {
            tripToTalAmount = 0.0
        }
        (findViewById(R.id.orderTotolMoney) as AppCompatTextView).text = FormatUtil.formatMoney((tripToTalAmount!!.plus(money4).plus(money1).plus(money3).plus(money2)).toString())
    }
}
