/*
 * Holds the ride-hailing transport certificate data for one registration screen: two image paths
 * and five dates. init seeds these from a RegistserDriverInfo. chooseDate updates a field and the
 * stored record together. commit reads the licence number and issuing body from the view, checks
 * every value in a fixed order and, once all are present, saves them with saveTransportInfo and
 * closes the view. onDestroy cancels requests under the presenter's TAG.
 */
package com.belsario.yax.driver.login.mvp.p

import android.text.TextUtils
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.provider.RegistserDriverInfo
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.mvp.v.UploadTransportCardView

/**
 * 网约车运输证信息
 */
class UploadTransportCardPresenter : BasePresenter<UploadTransportCardView>() {

    /**
     * The two image paths are set only by init in this class, so commit cannot pass unless the
     * source record already had both.
     */
    var licenceFrontPath: String? = null
    var licenceBackPath: String? = null
    /**
     * These five dates are filled by init or chooseDate, and each must be non-empty before commit
     * will save.
     */
    var getDate: String? = null
    var firstgetDate: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var reportDate: String? = null

    /**
     * 从司机注册信息初始化运输证信息
     */
    fun init(info: RegistserDriverInfo) {
        //网约车从业资格证
        licenceFrontPath = info.netResLicenseImage
        licenceBackPath = info.netResLicenseImageBack
        getDate = info.networkCarIssueDate// 发证日期
        firstgetDate = info.getNetworkCarProofDate // 初次领证日期
        startDate = info.networkCarProofOn // 起始日期
        endDate = info.networkCarProofOff  // 结束日期 （证书有效期）
        //报备日期
        reportDate = info.registerDate // 报备日期

    }

    /**
     * 选择日期
     */
    fun chooseDate(date: String, type: String) {
        // The stored record is read fresh on every pick, so writing it back keeps the fields saved
        // earlier.
        val dbInfo = RegistserDriverInfoDBService.getInfo()
        // Keys must match exactly. An unknown type changes no field, but the record is still
        // written back unchanged.
        when (type) {
            "GET_DATE" -> {
                dbInfo.networkCarIssueDate = date
                getDate = date
            }
            "FIRST_GET_DATA" -> {
                dbInfo.getNetworkCarProofDate = date
                firstgetDate = date
            }
            "START_DATA" -> {
                dbInfo.networkCarProofOn = date
                startDate = date
            }
            "END_DATA" -> {
                dbInfo.networkCarProofOff = date
                endDate = date
            }
            "REPORT_DATE" -> {
                dbInfo.registerDate = date
                reportDate = date
            }
        }
        // The whole record is written back here, so a picked date is kept even if commit is never
        // reached.
        RegistserDriverInfoDBService.insert(dbInfo)
    }

    /**
     * 提交
     */
    fun commit() {
        //判断网约车从业资格证
        if (TextUtils.isEmpty(licenceFrontPath)) {
            ToastUtils.showLongToast("请上传网约车从业资格证正面照片")
            return
        }

        if (TextUtils.isEmpty(licenceBackPath)) {
            ToastUtils.showLongToast("请上传网约车从业资格证背面照片")
            return
        }

        // If the view is detached, view?.licenceNo() is null, and TextUtils.isEmpty treats null as
        // empty, so commit stops here.
        if (TextUtils.isEmpty(view?.licenceNo())) {
            ToastUtils.showLongToast("请输入资格证号")
            return
        }
        //发证机构
        if (TextUtils.isEmpty(view?.organization())) {
            ToastUtils.showLongToast("请输入发证机构")
            return
        }
        //发证日期  领证日期  领证初始日期  证书有效期
        if (getDate.isNullOrEmpty()) {
            ToastUtils.showLongToast("请选择发证日期")
            return
        }
        if (firstgetDate.isNullOrEmpty()) {
            ToastUtils.showLongToast("请选择初次领证日期")
            return
        }
        if (startDate.isNullOrEmpty()) {
            ToastUtils.showLongToast("请选择起始日期")
            return
        }
        if (endDate.isNullOrEmpty()) {
            ToastUtils.showLongToast("请选择结止日期")
            return
        }
        //报备日期
        if (reportDate.isNullOrEmpty()) {
            ToastUtils.showLongToast("请选择报备日期")
            return
        }

        //保存信息
        RegistserDriverInfoDBService.saveTransportInfo(licenceFrontPath,
                licenceBackPath, view?.licenceNo(), view?.organization(),
                getDate, firstgetDate, startDate, endDate, reportDate)
        // finish is reached only after every check passed and the save call was made.
        view?.finish()
    }

    fun onDestroy() {
        // Cancels any HTTP request tagged with this presenter's TAG.
        FenvivelHttpController.cancelTAG(TAG)
    }
}
