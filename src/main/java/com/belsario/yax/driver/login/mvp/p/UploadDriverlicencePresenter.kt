/*
 * Holds the driver-licence form: the photo path and three dates (valid from, valid to, first
 * issued). chooseDate stores each picked date in both its field and the stored registration
 * record. commit() checks the path, the view's class, the dates, the address and the file number
 * in that order, then saves them all with saveDriverLicenceInfo and closes the view.
 */
package com.belsario.yax.driver.login.mvp.p

import android.text.TextUtils

import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.mvp.v.UploadDriverlicenceView

class UploadDriverlicencePresenter : BasePresenter<UploadDriverlicenceView>() {
    private var driverlicenceStartDate: String? = null
    private var driverlicenceEndDate: String? = null
    private var driverFirstGetDate: String? = null

    /**
     * Photo path set by the caller; commit() refuses to save while it is empty.
     */
    var driverlicencePath: String? = null

    /**
     * 驾驶证有效起始日期
     */
    fun getDriverlicenceStartDate(): String? {
        return driverlicenceStartDate
    }

    /**
     * 驾驶证有效起始日期
     */
    fun setDriverlicenceStartDate(str: String?) {
        // Unlike chooseDate, this setter changes only the field and leaves the stored record as it
        // was.
        driverlicenceStartDate = str
    }

    /**
     * 驾驶证有效结束日期
     */
    fun getDriverlicenceEndDate(): String? {
        return driverlicenceEndDate
    }

    /**
     * 驾驶证有效结束日期
     */
    fun setDriverlicenceEndDate(str: String?) {
        driverlicenceEndDate = str
    }

    /**
     * 驾驶证初次领证日期
     */
    fun getDriverFirstGetDate(): String? {
        return driverFirstGetDate
    }

    /**
     * 驾驶证初次领证日期
     */
    fun setDriverFirstGetDate(str: String?) {
        driverFirstGetDate = str
    }

    fun onDestroy() {
        FenvivelHttpController.cancelTAG(TAG)
    }

    /**
     * type must be "START_DATA", "END_DATA" or "FIRST_GET_DATA". Any other key updates nothing,
     * but the record is still re-inserted unchanged.
     */
    fun chooseDate(date: String, type: String) {
        val info = RegistserDriverInfoDBService.getInfo()

        when (type) {
            "START_DATA" -> {
                info.startDate = date
                driverlicenceStartDate = date
            }

            "END_DATA" -> {
                info.endDate = date
                driverlicenceEndDate = date
            }

            "FIRST_GET_DATA" -> {
                info.getDriverLicenseDate = date
                driverFirstGetDate = date
            }
        }

        RegistserDriverInfoDBService.insert(info)
    }

    /**
     * Stops at the first empty value with a toast. The view's values are read again when saving,
     * not cached from the checks.
     */
    fun commit() {
        if (TextUtils.isEmpty(driverlicencePath)) {
            ToastUtils.showLongToast("请上传驾驶证照片")
            return
        }

        if (TextUtils.isEmpty(view?.getLevel())) {
            ToastUtils.showLongToast("请输入准驾车型")
            return
        }

        if (TextUtils.isEmpty(driverlicenceStartDate)) {
            ToastUtils.showLongToast("请选择有效期开始日期")
            return
        }

        if (TextUtils.isEmpty(driverlicenceEndDate)) {
            ToastUtils.showLongToast("请选择有效期结束日期")
            return
        }

        if (TextUtils.isEmpty(driverFirstGetDate)) {
            ToastUtils.showLongToast("请选择选择初次领证日期")
            return
        }

        if (TextUtils.isEmpty(view?.getAddress())) {
            ToastUtils.showLongToast("请输入通讯地址")
            return
        }

        if (TextUtils.isEmpty(view?.getDriverLicenceNo())) {
            ToastUtils.showLongToast("请输入档案号")
            return
        }

        // If the view is gone by now, its three values pass as null.
        RegistserDriverInfoDBService.saveDriverLicenceInfo(driverlicencePath,
                view?.getLevel(),
                driverlicenceStartDate,
                driverlicenceEndDate,
                driverFirstGetDate,
                view?.getAddress(), view?.getDriverLicenceNo())

        // finish() runs only while a view is attached.
        view?.run {
            finish()
        }
    }
}
