/*
 * Collects and submits a driver's registration details. next() checks in turn that a head photo is
 * set, that a company is chosen for non-personal join types, that the stored ID, licence and
 * transport certificate exist, that face auth is done where required and, for join "1", that the
 * agreement is ticked. It then copies presenter fields into the stored registration record, saves
 * it and posts it to the server. Company options come from the server, filtered by join type and
 * the record's city code, and the picked company is written to both the fields and the record.
 * Photo picking first makes sure camera and storage permissions are granted, and each upload
 * deletes its local file once done.
 */
package com.belsario.yax.driver.login.mvp.p

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.tbruyelle.rxpermissions2.RxPermissions
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.provider.RegistserDriverInfo
import com.belsario.yax.driver.base.utils.DateSelectUtils
import com.belsario.yax.driver.base.utils.DialogComm
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.view.BottomDialogView
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.bean.OperationCity
import com.belsario.yax.driver.login.mvp.v.RegisterInfoIview
import com.fenvivel.utils.lib.utilcode.util.FileUtils
import com.fenvivel.utils.lib.utilcode.util.PermissionUtils

import java.lang.ref.SoftReference

class RegisterInfoPresenter : BasePresenter<RegisterInfoIview>() {

    /**
     * Head photo value for the registration; next() stops with a toast while it is null or empty.
     */
    var netHeadPic: String? = null
    /**
     * join is a code: "0" makes isPersonJoin true, "1" makes isFenvivelCar true and "2" makes
     * isCommpanyCar true. The default is "1".
     */
    var join: String? = "1"

    /**
     * Filled only by the company picker in chooseCompany; next() requires the name unless join is
     * "0".
     */
    var commpanyId: String? = null
    var commpanyName: String? = null
    /**
     * Agreement flag, checked by next() only when join is "1".
     */
    var agreen: Boolean = false
    /**
     * Fallback invite number, used only when the view is null or returns null for inviteMobile().
     */
    var inviteMobile: String? = ""

    /**
     * Each check returns at the first failure, so the user sees one toast at a time and nothing is
     * saved or sent until all pass.
     */
    fun next() {
        if (TextUtils.isEmpty(netHeadPic)) {
            ToastUtils.showLongToast(context.applicationContext.getString(R.string.login_upload_photo))
            return
        }

        if (!isPersonJoin() && TextUtils.isEmpty(commpanyName)) {
            ToastUtils.showLongToast("请选择运营公司")
            return
        }

        if (RegistserDriverInfoDBService.isUploadIdcard().not()) {
            ToastUtils.showLongToast("请上传身份证信息")
            return
        }

        if (RegistserDriverInfoDBService.isUploadDriverLicence().not()) {
            ToastUtils.showLongToast("请上传驾驶证信息")
            return
        }

        if (RegistserDriverInfoDBService.isTransportUpload().not()) {
            ToastUtils.showLongToast("请上传网约车从业资格证")
            return
        }

        val commonData = CommonDBService.getCommonData()
        // Face auth is skipped whenever the common data's randomFaceAuth equals "3"; any other
        // value requires the record's face auth flag.
        if ("3" != commonData.randomFaceAuth && RegistserDriverInfoDBService.isFaceAuth().not()) {
            ToastUtils.showLongToast("请先人脸识别")
            return
        }

        if (isFenvivelCar()) {
            if (agreen.not()) {
                ToastUtils.showLongToast("请同意证件真实性协议")
                return
            }
        }

        // The record is saved before the request is sent, so it keeps these values whether or not
        // the submit succeeds.
        val info = RegistserDriverInfoDBService.getInfo()
        info.run {
            joinType = join
            registerTime = FormatUtil.getFullTime(System.currentTimeMillis())
            mobile = CommonDBService.getPhone()
            licenseId = certNum
            profilePhoto = netHeadPic
            carCompanyId = commpanyId
            carCompanyName = commpanyName
            inviteMobile = view?.inviteMobile() ?: this@RegisterInfoPresenter.inviteMobile

            // Join "1" maps to serviceType "1"; both "0" and "2" map to "3".
            if (join == "1") {
                serviceType = "1"
            } else {
                serviceType = "3"
            }
            RegistserDriverInfoDBService.insert(this)
        }
        cimmitToSer(info)
    }

    /**
     * The progress dialog opens in onStart and closes in onFinish. On success the view is told to
     * move on; system errors get only the base handling.
     */
    fun cimmitToSer(userInfo: RegistserDriverInfo) {
        FenvivelHttpController.userAuth(TAG, userInfo, object : DriverHttpCallBack<String>() {
            override fun onStart() {
                super.onStart()
                view.showDialog()
            }

            override fun onSuccessHandler(data: String?) {
                super.onSuccessHandler(data)
                ToastUtils.showShortToast("提交成功")
                view?.commitDriverInfoSuccess()
            }

            override fun onSystemError(vararg code: Int) {
                super.onSystemError(*code)
            }

            override fun onFinish() {
                super.onFinish()
                view.dismiss()
            }
        })
    }


    fun isPersonJoin(): Boolean {
        return "0" == join
    }

    fun isFenvivelCar(): Boolean {
        return "1" == join
    }

    fun isCommpanyCar(): Boolean {
        return "2" == join
    }

    /**
     * 获取运营公司
     */
    fun listCarCompany(activity: Activity) {
        val info = RegistserDriverInfoDBService.getInfo()

        // Takes the city code from the stored record and the current join value, so changing join
        // before this call changes the list returned. A null or empty list shows a toast instead
        // of the picker.
        FenvivelHttpController.listCarCompany(TAG, join, info.cityCode, object : DriverHttpCallBack<List<OperationCity>>() {
            override fun onStart() {
                super.onStart()
                view.showDialog()
            }

            override fun onFinish() {
                super.onFinish()
                view.dismiss()
            }

            override fun onSuccessHandler(data: List<OperationCity>?) {
                super.onSuccessHandler(data)
                if (null != data && data.size > 0) {
                    chooseCompany(activity, data)
                } else {
                    ToastUtils.showShortToast("未获取到运营城市，请联系客服")
                }
            }
        })
    }

    /**
     * 选择公司
     */
    fun chooseCompany(activity: Activity, data: List<OperationCity>?) {
        // Names keep the list's order, so the picker's option1 index maps straight back into data.
        val name = ArrayList<String>()
        data!!.forEach {
            name.add(it.name)
        }

        DateSelectUtils().showDriverType(name, "选择运营公司",
                SoftReference(activity),
                object : DateSelectUtils.OptionsPickerSelectCall {
                    override fun optionsPicker(option1: Int, option2: Int) {
                        val value = name.get(option1)
                        commpanyName=value
                        view?.setCommpanyName()

                        // The id is taken from the first entry whose name matches. With duplicate
                        // names the earliest one wins, and if none match, commpanyId keeps its old
                        // value.
                        for (it in data!!) {
                            if (value == it.name) {
                                commpanyId = it.id
                                break
                            }
                        }
                        // The company is also saved to the stored record, so it survives even if
                        // next() is never reached.
                        val info = RegistserDriverInfoDBService.getInfo()
                        info.carCompanyId = commpanyId
                        info.carCompanyName = commpanyName

                        RegistserDriverInfoDBService.insert(info)
                    }
                })
    }

    /**
     * 照片显示
     */
    fun shoosePhoto(activity: Activity) {
        val cameraPermission = Manifest.permission.CAMERA
        val storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE

        // If both permissions are already granted the chooser opens at once. Otherwise an
        // explanation dialog appears, and the system request starts only after OK is tapped.
        if (PermissionUtils.isGranted(cameraPermission) && PermissionUtils.isGranted(storagePermission)) {
            toShow(activity)
        } else {
            val comm = DialogComm().showDialog(activity).setTitle("申请相机和SD卡储存权限").setHintInfo("相机和SD卡储存权限用于拍照和保存图片").setOkViewText("确定").setCancelViewText("取消")

            comm.setOnOkClickListener(View.OnClickListener {
                comm.dismissDialog()

                // With several permissions, RxPermissions emits a single true only when all of
                // them are granted.
                RxPermissions(activity).request(cameraPermission, storagePermission)
                        .subscribe { aBoolean ->
                            if (aBoolean) {
                                toShow(activity)
                            } else {
                                ToastUtils.showShortToast("缺少相机或者SD卡权限")
                            }
                        }
            })
        }
    }

    fun toShow(activity: Activity) {
        // Each option dismisses the sheet before asking the view to open the camera or the album.
        val mBottomDialogView = BottomDialogView(activity)
        mBottomDialogView.show()

        mBottomDialogView.findViewById<TextView>(R.id.bike_camera).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mBottomDialogView.dismiss()
                view.openCamera()
            }
        })

        mBottomDialogView.findViewById<TextView>(R.id.bike_choose_pic).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mBottomDialogView.dismiss()
                view.openPhotoAlbum()
            }
        })
    }

    /**
     * type is handed back unchanged to uploadPicSucess so the view can tell which picture
     * finished. The local file at path is deleted in onFinish, after either success or error.
     */
    fun fileUpLoad(tag: String, type: Int, path: String) {
        view.showDialog()
        FenvivelHttpController.fileUpload(tag, path, object : DriverHttpCallBack<String>() {
            override fun onSuccessHandler(data: String?) {
                super.onSuccessHandler(data)
                view.uploadPicSucess(type, data)
            }

            override fun onError(msg: Throwable?) {
                super.onError(msg)
                view.uploadPicError(msg?.message)
            }

            override fun onFinish() {
                super.onFinish()
                view.dismiss()
                FileUtils.delete(path)
            }
        })

    }

    /**
     * Cancels every request started with this presenter's TAG, including pending uploads and
     * submits.
     */
    fun onDestroy() {
        FenvivelHttpController.cancelTAG(TAG)
    }
}
