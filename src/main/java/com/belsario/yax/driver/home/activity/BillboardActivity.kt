/*
 * Shows a driver's dashboard: credit score, the day's earnings and order counts, order ratios, and
 * activity panels for drivers where ToolUtills.isJoinCar() is true. initView loads the stored
 * Userinfo and wires clicks and pull-to-refresh, and initData starts the presenter requests.
 * Results come back through the BillBoardView overrides. activitySuccess reads ActivityManager's
 * activities and starts follow-up requests keyed by conditionMore "7", "9" or "10", while
 * dayOrdersRules and ordersRules render the presenter's ruleList and dataList. yesOrderAmount
 * reads the day_finish_order text that statisticalSuccess writes, so its result depends on the
 * statistics having arrived first.
 */
package com.belsario.yax.driver.home.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.provider.Userinfo
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.bean.DriverSprintOrdersDto
import com.belsario.yax.driver.home.bean.OrderBasic
import com.belsario.yax.driver.home.bean.Statistical
import com.belsario.yax.driver.home.mvp.p.BillBoardPrensenter
import com.belsario.yax.driver.home.mvp.v.BillBoardView
import com.belsario.yax.driver.home.utils.ActivityManager
import com.fenvivel.utils.lib.subutils.GsonUtils
import kotlinx.android.synthetic.main.activity_billboard.*
import org.json.JSONObject
import java.util.TreeMap

/**
 * 数据看板
 */
class BillboardActivity : BaseActivity<BillBoardPrensenter>(), BillBoardView {
    /**
     * Set once in initView from the local database; activitySuccess passes its cityCode and
     * serviceType to the ranking request, so both are null when no user is stored.
     */
    internal var userinfo : Userinfo?= null

    override fun setBodyLayout(): Int {
        return R.layout.activity_billboard
    }

    /**
     * For isJoinCar drivers, day_ll is hidden and no right-hand text is set; otherwise the ranking
     * text and day_ll are shown. day_activity and sort_ac go to onClick here, but the orders_rule
     * views only get their listener when ordersRules builds the rows.
     */
    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        setCenterText("数据看板")
        userinfo = DriverUserInfoDBService.getUserinfo()
        order_creditScore?.text = userinfo?.creditScore
        if (!ToolUtills.isJoinCar()) {
            setRightText("排行榜")
            day_ll?.visibility = View.VISIBLE
        } else {
            day_ll?.visibility = View.GONE
        }
        showTitleBottonLine(true)
        setOnClicks(day_activity, sort_ac)

        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#009CEB"), Color.parseColor("#009CEB"))
        // The spinner is cleared at once rather than when data arrives, and initData then repeats
        // every request.
        mSwipeRefreshLayout.setOnRefreshListener {
            mSwipeRefreshLayout.isRefreshing = false
            initData()
        }
    }

    /**
     * The three activity views share one action: the view's tag holds a conditionMore value used
     * as the ActivityManager key, and a found activity's HTML is opened through WebUtils. The cast
     * needs the tag to be a String already set, by activitySuccess for sort_ac and day_activity or
     * by ordersRules for orders_rule.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.right_text -> {
                mPresenter.enterActivity()
            }
            R.id.day_activity -> {
                ActivityManager.mActivityManager.getActivityData(v.tag as String) ?.let {
                    WebUtils.setWebData(Bundle(), it.getName(), it.getActivityHtml(), "")
                }
            }
            R.id.orders_rule -> {
                ActivityManager.mActivityManager.getActivityData(v.tag as String) ?.let {
                    WebUtils.setWebData(Bundle(), it.getName(), it.getActivityHtml(), "")
                }
            }
            R.id.sort_ac -> {
                ActivityManager.mActivityManager.getActivityData(v.tag as String) ?.let {
                    WebUtils.setWebData(Bundle(), it.getName(), it.getActivityHtml(), "")
                }
            }
        }
    }

    /**
     * Day statistics are always requested; the activity list, which leads to activitySuccess, is
     * requested only for isJoinCar drivers.
     */
    override fun initData() {
        mPresenter.getStatisticalByDay()
        if (ToolUtills.isJoinCar()) {
            mPresenter.initActivity()
        }
    }

    /**
     * Each activity is matched on conditionMore: "7" and "10" request the award list for that
     * activity, and "9" shows the ranking panel and requests yesterday's rank award plus page 1 of
     * the order-count ranking. Activities with any other value are skipped, and their panels keep
     * the visibility set in the layout.
     */
    override fun activitySuccess() {

        for (activityData in ActivityManager.mActivityManager.activities) {
            if ("7" == activityData.getConditionMore()) {
                mPresenter?.getAwardList(activityData.activityId, activityData.conditionMore)
            } else if ("9" == activityData.getConditionMore()) {
                // Tagging sort_ac lets onClick find this activity again by the same key.
                sort_ac.tag = activityData.conditionMore
                day_peak_lay.visibility = View.VISIBLE
                mPresenter.driverYesOrderAmountRankAward()
                mPresenter?.rankingDriverOrderNum(1, TAG, userinfo?.cityCode, userinfo?.serviceType)
            } else if ("10" == activityData.getConditionMore()) {
                every_day_peak_lay.visibility = View.VISIBLE
                mPresenter?.getAwardList(activityData.getActivityId(), activityData.getConditionMore())
                // day_activity is tagged with the literal "10", which matches the conditionMore
                // tested above.
                day_activity.tag = "10"
            }
        }
    }

    override fun yesOrderAmount() {

        // TextUtils.isEmpty is also true for null, so a missing driverSort gives "0".
        var rank = if (TextUtils.isEmpty(mPresenter?.mRankingDto?.driverSort)) "0" else mPresenter?.mRankingDto?.driverSort
        // A finished-order count of "0" shows the unranked text even when a rank exists.
        if ("0" == day_finish_order.text.toString()) {
            day_task_money.text = "未上榜"
        } else {
            day_task_money.text = rank
        }
        // Ranking and awardAmount are wrapped in font tags and rendered through Html.fromHtml; a
        // null field inside a non-null mYesOrderAmount is printed as "null".
        if (mPresenter?.mYesOrderAmount == null) {
            activity_rank_num.visibility = View.GONE
            activity_info.visibility = View.GONE
        } else {
            activity_info.visibility = View.VISIBLE
            activity_rank_num.visibility = View.VISIBLE
            val a = String.format("*您在当前城市昨日排名第%s位，获得%s元排名奖励金", "<font color=\"#009ceb\">" + mPresenter?.mYesOrderAmount?.ranking + "</font>", "<font color=\"#009ceb\">" + (mPresenter?.mYesOrderAmount?.awardAmount) + "</font>")
            activity_rank_num.text = Html.fromHtml(a)
        }
    }

    /**
     * Uses only the first rule. Its "times" is a range such as "07:00:00-09:00:00", shortened for
     * display to "07:00-09:00". The not-started, in-progress or ended label and colour are chosen
     * by comparing System.currentTimeMillis() with FormatUtil.getHMSLongTime of each end; both
     * bounds count as in progress.
     */
    override fun dayOrdersRules() {
        val ruleList = mPresenter.ruleList
        val dataList = mPresenter.dataList
        // An empty rule list hides the whole daily panel and skips the data fill below.
        if (ruleList == null || ruleList.isEmpty()) {
            every_day_peak_lay.visibility = View.GONE
            return
        }
        // The JSON is parsed before the try block, so a rule that is not a JSON object throws out
        // of this method.
        val `object` = JSONObject(ruleList[0])

        var time: String? = `object`.optString("times")

        try {
            if (!TextUtils.isEmpty(time)) {

                val strings = time ?.split("-")
                if (strings != null && strings.size == 2) {
                    var startTime = strings[0].split(":")
                    time = if (startTime.size == 3) startTime[0] + ":" + startTime[1] else time
                    var endTime = strings[1].split(":")

                    time = if (endTime.size == 3) {
                        time + "-" + endTime[0] + ":" + endTime[1]
                    } else {
                        time
                    }

                    val start = FormatUtil.getHMSLongTime(strings[0])
                    val end = FormatUtil.getHMSLongTime(strings[1])
                    val sumTime = System.currentTimeMillis()
                    if (sumTime < start) {
                        findViewById<TextView>(R.id.every_day_prcess).setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.driver_out_time_ic), null, null, null)
                        findViewById<TextView>(R.id.every_day_prcess).setTextColor(resources.getColor(R.color.color9B9B9B))

                        findViewById<TextView>(R.id.every_day_prcess). text = time + "(未开始)"

                    } else if (start <= sumTime && end >= sumTime) {
                        findViewById<TextView>(R.id.every_day_prcess). text = time + "(进行中)"
                        findViewById<TextView>(R.id.every_day_prcess).setTextColor(resources.getColor(R.color.color009CEB))
                        findViewById<TextView>(R.id.every_day_prcess).setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.driver_current_time_ic), null, null, null)

                    } else {
                        findViewById<TextView>(R.id.every_day_prcess).setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.driver_out_time_ic), null, null, null)
                        findViewById<TextView>(R.id.every_day_prcess).setTextColor(resources.getColor(R.color.color9B9B9B))
                        findViewById<TextView>(R.id.every_day_prcess). text = time + "(今日已结束)"
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // No break: when several records have conditions "10", the last one decides the count and
        // amount shown.
        if (dataList != null && !dataList.isEmpty()) {

            for (info in dataList) {
                val bean = GsonUtils.fromJson(info, DriverSprintOrdersDto::class.java)
                if (bean.conditions == "10") {
                    every_day_finish_order.text = bean.orderNums ?: "0"
                    every_day_task_money.text = FormatUtil.formatMoney(bean.awardAmount)
                }
            }
        }
    }

    /**
     * Builds one item_peak row per rule in activity_list, with data records filtered to conditions
     * "7". With one rule, the row shows hight_time and gets the rule link. With two, the first row
     * hides the info and link and the second hides hight_time and gets the link. With more, middle
     * rows hide all four views and only the last gets the link. Every link is tagged "7" for
     * onClick.
     */
    override fun ordersRules() {

        val ruleList = mPresenter.ruleList
        val dataList = mPresenter.dataList
        if (ruleList == null || ruleList.isEmpty()) {
            activity_list.visibility = View.GONE
            return
        }
        activity_list.visibility = View.VISIBLE
        val datas = ArrayList<DriverSprintOrdersDto>()
        if (dataList != null && !dataList.isEmpty()) {
            for (info in dataList) {
                val bean = GsonUtils.fromJson(info, DriverSprintOrdersDto::class.java)
                if (bean.conditions == "7") {
                    datas.add(bean)
                }
            }
        }

        // Clearing first stops a refresh from adding a second set of rows.
        findViewById<LinearLayout>(R.id.activity_list).removeAllViews()
        // isFirst limits the tier hint to one computation; tails keeps the rule map of the period
        // that is in progress; bean keeps the first data record matched once tails is set.
        var isFirst = false
        var tails: Map<String, String>? = null
        var bean: DriverSprintOrdersDto? = null
        for (j in ruleList.indices) {
            try {

                val info = ruleList[j]
                val view = View.inflate(this, R.layout.item_peak, null)
                findViewById<LinearLayout>(R.id.activity_list).addView(view)
                // Each rule is a JSON object with "times" plus numeric keys. Below, those keys are
                // used as order-count thresholds and their values as award amounts.
                val hashMap = GsonUtils.fromJson(info, Map::class.java) as Map<String, String>
                val time = hashMap["times"]

                val over_order_num = view.findViewById<TextView>(R.id.over_order_num)
                val over_money_num = view.findViewById<TextView>(R.id.over_money_num)
                val over_money_text = view.findViewById<TextView>(R.id.over_order_text)
                val over_order_text = view.findViewById<TextView>(R.id.over_money_text)


                // Rows whose rule has no times are still added, but they keep the layout's default
                // text and colours.
                if (!TextUtils.isEmpty(time ?: "")) {
                    val res: List<String>? = time?.split("-")

                    try {
                        when {
                            ruleList.size == 1 -> {
                                view.findViewById<TextView>(R.id.hight_time).visibility = View.VISIBLE
                                view.findViewById<TextView>(R.id.orders_rule).setOnClickListener(this)
                                view.findViewById<TextView>(R.id.orders_rule).tag = "7"
                            }
                            ruleList.size == 2 -> {
                                if (j != 0) {
                                    view.findViewById<TextView>(R.id.hight_time).visibility = View.GONE
                                    view.findViewById<TextView>(R.id.orders_rule).setOnClickListener(this)
                                    view.findViewById<TextView>(R.id.orders_rule).tag = "7"
                                } else {
                                    view.findViewById<TextView>(R.id.high_time_over_info).visibility = View.GONE
                                    view.findViewById<TextView>(R.id.high_time_info).visibility = View.GONE
                                    view.findViewById<TextView>(R.id.orders_rule).visibility = View.GONE
                                }
                            }
                            ruleList.size > 2 -> {
                                if (j == 0) {
                                    view.findViewById<TextView>(R.id.high_time_over_info).visibility = View.GONE
                                    view.findViewById<TextView>(R.id.high_time_info).visibility = View.GONE
                                    view.findViewById<TextView>(R.id.orders_rule).visibility = View.GONE
                                } else if (j < ruleList.size - 1) {
                                    view.findViewById<TextView>(R.id.high_time_over_info).visibility = View.GONE
                                    view.findViewById<TextView>(R.id.high_time_info).visibility = View.GONE
                                    view.findViewById<TextView>(R.id.orders_rule).visibility = View.GONE
                                    view.findViewById<TextView>(R.id.hight_time).visibility = View.GONE
                                } else if (j == ruleList.size - 1) {
                                    view.findViewById<TextView>(R.id.hight_time).visibility = View.GONE
                                    view.findViewById<TextView>(R.id.orders_rule).setOnClickListener(this)
                                    view.findViewById<TextView>(R.id.orders_rule).tag = "7"
                                }

                            }
                        }
                        // Same time parsing and three-way status as dayOrdersRules, applied per
                        // row, and the counters are also greyed outside the active period.
                        if (res != null && res.size == 2) {
                            val start = FormatUtil.getHMSLongTime(res[0])
                            val end = FormatUtil.getHMSLongTime(res[1])
                            val sumTime = System.currentTimeMillis()

                            var startText = time
                            val startTimeList: List<String> = res[0].split(":")
                            startText = if (startTimeList.size == 3) startTimeList[0] + ":" + startTimeList[1] else startText

                            val endTimeList: List<String> = res[1].split(":")
                            startText = if (endTimeList.size == 3) {
                                startText + "-" + endTimeList[0] + ":" + endTimeList[1]
                            } else {
                                startText
                            }
                            val start_: TextView = view.findViewById(R.id.out_time)

                            if (sumTime < start) {
                                start_.setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.driver_out_time_ic), null, null, null)
                                start_.setTextColor(resources.getColor(R.color.color9B9B9B))
                                start_.text = startText + "(未开始)"

                                over_order_num.setTextColor(resources.getColor(R.color.color9B9B9B))
                                over_money_num.setTextColor(resources.getColor(R.color.color9B9B9B))
                                over_money_text.setTextColor(resources.getColor(R.color.color9B9B9B))
                                over_order_text.setTextColor(resources.getColor(R.color.color9B9B9B))

                            } else if (start <= sumTime && end >= sumTime) {
                                start_.setTextColor(resources.getColor(R.color.color009CEB))
                                start_.setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.driver_current_time_ic), null, null, null)
                                start_.text = startText + "(进程中)"

                                over_money_text.setTextColor(resources.getColor(R.color.color4A4A4A))
                                over_order_text.setTextColor(resources.getColor(R.color.color4A4A4A))
                                over_money_num.setTextColor(resources.getColor(R.color.color009CEB))
                                over_order_num.setTextColor(resources.getColor(R.color.color009CEB))
                                // tails is never reset, so rows after the in-progress one also see
                                // it as set.
                                tails = hashMap

                            } else {
                                over_order_num.setTextColor(resources.getColor(R.color.color9B9B9B))
                                over_money_num.setTextColor(resources.getColor(R.color.color9B9B9B))
                                over_money_text.setTextColor(resources.getColor(R.color.color9B9B9B))
                                over_order_text.setTextColor(resources.getColor(R.color.color9B9B9B))
                                start_.setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.driver_out_time_ic), null, null, null)
                                start_.setTextColor(resources.getColor(R.color.color9B9B9B))
                                start_.text = startText + "(今日已结束)"
                            }
                        }

                        // A record matches only when its periodOfTime equals the raw times string
                        // exactly. The first match fills the row. It is kept as bean only if an
                        // in-progress period has been seen, so bean may come from a later row when
                        // the active row had no data.
                        for (responseBean in datas) {
                            if (time != responseBean.periodOfTime) continue
                            if (tails != null && bean == null) {
                                bean = responseBean
                            }
                            over_order_num.text = responseBean.orderNums
                            over_money_num.text = FormatUtil.formatMoney(responseBean.awardAmount)

                            break
                        }

                        val over_order_desc = view.findViewById<TextView>(R.id.high_time_over_info)
                        // The hint stays hidden until an in-progress period has been seen, and it
                        // is filled only on the last row.
                        if (tails == null) {
                            over_order_desc.visibility = View.GONE
                        } else if (!isFirst && j == ruleList.size - 1) {
                            // Show how many more orders are needed for the next reward tier
                            try {
                                over_order_desc.text = ""
                                // Numeric keys are compared by value, so "5" sorts before "10". The
                                // tier chosen below is the first numeric key in that order whose
                                // value exceeds the finished count.
                                val treeMap = TreeMap<String, String>(compareBy<String> { it.toIntOrNull() ?: Int.MAX_VALUE }.thenBy { it })
                                treeMap.putAll(tails)
                                val set = treeMap.keys
                                // With no matched record, progress counts as zero orders.
                                var finishOrderNum = bean?.orderNums ?: "0"
                                // Example: tails {"times":…, "5":"10", "10":"30"} and 7 finished
                                // orders. The keys sort as "5", "10", "times". "5" is not above 7,
                                // so "10" is chosen, and the hint shows 3 orders short for an
                                // award of formatMoney("30"). Non-numeric keys such as "times" are
                                // skipped.
                                for (s in set) {
                                    if (!ToolUtills.isNumber(s)) {
                                        continue
                                    }

                                    if (Integer.parseInt(s) > Integer.parseInt(finishOrderNum)) {
                                        val money = treeMap[s]
                                        val text = String.format("当前时段您还差%s单，即可获得%s元奖励", "<font color=\"#009ceb\">" + (Integer.parseInt(s) - Integer.parseInt(finishOrderNum)) + "</font>", "<font color=\"#009ceb\">" + FormatUtil.formatMoney(money) + "</font>")
                                        over_order_desc.text = Html.fromHtml(text)
                                        break
                                    }
                                }
                                // When no threshold exceeds the finished count, the text stays
                                // empty and the hint is hidden.
                                if (TextUtils.isEmpty(over_order_desc.text)) {
                                    over_order_desc.visibility = View.GONE
                                }
                            } catch (e: Exception) {
                            }

                            // Set even when the hint ended up empty, so no later pass recomputes
                            // it.
                            isFirst = true
                        }
                    } catch (e: Exception) {
                    }

                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * toString() on a null dayAmount or orderNum yields the text "null". day_finish_order receives
     * orderStatistialNum, and a null value shows as empty text. Only a "0" count writes the
     * unranked text here; otherwise day_task_money is left for yesOrderAmount to fill.
     */
    override fun statisticalSuccess(mStatistical: Statistical?) {

        day_m?.text = FormatUtil.formatMoney(mStatistical?.dayAmount.toString())

        day_order?.text = FormatUtil.formatMoney(mStatistical?.finishOrderAmount)

        day_o?.text = mStatistical?.orderNum.toString()
        day_finish_order.text = mStatistical?.orderStatistialNum?.let { it }
        if ("0" == day_finish_order.text.toString()) {
            day_task_money.text = "未上榜"
        }
    }

    /**
     * Both ratios are formatted without decimals and suffixed with %. If formatting throws, the
     * exception is swallowed and the views keep their previous text.
     */
    override fun showDriverIndexToOrder(mOrderBasic: OrderBasic?) {
        try {
            order_o?.text = "${FormatUtil.formataNotFloat(mOrderBasic?.badEvaluationRatio)}%"
            order_over?.text = "${FormatUtil.formataNotFloat(mOrderBasic?.payFinishRatio)}%"
        } catch (e: Exception) {
        }
    }

}
