/*
 * Drives the driver login screen: it formats the phone field as the user types and enables the
 * next step only for a full number, requests text or voice verification codes, and submits the
 * login. Every request here shows the view's progress dialog in onStart and dismisses it in
 * onFinish, so results reach the view between those two callbacks. A successful login writes the
 * returned tokens into the common record and clears stored user data before the view is told.
 * onDestroy cancels only the requests tagged with this class's simple name.
 */
package com.belsario.yax.driver.login.mvp.p

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText

import com.google.gson.Gson
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.provider.Common
import com.belsario.yax.driver.base.provider.TokenBean
import com.belsario.yax.driver.base.utils.DialogComm
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.bean.SMSBean
import com.belsario.yax.driver.login.mvp.v.LoginIView
import com.fenvivel.base.http.response.StringHttpCallBack
import com.belsario.yax.driver.http.HttpConfig

class LoginPresenter : BasePresenter<LoginIView>() {

    /**
     * Opens the service agreement page from the cached page list; with no cached list it requests
     * the list instead and shows a "no data yet" toast.
     */
    fun serviceProtocol() {
        if (WebUtils.getAllHtml() != null) {
            // Returns silently when the cached list has no service entry.
            val tabByhtmlType = WebUtils.getTabByhtmlType(HtmlConstans.FENVIVEL_SERVICE, WebUtils.getAllHtml()) ?: return
            val data = Bundle()
            // The "{severiceType}" placeholder in the stored URL is replaced with "1" before the
            // page data is set.
            WebUtils.setWebData(data, tabByhtmlType.title, tabByhtmlType.htmlUrl.replace("{severiceType}","1")
                , tabByhtmlType.content)
        } else {
            WebUtils.getNetAllHtml(javaClass.simpleName)
            ToastUtils.showShortToast("暂无数据")
        }
    }

    /**
     * 登录文本改变
     */
    fun textChange(login_mobileEditText: EditText) {
        // Reformats the field into the 3-4-4 form "138 1234 5678" and moves the cursor past any
        // inserted space.
        login_mobileEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    if (s == null || s.isEmpty()) return
                    val sb = StringBuilder()
                    for (i in 0 until s.length) {
                        // A space is kept only at index 3 or 8; spaces anywhere else are dropped,
                        // so pasted or shifted spaces are normalised.
                        if (i != 3 && i != 8 && s[i] == ' ') {
                            continue
                        } else {
                            sb.append(s[i])
                            // When the builder reaches 4 or 9 characters and the last one is not a
                            // space, a space goes in before it, e.g. "1381" becomes "138 1".
                            if (sb.length == 4 || sb.length == 9) {
                                val c = sb[sb.length - 1]
                                if (c != ' ') {
                                    sb.insert(sb.length - 1, ' ')
                                }
                            }
                        }
                    }
                    // Setting the text below fires this watcher again, but the rebuilt string then
                    // equals the input, so the second pass changes nothing and the recursion ends.
                    if (sb.toString() != s.toString()) {
                        // Typing the fourth digit gives start=3 and before=0, and sb[3] is the new
                        // space, so index goes from 4 to 5 and lands after "138 1". Deleting the
                        // space in "138 1234" gives start=3 and before=1, so index drops from 4
                        // back to 3.
                        var index = start + 1
                        if (sb[start] == ' ') {
                            if (before == 0) {
                                index++
                            } else {
                                index--
                            }
                        } else {
                            if (before == 1) {
                                index--
                            }
                        }
                        login_mobileEditText.setText(sb.toString())
                        login_mobileEditText.setSelection(index)
                    }
                } catch (e: Exception) {

                }
            }

            override fun afterTextChanged(s: Editable) {
                // 13 characters means 11 digits plus the two spaces, which is the only length that
                // enables the next step.
                if (login_mobileEditText.text.toString().length == 13) {
                    view.nextViewEnable(true)
                } else {
                    view.nextViewEnable(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })
    }



    fun showCallDialog(phoneNo: String) {
        val dialog = DialogComm().showDialog(context)
        val mobile = "您将收到来自0510-55501234的电话的语音播报验证码"
        val mSpannableString = SpannableStringBuilder(mobile)
        val foregroundColorSpan = ForegroundColorSpan(context.applicationContext.resources.getColor(R.color.color4A4A4A))
        val foregroundColorSpan2 = ForegroundColorSpan(context.applicationContext.resources.getColor(R.color.driverColorPrimary))
        // Three spans colour the hint: characters 0–6 and the tail from 19 take one colour, and
        // characters 6–19 take the primary colour.
        mSpannableString.setSpan(foregroundColorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mSpannableString.setSpan(foregroundColorSpan2, 6, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mSpannableString.setSpan(foregroundColorSpan, 19, mSpannableString.toString().length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        dialog.setTitle("")
            .setHintInfo(mSpannableString.toString())
            .setCancelViewText("暂不方便")
            .setOkViewText("免费接听").setOnOkClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Uses the class simple name as tag, so onDestroy can cancel this request.
                    voiceSms(this@LoginPresenter.javaClass.simpleName, phoneNo)
                    dialog.dismissDialog()
                }
            })
    }

    //推送短信验证码
    fun pushMsg(tag: String, phone: String) {
        FenvivelHttpController.pushSms(tag, phone, object : StringHttpCallBack() {
            override fun onStart() {
                super.onStart()
                view.showDialog()
            }

            override fun onSuccess(body: String) {
                // Any non-OK code shows the server's message in a toast and reports an empty error
                // to the view. An OK code passes the raw body on to the view.
                var bean: SMSBean = Gson().fromJson<SMSBean>(body, SMSBean::class.java)
                if (bean.code == HttpConfig.HTTP_OK) {
                    view.pushSuccess(body)
                } else {
                    view.onError("");
                    ToastUtils.showShortToast(bean.message)
                }
            }

            override fun onError(msg: Throwable) {
                super.onError(msg)
                view.onError(msg.message)
            }

            override fun onFinish() {
                super.onFinish()
                view.dismiss()
            }
        })

    }

    fun voiceSms(TAG: String, phone: String) {
        FenvivelHttpController.voiceSms(TAG, phone, object : DriverHttpCallBack<Any>() {
            override fun onSuccessHandler(data: Any) {
                ToastUtils.showShortToast("语音短信发送成功，请注意接听")
                view.voiceSmsSuccess()
            }

            override fun onStart() {
                super.onStart()
                view.showDialog()
            }

            override fun onFinish() {
                super.onFinish()
                view.dismiss()
            }

            override fun onError(msg: Throwable) {
                super.onError(msg)
                // Shows a generic network-error string rather than the exception's message.
                ToastUtils.showShortToast(context.getString(R.string.login_net_error))
            }
        })
    }

    fun login(TAG: String, phoneNo: String, text: String) {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val oper = tm.simOperatorName
        val operStr: String
        // Maps the SIM operator name to a code: three known carrier names give "2", "1" and "3",
        // and anything else, including an empty name with no SIM, gives "4".
        operStr = when (oper) {
            "中国移动" -> "2"
            "中国联通" -> "1"
            "中国电信" -> "3"
            else ->
                //无运营商 4
                "4"
        }
        FenvivelHttpController.login(TAG, phoneNo, text, operStr, object : DriverHttpCallBack<TokenBean>() {
            override fun onStart() {
                super.onStart()
                view.showDialog()
            }

            override fun onSuccessHandler(bean: TokenBean) {
                super.onSuccessHandler(bean)
                // The common record is filled with phone, driver id, tokens and auth status and
                // saved before the view hears of success, so later screens can read the new token.
                CommonDBService.delete()
                var commonBean = CommonDBService.getCommonData()
                commonBean = commonBean ?: Common()
                commonBean.phone = phoneNo
                commonBean.driverId = bean.driverid.toString()
                commonBean.token = bean.access_token
                commonBean.refresh_token = bean.refresh_token
                commonBean.authStatus = bean.authStatus
                // Expiry is expires_in seconds turned into milliseconds plus the server timestamp;
                // expires_in 7200 adds 7,200,000 to the timestamp.
                commonBean.date_expires = (bean.expires_in!! * 1000 + bean.timestamp).toString()
                CommonDBService.setCommonData(commonBean)
                //删除之前的数据
                DriverUserInfoDBService.deleteUserInfo()
                // User data is cleared only after the new credentials are saved, and loginSuccess
                // is called last.
                ToolUtills.logOutdeleteAll(true)
                view.loginSuccess(bean)
            }

            override fun onError(msg: Throwable) {
                super.onError(msg)
                // Only the error message is passed on; the dialog is dismissed separately in
                // onFinish.
                view.loginError(msg.message)
            }

            override fun onFinish() {
                super.onFinish()
                view.dismiss()
            }
        })
    }

    fun onDestroy() {
        // Cancels requests tagged with this class's simple name; pushMsg and login are cancelled
        // only if their callers passed that same tag.
        FenvivelHttpController.cancelTAG(javaClass.simpleName)
    }
}
