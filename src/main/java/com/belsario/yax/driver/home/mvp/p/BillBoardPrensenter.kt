/*
 * Loads the figures for a driver's home board: daily statistics, the home order summary, award
 * lists with rules, and two rankings. Each request goes through FenvivelHttpController with a
 * DriverHttpCallBack that keeps the result in a public field and then notifies the view.
 * getStatisticalByDay chains into showDriverIndexToOrder on success, so one loading dialog spans
 * both requests. enterActivity reads statistical, so it gives real figures only after
 * getStatisticalByDay has succeeded.
 */
package com.belsario.yax.driver.home.mvp.p

import android.content.Intent

import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.provider.YUserLocationBean
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.activity.RankingListActivity
import com.belsario.yax.driver.home.bean.ConditionActivity
import com.belsario.yax.driver.home.bean.OrderBasic
import com.belsario.yax.driver.home.bean.RankingDto
import com.belsario.yax.driver.home.bean.Statistical
import com.belsario.yax.driver.home.bean.YesOrderAmount
import com.belsario.yax.driver.home.mvp.v.BillBoardView
import com.belsario.yax.driver.home.utils.ActivityManager
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.fenvivel.utils.lib.subutils.GsonUtils
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils

import org.json.JSONObject

class BillBoardPrensenter : BasePresenter<BillBoardView>() {
    /**
     * Filled together by getAwardList from the "data" and "rule" arrays of the response.
     */
    var dataList: List<String>? = null
    var ruleList: List<String>? = null
    /**
     * Set by rankingDriverOrderNum. Both this and mYesOrderAmount are followed by the same
     * view.yesOrderAmount() signal, so that signal does not say which of the two was updated.
     */
    var mRankingDto: RankingDto? = null
    var mYesOrderAmount: YesOrderAmount? = null
    var mOrderBasic: OrderBasic? = null

    //统计
    var statistical: Statistical? = null

    /**
     * 判断是否显示进行中活动
     */
    fun initActivity() {
        // A null list returns silently. Any non-null list, even an empty one, triggers
        // activitySuccess.
        ActivityManager.mActivityManager.getActivityListByCondition(
            TAG,
            object : DriverHttpCallBack<List<ConditionActivity>?>() {
                override fun onSuccessHandler(data: List<ConditionActivity>?) {
                    super.onSuccessHandler(data)
                    if (data == null) {
                        return
                    }
                    view?.activitySuccess()
                }
            })
    }

    /**
     * 数据统计
     */
    fun getStatisticalByDay() {
        FenvivelHttpController.getStatisticalByDay(TAG, object : DriverHttpCallBack<Statistical>() {
            override fun onSuccessHandler(mStatistical: Statistical) {
                super.onSuccessHandler(mStatistical)
                statistical = mStatistical
                view?.statisticalSuccess(mStatistical)
                // The order summary is fetched only after the statistics arrive. Its onFinish
                // dismisses the same dialog this request opened in onStart.
                showDriverIndexToOrder()
            }

            override fun onStart() {
                super.onStart()
                view?.showDialog()
            }

            override fun onFinish() {
                super.onFinish()
                view?.dismiss()
            }

            override fun onError(msg: Throwable) {
                super.onError(msg)
                ToastUtils.showShortToast(BaseApp.getInstance().getString(R.string.login_net_error))
            }
        })
    }


    /**
     * 获取奖励列表及规则
     */
    fun getAwardList(acId: String, type: String) {
        // Sends today's date from FormatUtil.getYMDTime and the area adcode of the current
        // location, together with the activity id.
        FenvivelHttpController.getAwardList(
            TAG,
            FormatUtil.getYMDTime(System.currentTimeMillis()),
            YUserLocationBean.adcode,
            acId,
            object : DriverHttpCallBack<Any?>() {
                override fun showToast(): Boolean = false
                override fun onSuccessHandler(data: Any?) {
                    super.onSuccessHandler(data)
                    // The response is read as a JSON object whose "data" and "rule" strings each
                    // hold a JSON array, parsed into string lists.
                    val objec = JSONObject(data.toString())
                    dataList = GsonUtils.fromJson(objec.optString("data"), MutableList::class.java) as List<String>?
                    ruleList = GsonUtils.fromJson(objec.optString("rule"), MutableList::class.java) as List<String>?
                    if (ruleList != null) {
                        // Type "7" leads to ordersRules and "10" to dayOrdersRules. With any other
                        // type the lists are stored but the view is not told. When ruleList is
                        // null, no view call is made.
                        if ("7" == type) {
                            view?.ordersRules()
                        } else if ("10" == type) {
                            view?.dayOrdersRules()
                        }
                    }
                }
            })
    }

    /**
     * 司机日流水排行榜
     */
    fun driverYesOrderAmountRankAward() {
        // The city code comes from the stored user info, not from the current location.
        val userinfo = DriverUserInfoDBService.getUserinfo()
        FenvivelHttpController.driverYesOrderAmountRankAward(
            TAG,
            userinfo.cityCode,
            object : DriverHttpCallBack<YesOrderAmount?>() {
                override fun showToast(): Boolean = false
                override fun onSuccessHandler(data: YesOrderAmount?) {
                    super.onSuccessHandler(data)
                    mYesOrderAmount = data
                    view?.yesOrderAmount()
                }
            })
    }

    /**
     * With statistical still null, the string templates produce "null". For example orderNum is
     * passed as the text "null". The screen is started from the top activity because the presenter
     * holds none of its own.
     */
    fun enterActivity() {
        val intent = Intent(BaseApp.getInstance(), RankingListActivity::class.java)
        intent.putExtra("orderNum", "${statistical?.orderNum}")
        intent.putExtra("finishOrderAmount", FormatUtil.formatMoney("${statistical?.finishOrderAmount}"))
        ActivityUtils.getTopActivity().startActivity(intent)
    }

    /**
     * 首页订单信息
     */
    fun showDriverIndexToOrder() {
        FenvivelHttpController.showDriverIndexToOrder(
            TAG,
            object : DriverHttpCallBack<OrderBasic>() {
                override fun onSuccessHandler(mStatistical: OrderBasic) {
                    super.onSuccessHandler(mStatistical)
                    mOrderBasic = mStatistical
                    view?.showDriverIndexToOrder(mStatistical)
                }

                // This request has no onStart of its own. Its onFinish closes the dialog opened by
                // getStatisticalByDay.
                override fun onFinish() {
                    super.onFinish()
                    view?.dismiss()
                }

                override fun onError(msg: Throwable) {
                    super.onError(msg)
                    ToastUtils.showShortToast(BaseApp.getInstance().getString(R.string.login_net_error))
                }
            })
    }

    /**
     * 司机当前订单排名
     */
    fun rankingDriverOrderNum(i: Int, tag: String?, driverCityCode: String?, serviceType: String?) {
        // Unlike the other requests, this one is tagged with the caller's tag instead of TAG.
        FenvivelHttpController.rankingDriverOrderNum(
            tag,
            driverCityCode,
            serviceType,
            object : DriverHttpCallBack<RankingDto?>() {
                override fun showToast(): Boolean = false
                override fun onError(msg: Throwable) {
                    super.onError(msg)
                    ToastUtils.showShortToast(context.getString(R.string.login_net_error))
                }

                override fun onSuccessHandler(data: RankingDto?) {
                    super.onSuccessHandler(data)
                    mRankingDto = data
                    view?.yesOrderAmount()
                }
            })
    }
}
