/*
 * Shows a clickable banner whose text is formatted from the shared countdown value
 * DriverContants.CURRENT_NEW_ORDER_TIMER_TIME. While attached to a window, the view is registered
 * with DriverUIHandler, and handler messages reach message(). A NEW_ORDER_TIMER message redraws
 * the text and hides the banner once the count is below zero. startTimer only schedules that
 * message one second ahead, and this class never changes the count itself. Clicks on the text are
 * forwarded to the listener given to setOnClick.
 */
package com.belsario.yax.driver.base.view

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.belsario.yax.driver.DriverContants
import com.belsario.yax.driver.base.R
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.utils.DriverUIHandler
import com.belsario.yax.driver.base.utils.IDriverMessage
import com.belsario.yax.driver.base.utils.HandlerConstants

class PopNewOrderLayout : ConstraintLayout, IDriverMessage,View.OnClickListener {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with removeCallBack in onDetachedFromWindow, so registration lasts exactly as
        // long as the view is attached.
        DriverUIHandler.getInstence().registerCallBack(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        DriverUIHandler.getInstence().removeCallBack(this)
    }

    init {
        // Inflating with this as root returns this layout itself, so newOrderView becomes its
        // child; the text is set once here from the current count.
        val  embedded = LayoutInflater.from(getContext()).inflate(R.layout.driver_new_order_lay, this)

        val mOrdeView = findViewById<TextView>(R.id.newOrderView)
        val  msg = String.format(BaseApp.getInstance().getString (R.string.driver__new_order_text), DriverContants.CURRENT_NEW_ORDER_TIMER_TIME).also {
            mOrdeView.text = it
        }
        embedded.findViewById<View>(R.id.newOrderView).setOnClickListener(this)

    }

    fun onResume() {
        // A count of zero or below hides the banner; for example, 0 gives GONE, while 5 redraws
        // the text with 5 and shows it.
        if (DriverContants.CURRENT_NEW_ORDER_TIMER_TIME <= 0) {
            visibility = View.GONE
        } else {

            val mOrdeView = findViewById<TextView>(R.id.newOrderView)
            val  msg = String.format(BaseApp.getInstance().getString (R.string.driver__new_order_text),DriverContants.CURRENT_NEW_ORDER_TIMER_TIME).also {
                mOrdeView.text = it
            }
            visibility = View.VISIBLE

        }
    }

    fun onPause() {
        // Only hides the banner; any NEW_ORDER_TIMER message already scheduled is left in place.
        visibility = View.GONE
    }

    /**
     * Receives clicks on newOrderView through onClick; while it is null, clicks do nothing.
     */
    var lis: OnClickListener? = null
    fun setOnClick(lisenner: OnClickListener) {
        this.lis = lisenner
    }

    fun startTimer() {
        // Drops any pending NEW_ORDER_TIMER message before scheduling, so repeated calls do not stack ticks.
        // Nothing is scheduled once the count is zero or below.
        DriverUIHandler.getInstence().removeMessages(HandlerConstants.NEW_ORDER_TIMER)
        if (DriverContants.CURRENT_NEW_ORDER_TIMER_TIME > 0) {
            DriverUIHandler.getInstence().sendEmptyMessageDelayed(HandlerConstants.NEW_ORDER_TIMER, 1000)
        }
    }

    /**
     * This only redraws the text from CURRENT_NEW_ORDER_TIMER_TIME. It neither changes that value
     * nor reschedules NEW_ORDER_TIMER.
     */
    override fun message(msg: Message?) {
        msg?.let {
            if (HandlerConstants.NEW_ORDER_TIMER == it.what) {

                val mOrdeView = findViewById<TextView>(R.id.newOrderView)
                val  msgs = String.format(BaseApp.getInstance().getString (R.string.driver__new_order_text),DriverContants.CURRENT_NEW_ORDER_TIMER_TIME).also {
                    mOrdeView.text = it
                }
                // Hidden only when the count is strictly negative, so a count of 0 leaves
                // visibility unchanged here, unlike onResume, which hides at 0.
                if(DriverContants.CURRENT_NEW_ORDER_TIMER_TIME < 0){
                    if(visibility == View.VISIBLE){
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // The view passed on is newOrderView, the only view this class sets as a click target.
        lis?.onClick(v)
    }
}
