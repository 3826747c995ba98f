/*
 * Collects identity-card data for driver registration, made of two uploaded image paths, a sex
 * value, and the name and ID number read from the view. saveData validates these in a fixed order,
 * stores them through RegistserDriverInfoDBService, then closes the view. The image paths and
 * driver_sex are public fields that the caller fills before saveData runs.
 */
package com.belsario.yax.driver.login.mvp.p

import android.app.Activity
import android.text.TextUtils
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.utils.DateSelectUtils
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.mvp.v.UploadIdcardView
import java.lang.ref.SoftReference
import java.util.regex.Pattern

class UploadIdcardPresenter : BasePresenter<UploadIdcardView>() {

    var driver_sex: String = ""
    var netIdCardFromPath: String? = null
    var netIdCardBackPath: String? = null
    /**
     * Options for the sex picker. The index the picker returns is used directly into this list, so
     * the list order decides what setSex receives.
     */
    var list = ArrayList<String>()


    init {

        driver_sex = ""
        list.add("男")
        list.add("女")
    }

    fun chooseSex(activity: Activity) {
        // The picked label is only passed to the view's setSex. driver_sex is not changed here.
        DateSelectUtils().showDriverType(list, "选择性别", SoftReference<Activity>(activity), DateSelectUtils.OptionsPickerSelectCall { options1, _ -> view?.setSex(list[options1]) })
    }

    fun saveData() {
        if (TextUtils.isEmpty(netIdCardFromPath)) {
            ToastUtils.showLongToast("请上传身份证正面照片")
            return
        }
        if (TextUtils.isEmpty(netIdCardBackPath)) {
            ToastUtils.showLongToast("请上传身份证背面照片")
            return
        }
        if (TextUtils.isEmpty(view?.getRealName())) {
            ToastUtils.showLongToast("请输入真实姓名")
            return
        }
        if (TextUtils.isEmpty(driver_sex)) {
            ToastUtils.showLongToast("请选择性别")
            return
        }
        if (TextUtils.isEmpty(view?.getIdcardNo())) {
            ToastUtils.showLongToast("请输入真实身份证号")
            return
        }
        // The ID number must match one of two patterns: 15 characters in total for the first and
        // 18 for the second, each with month and day fields and ending in a digit or X.
        if ((!Pattern.matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{2}[0-9Xx]\$", view?.getIdcardNo())) && !Pattern.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}[0-9Xx]\$", view?.getIdcardNo())) {
            ToastUtils.showLongToast(context.applicationContext.getString(R.string.login_input_right_idcard))
            return
        }
        RegistserDriverInfoDBService.saveIdCardInfo(netIdCardFromPath, netIdCardBackPath, view?.getRealName(), driver_sex, view?.getIdcardNo())
        view?.finish()
    }


    /**
     * Cancels pending HTTP requests tagged with TAG.
     */
    fun onDestroy() {
        FenvivelHttpController.cancelTAG(TAG)
    }





}
