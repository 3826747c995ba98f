/*
 * Runs an eight-step readiness check for taking orders, one step per handler message, then reports
 * the failed steps. Each message code is read as the current step index. The step records a result
 * on its list entry, or, if its answer is not in yet, is reposted a second later and retried.
 * nextCheck advances to the next entry and restarts the 30-second window read by isTimeOut, after
 * which a waiting step is marked with status 2. Step 7 ends the run through checkFinish, which
 * stops the animation and lists each entry with status 2.
 */
package com.belsario.yax.driver.home.activity

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.provider.YUserLocationBean
import com.belsario.yax.driver.base.utils.DriverUIHandler
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.adapter.CheckStautsAdapter
import com.belsario.yax.driver.home.bean.CheckStatus
import com.belsario.yax.driver.home.msg.LatLngService
import com.belsario.yax.driver.home.msg.MqttSendController
import com.belsario.yax.driver.home.push.MqttInfoParseHelper
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.citypicker.City
import com.fenvivel.utils.lib.utilcode.util.NetworkUtils
import kotlinx.android.synthetic.main.activity_check_status.*
import com.belsario.yax.driver.base.utils.HandlerConstants

class CheckStatusActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * Index of the step being checked; it is also the message code posted to the handler, which
     * message reads back as the step to run.
     */
    var index: Int = 0
    /**
     * One entry per step, in the order the steps run; the same list is handed to the adapter, so
     * setting a status and then notifying redraws it.
     */
    var list: ArrayList<CheckStatus> = ArrayList()
    /**
     * Set once checkFinish or onDestroy runs; the CHECK_DRIVER_STATUS tick reads it and then stops
     * rescheduling itself.
     */
    var checkOver: Boolean = false
    /**
     * Grows by 10 on each tick and is passed to zoom; it is never reset or wrapped, so after 36
     * ticks it reads 360 and after 72 ticks 720.
     */
    var angle: Int = 0

    /**
     * Start time of the current step; isTimeOut measures from it and nextCheck resets it.
     */
    var lastTime = System.currentTimeMillis()

    /**
     * Becomes true once getAvailableCity succeeds, even with a null list; step 1 passes on it.
     */
    var serviceNet = false
    /**
     * City from the server list whose gaodeCityCode matches YUserLocationBean.cityCode; step 4
     * passes once it is set.
     */
    var city: City? = null

    init {
        // Only the first entry gets the third argument 1, the value nextCheck later assigns to
        // each entry as it becomes current.
        list.add(CheckStatus("请检测当前网络是否打开", "手机网络", 1))
        list.add(CheckStatus("请稍后再试！", "服务器连接"))
        list.add(CheckStatus("请检查GPS是否打开", "位置功能"))
        list.add(CheckStatus("请重启APP", "信息通道"))
        list.add(CheckStatus("请在运营区域内接单", "运营城市"))
        list.add(CheckStatus("请检查当前定位及网络", "位置打点"))
        list.add(CheckStatus("请检查当前出车状态（检查是否出车）", "出车状态"))
        list.add(CheckStatus("请重新设置出车模式", "听单模式"))

        lastTime = System.currentTimeMillis()
    }

    override fun setBodyLayout(): Int {
        return R.layout.activity_check_status
    }

    fun isTimeOut(): Boolean{
        // Strictly more than 30000 ms since lastTime: a step begun at 10000 ms times out at 40001
        // ms, not at 40000.
        return (System.currentTimeMillis() - lastTime) > 30 * 1000
    }

    @SuppressLint("StringFormatMatches")
    override fun message(msg: Message?) {
        super.message(msg)
        // Animation tick: advances the zoom angle by 10 every 10 ms until checkOver is set.
        if (msg?.what == HandlerConstants.CHECK_DRIVER_STATUS) {
            if (checkOver) return
            angle += 10
            zoom.setAngle(angle)
            DriverUIHandler.getInstence().sendEmptyMessageDelayed(HandlerConstants.CHECK_DRIVER_STATUS, 10)
        }

        // Elvis binds tighter than the comparison, so this reads (what ?: 11) > 10: a null message
        // or any code above 10, including the CHECK_DRIVER_STATUS tick, stops here. Codes 0 to 7 are the step
        // indexes.
        if (msg?.what ?: 11 > 10) return

        // Once step 7 sets index to 8, later messages with a step code fall through here without
        // effect.
        if (index < list.size) {

            val status = list[index]
            // Each branch either records a result and calls nextCheck, or leaves the index alone
            // so the repost below retries the same step a second later.
            when (index) {
                0 -> {
                    if (NetworkUtils.isConnected()) {
                        status.status = 3
                    } else {
                        status.status = 2
                    }
                    nextCheck()
                }
                1 -> {

                    if (serviceNet) {
                        status.status = 3
                        nextCheck()
                    }else{
                        // Without a reply yet, the city request is sent again; after 30 s without
                        // one the server step fails.
                        initData()
                        if (isTimeOut()) {
                            status.status = 2
                            nextCheck()
                        } else {
                            initData()
                        }
                    }
                }
                2 -> {
                    if (ToolUtills.isLocationEnabled()) {
                        status.status = 3
                    } else {
                        status.status = 2
                    }
                    nextCheck()
                }
                3 -> {

                    // isCheck was cleared in initView, so only a reply that arrives during this
                    // run passes; until then the check message is resent on each one-second retry.
                    if (MqttInfoParseHelper.isCheck) {
                        status.status = 3
                        nextCheck()
                    } else if (isTimeOut()) {
                        status.status = 2
                        nextCheck()
                    } else {
                        MqttSendController.sendCheckStatusMsg(CommonDBService.getPhone())
                    }

                }
                4 -> {
                    // city stays null if the request failed or no returned city matched the local
                    // code; the request is repeated each second until the timeout.
                    if (city == null) {
                        if (isTimeOut()) {
                            status.status = 2
                            nextCheck()
                        } else {
                            initData()
                        }
                    } else {
                        status.status = 3
                        nextCheck()
                    }
                }

                5 -> {
                    val userinfo = DriverUserInfoDBService.getUserinfo()
                    if (userinfo != null) {
                        // A driver already receiving passes at once; otherwise the step waits for
                        // a location upload flagged during this run. If neither happens and time
                        // is left, no branch runs and the step is retried.
                        if (userinfo.receiving()) {
                            status.status = 3
                            nextCheck()
                        } else {
                            if (LatLngService.isUploadGeo) {
                                status.status = 3
                                nextCheck()
                            } else if (isTimeOut()) {
                                status.status = 2
                                nextCheck()
                            }
                        }
                    } else {
                        status.status = 2
                        nextCheck()
                    }
                }

                6 -> {
                    val userinfo = DriverUserInfoDBService.getUserinfo()
                    if (userinfo != null) {
                        // pauseReceiving being true counts as a failure, as does a missing user
                        // record.
                        if (userinfo.pauseReceiving()) {
                            status.status = 2
                        } else {
                            status.status = 3
                        }
                    } else {
                        status.status = 2
                    }
                    nextCheck()
                }
                7 -> {
                    val userinfo = DriverUserInfoDBService.getUserinfo()
                    if (userinfo != null) {
                        // Fails when orderTakeType is null or empty.
                        if (TextUtils.isEmpty(userinfo.orderTakeType)) {
                            status.status = 2
                        } else {
                            status.status = 3
                        }
                    } else {
                        status.status = 2
                    }
                    // Step 7 moves the index past the list itself instead of calling nextCheck,
                    // whose bound stops at the last entry. It then returns before the repost, so
                    // no further step message is queued.
                    index++
                    checkFinish()
                    return
                }

            }

            // Redraws the statuses and posts the current step again: the next step after
            // nextCheck, or the same step for a retry.
            if (index < 8) {
                mRecyclerView.notifyDataSetChanged()
                DriverUIHandler.getInstence().sendEmptyMessageDelayed(index, 1000)
            }
        }
    }

    fun nextCheck() {

        // Bounded so index never passes 7 here; moving to a step marks it 1 and gives it a fresh
        // 30-second window.
        if (index < list.size - 1) {
            index++
            list[index].status = 1
            lastTime = System.currentTimeMillis()
        }
    }

    @SuppressLint("SetTextI18n")
    fun checkFinish() {
        // Stops the CHECK_DRIVER_STATUS tick from rescheduling.
        checkOver = true
        zoom.stop()
        zoom.setImg(BitmapFactory.decodeResource(resources, R.drawable.driver_check_status_over_right))
        text_check.text = "检测完成"
        mRecyclerView.visibility = View.GONE
        err_ll.visibility = View.VISIBLE

        // Records whether any entry failed, which chooses between the error list and the all-clear
        // text below.
        var b = false
        with(StringBuffer()) {
            // Each entry with status 2 adds one line: its title inside an orange font tag, then
            // its hint text, parsed as HTML before it is appended.
            for (next in list) {
                if (next.status == 2) {
                    setLength(0) //清除StringBuffer
                    append("检测发现错误：")
                    append("<font color=\"#FF581A\">" + next.title + "错误</font>")
                    append("，")
                    append(next.checkError)
                    error_info.append(Html.fromHtml(String.format(this.toString())))
                    error_info.append("\r\n")
                    b = true
                }
            }
        }

        if (!b) {
            ic_error.text = "听单状态无异常"
            ic_error.setCompoundDrawablesWithIntrinsicBounds(R.drawable.driver_check_over, 0, 0, 0)
            error_info.text = "恭喜您！您当前可以正常听接单"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        zoom?.stop()
        // Stops the CHECK_DRIVER_STATUS tick from rescheduling itself after the screen is gone.
        checkOver = true
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Step 0 runs one second after the screen is set up; all later steps are chained from
        // message.
        DriverUIHandler.getInstence().sendEmptyMessageDelayed(index, 1000)

        setCenterText("听单检测")

        // Clears flags left by earlier runs so steps 3 and 5 only see answers to this run.
        MqttInfoParseHelper.isCheck = false
        LatLngService.isUploadGeo = false

        mRecyclerView.layoutManager(LinearLayoutManager(this))
        mRecyclerView.setAdapter(CheckStautsAdapter(this, list))

        // The first status request goes out now, so a reply may already be in when step 3 starts.
        MqttSendController.sendCheckStatusMsg(CommonDBService.getPhone())
        zoom.setImg(BitmapFactory.decodeResource(resources, R.drawable.driver_check_status_zoom))
        zoom.startAnimation()
    }

    override fun initData() {
        // Requests the server's available cities; serves both as the reachability check in step 1
        // and as the source of the operating city for step 4.
        FenvivelHttpController.getAvailableCity(TAG, object : DriverHttpCallBack<List<City>>() {

            override fun showToast(): Boolean {
                return false
            }

            override fun onSuccessHandler(data: List<City>?) {
                super.onSuccessHandler(data)
                // Set before the null check, so any successful reply counts as the server being
                // reachable.
                serviceNet = true
                if (data == null) return
                val size = data.size

                // Stops at the first entry whose non-empty gaodeCityCode equals the located city
                // code; with no match, city keeps its previous value.
                for (i in 0 until size) {
                    val next = data[i]
                    if (next != null && !TextUtils.isEmpty(next.gaodeCityCode)) {
                        if (next.gaodeCityCode == YUserLocationBean.cityCode) {
                            city = next
                            break
                        }
                    }
                }
            }
        })
    }
}
