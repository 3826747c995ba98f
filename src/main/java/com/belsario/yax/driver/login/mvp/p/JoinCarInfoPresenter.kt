/*
 * Collects a driver's vehicle details for registration, stores them in the local car record keyed
 * by vehicle_type, and submits them to the server. The fuel and colour pickers update presenter
 * fields and the view. Picking a fuel type also writes fuelType and carModel straight into the
 * stored record. commit() checks the required uploads and inputs in a fixed order and stops with a
 * toast at the first one missing. It then fills in city, company and join details, saves the
 * record locally and calls either updateCar or saveCar. Both requests use TAG, so onDestroy can
 * cancel them.
 */
package com.belsario.yax.driver.login.mvp.p

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.belsario.yax.driver.DriverContants
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.provider.RegisterCarInfo
import com.belsario.yax.driver.base.utils.AuthStatusEnum
import com.belsario.yax.driver.base.utils.DateSelectUtils
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.db.service.RegisterCarInfoService
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.mvp.v.JoinCarInfoView
import java.lang.ref.SoftReference

class JoinCarInfoPresenter: BasePresenter<JoinCarInfoView>() {
    /**
     * carModel and plateColor are set only by the fuel-type picker, so they stay null until a fuel
     * type is chosen.
     */
    var carModel: String? = null
    var plateColor: String ? = null
    /**
     * Selects which stored car record RegisterCarInfoService reads and writes; the value "1" also
     * skips the lease-contract checks in commit().
     */
    var vehicle_type: String ? = null
    /**
     * Must be true before commit() will submit; nothing in this presenter sets it.
     */
    var agreen: Boolean = false
    var fuelType: String ? = null
    /**
     * Cancels every request started with TAG, so the callbacks stop touching the view after it
     * goes away.
     */
    fun onDestroy() {
        FenvivelHttpController.cancelTAG(TAG)
    }

    /**
     * Builds the agreement text shown beside the consent checkbox, with each title made into its
     * own clickable span.
     */
    fun getSpannableString(): SpannableString {
        val ss = SpannableString("《证件真实性协议》《加盟车的法律条款协议》")
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            // Keeps the link colour from the base span but removes the underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }

            override fun onClick(v: View) {
                // Looks up the agreement page of this type among all cached HTML entries and opens
                // it in the web view; if none is found, a "no data" toast is shown.
                val tabByhtmlType = WebUtils.getTabByhtmlType(HtmlConstans.CERTIFICATEPROTOCOL, WebUtils.getAllHtml())
                tabByhtmlType?.run {
                    WebUtils.setWebData(Bundle(), title, htmlUrl, content)
                } ?: ToastUtils.showShortToast(BaseApp.getInstance().getString(R.string.login_no_data))
            }
        }
        // The two spans split the text at index 9. That split must move if the agreement titles
        // change.
        ss.setSpan(clickableSpan1, 0, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }

            override fun onClick(v: View) {
                // The second span opens a different HTML type from the first span.
                val tabByhtmlType = WebUtils.getTabByhtmlType(HtmlConstans.PERSENAL_AGREEN_XIEYI, WebUtils.getAllHtml())
                tabByhtmlType?.run {
                    WebUtils.setWebData(Bundle(), title, htmlUrl, content)
                } ?: ToastUtils.showShortToast(BaseApp.getInstance().getString(R.string.login_no_data))

            }
        }
        ss.setSpan(clickableSpan2, 9, ss.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return ss
    }

    /**
     * Both the picker list and the when-branches below use the same three strings, so changing one
     * without the other leaves plateColor and carModel unset.
     */
    fun vehicleTypeSelect(activity: Activity) {
        val list = listOf("油电混合动力", "燃油车", "纯电动")
        val dateSelectUtils = DateSelectUtils()
        dateSelectUtils.showDriverType(list, "选择燃料类型",SoftReference(activity),
            object : DateSelectUtils.OptionsPickerSelectCall {
                override fun optionsPicker(type: Int, time: Int) {
                    // The index type points into list, so the chosen label is stored and shown as
                    // it is.
                    fuelType = list[type]
                    view?.setFuel(fuelType)
                    // Each fuel type sets a fixed pair: hybrid gives plateColor "5" and carModel
                    // "1", fuel gives "1" and "2", and electric gives "5" and "3".
                    when (list[type]) {
                        "油电混合动力" -> {
                            plateColor = "5"
                            carModel = "1"
                        }
                        "燃油车" -> {
                            plateColor = "1"
                            carModel = "2"
                        }
                        "纯电动" -> {
                            plateColor = "5"
                            carModel = "3"
                        }
                    }
                    // The selection is saved at once, so it survives if the user leaves before
                    // commit(); plateColor is not saved here, only in commit().
                    val info = RegisterCarInfoService.getInfo(vehicle_type)
                    info.fuelType =  fuelType
                    info.carModel =  carModel
                    RegisterCarInfoService.insert(info)
                }
            })

    }

    /**
     * The chosen colour is kept only in the view; commit() reads it back through carColor().
     */
    fun chooseColor(activity: Activity) {
        val list = listOf("黑色", "白色", "灰色", "银色", "金色", "棕色", "红色", "橙色", "黄色", "绿色", "蓝色", "紫色")
        val dateSelectUtils = DateSelectUtils()
        dateSelectUtils.showDriverType(list, "选择车辆颜色",SoftReference(activity),
            object : DateSelectUtils.OptionsPickerSelectCall {
                override fun optionsPicker(type: Int, time: Int) {
                    view?.setColor(list[type])
                }
            })
    }

    /**
     * The checks run in order and stop at the first failure, so the user only ever sees one toast,
     * for the earliest missing item.
     */
    fun commit() {
        if (!RegisterCarInfoService.isCarLicenceUpload(vehicle_type)) {
            ToastUtils.showLongToast("请上传行驶证信息")
            return
        }
        if (!RegisterCarInfoService.isUploadCarStransport(vehicle_type)) {
            ToastUtils.showLongToast("请上传道路运输证(车证)信息")
            return
        }

        if (!RegisterCarInfoService.isUploadPersonCarPic(vehicle_type)) {
            ToastUtils.showLongToast("请上传人车合照")
            return
        }

        if (!RegisterCarInfoService.isUploadinsurancePic(vehicle_type)) {
            ToastUtils.showLongToast("请上传车辆保险照片")
            return
        }

        // For any vehicle_type other than "1", including null, a lease-contract photo is also
        // required.
        if ("1" != vehicle_type) {
            if (!RegisterCarInfoService.isUploalease(vehicle_type)){
                ToastUtils.showLongToast("请上传租赁合同照片")
                return
            }
            if (TextUtils.isEmpty(vehicle_type)){
                ToastUtils.showLongToast("请选择租用车辆")
                return
            }
        }


        if (TextUtils.isEmpty(fuelType)){
            ToastUtils.showShortToast("请选择燃料类型")
            return
        }

        // Displacement and colour are read from the view; with no view attached, both read as
        // empty and the commit stops here.
        if (TextUtils.isEmpty(view?.displacement())){
            ToastUtils.showShortToast("请输入排量(功率)")
            return
        }

        if (TextUtils.isEmpty(view?.carColor())){
            ToastUtils.showShortToast("请选择汽车颜色")
            return
        }

        if (!agreen) {
            ToastUtils.showShortToast("请勾选同意协议")
            return
        }

        // The latest form values are written onto the stored record before anything is sent.
        val info = RegisterCarInfoService.getInfo(vehicle_type)
        info.carColor =  view?.carColor()
        info.plateColor =  plateColor
        info.carModel =  carModel
        info.discharge =  view?.displacement()
        // This is the default join type; either branch below may replace it.
        info.joinType = DriverContants.JOIN_TYPE

        //如果认证成功后修改车辆信息
        if (AuthStatusEnum.DONE.status == CommonDBService.getAuthStatus()){
            // Once the driver is already authenticated, city, company, service type and join type
            // all come from the saved user info and override the form's context.
            val userinfo = DriverUserInfoDBService.getUserinfo()
            info.joinType =  userinfo.joinType
            info.cityname =  userinfo.cityName
            info.cityCode =  userinfo.cityCode
            info.companyId =  userinfo.carCompanyId
            info.companyName =  userinfo.carCompanyName
            info.transArea =  userinfo.cityName
            info.serviceType =  userinfo.serviceType
        } else {
            //加盟方式
            val driverInfo = RegistserDriverInfoDBService.getInfo()
            // During registration, each field is copied only when the registration info has it, so
            // empty values keep the defaults already on the record.
            if (!TextUtils.isEmpty(driverInfo.joinType)){
                info.joinType =  driverInfo.joinType
            }
            if (!TextUtils.isEmpty(driverInfo.cityCode)){
                info.cityCode =  driverInfo.cityCode
            }
            if (!TextUtils.isEmpty(driverInfo.cityName)){
                info.cityname =  driverInfo.cityName
            }
            // transArea is given the registration city name as well.
            if (!TextUtils.isEmpty(driverInfo.cityName)){
                info.transArea =  driverInfo.cityName
            }
            if (!TextUtils.isEmpty(driverInfo.carCompanyId)){
                info.companyId =  driverInfo.carCompanyId
            }

            // Example: joinType "1" gives serviceType "1"; any other value, including null, gives
            // "3".
            if ("1" == info.joinType){
                info.serviceType =  "1"
            }else{
                info.serviceType =  "3"
            }
        }

        // This is decided from the constant DriverContants.JOIN_TYPE, not from the info.joinType
        // that was resolved above.
        if (DriverContants.JOIN_TYPE == "0"){
            info.isSelfEmployed = "0" //个体
        }else{
            info.isSelfEmployed = "1"//企业
        }
        RegisterCarInfoService.insert(info)
        val commonData = CommonDBService.getCommonData()
        // An existing car status other than "2" means updateCar is used; an empty status or "2"
        // means saveCar. For example, "1" leads to updateCar and "" leads to saveCar.
        if(!TextUtils.isEmpty(commonData.carAuthStatus) && 2.toString() != commonData.carAuthStatus) {
            updateCar(info)
        }else{
            saveCar(info)
        }
    }

    /**
     * The loading dialog shows on start and is dismissed in onFinish, whatever the result.
     */
    fun updateCar(driverSaveCarDto: RegisterCarInfo) {
        FenvivelHttpController.updateCar(TAG,driverSaveCarDto, object : DriverHttpCallBack<String>() {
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

            // System error codes go to the base callback, with no extra toast here.
            override fun onSystemError(vararg errorcode: Int) {
                super.onSystemError(*errorcode)
            }

            // Only this callback tells the view that the upload has finished.
            override fun onSuccessHandler(data: String?) {
                super.onSuccessHandler(data)
                view?.uploadCarInfoSuccess()
            }
        })
    }

    /**
     * This does the same as updateCar but calls the save endpoint, for cars that have no existing
     * status or a status of "2".
     */
    fun saveCar(driverSaveCarDto: RegisterCarInfo) {
        FenvivelHttpController.saveCar(TAG,driverSaveCarDto, object : DriverHttpCallBack<String>() {
            override fun onStart() {
                super.onStart()
                view?.showDialog()
            }

            override fun onFinish() {
                super.onFinish()
                view?.dismiss()
            }

            // Network failures show a generic toast, and the form stays as it is so the user can
            // resubmit.
            override fun onError(msg: Throwable?) {
                super.onError(msg)
                ToastUtils.showShortToast(BaseApp.getInstance().getString(R.string.login_net_error))
            }

            override fun onSystemError(vararg errorcode: Int) {
                super.onSystemError(*errorcode)
            }

            override fun onSuccessHandler(data: String?) {
                super.onSuccessHandler(data)
                view?.uploadCarInfoSuccess()
            }
        })
    }


}
