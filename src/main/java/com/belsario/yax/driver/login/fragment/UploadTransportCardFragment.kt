/*
 * Collects the transport-card details for driver registration: front and back card photos, five
 * dates, a card number and an issuing organization. The form is prefilled from the record that
 * RegistserDriverInfoDBService stores. Photo picking goes through choosePicPresenter, and the
 * ChoosePicView callback uploadPicSucess hands an uploaded path to setNetPath, which shows the
 * image and saves the path. Each date picker strips dashes, passes the compact date to
 * mPresenter.chooseDate under a string key, then shows the field the presenter read back.
 * setDefaultTime derives one default date from the end date and gives it to every presenter date
 * that is still empty.
 */
package com.belsario.yax.driver.login.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.alnenia.publicbicycle.activity.yimageloader.transfor.YRoundRectTransform
import com.belsario.yax.driver.base.fragment.DriverBaseFragment
import com.belsario.yax.driver.base.utils.DateSelectUtils
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.bean.DriverLicenceDiscern
import com.belsario.yax.driver.login.mvp.p.UploadTransportCardPresenter
import com.belsario.yax.driver.login.mvp.v.UploadTransportCardView
import com.belsario.yax.driver.login.utils.ChoosePicPresenter
import com.belsario.yax.driver.login.utils.ChoosePicView
import com.fenvivel.utils.lib.utilcode.util.SizeUtils
import kotlinx.android.synthetic.main.login_fragment_upload_transport_card.*

import java.lang.ref.SoftReference
import java.util.Calendar
import java.util.Date

/**
 * Serves as the MVP view for UploadTransportCardPresenter and as the ChoosePicView for the photo
 * picker it owns.
 */
class UploadTransportCardFragment : DriverBaseFragment<UploadTransportCardPresenter>(), UploadTransportCardView, ChoosePicView {
    /**
     * Attached in initView and detached in onDestroy, so photo picking only works between those
     * two calls.
     */
    var choosePicPresenter = ChoosePicPresenter()
    /**
     * Recognition results are ignored on this screen, so the body stays empty.
     */
    override fun setDriverLicenceInfo(mDriverLicence: DriverLicenceDiscern?) {}
    override fun finish() {
        activity?.finish()
    }

    override fun initSetView() {
    }

    /**
     * Reads the field text on each call, so it includes any edits made after initView prefilled
     * it.
     */
    override fun licenceNo(): String {
       return driver_car_no_input.text.toString()
    }

    override fun organization(): String {
        return  driver_driver_car_type_input.text.toString()
    }

    override fun setBodyLayout(): Int {
        return R.layout.login_fragment_upload_transport_card
    }

    override fun initView(view: View) {
        choosePicPresenter.attachView(this, activity)
        setOnclicks(licence_front, driver_regist_commit, driver_report_date_input, driver_end_date_input, licence_back, driver_date_input, driver_first_input, driver_start_date_input)
        // All prefilled values, including both image paths, come from this one stored record.
        var info = RegistserDriverInfoDBService.getInfo()
        driver_car_no_input.setText(info.certificateNo)
        driver_driver_car_type_input.setText(info.networkCarIssueOrganization)
        driver_date_input.setText(info.networkCarIssueDate)
        driver_first_input.setText(info.getNetworkCarProofDate)
        driver_start_date_input.setText(info.networkCarProofOn)
        driver_end_date_input.setText(info.networkCarProofOff)
        driver_report_date_input.setText(info.registerDate)
        // An empty path skips loading, so the layout's own image stays in place.
        if (!TextUtils.isEmpty(info.netResLicenseImage)) {
            YImgLoader.with(this).load(info.netResLicenseImage).optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5f))).placeholder(R.drawable.raod_transport_card_from).apply().into(licence_front)
        }
        if (!TextUtils.isEmpty(info.netResLicenseImageBack)) {
            YImgLoader.with(this).load(info.netResLicenseImageBack).optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5f))).placeholder(R.drawable.raod_transport_card_back).apply().into(licence_back)
        }
        // This runs after mPresenter.init(info), so the stored dates stay and only empty ones take
        // the derived defaults.
        mPresenter.init(info)
        // On a record with no stored end date this returns at once, so no defaults are set.
        setDefaultTime(info.networkCarProofOff)
    }

    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
        super.onKeyboardChange(isShow, keyboardHeight)
        if (isShow) {
            driver_regist_commit.visibility = View.GONE
        } else {
            // Deferred with post, so the button reappears only after the queued work runs; the
            // safe call covers the view being gone by then.
            driver_regist_commit.post { driver_regist_commit?.visibility = View.VISIBLE }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Rapid repeat taps are dropped, so one tap cannot open a picker or commit twice.
        if (ToolUtills.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.licence_front -> {
                // The numbers 1 and 2 come back as the type in setNetPath, where 1 means front and
                // 2 means back; activity!! throws if the fragment is detached.
                choosePicPresenter.choosePhoto(activity!!, this, 1)
            }
            R.id.licence_back -> {
                choosePicPresenter.choosePhoto(activity!!, this, 2)
            }
            R.id.driver_regist_commit -> {
                mPresenter.commit()
            }
            R.id.driver_report_date_input -> {
                DateSelectUtils().showDateView("选择日期", SoftReference(activity), object : DateSelectUtils.SelectCall {
                    override fun setTime(time: String?) {
                        // The picked text loses its dashes, so YYYY-MM-DD becomes YYYYMMDD; a null
                        // pick is sent as an empty string.
                        mPresenter.chooseDate(time?.replace("-","") ?: "", "REPORT_DATE")
                        // Shows the presenter's stored value, not the raw pick, so the screen
                        // matches what chooseDate kept.
                        driver_report_date_input.text = mPresenter.reportDate
                    }

                })
            }
            R.id.driver_first_input -> {
                DateSelectUtils().showDateView("选择日期", SoftReference(activity), object : DateSelectUtils.SelectCall {
                    override fun setTime(time: String?) {
                        mPresenter.chooseDate(time?.replace("-","") ?: "", "FIRST_GET_DATA")
                        driver_first_input.text = mPresenter.firstgetDate
                    }

                })
            }
            R.id.driver_date_input -> {
                DateSelectUtils().showDateView("选择日期", SoftReference(activity), object : DateSelectUtils.SelectCall {
                    override fun setTime(time: String?) {
                        mPresenter.chooseDate(time?.replace("-","") ?: "", "GET_DATE")
                        driver_date_input.text = mPresenter.getDate
                    }

                })
            }
            R.id.driver_start_date_input -> {
                DateSelectUtils().showDateView("选择日期", SoftReference(activity), object : DateSelectUtils.SelectCall {
                    override fun setTime(time: String?) {
                        mPresenter.chooseDate(time?.replace("-","") ?: "", "START_DATA")
                        driver_start_date_input.text = mPresenter.startDate
                    }

                })
            }
            R.id.driver_end_date_input -> {
                DateSelectUtils().showDateView("选择日期", SoftReference(activity), object : DateSelectUtils.SelectCall {
                    override fun setTime(time: String?) {
                        // Picking an end date also fills any of the four other dates still empty in
                        // the presenter with the derived default.
                        setDefaultTime(time)
                        // If the picked time is empty, setDefaultTime stores nothing, and these
                        // lines redisplay the presenter's existing values.
                        driver_end_date_input.text = mPresenter.endDate
                        driver_report_date_input.text = mPresenter.reportDate
                        driver_start_date_input.text = mPresenter.startDate
                        driver_first_input.text = mPresenter.firstgetDate
                        driver_date_input.text = mPresenter.getDate
                    }

                })

            }
        }
    }

    fun setDefaultTime(time:String?){
        if(TextUtils.isEmpty(time)){
            return
        }
        // The end date is reduced to the compact YYYYMMDD form before it is parsed below.
        var time1 = time?.replace("-", "")

        /**
         * 以结束日期往前推六年再加一天，作为其余日期的默认值
         */
        val calendar = Calendar.getInstance() as Calendar
        // The parsed milliseconds set the calendar, so the arithmetic below starts from the end
        // date.
        val compareTime = FormatUtil.getYMDLongTime(time1)
        calendar.time = Date(compareTime)


        // Calendar clamps invalid days: an end date of February 29 goes back six years to February
        // 28 in a non-leap year, then the next line moves it to March 1.
        calendar.add(Calendar.YEAR, -6)
        // Adding zero months leaves the calendar unchanged.
        calendar.add(Calendar.MONTH, 0)
        calendar.add(Calendar.DATE, 1)
        val year = calendar.get(Calendar.YEAR)  //获取年份
        // Calendar.MONTH counts from zero, hence the plus one.
        val month = calendar.get(Calendar.MONTH) + 1   //获取月份，0表示1月份
        val day = calendar.get(Calendar.DAY_OF_MONTH)   //获取当月天数
        var monthNew: String = month.toString()
        var dayNew: String = day.toString()
        // Padding keeps the result at eight digits; month 3 and day 7 give "0307".
        if (day < 10) {
            dayNew = "0$day"
        }
        if (month < 10) {
            monthNew = "0$month"
        }
        var startTime = year.toString() + monthNew + dayNew
        // The end date is always overwritten, while the four calls below write only into empty
        // fields.
        mPresenter.chooseDate(time1?.replace("-", "")?:"", "END_DATA")
        // Existing values are never replaced, so a date the user already chose survives a later
        // change of end date.
        if (TextUtils.isEmpty(mPresenter.reportDate)) mPresenter.chooseDate(startTime, "REPORT_DATE")
        if (TextUtils.isEmpty(mPresenter.startDate)) mPresenter.chooseDate(startTime, "START_DATA")
        if (TextUtils.isEmpty(mPresenter.firstgetDate)) mPresenter.chooseDate(startTime, "FIRST_GET_DATA")
        if (TextUtils.isEmpty(mPresenter.getDate)) mPresenter.chooseDate(startTime, "GET_DATE")
    }

    /**
     * Passes the type through unchanged, so 1 and 2 keep their meaning of front and back.
     */
    override fun uploadPicSucess(type: Int, data: String?) {
        setNetPath(data, type)
    }

    override fun setNetPath(path: String?, type: Int) {
        // An empty path stores nothing, and the current image stays as it is.
        if(TextUtils.isEmpty(path)){
            return
        }
        // Rereads the stored record, so a saved path for the other side of the card is kept when
        // this one is written.
        var info = RegistserDriverInfoDBService.getInfo()
        when (type) {
            1 -> {
                info.netResLicenseImage = path
                YImgLoader.with(this).load(path).optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5f))).placeholder(R.drawable.raod_transport_card_from).apply().into(licence_front)
                mPresenter.licenceFrontPath = path
            }
            2 -> {
                mPresenter.licenceBackPath = path
                info.netResLicenseImageBack = path
                YImgLoader.with(this).load(path).optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5f))).placeholder(R.drawable.raod_transport_card_back).apply().into(licence_back)
            }
        }
        // Saves the whole record, including the fields this method did not change, so an uploaded
        // photo survives leaving the screen.
        RegistserDriverInfoDBService.insert(info)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the picker presenter, which checks the request code itself.
        choosePicPresenter.onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Not used on this screen.
     */
    override fun setSex(sex: String?) {
    }

    /**
     * Not used on this screen.
     */
    override fun setNameAndCertNum(name: String?, s: String?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The picker presenter is detached before the main presenter is destroyed.
        choosePicPresenter.detachView(true)
        mPresenter.onDestroy()
    }
}
