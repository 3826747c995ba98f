/*
 * Shows the driver's locally stored profile and lets the driver change the profile photo or move
 * on to changing the phone number. Picking a photo moves through three activity results: camera or
 * album first, then the system cropper, then an upload through the presenter. The presenter
 * reports back through uploadPicSucess or uploadPicError. The cameraPhoto and clipPhoto fields
 * hold the cache files between these results, because each step starts a new activity and only the
 * file paths carry over. The profile fields are reread from the database on every resume.
 */
package com.belsario.yax.driver.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.tbruyelle.rxpermissions2.RxPermissions
import com.belsario.yax.driver.DriverContants
import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.provider.Userinfo
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.view.BottomDialogView
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.mvp.p.PersonPresenter
import com.belsario.yax.driver.home.mvp.v.PersonIView
import com.belsario.yax.driver.home.utils.StringUtils
import com.belsario.yax.driver.login.utils.PermissionPolicyDialog
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils
import com.fenvivel.utils.lib.utilcode.util.PermissionUtils

import kotlinx.android.synthetic.main.driver_activity_person_center.*

import java.io.File

/**
 * 个人中心
 */
class PersonCenterActivity : BaseActivity<PersonPresenter>(), PersonIView {



    /**
     * 照片
     */
    var cameraPhoto: File? = null

    /**
     * 裁剪照片
     */
    var clipPhoto: File? = null

    var headPic: String? = null
    /**
     * 用户User信息
     */
    private var userinfo: Userinfo? = null

    /**
     * The type argument is ignored. The new path is written into the stored user record so that
     * the next initData call, on the next resume, shows the same photo.
     */
    override fun uploadPicSucess(type: Int, path: String) {
        val userinfo = DriverUserInfoDBService.getUserinfo()
        userinfo.profilePhoto = path
        DriverUserInfoDBService.insert(userinfo)
        // The view is updated right away with a circle-cropped image, without waiting for initData
        // to run again.
        YImgLoader.with(this as Activity).load(path).circleCrop().apply().into(user_photo)
    }

    /**
     * Shows the same fixed message whatever msg holds.
     */
    override fun uploadPicError(msg: String) {
        ToastUtils.showShortToast("上传失败，请重试")
    }


    override fun setBodyLayout(): Int {
        return R.layout.driver_activity_person_center
    }

    override fun initView(savedInstanceState: Bundle?) {
        setRightImage(R.drawable.icon_close_gray)
        text_user_phone_no.setOnClickListener(this)
        text_photo.setOnClickListener(this)
        logout.setOnClickListener(this)
        // Only this method sets this field. initData reads its own fresh copy instead.
        userinfo = DriverUserInfoDBService.getUserinfo()
    }


    /**
     * 处理关闭、更换手机号和更换头像的点击
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        // Rapid taps are dropped so that several dialogs or activities are not started for one
        // intent.
        if (ToolUtills.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.right_image -> {

                finish()
            }
            R.id.text_user_phone_no -> {

                ActivityUtils.startActivity(ChangePhoneActivity::class.java)
            }
            R.id.text_photo -> {
                // If either permission is missing, the policy dialog explains the need and the tap
                // ends here. The picker opens only on a later tap, once both permissions are held.
                if (!(PermissionUtils.isGranted(android.Manifest.permission.CAMERA) && PermissionUtils.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    PermissionPolicyDialog.showCommPermissionDailog(this, "申请相机和SD卡储存权限", "相机和SD卡储存权限用于拍照和保存图片", android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    return
                }
                // This point is reached only when both permissions already tested as granted, so
                // the request is expected to emit true at once.
                RxPermissions(this).request(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
                    if (granted) {
                        cameraPhoto = ToolUtills.getCachePath()
                        val photo = BottomDialogView(this)
                        photo!!.show()
                        photo!!.findViewById<TextView>(com.belsario.yax.driver.login.R.id.bike_camera).setOnClickListener {
                            photo!!.dismiss()
                            // A fresh cache file is made for each camera launch, so an earlier
                            // capture is not reused.
                            cameraPhoto = ToolUtills.getCachePath()
                            val intent = ToolUtills.goCamera(cameraPhoto)
                            startActivityForResult(intent, DriverContants.toCamerReq)
                        }
                        photo!!.findViewById<TextView>(com.belsario.yax.driver.login.R.id.bike_choose_pic).setOnClickListener {
                            photo!!.dismiss()
                            val albumIntent = ToolUtills.goPhotoAlbum()
                            startActivityForResult(albumIntent, DriverContants.toPhotoAlbumReq)
                        }
                    } else {
                        ToastUtils.showShortToast("缺少相机或者SD卡权限")
                    }
                }
            }
        }
    }

    override fun initData() {
        val info = DriverUserInfoDBService.getUserinfo()
        if (info != null) {
            name.text = info.realName
            user_city.text = info.cityName
            // The ID number is masked only when it has more than 10 characters. Shorter or null
            // values leave the field unchanged.
            if (info.certNum != null && info.certNum.length > 10) {
                user_idcard.text = StringUtils.hintCard(info.certNum)
            }
            if (info.mobile != null) {
                user_phone.text = StringUtils.hintPhone(info.mobile)
            }
            if (info.carCompanyName != null) {
                text_user_company_text.text = info.carCompanyName
            }
            YImgLoader.with(this as Activity).load(info.profilePhoto).circleCrop().apply().into(user_photo)
            val registerTime = info.registerTime
            // registerTime is stored as a string and must parse as a number, or toLong throws.
            driving_license_date.text = FormatUtil.getYMDTime(registerTime.toLong())

        }
    }

    override fun onResume() {
        super.onResume()
        // The profile is refreshed every time the screen returns, for example after
        // ChangePhoneActivity finishes.
        initData()
    }

    /**
     * 照相  裁剪Uri
     * 上传本地图片并更新
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. The existence of the output file decides whether the step
        // goes on, so a cancelled capture that left no file stops here.
        if (DriverContants.toCamerReq == requestCode) {//相机
            if (cameraPhoto == null || !cameraPhoto!!.exists()) {
                return
            }
            // The cropper writes into a new cache file, and the later crop result reads that file
            // back from clipPhoto.
            clipPhoto = ToolUtills.getCachePath()
            val uri = ToolUtills.getUri(cameraPhoto!!)
            val intent = ToolUtills.invokeSystemCrop(uri, clipPhoto!!.absolutePath, false)
            startActivityForResult(intent, DriverContants.toPhotoClipReq)
        } else if (DriverContants.toPhotoAlbumReq == requestCode) {//相册
            // A cancelled album pick gives no data or no Uri, so nothing is cropped.
            if (data == null || data.data == null) {
                return
            }
            clipPhoto = ToolUtills.getCachePath()

            val uri = data!!.data
            val intent = ToolUtills.invokeSystemCrop(uri!!, clipPhoto!!.absolutePath, false)
            startActivityForResult(intent, DriverContants.toPhotoClipReq)
        } else if (DriverContants.toPhotoClipReq == requestCode) { //裁剪
            if (clipPhoto == null || !clipPhoto!!.exists()) {
                return
            }
            headPic = clipPhoto!!.absolutePath
            if (!TextUtils.isEmpty(headPic)) {
                mPresenter!!.fileUpLoad(TAG, 1, headPic!!)
            } else {
                mPresenter!!.fileUpLoad(TAG, 1, headPic!!)
            }
        }
    }




}
