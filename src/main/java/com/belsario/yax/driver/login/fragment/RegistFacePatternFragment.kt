/*
 * Runs the face check for driver registration. A tap on the start button passes a repeat-tap guard
 * and a camera permission check, then asks the presenter for a biz token. The token and its sign
 * go to VerifyService, and the service's success callback reports the auth status through the
 * presenter. When that update succeeds, the stored driver info gets the current time and the
 * activity closes. Each failure path only shows a toast.
 */
package com.belsario.yax.driver.login.fragment

import android.Manifest
import android.text.Html
import android.text.TextUtils
import android.view.View

import com.belsario.yax.driver.base.fragment.DriverBaseFragment
import com.belsario.yax.driver.base.utils.DialogComm
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService
import com.belsario.yax.driver.faceverify.callback.VerifyCallBack
import com.belsario.yax.driver.faceverify.httptask.VerifyService
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.bean.FaceTokenBean
import com.belsario.yax.driver.login.mvp.p.FacePresenter
import com.belsario.yax.driver.login.mvp.v.FaceIView
import com.belsario.yax.driver.login.utils.PermissionPolicyDialog
import com.fenvivel.utils.lib.utilcode.util.PermissionUtils
import kotlinx.android.synthetic.main.login_fragment_face_pattern.*

class RegistFacePatternFragment : DriverBaseFragment<FacePresenter>(), FaceIView, VerifyCallBack {

    companion object {
        fun getInstence(): RegistFacePatternFragment {
            val f = RegistFacePatternFragment()
            return f
        }
    }

    override fun setBodyLayout(): Int {
        return R.layout.login_fragment_face_pattern
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        start_verify.setOnClickListener {
            // When isFastClick(1500) reports a repeated tap, the handler stops here, so a quick
            // double press does not start the flow twice.
            if (ToolUtills.isFastClick(1500)) return@setOnClickListener

            if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) { // 没有相机权限身份认证不了
                // Without camera permission the flow stops at this dialog. Its OK button asks for
                // the permission, and the user must tap start again afterwards.
                val dialog = DialogComm().showDialog(activity)
                    .setTitle("申请相机权限")
                    .setHintInfo("相机权限用于人脸认证")
                    .setOkViewText("确定")
                    .setCancelViewText("取消")
                dialog.setOnOkClickListener(View.OnClickListener {
                    dialog.dismissDialog()
                    PermissionPolicyDialog.applayOnePermission(activity, Manifest.permission.CAMERA)
                })
                return@setOnClickListener
            }

            // Starts the chain; the result comes back through getTokenSuccess or getTokenError.
            mPresenter.getBizToken()

        }

        // Registers this fragment as the receiver of VerifyService results, so onSuccess and
        // onFailure run after preDetect finishes.
        VerifyService.getService().setCallBack(this)

        val info = RegistserDriverInfoDBService.getInfo()
        val realName = info.realName
        // Masks the stored real name to an asterisk plus its last character, so a name ending in X
        // shows as *X. An empty or null name falls back to a fixed masked text.
        val name = if (!TextUtils.isEmpty(realName)) "*${realName?.substring(realName.length - 1)}" else "*安"
        val nam = "<font color=\"#FF581A\">$name</font>"
        // The masked name is wrapped in a font tag, put into the login_ensure_self format string
        // and parsed as HTML, so only the name is coloured.
        sure_yourself.text = Html.fromHtml(String.format(resources.getString(R.string.login_ensure_self), nam))
    }

    override fun onSuccess() { // 人脸认证成功
        // Sends the auth status read from CommonDBService to the presenter; the reply arrives in
        // updataAuthStatusSuccess or updataAuthStatusError.
        mPresenter.updataAuthStatus(CommonDBService.getAuthStatus())

    }

    override fun onFailure(message: String?) { // 认证失败
        first = false
        ToastUtils.showShortToast(message)
    }

    var first = false
    override fun getTokenSuccess(mface: FaceTokenBean) {
        // Hands the token and sign to preDetect with the host activity; the outcome returns
        // through the VerifyCallBack methods.
        VerifyService.getService().preDetect(activity, mface.biz_token, mface.sign)
    }

    override fun getTokenError() {
        first = false
        ToastUtils.showShortToast(getString(R.string.login_net_error))
    }

    override fun updataAuthStatusSuccess(b: String?) {
        ToastUtils.showShortToast(getString(R.string.face_verify_success))
        first = false
        val info = RegistserDriverInfoDBService.getInfo()
        // Records when verification succeeded, as epoch milliseconds in string form, and writes
        // the record back before the activity finishes.
        info.faceAuth = System.currentTimeMillis().toString()
        RegistserDriverInfoDBService.insert(info)
        activity?.finish()
    }

    override fun updataAuthStatusError() {
        first = false
        ToastUtils.showShortToast(getString(R.string.face_verify_faile))
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
        // Cancels all pending work on the shared verify service once this fragment is gone.
        val service = VerifyService.getService()
        if (service != null)
            service.cancelAll()
    }
}
