/*
 * Gathers transport-certificate data for a vehicle: an image uploaded over HTTP, four dates, a
 * maintenance state and an annual-inspection state. Each picker choice, date or upload result is
 * kept in a field and also written straight into the car record that RegisterCarInfoService
 * returns for vehicle_type. This saves partial progress as it happens. commit checks only the
 * in-memory fields, then passes them with the view's agency and city to saveTransPort. The
 * ToString helpers also fill fixStatus and yearService, so restored values can satisfy commit.
 */
package com.belsario.yax.driver.login.mvp.p

import android.app.Activity
import android.text.TextUtils
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.utils.DateSelectUtils
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.db.service.RegisterCarInfoService
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.mvp.v.UploadTransportCarCardView
import com.fenvivel.utils.lib.utilcode.util.FileUtils
import java.lang.ref.SoftReference

class UploadTransportCarCardPresenter : BasePresenter<UploadTransportCarCardView>() {
    var imgLicence: String? = null
    /**
     * Key for the car record that every RegisterCarInfoService call here reads and writes. It
     * starts as "2".
     */
    var vehicle_type: String = "2"
    var startDate: String? = null
    var endDate: String? = null
    var firstDate: String? = null
    var repostDate: String? = null
    /**
     * Picker labels. The chosen index is looked up in these lists, and fixState and checkState map
     * the label back to a code.
     */
    var fixList = ArrayList<String>()
    var checkStateList = ArrayList<String>()
    var fixStatus: String? = null
    var yearService: String? = null

    init {
        fixList.add("已检修")
        fixList.add("未检修")
        fixList.add("未知")

        checkStateList.add("年审合格")
        checkStateList.add("年审未合格")
        checkStateList.add("未年审")
    }

    /**
     * 转换车辆检修状态为文字
     */
    fun fixStateToString(status: String): String {
        // An empty status returns "" and leaves fixStatus unchanged. Any other value is stored
        // even if it maps to "": "1" gives "已检修" with fixStatus "1", while "7" gives "" but still
        // sets fixStatus to "7".
        if (TextUtils.isEmpty(status)) {
            return ""
        }
        fixStatus = status
        return when (status) {
            "0" -> "未检修"
            "1" -> "已检修"
            "2" -> "未知"
            else -> ""
        }
    }

    /**
     * 选择检修状态
     */
    fun fixState(activity: Activity) {
        // The record is fetched when the dialog opens, not when an option is picked. The callback
        // edits that same object and inserts it again.
        val carInfo = RegisterCarInfoService.getInfo(vehicle_type)
        DateSelectUtils().showDriverType(fixList, "选择检修状态", SoftReference<Activity>(activity), DateSelectUtils.OptionsPickerSelectCall {
            options1, _ ->
            when (fixList[options1]) {
                "未检修" -> {
                    fixStatus = "0"
                    carInfo.fixState = "0"
                }
                "已检修" -> {
                    fixStatus = "1"
                    carInfo.fixState = fixStatus
                }
                "未知" -> {
                    fixStatus = "2"
                    carInfo.fixState = "2"

                }

            }
            view?.fix(fixList[options1])
            RegisterCarInfoService.insert(carInfo)

        })
    }

    /**
     * 转换年审状态为文字
     */
    fun checkStateToStr(status: String): String {
        if (TextUtils.isEmpty(status)) {
            return ""
        }
        // As in fixStateToString, yearService is set for any non-empty input. The codes follow a
        // different order from checkStateList: 0 is not inspected, 1 passed, 2 failed.
        yearService = status
        return when (status) {
            "0" -> "未年审"
            "1" -> "年审合格"
            "2" -> "年审未合格"
            else -> ""
        }
    }

    /**
     * 选择年审状态
     */
    fun checkState(activity: Activity) {
        val carInfo = RegisterCarInfoService.getInfo(vehicle_type)
        DateSelectUtils().showDriverType(checkStateList, "选择年审状态", SoftReference<Activity>(activity), DateSelectUtils.OptionsPickerSelectCall {
            options1, _ ->
            when (checkStateList[options1]) {

                "年审合格" -> {
                    yearService = "1"
                    carInfo.checkState = "1"
                }
                "年审未合格" -> {
                    yearService = "2"
                    carInfo.checkState = "2"
                }
                "未年审" -> {
                    yearService = "0"
                    carInfo.checkState = "0"
                }

            }
            view?.check(checkStateList[options1])
            RegisterCarInfoService.insert(carInfo)

        })
    }


    /**
     * 上传运输证图片
     */
    fun fileUpLoad(path: String) {
        // Requests are tagged with TAG so that onDestroy can cancel them.
        FenvivelHttpController.fileUpload(TAG, path, object : DriverHttpCallBack<String>() {
            override fun onStart() {
                super.onStart()
                view?.showDialog()
            }

            override fun onFinish() {
                super.onFinish()
                view?.dismiss()
                // The local file at path is deleted when the request finishes.
                FileUtils.delete(path)
            }

            override fun onError(msg: Throwable?) {
                super.onError(msg)
                ToastUtils.showLongToast(BaseApp.getInstance().getString(R.string.login_net_error))
            }

            override fun onSuccessHandler(data: String?) {
                super.onSuccessHandler(data)
                // An empty reply leaves imgLicence at its old value. Unless an earlier upload set
                // it, commit keeps asking for an image.
                if (TextUtils.isEmpty(data)) {
                    return
                }
                imgLicence = data
                view?.uploadSuccess()
                val info = RegisterCarInfoService.getInfo(vehicle_type)
                info.transImage = data
                RegisterCarInfoService.insert(info)
            }
        })
    }

    fun chooseDate(time: String?, date: String) {
        val info = RegisterCarInfoService.getInfo(vehicle_type)
        // The key string picks which date is set. An unknown key changes nothing, but the record
        // is still inserted again.
        if (date == "FIRST_GET_DATA") {
            info.certifyDateB = time
            firstDate = time
        } else if (date == "START_DATA") {
            info.transDateStart = time
            startDate = time

        } else if (date == "END_DATA") {
            info.transDateStop = time
            endDate = time

        } else if (date == "REPORT_DATE") {
            info.registerDate = time
            repostDate = time

        }
        RegisterCarInfoService.insert(info)

    }

    /**
     * 保存运输证信息
     */
    fun commit() {
        // Checks run in this order and stop at the first empty value with a short toast. Only the
        // agency is read from the view; the rest come from fields set by the pickers, chooseDate
        // and the upload.
        if (TextUtils.isEmpty(imgLicence)) {
            ToastUtils.showShortToast("请上传图片")
            return
        }

        if (TextUtils.isEmpty(view?.transAgency())) {
            ToastUtils.showShortToast("请输入发证机构")
            return
        }

        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShortToast("请选择开始日期")
            return
        }
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.showShortToast("请选择结束日期")
            return
        }
        if (TextUtils.isEmpty(firstDate)) {
            ToastUtils.showShortToast("请选择初次登记日期")
            return
        }
        if (TextUtils.isEmpty(repostDate)) {
            ToastUtils.showShortToast("请选择报备日期")
            return
        }
        if (TextUtils.isEmpty(fixStatus)) {
            ToastUtils.showShortToast("请选择检修状态")
            return
        }
        if (TextUtils.isEmpty(yearService)) {
            ToastUtils.showShortToast("请选择年审状态")
            return
        }

            // The city name is passed without a check, so it may be empty or null.
            RegisterCarInfoService.saveTransPort(vehicle_type,imgLicence, view?.transAgency(), view?.getCityName(), startDate, endDate, firstDate, repostDate, fixStatus, yearService)

        view?.finish()

    }


    /**
     * Cancels requests still pending under TAG, such as an unfinished upload.
     */
    fun onDestroy() {
        FenvivelHttpController.cancelTAG(TAG)
    }

}
