/*
 * Shows a driver ranking screen: the signed-in driver's photo, rank position and a today figure,
 * above a pull-to-refresh list of ranked drivers. initView reads today's order count and finished
 * amount from the launching intent and the stored user, then sets up the title bar and the list
 * and routes pull-to-refresh to initData. initData asks the presenter for the ranking of its
 * current C_TYPE. Results come back through setRankData, error and requestFnish. Tapping the right
 * title text switches C_TYPE between order and pay-money ranking, cancels pending requests under
 * TAG and reloads.
 */
package com.belsario.yax.driver.home.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.provider.Userinfo
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.adapter.RankAdapter
import com.belsario.yax.driver.home.bean.RankingDto
import com.belsario.yax.driver.home.mvp.p.RankingListPresenter
import com.belsario.yax.driver.home.mvp.v.RankingListIView
import com.belsario.yax.driver.http.FenvivelHttpController
import com.fenvivel.recycleerview.RefreshListener
import com.fenvivel.recycleerview.FenvivelRecyclerview

/**
 * 排行
 *
 */
class RankingListActivity : BaseActivity<RankingListPresenter>(), RankingListIView {

    /**
     * Read once from the intent and shown as the header figure while order ranking is active,
     * whatever the request returns.
     */
    var orderNum: String? = null
    var user: Userinfo? = null
    /**
     * Shown through FormatUtil.formatMoney instead of orderNum when the pay-money ranking is
     * active.
     */
    var dayAmount:String? = null

    var mRankAdapter: RankAdapter? = null

    override fun setBodyLayout(): Int {
        return R.layout.activity_ranking
    }

    override fun contentBelowTitleBar(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        orderNum = intent.getStringExtra("orderNum")
        dayAmount = intent.getStringExtra("finishOrderAmount")
        // May be null, in which case the ranking request gets null city code and service type.
        user = DriverUserInfoDBService.getUserinfo()
        setCenterText("排行榜")
        setRightText("订单流水榜")
        // Marks the day view as selected so its selected-state styling is used.
        findViewById<TextView>(R.id.day).isSelected = true
        setCenterTextColor(resources.getColor(R.color.white))
        setRightTextColor(resources.getColor(R.color.white))
        setTitleBarColor(resources.getColor(R.color.transparent))
        YImgLoader.with(this).load(user?.profilePhoto ?: "").placeholder(R.drawable.login_register_default_user_photo).circleCrop().apply().into(findViewById<ImageView>(R.id.user_pic))
        right_text.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.driver_rank_change),null)
        findViewById<ImageView>(com.belsario.yax.driver.base.R.id.left_image).setImageResource(R.drawable.driver_back_white)

        var context: Context = this
        // Starts with no rows; rows arrive only through setRankData.
        mRankAdapter = RankAdapter(context, null)
        findViewById<FenvivelRecyclerview>(R.id.rank_list).setAdapter(mRankAdapter)
        //设置刷新为蓝色
        findViewById<FenvivelRecyclerview>(R.id.rank_list)?.setColorSchemeColors(Color.parseColor("#009CEB"), Color.parseColor("#009CEB"))
        //设置空白布局
        findViewById<FenvivelRecyclerview>(R.id.rank_list).setEmptyView(android.view.View.inflate(context, R.layout.driver_empty_layout, null))
        //开启下拉刷新
        findViewById<FenvivelRecyclerview>(R.id.rank_list).swipeRefreshEnable(true)
        findViewById<FenvivelRecyclerview>(R.id.rank_list).isShowEmptyView(true)
        findViewById<FenvivelRecyclerview>(R.id.rank_list).findViewById<TextView>(R.id.empty_text).setText("暂无数据")
        //设置布局样式
        findViewById<FenvivelRecyclerview>(R.id.rank_list).layoutManager(LinearLayoutManager(context))
        findViewById<FenvivelRecyclerview>(R.id.rank_list).notifyDataSetChanged()
        // Pull-to-refresh reloads with whichever ranking type is current at that moment.
        findViewById<FenvivelRecyclerview>(R.id.rank_list).setRefresh(object : RefreshListener {
            override fun refresh() {
                initData()
            }
        })
    }

    /**
     * Resets the header to zero in the format of the current type, "0" for the order count or
     * "0.00" for money, and empties the list.
     */
    override fun error() {
        findViewById<TextView>(R.id.driver_rank_no).setText("0")
        if (mPresenter.C_TYPE == mPresenter.ORDER_RANK) {
            findViewById<TextView>(R.id.driver_order_num).setText("0")
        } else {
            findViewById<TextView>(R.id.driver_order_num).setText("0.00")
        }
        mRankAdapter?.setData(ArrayList())
        findViewById<FenvivelRecyclerview>(R.id.rank_list).notifyDataSetChanged()
    }

    /**
     * Stops the refresh spinner that initData turned on.
     */
    override fun requestFnish() {
        findViewById<FenvivelRecyclerview>(R.id.rank_list).setRefreshing(false)
    }

    /**
     * 接收数据
     */
    override fun setRankData(type: Int, data: RankingDto?) {
        // A missing, empty or "0" driverSort means the driver is not ranked and gets a label at
        // 21sp. For example, "0" shows 未上榜 and "7" shows 7 at 26sp. Both branches set the size
        // because the view is reused across loads.
        if (TextUtils.isEmpty(data?.driverSort) || "0" == data?.driverSort) {
            findViewById<TextView>(R.id.driver_rank_no).setTextSize(21f)
            findViewById<TextView>(R.id.driver_rank_no).setText("未上榜")
        } else {
            findViewById<TextView>(R.id.driver_rank_no).setTextSize(26f)
            findViewById<TextView>(R.id.driver_rank_no).setText(data?.driverSort)
        }
        // The list rows come from the response, but the header figure below comes from the intent
        // values.
        mRankAdapter?.setData(data?.driverRankVoList)
        findViewById<TextView>(R.id.driver_order_num).setTextSize(26f)
        if (type == mPresenter.ORDER_RANK) {
            findViewById<TextView>(R.id.driver_order_num).setText(orderNum)
        } else {
            findViewById<TextView>(R.id.driver_order_num).setText(FormatUtil.formatMoney(dayAmount))
        }
        findViewById<FenvivelRecyclerview>(R.id.rank_list).notifyDataSetChanged()
    }

    override fun initData() {
        super.initData()
        // Turns the spinner on before the request so the first load and type switches also show
        // it.
        findViewById<FenvivelRecyclerview>(R.id.rank_list).setRefreshing(true)
        mPresenter?.getrank(mPresenter.C_TYPE, TAG, user?.cityCode, user?.serviceType)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Taps that come too close together are dropped, after the base class has handled the
        // click.
        if (ToolUtills.isFastClick()) {
            return
        }
        when (view?.id) {
            R.id.right_text -> {
                var textView = view as TextView
                // The label names the ranking the tap will switch to. While C_TYPE is ORDER_RANK
                // it reads 订单流水榜, and a tap moves to PAY_MONEY_RANK and relabels both texts.
                if (mPresenter.C_TYPE == mPresenter.ORDER_RANK) {
                    mPresenter.C_TYPE = mPresenter.PAY_MONEY_RANK
                    textView.setText("订单榜")
                    findViewById<TextView>(R.id.driver_day_info).setText("今日收入（元）")
                } else {
                    mPresenter.C_TYPE = mPresenter.ORDER_RANK
                    textView.setText("订单流水榜")
                    findViewById<TextView>(R.id.driver_day_info).setText("今日订单（笔）")
                }
                // Cancels in-flight requests under TAG so a response for the previous type does
                // not land after the switch.
                FenvivelHttpController.cancelTAG(TAG)
                initData()
            }
            else -> {

            }
        }
    }
}
