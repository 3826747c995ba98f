/*
 * Lets a driver supply one registration photo, which is a lease contract, an insurance contract or
 * a photo of the driver with the car. The `TYPEKEY` argument picks which one, and `CAR_TYPE_KEY`
 * picks which vehicle's record in `RegisterCarInfoService` is read and written. `initView` reads
 * the arguments and wires the clicks, and `initData` shows the label and any saved image for that
 * type. Picking and uploading go through `ChoosePicPresenter`, and its results return through
 * `uploadPicSucess`. That method, like the `fileUpLoad` path, stores the returned address in the
 * record field for the type and reruns `initData`. Commit only closes the activity once `imgPath`
 * is set.
 */
package com.belsario.yax.driver.login.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.alnenia.publicbicycle.activity.yimageloader.transfor.YRoundRectTransform
import com.tbruyelle.rxpermissions2.RxPermissions
import com.belsario.yax.driver.DriverContants
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.fragment.DriverBaseFragment
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.RegisterCarInfoService
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.bean.DriverLicenceDiscern
import com.belsario.yax.driver.login.utils.ChoosePicPresenter
import com.belsario.yax.driver.login.utils.ChoosePicView
import com.fenvivel.utils.lib.utilcode.util.FileUtils
import com.fenvivel.utils.lib.utilcode.util.ImageUtils
import com.fenvivel.utils.lib.utilcode.util.SizeUtils
import com.fenvivel.utils.lib.utilcode.util.ThreadUtils

import java.io.File

class UploadCarAndPersonPicFragment : DriverBaseFragment<BasePresenter<*>>(), ChoosePicView {
    /**
     * Bound to this view and the host activity in `initView`, before any click can reach it.
     */
    var choosePicPresenter: ChoosePicPresenter = ChoosePicPresenter()

    /**
     * Holds one of three keys: `UPLOAD_LEASE_PIC`, `UPLOAD_INSURANCE_PIC` or
     * `UPLOAD_CAR_AND_PERSON_PIC`. With any other value, `initData` changes nothing and an upload
     * is stored in no record field.
     */
    var type: String? = null

    /**
     * Key passed to `RegisterCarInfoService.getInfo`. It stays "2" only when the fragment has no
     * arguments at all.
     */
    var vehicle_type = "2"

    /**
     * Cache file the camera writes into, created in `open()` and read by `compress()`.
     */
    var cameraPhoto: File? = null
    /**
     * File that `compress()` writes the JPEG into and whose path it then uploads.
     */
    var yasuoTarget: File? = null
    /**
     * Address of the current image, taken from the stored record or from an upload result. Commit
     * is refused while it is empty.
     */
    var imgPath: String? = null


    companion object {
        /**
         * `join` becomes the photo type and `per` the vehicle type, under the keys that `initView`
         * reads back.
         */
        fun newInstance(join: String, per: String): UploadCarAndPersonPicFragment {

            val fragment = UploadCarAndPersonPicFragment()
            val args = Bundle()
            args.putString("TYPEKEY", join)
            args.putString("CAR_TYPE_KEY", per)

            fragment.setArguments(args)
            return fragment
        }

    }


    override fun initSetView() {

    }

    override fun setBodyLayout(): Int {
        return R.layout.login_fragment_upload_person_and_car
    }

    override fun initView(view: View) {
        choosePicPresenter.attachView(this, activity)
        setOnclicks(
                requireView().findViewById(R.id.top_banner) as ImageView,
                requireView().findViewById(R.id.top_banner_insurance) as ImageView,
                requireView().findViewById<TextView>(R.id.driver_regist_commit))

        val arguments = arguments
        if (arguments != null) {
            type = arguments.getString("TYPEKEY")
            // When the bundle exists but lacks this key, the value becomes "" rather than keeping
            // the default "2".
            vehicle_type = arguments.getString("CAR_TYPE_KEY") ?: ""
        }
    }

    /**
     * Reapplies the type-specific label, banner and saved image. It runs again after each
     * successful upload, so the new address is shown and loaded.
     */
    override fun initData() {
        super.initData()

        val info = RegisterCarInfoService.getInfo(vehicle_type)
        if ("UPLOAD_LEASE_PIC" == type) {
            val idcard_t = requireView().findViewById<TextView>(R.id.idcard_t)
            idcard_t.text = "租赁合同照"
            requireView().findViewById<ImageView>(R.id.top_banner).setImageResource(R.drawable.register_lease_pic)
            // With no saved address, the static drawable set above stays, and `imgPath` keeps
            // whatever value it had.
            if (!TextUtils.isEmpty(info.leaseContractPic)) {
                imgPath = info.leaseContractPic
                YImgLoader.with(this)
                        .load(imgPath)
                        .optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5)))
                        .placeholder(R.drawable.register_lease_pic)
                        .apply()
                        .into(requireView().findViewById(R.id.top_banner) as ImageView)
            }
        } else if ("UPLOAD_INSURANCE_PIC" == type) {
            val idcard_t = requireView().findViewById<TextView>(R.id.idcard_t)
            idcard_t.text = "上传车辆保险合同照"
            // The insurance type shows `top_banner_insurance` and hides `top_banner`, so only one
            // of the two clickable banners is visible.
            requireView().findViewById<ImageView>(R.id.top_banner_insurance).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.top_banner).visibility = View.GONE

            if (!TextUtils.isEmpty(info.carInsuranceImage)) {
                imgPath = info.carInsuranceImage
                YImgLoader.with(this)
                        .load(imgPath)
                        .optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5)))
                        .placeholder(R.drawable.register_insurance_bg)
                        .apply()
                        .into(requireView().findViewById(R.id.top_banner_insurance) as ImageView)
            }
        } else if ("UPLOAD_CAR_AND_PERSON_PIC" == type) {
            requireView().findViewById<ImageView>(R.id.top_banner).setImageResource(R.drawable.register_car_person)
            requireView().findViewById<TextView>(R.id.idcard_t).text = "人车合照照"

            // The car-and-person photo is stored in `groupPic`, the same field the upload
            // callbacks write for this type.
            if (!TextUtils.isEmpty(info.groupPic)) {
                imgPath = info.groupPic
                YImgLoader.with(this)
                        .load(imgPath)
                        .optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5)))
                        .placeholder(R.drawable.register_car_person)
                        .apply()
                        .into(requireView().findViewById(R.id.top_banner) as ImageView)
            }
        }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        // Ignores rapid repeated taps so the picker or commit is not triggered twice.
        if (ToolUtills.isFastClick())
            return

        when (v?.id) {
            // Both banners lead to the picker. The insurance type passes
            // `DriverContants.toCamerReq` as the code and every other type passes 2.
            R.id.top_banner, R.id.top_banner_insurance -> if ("UPLOAD_INSURANCE_PIC" == type) {
                choosePicPresenter.choosePhoto(activity!!, this, DriverContants.toCamerReq)
            } else {
                choosePicPresenter.choosePhoto(activity!!, this, 2)
            }

            R.id.driver_regist_commit -> {
                // Example: if no saved image existed and no upload has succeeded yet, `imgPath` is
                // null, a toast appears and the activity stays open.
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtils.showShortToast("请上传图片")
                    return
                }
                activity?.finish()
            }
        }

    }


    /**
     * Asks for camera and storage permission. Only if both are granted does it create the cache
     * file and start the camera for `toCamerReq`; otherwise it shows a toast.
     */
    fun open() {
        RxPermissions(activity!!)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        cameraPhoto = ToolUtills.getCachePath()
                        val intent = ToolUtills.goCamera(cameraPhoto)
                        startActivityForResult(intent, DriverContants.toCamerReq)
                    } else {
                        ToastUtils.showShortToast("缺少相机或者SD卡权限")
                    }
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result, including the camera's, is handed to the presenter rather than handled
        // here.
        choosePicPresenter.onActivityResult(this, requestCode, resultCode, data)
    }


    /**
     * Decodes the camera file and re-encodes it at JPEG quality 70 on the IO pool. The catch
     * covers only `showDialog` and the hand-off to the pool; when those fail, the uncompressed
     * camera file is uploaded instead.
     */
    fun compress() {
        try {
            showDialog()

            ThreadUtils.getIoPool().execute {
                val bm = BitmapFactory.decodeFile(cameraPhoto?.absolutePath)
                ImageUtils.save(ImageUtils.compressByQuality(bm, 70), yasuoTarget, Bitmap.CompressFormat.JPEG)
                compressOver(yasuoTarget!!.absolutePath)
            }
        } catch (e: Exception) {
            compressOver(cameraPhoto!!.absolutePath)
        }

    }

    fun compressOver(path: String) {
        // Posting through a view moves the upload back onto the main thread, since this is called
        // from the IO pool.
        requireView().findViewById<TextView>(R.id.idcard_t).post { fileUpLoad(path) }
    }


    fun fileUpLoad(path: String) {
        // The request is tagged with `TAG` so that `onDestroy` can cancel it.
        FenvivelHttpController.fileUpload(TAG, path, object : DriverHttpCallBack<String>() {
            override fun onStart() {
                super.onStart()
                showDialog()
            }


            override fun onFinish() {
                super.onFinish()
                dismiss()
                // Deletes the local file at `path` once the request finishes, whether it succeeded
                // or failed.
                FileUtils.delete(path)
            }

            override fun onError(msg: Throwable?) {
                super.onError(msg)
                ToastUtils.showLongToast(BaseApp.getInstance().getString(R.string.login_net_error))
            }

            override fun onSuccessHandler(data: String?) {
                super.onSuccessHandler(data)
                // An empty response leaves `imgPath` and the record untouched, and shows no
                // success toast.
                if (TextUtils.isEmpty(data)) {
                    return
                }
                imgPath = data
                val info = RegisterCarInfoService.getInfo(vehicle_type)
                if ("UPLOAD_LEASE_PIC" == type) {
                    info.leaseContractPic = data
                } else if ("UPLOAD_INSURANCE_PIC" == type) {
                    info.carInsuranceImage = data
                } else if ("UPLOAD_CAR_AND_PERSON_PIC" == type) {
                    info.groupPic = data
                }
                ToastUtils.showShortToast("上传成功")
                // Saves the record before `initData` reads it back to show the new image.
                RegisterCarInfoService.insert(info)
                initData()

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any upload still running, so its callbacks do not touch a destroyed view.
        FenvivelHttpController.cancelTAG(TAG)

    }

    /**
     * The `type` parameter is not used; the photo kind comes from the fragment's own `type` field.
     * The steps match the success handler in `fileUpLoad`.
     */
    override fun uploadPicSucess(type: Int, data: String?) {
        imgPath = data
        val info = RegisterCarInfoService.getInfo(vehicle_type)
        if ("UPLOAD_LEASE_PIC" == this.type) {
            info.leaseContractPic = data
        } else if ("UPLOAD_INSURANCE_PIC" == this.type) {
            info.carInsuranceImage = data
        } else if ("UPLOAD_CAR_AND_PERSON_PIC" == this.type) {
            info.groupPic = data
        }
        ToastUtils.showShortToast("上传成功")
        RegisterCarInfoService.insert(info)
        initData()
    }

    /**
     * These callbacks are part of `ChoosePicView` but do nothing for this fragment's photo types.
     */
    override fun setDriverLicenceInfo(mDriverLicence: DriverLicenceDiscern?) {
    }

    override fun setNameAndCertNum(name: String?, cerId: String?) {
    }

    override fun setSex(sex: String?) {
    }
}
