/*
 * Runs the vehicle-licence step of driver registration. It uploads licence photos, sends each
 * uploaded file for recognition, and merges the recognized fields into the car record that
 * RegisterCarInfoService keeps under vehicleBelongs. The seat and vehicle-type pickers store their
 * choice both in presenter fields and in that record. Each store write follows the same steps:
 * read with getInfo, change fields, then insert. driverCommit checks the inputs and saves them,
 * and every request carries TAG so onDestroy can cancel them together.
 */
package com.belsario.yax.driver.login.mvp.p

import android.app.Activity
import android.text.TextUtils
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.utils.DateSelectUtils
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.RegisterCarInfoService
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.bean.DrivingLicenseDto
import com.belsario.yax.driver.login.mvp.v.CarLicenceInfoView
import java.lang.ref.SoftReference

class CarLicenceInfoPresenter : BasePresenter<CarLicenceInfoView>() {

    /**
     * This presenter only reads frontPah and backPah; driverCommit refuses to continue while
     * either is empty.
     */
    var frontPah: String? = null
    var backPah: String? = null
    var vehicleType: String? = null
    var carSeat: String? = null
    /**
     * This is the key for every getInfo, insert and saveCarLicence call, so all reads and writes
     * here act on the same stored record.
     */
    var vehicleBelongs: String = "2"
    /**
     * Picker indexes map straight into these lists, so their order sets the result; for example,
     * option 0 in list gives "2" seats.
     */
    var list: ArrayList<String> = ArrayList()
    var listCarType : ArrayList<String> = ArrayList()

    init {
        list.add("2")
        list.add("3")
        list.add("4")
        list.add("5")
        list.add("6")
        list.add("7")
        list.add("8")
        listCarType.add("微型车")
        listCarType.add("小型车")
        listCarType.add("中型车")
        listCarType.add("大型车")
    }

    /**
     * Cancels pending uploads and recognition calls that were started with this TAG.
     */
    fun onDestroy() {
        FenvivelHttpController.cancelTAG(TAG)
    }


    fun fileUpLoad(path: String, type: Int) {
        FenvivelHttpController.fileUpload(TAG, path, object : DriverHttpCallBack<String>() {

            override fun onStart() {
                super.onStart()
                view?.showDialog()
            }

            override fun onFinish() {
                super.onFinish()
                view?.dismiss()
            }

            override fun onError(msg: Throwable?) {
                super.onError(msg)
                ToastUtils.showShortToast(BaseApp.getInstance().getString(R.string.login_net_error))
            }

            // An empty upload result returns at once, with no toast, no view update and no
            // recognition request.
            override fun onSuccessHandler(data: String?) {
                super.onSuccessHandler(data)
                if (TextUtils.isEmpty(data)) {
                    return
                }
                ToastUtils.showShortToast("上传成功")
                view?.setIdCard(data, type)
                //6为正面，否则为反面
                try {
                    // The branch compares type with 6: type 6 requests "face" recognition and any
                    // other value requests "back". The catch silently drops any exception thrown
                    // while starting recognition.
                    when (6) {
                        type -> detectVehicleLisence(data!!, "face")
                        else -> detectVehicleLisence(data!!, "back")
                    }
                } catch (e: Exception) {

                }
            }
        })
    }

    fun detectVehicleLisence(path: String, side: String) {
        FenvivelHttpController.detectVehicleLisence(TAG, path, side, "1", object : DriverHttpCallBack<DrivingLicenseDto>() {
            override fun showToast(): Boolean {
                return false
            }

            override fun onSuccessHandler(data: DrivingLicenseDto?) {
                super.onSuccessHandler(data)

                // Only non-empty recognized fields overwrite the stored record, so a partial
                // result keeps values saved earlier. For example, if the front side filled lpNum
                // and the back side returns no plate, lpNum stays.
                var send = RegisterCarInfoService.getInfo(vehicleBelongs)
                if (!TextUtils.isEmpty(data?.plateNum)) {
                    send.lpNum = data?.plateNum
                }
                if (!TextUtils.isEmpty(data?.owner)) {
                    send.ownerName = data?.owner
                }
                if (!TextUtils.isEmpty(data?.vehicleType)) {
                    send.vehicleType = data?.vehicleType
                }
                if (!TextUtils.isEmpty(data?.model)) {
                    send.brand = data?.model
                }

                if (!TextUtils.isEmpty(data?.engineNum)) {
                    send.engineId = data?.engineNum
                }
                if (!TextUtils.isEmpty(data?.vin)) {
                    send.vin = data?.vin
                }
                if (!TextUtils.isEmpty(data?.registerDate)) {
                    send.certifyDateA = data?.registerDate
                }
                if (!TextUtils.isEmpty(data?.seats)) {
                    // A value such as "5人" is stored as "5", matching the picker values. The
                    // carSeat field is not set here, so driverCommit still needs a pick from
                    // chooseSeat.
                    send.seatNumStr = data?.seats?.replace("人", "")
                }
                RegisterCarInfoService.insert(send)
                view?.initSetView()
            }
        })
    }

    fun chooseSeat(activity: Activity) {
        val dateSelectUtils = DateSelectUtils()
        dateSelectUtils.showDriverType(list, "选择核载人数", SoftReference(activity), object : DateSelectUtils.OptionsPickerSelectCall {
            override fun optionsPicker(options1: Int, option2: Int) {
                // options1 indexes list, so option 3 gives "5". The value goes into carSeat for
                // validation and into the stored record for saving.
                carSeat = list[options1]
                val info = RegisterCarInfoService.getInfo(vehicleBelongs)
                info.seatNumStr = carSeat
                RegisterCarInfoService.insert(info)
                view?.seatNumStr()
            }
        })
    }

    fun chooseCarType(activity: Activity) {
        val dateSelectUtils = DateSelectUtils()
        dateSelectUtils.showDriverType(listCarType, "选择车辆类型", SoftReference(activity), object : DateSelectUtils.OptionsPickerSelectCall {
            override fun optionsPicker(options1: Int, option2: Int) {
                // options1 indexes listCarType. Setting vehicleType here is what clears the
                // vehicle-type check in driverCommit.
                vehicleType = listCarType[options1]
                val info = RegisterCarInfoService.getInfo(vehicleBelongs)
                info.vehicleType = vehicleType
                RegisterCarInfoService.insert(info)
                view?.carType()
            }
        })
    }

    //车牌号输入框不为空且为正确车牌号码，
    // 车辆类型下拉框不为空，
    //车辆所有人输入框不为空，
    //品牌输入框不为空，
    //发动机型号输入框不为空，
    //车辆识别代码输入框为17位，
    //注册日期下拉框不为空，
    //核载人数下拉框不为空。
    fun driverCommit() {

        // The checks run in a fixed order and stop at the first failure with a toast, so nothing
        // is saved until every check passes.
        if (TextUtils.isEmpty(frontPah)){
            ToastUtils.showLongToast("请上传行驶证正面")
            return
        }
        if (TextUtils.isEmpty(backPah)){
            ToastUtils.showLongToast("请上传行驶证背面")
            return
        }
        if (TextUtils.isEmpty(view?.carNo)) {
            ToastUtils.showLongToast("请输入车牌号")
            return
        }
        if (!ToolUtills.isCarNo(view?.carNo)) {
            ToastUtils.showLongToast("请输入正确的车牌号码")
            return
        }

        if (TextUtils.isEmpty(vehicleType)) {
            ToastUtils.showLongToast("请选择车辆类型")
            return
        }
        if (TextUtils.isEmpty(view?.ownerName())) {
            ToastUtils.showLongToast("请输入车辆所有人")
            return
        }
        if (TextUtils.isEmpty(view?.brand())){
            ToastUtils.showLongToast("请输入车辆品牌")
            return
        }
        if (TextUtils.isEmpty(view?.engineId())) {
            ToastUtils.showLongToast("请输入发动机型号")
            return
        }
        if (TextUtils.isEmpty(view?.vin())) {
            ToastUtils.showLongToast("请输入车辆识别代码")
            return
        }
        // The VIN must be exactly 17 characters, so a 16-character entry fails here.
        if (view?.vin()?.length != 17) {
            ToastUtils.showLongToast("请输入17位车辆识别代码")
            return
        }
        if (TextUtils.isEmpty(view?.registTime())) {
            ToastUtils.showLongToast("请选择注册日期")
            return
        }
        if (TextUtils.isEmpty(carSeat)) {
            ToastUtils.showLongToast("请选择核载人数")
            return
        }

        // The brand text is split into carType and brand on the record, and that record is
        // inserted before saveCarLicence. saveCarLicence receives info.brand, not the raw input.
        var info = RegisterCarInfoService.getInfo(vehicleBelongs)
        info.carType = info.getSubCarType(view?.brand())
        info.brand = info.getBranch(view?.brand())
        RegisterCarInfoService.insert(info)

        RegisterCarInfoService.saveCarLicence(vehicleBelongs,
                view?.carNo, frontPah, backPah, vehicleType, view?.ownerName(),
                info.brand, view?.engineId(), view?.vin(), view?.registTime(),carSeat)
        // The view closes only after both store writes have run.
        view?.finish()

    }

}
