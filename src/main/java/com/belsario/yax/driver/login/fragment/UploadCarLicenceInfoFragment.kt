/*
 * Screen for entering vehicle licence details, storing them in the RegisterCarInfoService record
 * keyed by the "CAR_TYPE_KEY" argument (vehicleBelongs). initView attaches the picture presenter,
 * gives both presenters vehicleBelongs and wires clicks, and initSetView then restores saved text
 * and images. Clicks lead to the photo chooser (code 6 front, 7 back), the presenter's type and
 * seat pickers, a date picker, or a plate-number activity. Results return through onActivityResult
 * and view callbacks such as setIdCard, carType and seatNumStr. The presenter reads the form back
 * through the getter overrides when driverCommit runs.
 */
package com.belsario.yax.driver.login.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.alnenia.publicbicycle.activity.yimageloader.transfor.YRoundRectTransform
import com.belsario.yax.driver.base.fragment.DriverBaseFragment
import com.belsario.yax.driver.base.utils.DateSelectUtils
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.RegisterCarInfoService
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.bean.DriverLicenceDiscern
import com.belsario.yax.driver.login.mvp.p.CarLicenceInfoPresenter
import com.belsario.yax.driver.login.mvp.v.CarLicenceInfoView
import com.belsario.yax.driver.login.utils.ChoosePicPresenter
import com.belsario.yax.driver.login.utils.ChoosePicView
import com.fenvivel.utils.lib.utilcode.util.SizeUtils

import java.lang.ref.SoftReference

class UploadCarLicenceInfoFragment : DriverBaseFragment<CarLicenceInfoPresenter>(), CarLicenceInfoView,
    ChoosePicView {

    override fun setBodyLayout() = R.layout.login_fragment_car_licence

    /**
     * Created with the fragment but usable only between attachView in initView and detachView in
     * onDestroy.
     */
    var choosePicPresenter: ChoosePicPresenter = ChoosePicPresenter()

    /**
     * Tears down both presenters after the base fragment's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        choosePicPresenter.detachView(true)
        mPresenter.onDestroy()
    }

    override fun initView(view: View) {
        super.initView(view)
        // activity!! throws if the fragment is not attached when the view is built.
        choosePicPresenter.attachView(this@UploadCarLicenceInfoFragment, activity!!)
        // Both presenters get the same key, which is "" when the argument is missing; every
        // RegisterCarInfoService.getInfo call here uses this key.
        mPresenter.vehicleBelongs = arguments?.getString("CAR_TYPE_KEY") ?: ""
        choosePicPresenter.vehicleBelongs = arguments?.getString("CAR_TYPE_KEY") ?: ""
        setOnclicks(
            requireView().findViewById(R.id.licence_front),
            requireView().findViewById(R.id.licence_back),
            requireView().findViewById(R.id.driver_car_no_input),
            requireView().findViewById(R.id.driver_commit),
            requireView().findViewById(R.id.driver_driver_car_type_input),
            requireView().findViewById(R.id.driver_car_register_date_input),
            requireView().findViewById(R.id.driver_persons_input)
        )
        // Must run after vehicleBelongs is set, since the restore reads the record for that key.
        initSetView()
    }
    override fun initSetView() {
        val registerCarInfo = RegisterCarInfoService.getInfo(mPresenter.vehicleBelongs)
        // A saved plate goes through deleteAllCar, which may rewrite other stored records or start
        // a server delete before the plate is shown.
        if (!TextUtils.isEmpty(registerCarInfo.lpNum)) {
            deleteAllCar(registerCarInfo.lpNum)
        }
        if (!TextUtils.isEmpty(registerCarInfo.vehicleType))
            requireView().findViewById<AppCompatTextView>(R.id.driver_driver_car_type_input).text =
                registerCarInfo.vehicleType
        if (!TextUtils.isEmpty(registerCarInfo.ownerName))
            requireView().findViewById<EditText>(R.id.driver_owner_input).setText(registerCarInfo.ownerName)
        if (!TextUtils.isEmpty(registerCarInfo.brand))
            requireView().findViewById<EditText>(R.id.driver_car_brand_input).setText(registerCarInfo.brand)
        if (!TextUtils.isEmpty(registerCarInfo.engineId))
            requireView().findViewById<EditText>(R.id.driver_engine_no_input).setText(registerCarInfo.engineId)
        if (!TextUtils.isEmpty(registerCarInfo.vin))
            requireView().findViewById<EditText>(R.id.driver_car_uid_input).setText(registerCarInfo.vin)
        if (!TextUtils.isEmpty(registerCarInfo.certifyDateA))
            requireView().findViewById<TextView>(R.id.driver_car_register_date_input).text =
                registerCarInfo.certifyDateA

        if (!TextUtils.isEmpty(registerCarInfo.seatNumStr))
            requireView().findViewById<TextView>(R.id.driver_persons_input).setText(registerCarInfo.seatNumStr)
        // Seat and type are copied to the presenter even when empty, unlike the text fields above,
        // which keep their layout defaults.
        mPresenter.carSeat = registerCarInfo.seatNumStr
        mPresenter.vehicleType = registerCarInfo.vehicleType
        // Image paths reach the presenter only when present, so an empty stored path leaves any
        // earlier presenter value unchanged.
        if(!TextUtils.isEmpty(registerCarInfo.carLicenseBack)){
            mPresenter.backPah = registerCarInfo.carLicenseBack
            YImgLoader.with(this)
                .load(mPresenter.backPah)
                .optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5)))
                .placeholder(R.drawable.register_car_licence_back)
                .apply()
                .into(requireView().findViewById<ImageView>(R.id.licence_back))
        }
        if(!TextUtils.isEmpty(registerCarInfo.carLicenseFace)){
            mPresenter.frontPah = registerCarInfo.carLicenseFace
            YImgLoader.with(this)
                .load(mPresenter.frontPah)
                .optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5)))
                .placeholder(R.drawable.register_car_licence_from)
                .apply()
                .into(requireView().findViewById<ImageView>(R.id.licence_front))
        }
    }

    /**
     * Returns the text as shown, which after a pick has every "-" removed.
     */
    override fun registTime(): String {
        return requireView().findViewById<TextView>(R.id.driver_car_register_date_input).text.toString()
    }

    /**
     * Hides the commit button while the keyboard is up. Showing it again is posted so it runs in a
     * later message-loop pass, and the safe-call lookup makes that posted action do nothing once
     * the view is gone.
     */
    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
        super.onKeyboardChange(isShow, keyboardHeight)
        if (isShow) {
            requireView().findViewById<AppCompatTextView>(R.id.driver_commit).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.driver_commit).post {
                view?.findViewById<AppCompatTextView>(R.id.driver_commit)?.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The request codes 7 and 6 come back as the type argument of setIdCard and
            // uploadPicSucess.
            R.id.licence_back -> choosePicPresenter.choosePhoto(activity!!, this, 7)
            R.id.licence_front -> choosePicPresenter.choosePhoto(activity!!, this, 6)
            R.id.driver_driver_car_type_input -> mPresenter.chooseCarType(activity!!)
            R.id.driver_car_register_date_input -> {
                var select = DateSelectUtils()
                // The activity is wrapped in a SoftReference before it is handed to the date
                // picker.
                select.showDateView("选择日期", SoftReference(activity), object : DateSelectUtils.SelectCall {
                    override fun setTime(time: String?) {
                        var timeMsg = time?.replace("-", "")
                        requireView().findViewById<TextView>(R.id.driver_car_register_date_input).setText(timeMsg)
                        // The record is read again at pick time, and the dash-free value is saved
                        // as registerDate. initSetView restores the date field from certifyDateA
                        // instead.
                        var info = RegisterCarInfoService.getInfo(mPresenter.vehicleBelongs)
                        info.registerDate = timeMsg
                        RegisterCarInfoService.insert(info)
                    }
                })
            }
            R.id.driver_persons_input -> mPresenter.chooseSeat(activity!!)
            R.id.driver_commit -> {
                mPresenter.driverCommit()
            }
            R.id.driver_car_no_input -> {
                val intent = Intent()
                // Opens the plate screen by class name with "addnewcar" set; the plate returns
                // under "newcar".
                intent.setClassName(activity!!.packageName, "com.belsario.yax.driver.home.activity.CarLpNumActivity")
                intent.putExtra("addnewcar", true)
                startActivityForResult(intent, 100)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the picture presenter first; the plate is then matched on
        // resultCode 100, not on the request code.
        choosePicPresenter.onActivityResult(this@UploadCarLicenceInfoFragment, requestCode, resultCode, data)
        when(resultCode){
            100-> {
                var car_no = data?.getStringExtra("newcar")
                if (!TextUtils.isEmpty(car_no)) {
                    deleteAllCar(car_no!!)
                }
            }
        }
    }

    /**
     * When stored records exist, each one with authStatus "1" whose plate differs from car_no is
     * updated. Without a carid it is changed locally; with one, the server delete runs first. For
     * example, a record with status "1", plate P1 and no carid becomes P2 for car_no P2. Records
     * already on P2, or with another status, are left untouched.
     */
    fun deleteAllCar(car_no: String) {
        var allInfo = RegisterCarInfoService.getAllInfo()
        // A null or empty list falls through to the else branch.
        if (allInfo != null && allInfo.size > 0) {
            for (item in allInfo) {
                // only entries with auth status "1" are replaced by the new plate number
                if ("1" == item.authStatus) {
                    if (!TextUtils.isEmpty(car_no) && car_no != item.lpNum) {
                        if (TextUtils.isEmpty(item.carid)) {
                            requireView().findViewById<TextView>(R.id.driver_car_no_input).setText(car_no)
                            item.lpNum = car_no
                            RegisterCarInfoService.insert(item)
                        }else{
                            deleteServiceCar(item.carid,item.lpNum,car_no)
                        }
                    }
                }
            }
        }else{
            // This branch stores car_no on the vehicleBelongs record even if it is empty, while
            // the loop skips empty values.
            var car_no_new = car_no
            var registerCarInfo_new = RegisterCarInfoService.getInfo(mPresenter.vehicleBelongs)
            requireView().findViewById<TextView>(R.id.driver_car_no_input).setText(car_no_new)
            registerCarInfo_new.lpNum = car_no_new
            RegisterCarInfoService.insert(registerCarInfo_new)
        }
        // Shows the plate even when the loop changed nothing, for example when every record
        // already matched.
        if (!TextUtils.isEmpty(car_no)) {
            requireView().findViewById<TextView>(R.id.driver_car_no_input).setText(car_no)
        }

    }

    /**
     * Shows a dialog for the request's lifetime. On success it saves the field's new plate on the
     * vehicleBelongs record, not on the deleted item, and clears carAuthStatus in the common data.
     */
    private fun deleteServiceCar(carid: String, lpNum: String,car_no:String) {
        FenvivelHttpController.deleteHashAddCar(TAG, carid,lpNum,object:DriverHttpCallBack<String>(){
            override fun onStart() {
                super.onStart()
                showDialog()
            }

            override fun onFinish() {
                super.onFinish()
                dismiss()
            }

            override fun onSuccessHandler(data: String) {
                super.onSuccessHandler(data)
                requireView().findViewById<TextView>(R.id.driver_car_no_input).setText(car_no)
                val registerCarInfo_new = RegisterCarInfoService.getInfo(mPresenter.vehicleBelongs)
                registerCarInfo_new.lpNum = requireView().findViewById<TextView>(R.id.driver_car_no_input).text.toString()
                RegisterCarInfoService.insert(registerCarInfo_new)
                var commonData = CommonDBService.getCommonData()
                commonData.carAuthStatus = ""
                CommonDBService.setCommonData(commonData)
            }
        })
    }

    /**
     * The presenter calls this and seatNumStr after its pickers update vehicleType or carSeat.
     * They only refresh the text and do not save the record.
     */
    override fun carType() {
        requireView().findViewById<AppCompatTextView>(R.id.driver_driver_car_type_input).text = mPresenter.vehicleType
    }

    override fun seatNumStr() {
        requireView().findViewById<TextView>(R.id.driver_persons_input).text = mPresenter.carSeat
    }

    /**
     * These getters return raw field text, with no trimming or validation, for the presenter to
     * use.
     */
    override fun vin() = requireView().findViewById<EditText>(R.id.driver_car_uid_input).text.toString()

    override fun getCarNo() = requireView().findViewById<TextView>(R.id.driver_car_no_input).text.toString()

    override fun brand() = requireView().findViewById<EditText>(R.id.driver_car_brand_input).text.toString()

    /**
     * Type 6 updates the front image, and any other value updates the back. Both update the
     * presenter path and the stored record, which is saved once at the end.
     */
    override fun setIdCard(path: String?, type: Int) {
        var registerCarInfo = RegisterCarInfoService.getInfo(mPresenter.vehicleBelongs)
        if (type == 6) {
            mPresenter.frontPah = path
            registerCarInfo.carLicenseFace = path
            YImgLoader.with(this)
                .load(path)
                .optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5)))
                .placeholder(R.drawable.register_car_licence_from)
                .apply()
                .into(requireView().findViewById<ImageView>(R.id.licence_front))
        } else {
            registerCarInfo.carLicenseBack = path
            mPresenter.backPah = path
            YImgLoader.with(this)
                .load(path)
                .optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5)))
                .placeholder(R.drawable.register_car_licence_back)
                .apply()
                .into(requireView().findViewById<ImageView>(R.id.licence_back))
        }
        RegisterCarInfoService.insert(registerCarInfo)
    }

    override fun ownerName(): String {
        return requireView().findViewById<EditText>(R.id.driver_owner_input).text.toString()
    }

    override fun engineId(): String {
        return requireView().findViewById<EditText>(R.id.driver_engine_no_input).text.toString()
    }

    /**
     * Closes the host activity, or does nothing if the fragment is detached.
     */
    override fun finish() {
        activity?.finish()
    }

    /**
     * The string returned by the upload becomes the stored path and the image source.
     */
    override fun uploadPicSucess(type: Int, data: String?) {
        setIdCard(data, type)
    }

    /**
     * These view callbacks are left empty, so they have no effect on this screen.
     */
    override fun setDriverLicenceInfo(mDriverLicence: DriverLicenceDiscern?) {
    }

    override fun setNameAndCertNum(name: String?, s: String?) {
    }

    override fun setSex(sex: String?) {
    }

    companion object{
        /**
         * The value stored under "CAR_TYPE_KEY" is read back in initView as vehicleBelongs.
         */
        fun newInstance(join: String):UploadCarLicenceInfoFragment{
            val frag = UploadCarLicenceInfoFragment()
            val args = Bundle()
            args.putString("CAR_TYPE_KEY", join)
            frag.arguments = args
            return frag
        }
    }
}
