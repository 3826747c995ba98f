/*
 * Runs a two-step SMS login: the driver enters a phone number on one panel, then a verification
 * code on a second panel that replaces it in the same activity. Clicks go to a LoginPresenter,
 * which sends the code, offers a voice-call code or logs in. It reports back through the
 * LoginIView callbacks. A Handler counts the resend button down once per second from the shared
 * time field and is restarted after each successful send. Opening the screen clears the stored
 * token and signals logout; a successful login starts the home activity by class name and finishes
 * this one.
 */
package com.belsario.yax.driver.login.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.provider.TokenBean
import com.belsario.yax.driver.base.utils.DriverUIHandler
import com.belsario.yax.driver.base.utils.HandlerConstants
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.base.view.MyEditView
import com.belsario.yax.driver.base.view.VerificationCodeView
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.http.HttpConfig
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.mvp.p.LoginPresenter
import com.belsario.yax.driver.login.mvp.v.LoginIView
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils

class LoginActivity : BaseActivity<LoginPresenter>(),
    VerificationCodeView.InputCompleteListener,
    LoginIView {

    /**
     * Digits-only phone number captured when the next button is pressed. The resend, voice and
     * login paths dereference it with !!, so they rely on that click having happened first.
     */
    private var phoneNo: String? = null
    /**
     * Seconds left on the resend countdown; each successful send resets it to 60.
     */
    private var time = 60
    /**
     * Message code for one countdown tick, posted every LOGIN_DELAYED_MSG milliseconds.
     */
    private val LOGIN_SEND_MSG = 1
    private val LOGIN_DELAYED_MSG = 1000
    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity and
     * updates views directly from handleMessage.
     */
    private var weakHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == LOGIN_SEND_MSG) {
                // Pre-decrement: starting at 60, the first tick shows 59s, and the 60th tick
                // reaches 0. That tick stops the ticks and restores the resend label, which
                // onClick compares against before allowing another send.
                if (--this@LoginActivity.time <= 0) {
                    removeMessages(LOGIN_SEND_MSG)
                    findViewById<AppCompatTextView>(R.id.re_send).isEnabled = true
                    findViewById<AppCompatTextView>(R.id.re_send).text = resources.getString(R.string.login_resend)
                } else {
                    findViewById<AppCompatTextView>(R.id.re_send).text =
                            this@LoginActivity.time.toString() + "s\u00a0\u00a0\u00a0\u00a0"
                    sendEmptyMessageDelayed(LOGIN_SEND_MSG, LOGIN_DELAYED_MSG.toLong())
                }
            }
        }
    }

    override fun setBodyLayout(): Int {
        return R.layout.login_activity
    }

    /**
     * Opening the login screen always starts logged out: the location flag is cleared, the token
     * is deleted, and a logout message is posted to the driver UI handler.
     */
    override fun initView(savedInstanceState: Bundle?) {
        hiddenBack()
        HttpConfig.isStartLoction = false
        CommonDBService.deleteToken()
        findViewById<VerificationCodeView>(
            R.id.login_verification
        )?.setInputCompleteListener(this)
        findViewById<AppCompatTextView>(
            R.id.login_next_bt
        )?.setOnClickListener(this)
        findViewById<TextView>(R.id.xieYiTextView).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.login_send_voice).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.re_send).setOnClickListener(this)
        findViewById<TextView>(R.id.private_TextView).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.re_send).isEnabled = true
        // Fetches the agreement pages only when none are cached, so the privacy link has data to
        // open.
        if (null == WebUtils.getAllHtml()){
            WebUtils.getNetAllHtml(TAG)
        }
        // A toast message from the launching intent is shown only when there is no "bundle" extra.
        val bundle = intent.getBundleExtra("bundle")
        if (bundle == null){
            val bundle2 = this.intent.extras
            if (bundle2 != null) {
                val msg = bundle2.getString("message")
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortToast(msg)
                }
            }
        }
        val phone = CommonDBService.getPhone()
        // A stored 11-digit phone is prefilled in 3-4-4 form: inserting a space at index 3 and
        // then at 8 turns 12345678901 into "123 4567 8901". That string is 13 characters, the
        // length the checkbox listener tests.
        if(!TextUtils.isEmpty(phone) && phone.length == 11){
            var sb = StringBuilder()
            sb.append(phone).insert(3," ").insert(8," ")
            findViewById<MyEditView>(R.id.login_mobileEditText).setText(sb.toString())
            findViewById<MyEditView>(R.id.login_mobileEditText).setSelection(sb.length)
            nextViewEnable(true)
        }
        DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.DRIVER_LOGOUT)

        //隐私协议
        val  checkBox = findViewById<CheckBox>(R.id.agreen)
        // Checking the box enables next only when the formatted number has 13 characters, and
        // unchecking always disables it. nextViewEnable also requires the box to be checked.
        checkBox.setOnCheckedChangeListener(object:CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                var checkValue = false
                if (isChecked){
                    val phoneStr = findViewById<MyEditView>(R.id.login_mobileEditText).text.toString()
                    checkValue = phoneStr.length == 13
                }
                nextViewEnable(checkValue)
            }
        })
    }

    override fun initData() {
        // Hands the phone field to the presenter so it can react to text changes.
        mPresenter.textChange(findViewById<MyEditView>(R.id.login_mobileEditText))
        setRightImage(R.drawable.icon_close_gray)
    }

    /**
     * Dispatches by view id; every handled branch returns early except re_send, which falls
     * through to the protocol check.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.private_TextView){
            //隐私协议
            var model = WebUtils.getTabByhtmlType(HtmlConstans.PERSON_PRIVATE,WebUtils.getAllHtml())
            if (null != model){
                WebUtils.setWebData(Bundle(),model?.title,model?.htmlUrl,model?.content)
            }else{
                WebUtils.getNetAllHtml(TAG)
            }
            return
        }
        if (v.id == R.id.right_image) {
            finish()
            return
        }
        if (v.id == R.id.login_next_bt) {
            val text =
                findViewById<MyEditView>(R.id.login_mobileEditText).text.toString()
            // Removes the spaces added by the 3-4-4 formatting before validating and sending.
            phoneNo = text.replace(" ", "")
            if (!ToolUtills.isNumber(phoneNo) || TextUtils.isEmpty(phoneNo)) {
                ToastUtils.showShortToast("请输入正确的手机号码")
                return
            }
            val phoneNumber = phoneNo
            // Masks the number on the code panel: 12345678901 shows as "123****8901", the first
            // three digits, four stars, then the last four. Requiring at least 7 characters keeps
            // both substrings in range.
            if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber) && phoneNumber.length >= 7) {
                findViewById<AppCompatTextView>(R.id.login_phone)?.let {
                    it.text =
                        StringBuilder().append(phoneNo?.substring(0, 3))
                            .append("****").append(
                                phoneNo?.substring(
                                    phoneNo!!.length - 4,
                                    phoneNo!!.length
                                )
                            ).toString()
                }
            }
            // Swaps the phone panel for the code panel and focuses the code input before asking
            // the presenter to send the SMS.
            findViewById<ConstraintLayout>(R.id.login_root)?.let {
                it.visibility = View.GONE
            }
            findViewById<ConstraintLayout>(R.id.login_verification_root)?.let {
                it.visibility = View.VISIBLE
            }
            findViewById<VerificationCodeView>(R.id.login_verification).setFocus()
            mPresenter.pushMsg(
                TAG, phoneNo!!
            )
            return
        }
        if (v.id == R.id.right_image) {
            ActivityUtils.finishAllActivities()
            return
        }
        if (v.id == R.id.login_send_voice) {
            mPresenter.showCallDialog(phoneNo!!)
            return
        }
        if (v.id == R.id.re_send) {
            // Taps are ignored while countdown text is shown; only the restored resend label
            // allows a resend. The button then stays disabled until onError or the countdown's end
            // re-enables it.
            if (resources.getString(R.string.login_resend) != findViewById<AppCompatTextView>(R.id.re_send).text.toString()) {
                return
            }
            findViewById<AppCompatTextView>(R.id.re_send).isEnabled = false
            mPresenter.pushMsg(
                TAG,
                phoneNo!!
            )
        }
        if (v.id == R.id.xieYiTextView) {
            //服务协议
            mPresenter.serviceProtocol()
        }
    }

    override fun message(msg: Message) {
    }

    /**
     * Login is attempted only when the trimmed code has the view's full digit count and the
     * agreement box is checked; otherwise nothing is sent.
     */
    override fun inputComplete() {
        val CodeNo =
            findViewById<VerificationCodeView>(R.id.login_verification).inputContent
                .trim { it <= ' ' }
        if (CodeNo.length == findViewById<VerificationCodeView>(R.id.login_verification).etNumber && findViewById<CheckBox>(
                R.id.agreen
            ).isChecked
        ) {
            mPresenter.login(
                TAG, phoneNo!!,
                CodeNo
            )
        }
    }

    override fun deleteContent() {
    }

    /**
     * Both send callbacks restart the countdown from 60, removing pending ticks first so two sends
     * never drive two countdowns at once.
     */
    override fun voiceSmsSuccess() {
        time = 60
        weakHandler?.removeMessages(LOGIN_SEND_MSG)
        weakHandler?.sendEmptyMessageDelayed(LOGIN_SEND_MSG, LOGIN_DELAYED_MSG.toLong())
    }

    override fun pushSuccess(time: String) {
        this.time = 60
        weakHandler?.removeMessages(LOGIN_SEND_MSG)
        weakHandler?.sendEmptyMessageDelayed(LOGIN_SEND_MSG, LOGIN_DELAYED_MSG.toLong())
        ToastUtils.showShortToast(getString(R.string.login_verify_send_ok))
    }

    /**
     * Re-enables resend so the driver can retry; a fixed send-error string is shown instead of
     * msg, and only when msg is non-empty.
     */
    override fun onError(msg: String) {
        if (findViewById<AppCompatTextView>(R.id.re_send) != null) {
            findViewById<AppCompatTextView>(R.id.re_send).setEnabled(true)
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(getString(R.string.login_send_error))
        }
    }

    /**
     * Back closes every activity, not only this one.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ActivityUtils.finishAllActivities()
    }

    /**
     * The next button is enabled only when both the caller's condition holds and the agreement box
     * is checked.
     */
    override fun nextViewEnable(enable:Boolean){
        findViewById<AppCompatTextView>(R.id.login_next_bt)?.let {
            it.isEnabled = findViewById<CheckBox>(R.id.agreen).isChecked && enable
        }
    }

    /**
     * Restores the location flag that initView cleared, then launches the home activity by class
     * name from the top activity and finishes the login screen.
     */
    override fun loginSuccess(login: TokenBean) {
        HttpConfig.isStartLoction = true
        val intent = Intent()
        intent.setPackage(BaseApp.getInstance().packageName)
        intent.setClassName(
            BaseApp.getInstance().packageName,
            "com.belsario.yax.driver.home.activity.HomeActivity"
        )
        ActivityUtils.getTopActivity().startActivity(intent)
        finish()
    }

    /**
     * Removes pending ticks and drops the handler so no tick reaches the views after destruction,
     * then tears down the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (weakHandler != null) {
            weakHandler?.removeMessages(LOGIN_SEND_MSG)
        }
        weakHandler = null
        mPresenter?.onDestroy()
    }

    /**
     * Shows a fixed network-error string rather than the presenter's message.
     */
    override fun loginError(msg: String) {
        ToastUtils.showShortToast(getString(R.string.login_net_error))
    }
}
