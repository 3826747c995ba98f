/*
 * Lets the user pick a photo for a registration form, uploads it, and turns the result into form
 * data. choosePhoto checks the camera and storage permissions, asking through a dialog when either
 * is missing. It then calls toShow, which records chooseType and offers camera or album.
 * onActivityResult sends album picks through the system crop, uploads the cropped file, and also
 * uploads the image returned by CameraActivity. When fileUpLoad succeeds, it passes the returned
 * string to the view and, depending on chooseType, starts an ID, driver-licence or car-licence
 * recognition call. Recognised car data is merged into the stored car record selected by
 * vehicleBelongs.
 */
package com.belsario.yax.driver.login.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belsario.yax.driver.DriverContants
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.utils.DialogComm
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.view.BottomDialogView
import com.belsario.yax.driver.db.service.RegisterCarInfoService
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.bean.DriverLicenceDiscern
import com.belsario.yax.driver.login.bean.DrivingLicenseDto
import com.belsario.yax.driver.login.bean.IDcardBean
import com.fenvivel.idcard.camera.CameraActivity
import com.fenvivel.utils.lib.utilcode.util.FileUtils
import com.fenvivel.utils.lib.utilcode.util.PermissionUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File

class ChoosePicPresenter : BasePresenter<ChoosePicView>() {
    /**
     * Path of the last cropped file that passed the existence check.
     */
    private var headPic: String? = null
    private var cameraPhoto: File? = null
    private var clipPhoto: File? = null
    /**
     * Stays -1 until toShow runs. The upload callback reads it when the upload returns, so calling
     * toShow again before then changes which recognition follows.
     */
    private var chooseType: Int = -1
    /**
     * Key passed to RegisterCarInfoService.getInfo when recognised car data is merged.
     */
    var vehicleBelongs: String = "2"

    /**
     * 检查相机和SD卡权限后选择图片
     */
    fun choosePhoto(activity: Activity, fragment: Fragment, type: Int) {
        // Both permissions must already be granted to skip the explanation dialog.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)
                && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toShow(activity, fragment, type)
        } else {
            val comm = DialogComm().showDialog(activity)
                    .setTitle("申请相机和SD卡储存权限")
                    .setHintInfo("相机和SD卡储存权限用于拍照和保存图片")
                    .setOkViewText("确定").setCancelViewText("取消")
            comm.setOnOkClickListener {
                        comm.dismissDialog()
                        // Asked only after the user confirms the dialog. RxPermissions emits true
                        // only when both permissions are granted.
                        RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
                            if (granted) {
                                toShow(activity, fragment, type)
                            } else {
                                ToastUtils.showShortToast("缺少相机或者SD卡权限")
                            }
                        }
                    }
        }
    }

    fun toShow(activity: Activity, fragment: Fragment, type: Int) {
        // Stored now because the type is needed only later, after the picker and the upload have
        // returned asynchronously.
        chooseType = type
        val bottomDialogView = BottomDialogView(activity)
        bottomDialogView.show()
        bottomDialogView.findViewById<TextView>(R.id.bike_camera).setOnClickListener {
            bottomDialogView.dismiss()
            openCamera(fragment)
        }

        bottomDialogView.findViewById<TextView>(R.id.bike_choose_pic).setOnClickListener {
            bottomDialogView.dismiss()
            openPhotoAlbum(fragment)
        }
    }

    /**
     * 打开照相
     */
    private fun openCamera(fragment: Fragment) {
        CameraActivity.toCameraActivity(fragment, DriverContants.toCamerReq)
    }

    /**
     * 打开相册
     */
    private fun openPhotoAlbum(fragment: Fragment) {
        fragment.startActivityForResult(ToolUtills.goPhotoAlbum(), DriverContants.toPhotoAlbumReq)
    }

    /**
     * The fragment must forward its results here. The album result leads to the crop, and the crop
     * result leads to the upload.
     */
    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        if (DriverContants.toCamerReq == requestCode) {
            if (cameraPhoto == null) {
                return
            }
            //  判断是否存在
            if (!cameraPhoto!!.exists()) {
                return
            }

            clipPhoto = ToolUtills.getCachePath()
            val uritempFile = ToolUtills.getUri(this.cameraPhoto)
            fragment.startActivityForResult(ToolUtills.invokeSystemCrop(uritempFile, clipPhoto!!.absolutePath, true), DriverContants.toPhotoClipReq)
        } else if (DriverContants.toPhotoAlbumReq == requestCode) {
            // A cancelled album pick brings no data, and nothing more happens.
            if (data == null || data.data == null) {
                return
            }
            // A new cache file becomes the crop output, and clipPhoto keeps it until the crop
            // result comes back.
            clipPhoto = ToolUtills.getCachePath()
            val uritempFile = data.data
            fragment.startActivityForResult(ToolUtills.invokeSystemCrop(uritempFile, clipPhoto!!.absolutePath, true), DriverContants.toPhotoClipReq)
        } else if (DriverContants.toPhotoClipReq == requestCode) {
            // resultCode is not checked for the crop. Only an existing output file is uploaded, so
            // a crop that wrote nothing is skipped.
            if (clipPhoto == null) {
                return
            }
            if (!clipPhoto!!.exists()) {
                return
            }
            headPic = clipPhoto!!.absolutePath
            //上传服务器
            if (!TextUtils.isEmpty(headPic)) {
                // The fragment's simple class name serves as the request tag.
                fileUpLoad(fragment.javaClass.simpleName, headPic!!)
            }
        }

        // This check is separate from the chain above, so it runs whichever branch matched. The
        // path comes from CameraActivity.getImagePath(data).
        if (requestCode == 17 && resultCode == 18) {
            //得到相机拍摄的图片路径并上传
            val imagePath = CameraActivity.getImagePath(data)
            fileUpLoad(fragment.javaClass.simpleName, imagePath)
        }

    }

    /**
     * 图片文件上传
     */
    fun fileUpLoad(TAG: String, path: String) {
        // The progress dialog shown here is dismissed in onFinish.
        view?.showDialog()
        FenvivelHttpController.fileUpload(TAG, path, object : DriverHttpCallBack<String>() {
            override fun onSuccessHandler(data: String?) {
                super.onSuccessHandler(data)
                // The returned string goes to the view and is then used as the path argument of
                // the recognition call.
                view.uploadPicSucess(chooseType, data)
                // Type 1 starts ID recognition on the face side, 3 starts driver-licence
                // recognition, 6 starts car recognition on the face side and 7 on the back side.
                // Any other type only reports the upload.
                if (chooseType == 1) {
                    detectVehicleLisence(data!!, "face")
                } else if (chooseType == 3) {
                    driverLicence(data!!, "face")
                }
                if (7 == chooseType || 6 == chooseType) {
                    if (6 == chooseType) {
                        detectVehicleLisenceCarLicence(data!!, "face")
                    } else {
                        detectVehicleLisenceCarLicence(data!!, "back")
                    }
                }
            }

            override fun onError(msg: Throwable?) {
                super.onError(msg)
                ToastUtils.showLongToast(BaseApp.getInstance().resources.getString(R.string.login_net_error))
            }

            override fun onFinish() {
                super.onFinish()
                view?.dismiss()
                // The local file is deleted once the request ends. Recognition works on the
                // returned string, not on this file.
                FileUtils.delete(path)
            }
        })
    }

    /**
     * 获取驾驶证信息
     * @param path 图片地址
     * @param side  face or back
     */
    fun driverLicence(path: String, side: String) {
        // The fourth argument selects the recognition kind. This method sends "2", the car method
        // "1" and the ID method "3".
        FenvivelHttpController.detectVehicleLisence(TAG, path, side, "2", object : DriverHttpCallBack<DriverLicenceDiscern>() {
            override fun onSuccessHandler(data: DriverLicenceDiscern?) {
                super.onSuccessHandler(data)
                // A successful face call starts a second call for the back. The view therefore
                // gets the face data now and the back data when that call returns. The back call
                // does not chain again.
                if ("face" == side) {
                    driverLicence(path, "back")
                }
                view?.setDriverLicenceInfo(data)
            }


            override fun showToast(): Boolean {
                return false
            }
        })
    }

    fun detectVehicleLisenceCarLicence(path: String, side: String) {
        FenvivelHttpController.detectVehicleLisence(TAG, path, side, "1", object : DriverHttpCallBack<DrivingLicenseDto>() {
            override fun onSuccessHandler(data: DrivingLicenseDto?) {
                super.onSuccessHandler(data)
                // Only non-empty recognised values overwrite the stored record, so blank results
                // keep earlier entries, and face and back results merge into one record.
                val info = RegisterCarInfoService.getInfo(vehicleBelongs)
                if (!TextUtils.isEmpty(data?.plateNum)) {
                    info.lpNum = data?.plateNum
                }
                if (!TextUtils.isEmpty(data?.owner)) {
                    info.ownerName = data?.owner
                }
                if (!TextUtils.isEmpty(data?.vehicleType)) {
                    info.vehicleType = data?.vehicleType
                }
                if (!TextUtils.isEmpty(data?.model)) {
                    info.brand = data?.model
                }
                if (!TextUtils.isEmpty(data?.engineNum)) {
                    info.engineId = data?.engineNum
                }
                if (!TextUtils.isEmpty(data?.vin)) {
                    info.vin = data?.vin
                }

                if (!TextUtils.isEmpty(data?.registerDate)) {
                    info.certifyDateA = data?.registerDate
                }

                if (!TextUtils.isEmpty(data?.seats)) {
                    // For example, "5人" is stored as "5".
                    info.seatNumStr = data?.seats?.replace("人", "")
                }
                RegisterCarInfoService.insert(info)
                // Called after insert, so the view can refresh from the updated record.
                view?.initSetView()

            }


            override fun showToast(): Boolean {
                return false
            }
        })
    }

    /**
     * 获取性别、姓名、身份证
     * @param path 图片地址
     * @param side  face or back
     */
    fun detectVehicleLisence(path: String, side: String) {
        FenvivelHttpController.detectVehicleLisence(TAG, path, side, "3", object : DriverHttpCallBack<IDcardBean>() {
            override fun onSuccessHandler(data: IDcardBean?) {
                super.onSuccessHandler(data)

                // A null result is ignored, and any exception thrown by the view setters is
                // swallowed.
                if (data == null) return
                try {
                    view?.setSex(data.sex)
                    view?.setNameAndCertNum(data.realName, data.certNum)
                } catch (e: Exception) {
                }
            }


            override fun showToast(): Boolean {
                return false
            }
        })
    }
}
