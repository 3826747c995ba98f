/*
 * Shows the post-trip screen where the driver rates the passenger with a star bar, tag views and a
 * typed comment, then either submits through the presenter or moves on. initData reads the order
 * number from the intent and asks the presenter for unfinished orders; newAOrder may mark an
 * accepted "AORDER" order as the next one. onResume loads the order into mOrderDetail and switches
 * between an editable rating form and a read-only display of any stored star. The two bottom
 * buttons submit the evaluation or skip it, and nextOrder opens navigation only after newAOrder
 * has relabelled the button.
 */
package com.belsario.yax.driver.home.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RatingBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.provider.OrderDetail
import com.belsario.yax.driver.base.utils.DriverUIHandler
import com.belsario.yax.driver.base.utils.EmojiFilter
import com.belsario.yax.driver.base.utils.HandlerConstants
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.bean.CommentDetail
import com.belsario.yax.driver.home.bean.CommentResult
import com.belsario.yax.driver.home.mvp.p.StrokeOverPresenter
import com.belsario.yax.driver.home.mvp.v.StrokeOverIView
import com.belsario.yax.driver.home.navi.GaodeMapNaviActivity
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils
import com.fenvivel.utils.lib.utilcode.util.KeyboardUtils

@Suppress("UNUSED_PARAMETER")
class StrokeCommentActivity : BaseActivity<StrokeOverPresenter>(), StrokeOverIView {

    /**
     * Order extras from the launching intent; onResume fetches nothing while it is null, nextOrder
     * writes the next order number into it, and it is passed on to the detail and web screens.
     */
    var bundle: Bundle? = null

    var orderNo: String? = null

    /**
     * Four tag views plus the word-count view, shared with the presenter; on submit, entries whose
     * tag is the string "1" are left out of the tag list.
     */
    var views = ArrayList<AppCompatTextView>()

    override fun setBodyLayout(): Int {
        return R.layout.driver_activity_order_comment
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setCenterText("评价乘客")
        setRightText(getString(R.string.driver_customer_contact))
        // The let block only evaluates findViewById, and the list's element type fixes its generic
        // type to AppCompatTextView.
        views.add(mPresenter.let { findViewById(R.id.comment_1) })
        views.add(mPresenter.let { findViewById(R.id.comment_2) })
        views.add(mPresenter.let { findViewById(R.id.comment_3) })
        views.add(mPresenter.let { findViewById(R.id.comment_4) })
        views.add(mPresenter.let { findViewById(R.id.words_count) })
        mPresenter.ratingBarChange(findViewById<RatingBar>(R.id.mRatingBar), views, findViewById<EditText>(R.id.input_comment), null)
        mPresenter.allVisible(views)

        findViewById<EditText>(R.id.input_comment).visibility = View.VISIBLE
        findViewById<EditText>(R.id.input_comment).filters = arrayOf<InputFilter>(EmojiFilter())
        findViewById<AppCompatTextView>(R.id.Listening_list).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.rule).setOnClickListener(this)
        findViewById<View>(R.id.enterDetail).setOnClickListener(this)
        val userinfo = DriverUserInfoDBService.getUserinfo()
        // Sets the first visibility of the rule link from the stored user; onResume resets it from
        // isJoinCar once the order detail arrives.
        if ("2" == userinfo.serviceType) {
            findViewById<AppCompatTextView>(R.id.rule).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.rule).visibility = View.VISIBLE
        }
        findViewById<AppCompatTextView>(R.id.retract_car).setOnClickListener(this)
    }

    /**
     * Stays null until the detail request succeeds; onClick then skips submitting and the rule
     * link does nothing.
     */
    var mOrderDetail: OrderDetail? = null

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the detail screen reloads the order.
        if (bundle != null && !TextUtils.isEmpty(orderNo)) {
            FenvivelHttpController.getOrderDetail(TAG, orderNo, object : DriverHttpCallBack<OrderDetail>() {
                override fun onSuccessHandler(data: OrderDetail) {
                    super.onSuccessHandler(data)
                    this@StrokeCommentActivity.mOrderDetail = data
                    if (ToolUtills.isJoinCar()) {
                        findViewById<AppCompatTextView>(R.id.rule).visibility = View.GONE
                    } else {
                        findViewById<AppCompatTextView>(R.id.rule).visibility = View.VISIBLE
                    }
                    // A null phone becomes the text "null" (4 characters) and fails this check, so
                    // no ending digits are shown.
                    if (mOrderDetail?.userPhone.toString().length >= 7) {
                        findViewById<AppCompatTextView>(R.id.end_no).text = getString(R.string.driver_end_no) + ToolUtills.getEndPhone(mOrderDetail?.userPhone)
                    }

                    // When isEvaluate is true the star bar is editable and the comment block is
                    // shown; otherwise the bar is read-only, reset to 5 and then replaced by any
                    // star already stored for the order.
                    if (mOrderDetail?.isEvaluate == true) {
                        findViewById<EditText>(R.id.input_comment).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.comment_root).visibility = View.VISIBLE
                        findViewById<EditText>(R.id.input_comment).visibility = View.VISIBLE
                        findViewById<RatingBar>(R.id.mRatingBar).setIsIndicator(false)
                    } else {
                        mPresenter.allVisible(views)
                        findViewById<EditText>(R.id.input_comment).visibility = View.VISIBLE
                        findViewById<RatingBar>(R.id.mRatingBar).setIsIndicator(true)
                        findViewById<RatingBar>(R.id.mRatingBar).rating = 5F
                        findViewById<ConstraintLayout>(R.id.comment_root).visibility = View.GONE
                        FenvivelHttpController.driverGetEvaluation(TAG, orderNo, object : DriverHttpCallBack<CommentDetail?>() {
                            override fun onSuccessHandler(data: CommentDetail?) {
                                super.onSuccessHandler(data)
                                // Only a stored evaluation with a star changes the bar, e.g. a
                                // star of 4 shows four filled stars; otherwise it keeps the
                                // default of 5.
                                if (data != null && data.star != null) {
                                    findViewById<RatingBar>(R.id.mRatingBar).rating = data.star!!.toFloat()
                                    findViewById<ConstraintLayout>(R.id.comment_root).visibility = View.GONE
                                }
                            }

                            override fun showToast(): Boolean {
                                return false
                            }
                        })
                    }
                }

                // A progress dialog covers the request from its start until onFinish dismisses it.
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
                    ToastUtils.showShortToast(getString(R.string.login_net_error))
                }
            })
        }
    }


    override fun initData() {

        try {
            // Any exception leaves bundle null, so the plain intent extras are used as a fallback.
            bundle = intent.getBundleExtra("bundle")
        } catch (e: Exception) {
        }
        if (bundle == null) {
            bundle = intent.extras
        }
        orderNo = bundle?.getString("orderNo")
        mPresenter.getUnfinishOrder()
    }

    /**
     * Scans the unfinished orders for the first one that is not intending, is accepted and has a
     * number starting with "AORDER"; returning stops at that match. The new button label doubles
     * as the flag that nextOrder checks.
     */
    override fun newAOrder(data: MutableList<OrderDetail>?) {
        if (data != null && data.size > 0) {
            data.forEach {
                if (!(it == null) && !it.orderIsIntending()) {
                    if (it.orderNo.startsWith("AORDER") && it.isAccept) {
                        findViewById<AppCompatTextView>(R.id.retract_car).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.Listening_list).text = getString(R.string.driver_next_aorder)
                        mPresenter.mNextOrderDetail = it
                        return
                    }
                }
            }
        }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        // Repeated taps within the fast-click window are ignored, so a double tap cannot submit
        // twice.
        if (ToolUtills.isFastClick()) {
            return
        }
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.input_comment))
        if (v?.id == R.id.Listening_list || v?.id == R.id.retract_car) {
            // With user status "11", retracting just closes the screen; otherwise the local order
            // state is cleared and RETRACT_CAR is posted before the evaluation logic below runs.
            if (v.id == R.id.retract_car) {
                if ("11" == DriverUserInfoDBService.mUserinfo?.status) {
                    finish()
                    return
                }
                DriverUserInfoDBService.hasNoOrder()
                DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RETRACT_CAR)
            }

            // With no loaded order, or one whose isEvaluate is false, nothing is submitted and the
            // driver goes straight to any next order.
            if (mOrderDetail == null || mOrderDetail?.isEvaluate == false) {
                nextOrder()
                finish()
                return
            }

            val star = findViewById<RatingBar>(R.id.mRatingBar).rating
            val stringBuilder = StringBuilder()
            if (mOrderDetail != null) {
                // Joins the tags of the selected views, e.g. selected tags a and b build "a,b,",
                // trimmed to "a,b" below.
                views.forEach {
                    if ("1" != it.tag) {
                        if (it.isSelected) {
                            stringBuilder.append("${it.tag}").append(',')
                        }
                    }
                }
                // The star is sent as float text, e.g. 4.5 becomes "4.5"; the presenter replies
                // through evaluationFinish or onError.
                mPresenter.createEvaluation(TAG, stringBuilder.toString().trimEnd(','), findViewById<EditText>(R.id.input_comment).text.toString().trim(), star.toString(), mOrderDetail?.orderNo)
            }
        } else if (v?.id == R.id.right_text) {
            WebUtils.setWebData(bundle, HtmlConstans.CUSTOMERSERVER, WebUtils.getAllHtml())//客服
        } else if (v?.id == R.id.rule) {
            if (mOrderDetail == null) {
                return
            }
            val tabByhtmlType = WebUtils.getTabByhtmlType(HtmlConstans.ACCOUNTINGRULES, WebUtils.getAllHtml())
            if (tabByhtmlType != null) {
                // Fills the fee-rule URL placeholders from the order; a missing field becomes an
                // empty string.
                val h5Url = tabByhtmlType.htmlUrl
                        .replace("{feeRuleId}", mOrderDetail?.feeRuleId ?: "")
                        .replace("{feeRatioId}", mOrderDetail?.feeRatioId ?: "")
                        .replace("{time}", mOrderDetail?.createdTime ?: "")
                WebUtils.setWebData(Bundle(), tabByhtmlType.title, h5Url, tabByhtmlType.content)
            }
        } else if (v?.id == R.id.enterDetail) {
            // Opens the trip detail screen with the same extras, or an empty Bundle when none were
            // read.
            ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), StrokeDetailActivity::class.java, bundle
                    ?: Bundle())
        }
    }

    /**
     * Continues to navigation only when newAOrder has put the next-order label on the button and
     * stored a next order in the presenter; it reloads home user info, overwrites orderNo in the
     * shared bundle and starts the navigation screen from the top activity.
     */
    fun nextOrder() {
        if (getString(R.string.driver_next_aorder) != findViewById<AppCompatTextView>(R.id.Listening_list).text) {
            return
        }
        if (mPresenter?.mNextOrderDetail == null) {
            return
        }

        DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO)
        bundle!!.putString("orderNo", mPresenter?.mNextOrderDetail!!.orderNo)
        val intent = Intent(BaseApp.getInstance(), GaodeMapNaviActivity::class.java)
        intent.putExtra("bundle", bundle)
        ActivityUtils.getTopActivity().startActivity(intent)
    }

    /**
     * After a successful submission the driver moves to any next order, then this screen closes.
     */
    override fun evaluationFinish() {
        nextOrder()
        finish()
    }

    /**
     * On a failed submission the screen closes without going to a next order.
     */
    override fun onError() {
        finish()
    }

    override fun success(mCommentResult: CommentResult) {
    }

}
