/*
 * Fills and edits a registration form for the vehicle type passed to newInstance: a picture,
 * agency, city, validity start and end, first and report dates, and repair and yearly check
 * states. initView reads the stored record from RegisterCarInfoService, shows its values and
 * copies the dates into mPresenter. Clicks open date pickers, a city picker or a picture chooser.
 * Picked dates go through mPresenter.chooseDate and are shown back from the presenter's fields,
 * while city and picture are written to the stored record at once. choosePicPresenter is attached
 * in initView and detached in onDestroy.
 */
package com.belsario.yax.driver.login.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.alnenia.publicbicycle.activity.yimageloader.transfor.YRoundRectTransform
import com.belsario.yax.driver.base.fragment.DriverBaseFragment
import com.belsario.yax.driver.base.utils.DateSelectUtils
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.RegisterCarInfoService
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.bean.DriverLicenceDiscern
import com.belsario.yax.driver.login.citypicker.City
import com.belsario.yax.driver.login.citypicker.CityPickerActivity
import com.belsario.yax.driver.login.mvp.p.UploadTransportCarCardPresenter
import com.belsario.yax.driver.login.mvp.v.UploadTransportCarCardView
import com.belsario.yax.driver.login.utils.ChoosePicPresenter
import com.belsario.yax.driver.login.utils.ChoosePicView
import com.fenvivel.utils.lib.utilcode.util.SizeUtils
import kotlinx.android.synthetic.main.login_fragment_upload_transport_car_card.view.*

import java.lang.ref.SoftReference
import java.util.Calendar
import java.util.Date

/**
 * Serves as the view of both mPresenter and choosePicPresenter, so callbacks from either, such as
 * fix, check and uploadPicSucess, arrive here.
 */
class UploadTransportCarCardFragment : DriverBaseFragment<UploadTransportCarCardPresenter>(),
    UploadTransportCarCardView, ChoosePicView {

    companion object {
        /**
         * The value stored under CAR_TYPE_KEY becomes mPresenter.vehicle_type in initView, which
         * is the key passed to every RegisterCarInfoService.getInfo call in this class.
         */
        fun newInstance(join: String): UploadTransportCarCardFragment {
            val fragment = UploadTransportCarCardFragment()
            var bundle = Bundle()
            bundle.putString("CAR_TYPE_KEY", join)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Created with the fragment but usable only after attachView in initView.
     */
    var choosePicPresenter: ChoosePicPresenter = ChoosePicPresenter()


    override fun setBodyLayout(): Int {
        return R.layout.login_fragment_upload_transport_car_card
    }

    override fun initView(view: View) {
        // activity!! throws if the fragment is not attached to an activity when initView runs.
        choosePicPresenter.attachView(this, activity!!)

        // A missing argument gives an empty vehicle type, which is then used as the lookup key as
        // is.
        mPresenter.vehicle_type = arguments?.getString("CAR_TYPE_KEY") ?: ""
        // The agency field is not registered here; it is a plain text field that transAgency reads
        // when asked.
        setOnclicks(
            requireView().licence,
            requireView().driver_sart_input,
            requireView().driver_regist_commit,
            requireView().driver_city_input,
            requireView().driver_service_status_input,
            requireView().driver_year_service_status_input,
            requireView().driver_end_input,
            requireView().driver_first_date_input,
            requireView().driver_report_date_input
        )

        var info = RegisterCarInfoService.getInfo(mPresenter.vehicle_type)

        // imgLicence must be set before uploadSuccess, because uploadSuccess loads from that
        // field.
        if (!TextUtils.isEmpty(info.transImage)) {
            mPresenter.imgLicence = info.transImage
            uploadSuccess()
        }
        requireView().driver_trans_agency_input.setText(info.transAgency);

        requireView().driver_city_input.setText(info.transArea);

        requireView().driver_sart_input.setText(info.transDateStart);
        mPresenter.startDate = info.transDateStart


        requireView().driver_end_input.setText(info.transDateStop);
        mPresenter.endDate = info.transDateStop

        requireView().driver_first_date_input.setText(info.certifyDateB);
        mPresenter.firstDate = info.certifyDateB

        requireView().driver_report_date_input.setText(info.registerDate);
        mPresenter.repostDate = info.registerDate

        // The stored state is a code that the presenter turns into display text; an empty state
        // leaves the field unchanged.
        if (!TextUtils.isEmpty(info.fixState)) {
            requireView().driver_service_status_input.setText(mPresenter.fixStateToString(info.fixState));
        }
        if (!TextUtils.isEmpty(info.checkState)) {
            requireView().driver_year_service_status_input.setText(mPresenter.checkStateToStr(info.checkState))
        }
        // This runs after the stored end, first and report dates were loaded and writes into the
        // same record, so any stored ones are chosen again afterwards to match the text fields.
        val endDate = info.transDateStop
        val firstDate = info.certifyDateB
        val reportDate = info.registerDate
        // For a non-empty start such as 20200301 this sets the end to 20260228 and the first and
        // report dates to 20200301 in the presenter; lines below restore the stored values. Where
        // a stored date is empty, the value from setDefaultTime stays in the presenter.
        setDefaultTime(info.transDateStart)
        if (!TextUtils.isEmpty(endDate)) mPresenter.chooseDate(endDate, "END_DATA")
        if (!TextUtils.isEmpty(firstDate)) mPresenter.chooseDate(firstDate, "FIRST_GET_DATA")
        if (!TextUtils.isEmpty(reportDate)) mPresenter.chooseDate(reportDate, "REPORT_DATE")
    }




    override fun initSetView() {

    }

    override fun finish() {
        activity?.finish()
    }


    /**
     * Read on demand, so the presenter gets the text as it is at that moment, including manual
     * edits.
     */
    override fun getCityName(): String {
        return requireView().driver_city_input.text.toString()
    }

    override fun transAgency(): String {
        return requireView().driver_trans_agency_input.text.toString()
    }


    /**
     * The commit button is hidden while the keyboard is up; showing it again is posted, and view?.
     * skips the update if the view is gone by then.
     */
    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
        super.onKeyboardChange(isShow, keyboardHeight)
        if (isShow) {
            requireView().driver_regist_commit.visibility = View.GONE
        } else {
            requireView().driver_regist_commit.post(object : Runnable {
                override fun run() {
                    view?.driver_regist_commit?.visibility = View.VISIBLE
                }
            })
        }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        // Returns before any handling when ToolUtills.isFastClick reports true, so a second tap
        // cannot open a second picker.
        if (ToolUtills.isFastClick()) return;
        when (v?.id) {
            R.id.licence -> {

                choosePicPresenter.choosePhoto(activity!!, this, 1)
            }
            R.id.driver_city_input -> {
                // Request code 1000 is the one onActivityResult checks for the city result.
                startActivityForResult(
                    Intent(
                        activity,
                        CityPickerActivity::class.java
                    ), 1000
                )

            }
            R.id.driver_first_date_input -> {
                DateSelectUtils().showDateView("选择日期", SoftReference(activity), object : DateSelectUtils.SelectCall {
                    override fun setTime(time: String?) {
                        // Dashes are removed so a pick like 2021-03-05 becomes 20210305, the
                        // digits-only form the presenter fields and the end check use.
                        var time = time?.replace("-", "")
                        mPresenter.chooseDate(
                            time ?: "",
                            "FIRST_GET_DATA"
                        )
                        // The field shows the presenter's value after chooseDate, not the raw
                        // pick.
                        requireView().driver_first_date_input.setText(mPresenter.firstDate)
                    }
                })
            }
            R.id.driver_sart_input -> {
                DateSelectUtils().showDateView("选择日期", SoftReference(activity), object : DateSelectUtils.SelectCall {
                    override fun setTime(time: String?) {
                        // Choosing a start re-runs setDefaultTime, which also resets the
                        // presenter's first, end and report dates, though only the start field's
                        // text is updated here.
                        setDefaultTime(time)
                        requireView().driver_sart_input.setText(mPresenter.startDate)

                    }
                })

            }
            R.id.driver_end_input -> {
                DateSelectUtils().showDateView("选择日期", SoftReference(activity), object : DateSelectUtils.SelectCall {
                    override fun setTime(time: String?) {
                        var time = time?.replace("-", "")
                        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(mPresenter.startDate)) {
                            // Digits-only yyyyMMdd values keep date order as numbers, so end
                            // 20210305 against start 20210305 is rejected as not later; an empty
                            // end or start skips the check.
                            if (time?.toLong() ?: 0L <= mPresenter.startDate?.toLong() ?: 0L) {
                                ToastUtils.showShortToast("有效期结束日期必须大于有效开始日期")
                                return
                            }
                        }
                        // A null pick becomes an empty string passed to chooseDate.
                        mPresenter.chooseDate(time ?: "", "END_DATA")
                        requireView().driver_end_input.setText(mPresenter.endDate)
                    }
                })

            }
            R.id.driver_report_date_input -> {
                DateSelectUtils().showDateView("选择日期", SoftReference(activity), object : DateSelectUtils.SelectCall {
                    override fun setTime(time: String?) {
                        var time = time?.replace("-", "")

                        mPresenter.chooseDate(time ?: "", "REPORT_DATE")
                        requireView().driver_report_date_input.setText(mPresenter.repostDate)
                    }
                })
            }
            R.id.driver_service_status_input -> {
                // The status texts are written into their fields through fix and check below.
                mPresenter.fixState(activity!!)
            }
            R.id.driver_year_service_status_input -> {
                mPresenter.checkState(activity!!)
            }
            R.id.driver_regist_commit -> {
                mPresenter.commit()
            }
        }
    }

    /**
     * Returns on empty input; otherwise removes dashes, turns the date into time via
     * FormatUtil.getYMDLongTime, adds six years and takes off one day. Example: 2020-03-01 gives
     * 20260301 minus one day, so 20260228. The same start date goes to the first, start and report
     * slots and the derived date to the end slot. Yearly and repair states are set to "1" in the
     * presenter and on the fetched record, which is not passed to insert here.
     */
    fun setDefaultTime(time: String?) {
        if (TextUtils.isEmpty(time)) {
            return
        }
        var time = time?.replace("-", "")
        val canlendar = Calendar.getInstance();
        canlendar.setTime(Date(FormatUtil.getYMDLongTime(time)));
        // 有效期为6年
        canlendar.add(Calendar.YEAR, 6);
        canlendar.add(Calendar.MONTH, 0);
        canlendar.add(Calendar.DATE, -1);
        var year = canlendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to get 1 to 12.
        var mouth = canlendar.get(Calendar.MONTH) + 1;
        var date = canlendar.get(Calendar.DATE);

        var dateStr = date.toString()
        var mouthStr = mouth.toString()
        // Padding to two digits keeps endTime at eight digits, e.g. March 5 in 2026 gives
        // 20260305, matching the numeric comparison in the end-date check.
        dateStr = if (date < 10) "0$dateStr" else dateStr
        mouthStr = if (mouth < 10) "0$mouthStr" else mouthStr

        var endTime = year.toString() + mouthStr + dateStr

        mPresenter.chooseDate(
            time ?: "",
            "FIRST_GET_DATA"
        )
        mPresenter.chooseDate(
            time ?: "",
            "START_DATA"
        )
        mPresenter.chooseDate(
            endTime ?: "",
            "END_DATA"
        )
        mPresenter.chooseDate(
            time ?: "",
            "REPORT_DATE"
        )
        mPresenter.yearService = "1"
        var info = RegisterCarInfoService.getInfo(mPresenter.vehicle_type)
        info.checkState = "1"
        mPresenter.fixStatus = "1"
        info.fixState = mPresenter.fixStatus
    }

    /**
     * Results with code 1000 and non-null data update the city; every result, 1000 included, is
     * then passed on to choosePicPresenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (1000 == requestCode) {
            if (data != null) {
                var city = data.getSerializableExtra("city")
                if (city != null) {
                    // The extra is cast to City, which throws if another type is stored under
                    // city.
                    requireView().driver_city_input.setText((city as City).cityName)
                    // The city is saved to the record at once, unlike dates, which stay in the
                    // presenter until commit.
                    var info = RegisterCarInfoService.getInfo(mPresenter.vehicle_type)
                    info.transArea = city.cityName
                    RegisterCarInfoService.insert(info)

                }
            }
        }
        choosePicPresenter.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun fix(text: String?) {
        requireView().driver_service_status_input.text = text
    }

    override fun check(text: String?) {
        requireView().driver_year_service_status_input.text = text
    }

    override fun setDriverLicenceInfo(mDriverLicence: DriverLicenceDiscern?) {

    }

    override fun setNameAndCertNum(name: String?, s: String?) {

    }

    override fun setSex(sex: String?) {

    }

    /**
     * Loads mPresenter.imgLicence into the licence view with corners rounded by 5 dp, using
     * register_car_licence_pic as the placeholder.
     */
    override fun uploadSuccess() {
        YImgLoader.with(this).load(mPresenter.imgLicence).optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5)))
            .placeholder(R.drawable.register_car_licence_pic)
            .apply().into(requireView().licence)

    }

    /**
     * Releases both presenters when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        choosePicPresenter.detachView(true)
        mPresenter.onDestroy()
    }

    /**
     * The type argument is not used; the returned path is saved to the presenter and the stored
     * record, and shown.
     */
    override fun uploadPicSucess(type: Int, data: String?) {
        mPresenter.imgLicence = data
        uploadSuccess()
        var info = RegisterCarInfoService.getInfo(mPresenter.vehicle_type)
        info.transImage = data
        RegisterCarInfoService.insert(info)
    }


}
