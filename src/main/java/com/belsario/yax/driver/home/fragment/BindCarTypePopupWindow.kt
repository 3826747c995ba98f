/*
 * Builds a full-screen popup for choosing how a car is bound. The constructor stores the caller's
 * listener, then inflates and wires the layout in init(), so the window is fully set up before
 * show() is called. Picking rb_02 reveals the second radio group and picking rb_01 hides it.
 * Tapping the outer root view dismisses the popup, and the question link is passed on to the
 * listener.
 */
package com.belsario.yax.driver.home.fragment

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.belsario.yax.driver.base.view.BasePopUpWindow
import com.belsario.yax.driver.home.R
import com.fenvivel.utils.lib.utilcode.util.DensityUtil

class BindCarTypePopupWindow(context: Context, onClickListener: OnClickListener) :
    BasePopUpWindow(context) {
    /**
     * Assigned once in the init block; the question-link handler reads it each time the link is
     * tapped.
     */
    val mOnSureClick: OnClickListener

    interface OnClickListener {
        fun onConfirmClick(type: Int)
        fun onQuestionClick()
    }

    init {
        mOnSureClick = onClickListener
        init()
    }

    private fun init() {
        contentView = LayoutInflater.from(mContext).inflate(
            R.layout.driver_popupwindow_bind_car_type, null
        )
        showFullScreen(contentView)

        // Only rb_01 and rb_02 change rg_02's visibility; any other checked id leaves it as it
        // was.
        contentView.findViewById<RadioGroup>(R.id.rg_01).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (checkedId == R.id.rb_01) {
                    contentView.findViewById<RadioGroup>(R.id.rg_02).visibility = View.GONE
                }  else if (checkedId == R.id.rb_02) {
                    contentView.findViewById<RadioGroup>(R.id.rg_02).visibility = View.VISIBLE
                }
            }

        })
        contentView.findViewById<FrameLayout>(R.id.root_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })

        contentView.findViewById<AppCompatTextView>(R.id.tv_commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                rentTypeCommit()
            }

        })

        contentView.findViewById<TextView>(R.id.tv_question).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOnSureClick.onQuestionClick()
            }

        })
        setTouchable(true)
        setFocusable(true)
        setOutsideTouchable(true)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        animationStyle = R.style.MyDialog
        // On older platform versions a PopupWindow reacts to outside touches only when it has a
        // background, so an empty drawable is set alongside setOutsideTouchable.
        val dw = BitmapDrawable()
        setBackgroundDrawable(dw)

    }

    fun show(mAnchor: View?) {
        // Without an anchor there is no position to compute, so nothing is shown.
        if (mAnchor == null) return
        val location = IntArray(2)
        mAnchor.getLocationInWindow(location)
        // The y offset is the anchor's bottom edge in window coordinates: an anchor whose top is
        // at 200 px and whose height is 100 px gives 300. The x offset is 10 dp converted to
        // pixels.
        showAtLocation(mAnchor.rootView, Gravity.BOTTOM, DensityUtil.dip2px(10f), location[1] + mAnchor.height)
    }

    /**
     * 租车类型提交
     */
    private fun rentTypeCommit() {
    }
}
