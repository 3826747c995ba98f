/*
 * Drives the order screens behind StrokeIview by sending requests through FenvivelHttpController
 * and handing each result to the view. getUnfinish and getStrokeList query the same paged endpoint
 * with different list arguments. The first keeps and sorts its list on the presenter, then starts
 * the second, and only the second list reaches setData. getOrderDetail caches the detail that
 * strokeReport reads to fill its page address, so it must run first for the placeholders to get
 * real values.
 */
package com.belsario.yax.driver.home.mvp.p

import android.app.Activity
import android.os.Bundle
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.provider.OrderDetail
import com.belsario.yax.driver.base.utils.DateSelectUtils
import com.belsario.yax.driver.base.utils.DriverUIHandler
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.bean.CommentDetail
import com.belsario.yax.driver.home.bean.StrokeBean
import com.belsario.yax.driver.home.bean.StrokeItem
import com.belsario.yax.driver.home.bean.TripRecordDetail
import com.belsario.yax.driver.home.mvp.v.StrokeIview
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import java.lang.ref.SoftReference
import com.belsario.yax.driver.base.utils.HandlerConstants

class StrokePresenter : BasePresenter<StrokeIview>() {

    /**
     * Replaced on every successful getUnfinish call, and null when the response carries no list.
     */
    var listUnfinish: List<StrokeItem>? = null

    var advanceStatus: String? = null
    /**
     * Read by startAdvance, so set it before that call; a null is passed to the request unchanged.
     */
    var orderNo: String? = null
    var tripNo: String? = null
    /**
     * 提前开始接口
     */
    fun startAdvance() {

        // On error only a network-error toast is shown, and the view gets no callback besides the
        // dialog closing.
        FenvivelHttpController.startAdvance(TAG, "2", orderNo, object : DriverHttpCallBack<Any>() {
            override fun onStart() {
                super.onStart()
                view?.showDialog()
            }

            override fun onFinish() {
                super.onFinish()
                view?.dismiss()
            }

            override fun onError(msg: Throwable?) {
                super.onError(msg)
                ToastUtils.showShortToast(BaseApp.instance.getString(R.string.login_net_error))
            }

            override fun onSuccessHandler(data: Any?) {
                super.onSuccessHandler(data)
                // Sends REFRESH_MY_STROKEN through the shared handler before the toast and the view
                // callback.
                DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.REFRESH_MY_STROKEN)
                ToastUtils.showShortToast("操作成功")
                view.advanceSuccess()
            }
        })
    }

    /**
     * 获取未完成订单列表
     */
    fun getUnfinish(TAG: String, pageNum: String, t: String) {
        // Asks for the first list with "1". Only a success here starts getStrokeList, so an error
        // ends the chain with strokeError and setData is never called.
        FenvivelHttpController.listOrderWithPage(TAG, pageNum, t, "1", object : DriverHttpCallBack<StrokeBean>() {
            override fun onStart() {
                super.onStart()
            }
            override fun onSystemError(vararg code: Int) {
                super.onSystemError()
                view.onSystemError()
            }
            override fun onSuccessHandler(data: StrokeBean?) {
                super.onSuccessHandler(data)
                listUnfinish = data?.list
                // 未完成订单就地排序后再加载行程列表
                if (listUnfinish != null && (listUnfinish as MutableList<StrokeItem>).size > 0) {
                    (listUnfinish as MutableList<StrokeItem>).sort()
                }
                // Reuses the same TAG, page and t, so both lists come from the same page.
                getStrokeList(TAG, pageNum, t)
            }

            override fun onError(msg: Throwable?) {
                super.onError(msg)
                view.strokeError()
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * 获取行程列表
     */
    fun getStrokeList(TAG: String, pageNum: String, t: String) {
        // Same endpoint as getUnfinish but with "2"; its StrokeBean goes straight to setData, null
        // included.
        FenvivelHttpController.listOrderWithPage(TAG, pageNum, t, "2", object : DriverHttpCallBack<StrokeBean>() {
            override fun onStart() {
                super.onStart()
            }
            override fun onSystemError(vararg code: Int) {
                super.onSystemError()
                view.onSystemError()
            }
            override fun onSuccessHandler(data: StrokeBean?) {
                super.onSuccessHandler(data)
                view.setData(data)
            }

            override fun onError(msg: Throwable?) {
                super.onError(msg)
                view.strokeError()
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * Forwards the trip record to the view without touching any dialog, so TripRecord must accept
     * a null detail.
     */
    fun getTripRecordDetailVo(TAG: String, tripNo: String) {
        FenvivelHttpController.getTripRecordDetailVo(TAG, tripNo, object : DriverHttpCallBack<TripRecordDetail>() {
            override fun onSuccessHandler(data: TripRecordDetail?) {
                view.TripRecord(data)
            }
        })
    }

    var mCommentDetail: CommentDetail? = null

    /**
     * The result, null included, goes to commentData, and onFinish closes the view's dialog on
     * success or failure.
     */
    fun driverGetEvaluation(TAG: String, orderNo: String) {
        FenvivelHttpController.driverGetEvaluation(TAG,orderNo, object : DriverHttpCallBack<CommentDetail>() {
            override fun onSuccessHandler(data: CommentDetail?) {
                super.onSuccessHandler(data)
                view.commentData(data)
            }

            override fun onStart() {
                super.onStart()
            }

            override fun onFinish() {
                super.onFinish()
                view.dismiss()
            }

            override fun showToast(): Boolean {
                return false
            }
        })
    }


    var mOrderDetail: OrderDetail? = null
    /**
     * 报行程
     */
    fun strokeReport() {
        // Looks up the STROKE_REPORT entry among all configured pages; when there is none, only a
        // no-data toast is shown.
        val tabByhtmlType = WebUtils.getTabByhtmlType(HtmlConstans.STROKE_REPORT, WebUtils.getAllHtml())
        if (tabByhtmlType != null) {
            var htmlUrl = tabByhtmlType!!.htmlUrl
            // Each placeholder becomes the cached detail's value or an empty string. With
            // reportStatus "1" and orderNo "X9", "…{reportStatus}…{orderNo}" becomes "…1…X9";
            // before getOrderDetail has run, both become empty.
            htmlUrl = htmlUrl.replace("{reportStatus}", (if (mOrderDetail?.reportStatus == null) "" else mOrderDetail!!.reportStatus!!)!!)
            htmlUrl = htmlUrl.replace("{orderNo}", (if (mOrderDetail?.orderNo == null) "" else mOrderDetail!!.orderNo)!!)
            // A fresh empty Bundle is passed along with the title, the filled address and the
            // content.
            WebUtils.setWebData(Bundle(), tabByhtmlType.title, htmlUrl, tabByhtmlType.content)
        } else {
            ToastUtils.showShortToast(BaseApp.instance.getString(R.string.login_no_data))
        }
    }

    /**
     * 获取订单详情
     */
    fun getOrderDetail(TAG: String, orderNo: String) {
        FenvivelHttpController.getOrderDetail(TAG, orderNo, object : DriverHttpCallBack<OrderDetail>() {
            override fun onSuccessHandler(data: OrderDetail?) {
                super.onSuccessHandler(data)
                // Cached before the view is told, so strokeReport can use it from detailData
                // onward; a null result clears the cache.
                this@StrokePresenter.mOrderDetail = data
                view.detailData(data)
            }

            override fun onStart() {
                super.onStart()
                view.showDialog()
            }

            override fun onFinish() {
                super.onFinish()
                view.dismiss()
            }

            override fun onError(msg: Throwable?) {
                super.onError(msg)
                ToastUtils.showShortToast(context.getString(R.string.login_net_error))
            }

        })
    }


    /**
     * 选择时间
     */
    fun showSelectTime(context: SoftReference<Activity>) {
        // The activity is held only through a soft reference, and the picked time string goes to
        // setTime as is, null included.
        DateSelectUtils().showDateView(null, context, object : DateSelectUtils.SelectCall {
            override fun setTime(s: String?) {

                view.setTime(s)
            }
        })
    }


}
