/*
 * Lets the driver pick one of four cancel-reason labels, optionally type a free-text reason, and
 * submit the order cancellation through the presenter. initView wires the click handlers and
 * gathers the four labels into list, and initData reads orderNo and riderPhone from the launching
 * intent. onClick sends label taps to changeCheck, which keeps at most one label selected and
 * records it in checkedView. The submit tap reads that label's tag and text and calls the
 * presenter. When the presenter reports success through cancelSuccess, the rider's stored messages
 * are deleted and the screen closes.
 */
package com.belsario.yax.driver.home.activity

import android.os.Bundle
import android.text.InputFilter
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.utils.EmojiFilter
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.DriverMsgDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.mvp.p.CancelOrderPresenter
import com.belsario.yax.driver.home.mvp.v.CancelOrderView
import com.belsario.yax.driver.home.utils.TextWatcherUtils
import com.fenvivel.utils.lib.utilcode.util.KeyboardUtils
import kotlinx.android.synthetic.main.driver_activity_cancel_order.*

import java.util.ArrayList

class CancelOrderActivity : BaseActivity<CancelOrderPresenter>(), CancelOrderView {

    var orderNo: String? = null
    var riderPhone: String? = null
    /**
     * Holds the four reason labels so that changeCheck can turn off every one except the tapped
     * one; it is filled in initView and emptied in onDestroy.
     */
    var list:ArrayList<AppCompatTextView> =  ArrayList();

    /**
     * The selected reason label, or null when none is selected; its tag is sent as the reason
     * type.
     */
    var checkedView: AppCompatTextView? = null;

    override fun setBodyLayout(): Int = R.layout.driver_activity_cancel_order

    override fun initView(savedInstanceState: Bundle?) {
        setRightImage(R.drawable.icon_close_gray)
        commit_cancel_order.setOnClickListener(this)
        cancelOrderelEctricityLow.setOnClickListener(this)
        cancelOrderelBadCar.setOnClickListener(this)
        cancelOrderelrNotContactRider.setOnClickListener(this)
        cancelOrderelrOtherReason.setOnClickListener(this)

        list.clear()
        list.add(cancelOrderelEctricityLow)
        list.add(cancelOrderelBadCar)
        list.add(cancelOrderelrNotContactRider)
        list.add(cancelOrderelrOtherReason)

        // Assigning filters replaces any filters the layout set, so only EmojiFilter applies to
        // the reason input.
        cancelReasonInput.filters = arrayOf<InputFilter>(EmojiFilter())
        TextWatcherUtils()
                .addTextChangedListener(cancelReasonInput, text_length, null, 60)

    }

    override fun initData() {
        // Prefers extras nested under the "bundle" key; if that lookup throws or returns null, it
        // falls back to the intent's top-level extras.
        var intent = try {
            intent.getBundleExtra("bundle")
        } catch (e: Exception) {
            null
        }
        if (intent == null) {
            intent = getIntent().extras
        }
        // The !! throws if neither source holds extras, so this screen must be launched with them.
        orderNo = intent!!.getString("orderNo")
        riderPhone = intent.getString("riderPhone")
    }


    override fun cancelSuccess() {
        DriverMsgDBService.deleteAllByPhone(riderPhone)
        if (!this.isFinishing) {
            finish()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Rapid repeat taps are dropped before any handling, including the submit button.
        if (ToolUtills.isFastClick()) {
            return
        }
        if (v?.id == R.id.commit_cancel_order) {
            if (checkedView == null ||  !checkedView!!.isSelected()) {
                ToastUtils.showShortToast(getString(R.string.driver_select_cancel_reason))
                return
            }
            // The selected label's tag must be a String, or this cast throws ClassCastException.
            val reasonType = checkedView!!.getTag() as String

            KeyboardUtils.hideSoftInput(cancelReasonInput)
            var action = checkedView?.text?.toString()
            // For the "other" label, the typed text replaces the label text as the action, even
            // when it is empty.
            if (getString(R.string.other) == action) {
                action=cancelReasonInput.text.toString()
            }

            // 请求取消订单
            mPresenter.canCelOrder(TAG, orderNo, reasonType, action)
            return
        }

        if (v?.id == R.id.right_image) {
            finish()
        }else if(v?.id == R.id.cancelOrderelEctricityLow || v?.id == R.id.cancelOrderelBadCar ||v?.id == R.id.cancelOrderelrNotContactRider ||v?.id == R.id.cancelOrderelrOtherReason){
            changeCheck(v);
        }

    }
    /**
     * Toggles the tapped label against the rest. For example, if ElectricityLow is selected and
     * BadCar is tapped, ElectricityLow turns off, BadCar turns on and checkedView becomes BadCar.
     * Tapping BadCar again turns it off and leaves checkedView null.
     */
    public fun changeCheck(v:View?){

        // This cast throws if v is not an AppCompatTextView; onClick only passes the four reason
        // labels.
        val view = v as AppCompatTextView;
        checkedView=null;

        for (theView in list) {
            if(theView != view){
                theView.isSelected =false;

            }else{
                if(!view.isSelected){
                    checkedView =theView;
                    theView.isSelected=true
                }else{
                    theView.isSelected=false
                }
            }
        }
        // The free-text box shows only while the "other" label is selected. Deselecting it hides
        // the text but keeps it, while picking any other label also clears it.
        if(view.id == R.id.cancelOrderelrOtherReason ){
            if (view.isSelected()) {
                cancelReasonInput.visibility = View.VISIBLE;
                text_length.visibility = View.VISIBLE
            }else {
                cancelReasonInput.visibility = View.INVISIBLE;
                text_length.visibility = View.INVISIBLE
            }
        } else {
            cancelReasonInput.visibility = View.INVISIBLE;
            cancelReasonInput.setText(null);
            text_length.visibility = View.INVISIBLE
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        list.clear()
    }
}
