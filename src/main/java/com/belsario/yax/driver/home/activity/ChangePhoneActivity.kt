/*
 * Changes the account's mobile number in two steps: first request an SMS code for the new number,
 * then submit the code with that number. initData loads the stored user info and wires both
 * buttons, and onClick checks input before calling FenvivelHttpController. A successful code
 * request starts a 60-second countdown run by weakHandler, which rewrites the send button's text
 * every second. That text also serves as the state check that blocks resends during the countdown.
 * A successful change writes the new number into the common data and user info, rebinds push and
 * reconnects MQTT, then closes the screen.
 */
package com.belsario.yax.driver.home.activity

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.mvp.v.IBaseView
import com.belsario.yax.driver.base.provider.Userinfo
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.HomeApplication
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.push.PushMsgController
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.bean.SMSBean
import com.fenvivel.base.http.response.StringHttpCallBack
import kotlinx.android.synthetic.main.driver_change_phone.*
import com.belsario.yax.driver.http.HttpConfig

class ChangePhoneActivity : BaseActivity<BasePresenter<IBaseView>>() {

    /**
     * Loaded once in initData; both button handlers read its status, and the send handler also
     * reads its mobile.
     */
    var userinfo: Userinfo? = null

    override fun setBodyLayout(): Int {
        return R.layout.driver_change_phone
    }

    override fun initData() {
        userinfo = DriverUserInfoDBService.getUserinfo()
        setCenterText(getString(R.string.driver_updata_phoneNo))
        updata.setOnClickListener(this)
        send_verify_code.setOnClickListener(this)
    }


    /**
     * Seconds left in the countdown; it is reset to 60 after each successful code request.
     */
    private var time = 60

    /**
     * Each message 1 is one tick. For example, time goes from 60 to 59, the button shows "59s" and
     * the tick reposts one second later. After "0s" the next tick takes time to -1, removes any
     * pending ticks and shows the resend label. The non-breaking spaces pad the countdown text.
     */
    private val weakHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                time--
                if (time <= -1) {
                    removeMessages(1)
                    send_verify_code.text = resources.getString(com.belsario.yax.driver.login.R.string.login_resend)
                } else {
                    send_verify_code.text = time.toString() + "s\u00a0\u00a0\u00a0\u00a0"
                    sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }

    override fun onDestroy() {
        // Clearing queued ticks here stops the countdown from updating views after the activity is
        // destroyed.
        weakHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The send button only acts when its text is the initial send label or the resend
            // label. During the countdown its text is "Ns", so taps return early.
            R.id.send_verify_code -> {
                //发送验证码
                if (resources.getString(R.string.driver_send_code) != send_verify_code.text.toString()
                        && resources.getString(com.belsario.yax.driver.login.R.string.login_resend) != send_verify_code.text.toString()) {
                    return
                }
                // A user-info status equal to "12" stops the request with a toast; the same check
                // guards the submit button.
                if ("12".equals(userinfo?.status)) {
                    ToastUtils.showShortToast("您当前有未完成的订单，请先完成订单")
                    return
                }

                val phone: String = new_phone_input.text.toString()
                // The new number must have exactly 11 characters and, as checked next, be numeric.
                // The submit branch below checks only the length.
                if (TextUtils.isEmpty(phone) || phone.length != 11) {
                    ToastUtils.showShortToast("请输入正确的电话号码")
                    return
                }
                if (!ToolUtills.isNumber(phone)) {
                    ToastUtils.showShortToast("请输入正确的手机号码")
                    return
                }
                // The local copy of the mutable property allows a smart cast to non-null for the
                // mobile comparison.
                val userinfo = userinfo;
                if(userinfo != null){
                    if(phone == userinfo.mobile){
                        ToastUtils.showShortToast("输入手机号码和当前用户手机号码相同, 请重新输入")
                        return;
                    }
                }

                // For both requests, onStart shows the progress dialog and onFinish dismisses it,
                // whether the call succeeds or fails.
                FenvivelHttpController.sendChangeMobileSms(
                        TAG,
                        phone, object : StringHttpCallBack() {
                    override fun onStart() {
                        super.onStart()
                        showDialog()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dismiss()
                    }

                    override fun onSuccess(body: String?) {
                        super.onSuccess(body)
                        // The server message is shown whatever the code is, but the countdown
                        // starts only on HTTP_OK, with its first tick one second later.
                        val bean = Gson().fromJson(body, SMSBean::class.java)
                        if (bean.code == HttpConfig.HTTP_OK) {
                            time = 60
                            weakHandler.sendEmptyMessageDelayed(1, 1000)
                        }
                        ToastUtils.showShortToast(bean.message)
                    }

                    override fun onError(msg: Throwable?) {
                        super.onError(msg)
                        ToastUtils.showShortToast("验证码发送失败")
                    }
                })

            }

            R.id.updata -> {
                if ("12".equals(userinfo?.status)) {
                    ToastUtils.showShortToast("您当前有未完成的订单，请先完成订单")
                    return
                }
                val code = verify_code_input.text.toString()
                val newPhone = new_phone_input.text.toString()
                if (TextUtils.isEmpty(newPhone) || newPhone.length != 11) {
                    ToastUtils.showShortToast("请输入正确的电话号码")
                    return
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast("验证码为空")
                    return
                }
                // The code must not be empty; the server decides whether it matches newPhone.
                FenvivelHttpController.changeMobile(TAG, code, newPhone, object : StringHttpCallBack() {
                    override fun onStart() {
                        super.onStart()
                        showDialog()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dismiss()
                    }

                    override fun onSuccess(body: String?) {
                        super.onSuccess(body)
                        val bean = Gson().fromJson(body, SMSBean::class.java)
                        if (bean.code == HttpConfig.HTTP_OK) {
                            // The stores are updated only when common data exists. Any exception
                            // here is caught, and the screen still closes on HTTP_OK.
                            try {
                                val commonData = CommonDBService.getCommonData()
                                if (commonData != null) {
                                    commonData.phone = newPhone
                                    CommonDBService.setCommonData(commonData)
                                    val userinfo = DriverUserInfoDBService.getUserinfo()
                                    userinfo.mobile = newPhone
                                    HomeApplication.bindJGuang();
                                    // mqttConnect reads the phone back from CommonDBService, so
                                    // setCommonData must run before it.
                                    PushMsgController.mqttConnect(CommonDBService.getPhone())
                                }
                            } catch (e: Exception) {

                            }

                            finish()
                        }
                        ToastUtils.showShortToast(bean.message)
                    }

                    override fun onError(msg: Throwable?) {
                        super.onError(msg)
                        // Transport failures show the generic network-error string rather than a
                        // server message.
                        ToastUtils.showShortToast(getString(R.string.login_net_error))
                    }
                })
            }
        }
    }
}
