/*
 * Collects a driver's licence details during registration: validity start and end dates,
 * first-issue date, address, archive number, vehicle type and a licence photo. Saved registration
 * data pre-fills the screen, and every date and photo path is also pushed into the presenter so
 * its later checks and commit see the same values. Date pickers validate each new date against the
 * dates already held by the presenter. Photo picking is delegated to a ChoosePicPresenter, whose
 * upload callback stores the new image path both in the registration record and in the presenter.
 */
package com.belsario.yax.driver.login.fragment

import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.alnenia.publicbicycle.activity.yimageloader.transfor.YRoundRectTransform
import com.belsario.yax.driver.base.fragment.DriverBaseFragment
import com.belsario.yax.driver.base.utils.DateSelectUtils
import com.belsario.yax.driver.base.utils.EmojiFilter
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.bean.DriverLicenceDiscern
import com.belsario.yax.driver.login.mvp.p.UploadDriverlicencePresenter
import com.belsario.yax.driver.login.mvp.v.UploadDriverlicenceView
import com.belsario.yax.driver.login.utils.ChoosePicPresenter
import com.belsario.yax.driver.login.utils.ChoosePicView
import com.fenvivel.utils.lib.utilcode.util.SizeUtils
import kotlinx.android.synthetic.main.login_fragment_upload_driver_licence.view.*
import java.lang.ref.SoftReference

class UploadDriverLicenceFragment: DriverBaseFragment<UploadDriverlicencePresenter>(), UploadDriverlicenceView, ChoosePicView {

    /**
     * Picker helper bound to this fragment in initView; it depends on onActivityResult being
     * forwarded to it and reports back through uploadPicSucess.
     */
    var mChoosepic = ChoosePicPresenter()

    override fun setBodyLayout(): Int {
        return R.layout.login_fragment_upload_driver_licence
    }

    override fun initView(view: View) {
        mChoosepic.attachView(this,activity)

        // Only the three free-text fields get the emoji filter; the date fields are filled through
        // pickers.
        requireView().driver_car_no_input.filters = arrayOf<InputFilter>(EmojiFilter())
        requireView().driver_address_input.filters = arrayOf<InputFilter>(EmojiFilter())
        requireView().driver_no_input.filters = arrayOf<InputFilter>(EmojiFilter())

        setOnclicks(requireView().driver_driver_car_type_input,requireView().driver_first_licence_input,requireView().driver_regist_commit,requireView().driver_licence,requireView().driver_end_date_input)

        // Restores what was stored earlier, so a driver returning to this step sees the previous
        // input; note that driver_driver_car_type_input displays the start date and
        // driver_car_no_input the vehicle type.
        val info = RegistserDriverInfoDBService.getInfo()
        requireView().driver_driver_car_type_input.setText(info.startDate)
        requireView().driver_end_date_input.setText(info.endDate)
        requireView().driver_first_licence_input.setText(info.getDriverLicenseDate)
        requireView().driver_address_input.setText(info.addr)
        requireView().driver_no_input.setText(info.archiveNo)
        requireView().driver_car_no_input.setText(info.vehicleType)
        mPresenter.setDriverlicenceStartDate(info.startDate)
        mPresenter.setDriverlicenceEndDate(info.endDate)
        mPresenter.driverlicencePath = info.driverLicenseImage
        mPresenter.setDriverFirstGetDate(info.getDriverLicenseDate)
        // No stored photo path means the placeholder stays; otherwise the saved image is loaded.
        if(TextUtils.isEmpty(mPresenter.driverlicencePath))return
        uploadSuccess()
    }

    override fun setSex(sex: String?) {

    }

    override fun setNameAndCertNum(type: String?, data: String?) {

    }

    override fun initSetView() {
    }

    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
        super.onKeyboardChange(isShow, keyboardHeight)
        // The commit button is hidden while the keyboard is open so it does not sit above the
        // keyboard.
        if(isShow){
            requireView().driver_regist_commit.visibility =View.GONE
        }else{
            // Restoring visibility is posted so it runs after the current layout pass, and the
            // safe calls tolerate the view having been destroyed by then.
            requireView().driver_regist_commit.post( object : Runnable{
                override fun run() {
                    view?.driver_regist_commit?.visibility =View.VISIBLE
                }
            })
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Repeated taps within the fast-click window are ignored, which prevents opening several
        // pickers or committing twice.
        if(ToolUtills.isFastClick())return
        when(v?.id){
            R.id.driver_driver_car_type_input ->{
                DateSelectUtils().showDateView("选择日期", SoftReference(activity),object : DateSelectUtils.SelectCall{
                    override fun setTime(_time: String?) {
                        try {
                            // Dashes are stripped so dates compare as numbers, e.g. "2020-01-05"
                            // becomes 20200105, which is less than 20250105.
                            var time = _time?.replace("-","")
                            // A start date later than the current end date is rejected; a start
                            // equal to the end date passes this check.
                            if(!TextUtils.isEmpty(time) && !TextUtils.isEmpty(mPresenter.getDriverlicenceEndDate()) && time!!.toLong() > mPresenter.getDriverlicenceEndDate()!!.toLong()){
                                ToastUtils.showShortToast("有效期开始时间必须小于有效期结束时间")
                                return
                            }

                            // A null pick is stored as "0", and the field then shows whatever the
                            // presenter holds after chooseDate.
                            mPresenter.chooseDate(time?:"0","START_DATA")
                            requireView().driver_driver_car_type_input.setText(mPresenter.getDriverlicenceStartDate())
                        }catch (e:Exception) {
                            requireView().driver_driver_car_type_input.setText("")
                        }
                    }
                })
            }
            R.id.driver_end_date_input ->{
                DateSelectUtils().showDateView("选择日期", SoftReference(activity),object : DateSelectUtils.SelectCall{
                    override fun setTime(_time: String?) {
                        try {
                            var time = _time?.replace("-","")
                            // The end date must be strictly later than the start date, so picking
                            // 20200105 when the start is 20200105 is rejected.
                            if(!TextUtils.isEmpty(time) && !TextUtils.isEmpty(mPresenter.getDriverlicenceStartDate()) && time!!.toLong() <= mPresenter.getDriverlicenceStartDate()!!.toLong()){
                                ToastUtils.showShortToast("有效期结束时间必须大于有效期开始时间")
                                return
                            }
                            // A null pick is passed on as an empty string.
                            mPresenter.chooseDate(time?:"","END_DATA")
                            requireView().driver_end_date_input.setText(time?.replace("-",""))
                        }catch (e:Exception) {
                            requireView().driver_end_date_input.setText("")
                        }
                    }
                })
            }
            R.id.driver_first_licence_input -> {
                DateSelectUtils().showDateView("选择日期", SoftReference(activity),object : DateSelectUtils.SelectCall{
                    override fun setTime(_time: String?) {
                        try {
                            var time = _time?.replace("-","")
                            // The first-issue date may not be later than the start date or the end
                            // date; each check only runs when that other date is set.
                            if(!TextUtils.isEmpty(time) && !TextUtils.isEmpty(mPresenter.getDriverlicenceStartDate()) && time!!.toLong() > mPresenter.getDriverlicenceStartDate()!!.toLong()){
                                ToastUtils.showShortToast("初次领取时间不能大于有效期开始日期")
                                return
                            }
                            if(!TextUtils.isEmpty(time) && !TextUtils.isEmpty(mPresenter.getDriverlicenceEndDate()) && time!!.toLong() > mPresenter.getDriverlicenceEndDate()!!.toLong()){
                                ToastUtils.showShortToast("初次领取时间不能大于有效期结束日期")
                                return
                            }

                            mPresenter.chooseDate(time?:"","FIRST_GET_DATA")
                            requireView().driver_first_licence_input.setText(time?.replace("-",""))

                        }catch (e:Exception) {
                            requireView().driver_first_licence_input.setText("")
                        }
                    }
                })
            }
            R.id.driver_licence -> {
                // type 3 is the driver licence photo
                mChoosepic.choosePhoto(activity!!,this,3)
            }
            R.id.driver_regist_commit ->{
                mPresenter.commit()
            }
        }
    }

    /**
     * Only type 3, the licence photo, is handled; results for any other type are ignored.
     */
    override fun uploadPicSucess(type: Int, data: String?) {
        when(type){
            3 ->{
                // The path is written to the stored registration record before the presenter, so
                // it survives leaving this screen.
                val info = RegistserDriverInfoDBService.getInfo()
                info.driverLicenseImage = data
                RegistserDriverInfoDBService.insert(info)
                mPresenter.driverlicencePath = data
                uploadSuccess()
            }
        }
    }

    /**
     * Forwarding is required for the picker to receive camera or gallery results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mChoosepic.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun finish() {
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the fragment's own teardown.
        mPresenter.onDestroy()
    }

    /**
     * Applies recognised licence data: only non-empty values overwrite the form, so a partial
     * result keeps the driver's existing input. A null result changes nothing.
     */
    override fun setDriverLicenceInfo(mDriverLicence: DriverLicenceDiscern?) {
        if(mDriverLicence!=null){
            if(!TextUtils.isEmpty(mDriverLicence.vehicleType)){
                requireView().driver_car_no_input.setText(mDriverLicence.vehicleType)
            }
            if(!TextUtils.isEmpty(mDriverLicence.addr)){
                requireView().driver_address_input.setText(mDriverLicence.addr)
            }
            if(!TextUtils.isEmpty(mDriverLicence.startDate)){
                // Dates go to the presenter as well as the screen so the picker checks compare
                // against the recognised values.
                mPresenter.setDriverlicenceStartDate(mDriverLicence.startDate)
                requireView().driver_driver_car_type_input.setText(mDriverLicence.startDate)
            }
            if(!TextUtils.isEmpty(mDriverLicence.endDate)){
                mPresenter.setDriverlicenceEndDate(mDriverLicence.endDate)
                requireView().driver_end_date_input.setText(mDriverLicence.endDate)
            }
            if(!TextUtils.isEmpty(mDriverLicence.getDriverLicenseDate)){
                mPresenter.setDriverFirstGetDate(mDriverLicence.getDriverLicenseDate)
                requireView().driver_first_licence_input.setText(mDriverLicence.getDriverLicenseDate)
            }
            if(!TextUtils.isEmpty(mDriverLicence.archiveNo)){
                requireView().driver_no_input.setText(mDriverLicence.archiveNo)
            }
        }
    }

    /**
     * Loads the presenter's current path into the licence image with 5dp rounded corners, showing
     * the default drawable while it loads.
     */
    override fun uploadSuccess() {
        YImgLoader.with(this)
            .load(mPresenter.driverlicencePath)
            .optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5)))
            .placeholder(R.drawable.driver_driving_license)
            .apply()
            .into(requireView().driver_licence)
    }

    /**
     * These getters return the raw field text, so a blank field yields an empty string rather than
     * null.
     */
    override fun getDriverLicenceNo(): String? = requireView().driver_no_input.text.toString()
    override fun getAddress(): String? = requireView().driver_address_input.text.toString()
    /**
     * The value comes from driver_car_no_input, which holds the vehicle type.
     */
    override fun getLevel(): String? = requireView().driver_car_no_input.text.toString()
}
