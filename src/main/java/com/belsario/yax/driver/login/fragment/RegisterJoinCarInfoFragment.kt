/*
 * Collects a driver's vehicle details during registration (fuel type, body color, displacement,
 * lease arrangement and five document uploads) and keeps the chosen values on a
 * JoinCarInfoPresenter, which also handles submission. The "TYPEKEY" argument decides in initView
 * whether the car is personal (vehicle_type "1", lease rows hidden) or leased ("2"). initSetText
 * then refills the fields from the RegisterCarInfoService record stored under that type. onResume
 * re-reads the upload status for the current vehicle_type every time the fragment becomes visible
 * again. Because of this, a change of type in the lease picker also changes which stored records
 * the buttons reflect.
 */
package com.belsario.yax.driver.login.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.belsario.yax.driver.base.fragment.DriverBaseFragment
import com.belsario.yax.driver.base.utils.DateSelectUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.RegisterCarInfoService
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.activity.RegisterActivity
import com.belsario.yax.driver.login.activity.UploadActivity
import com.belsario.yax.driver.login.mvp.p.JoinCarInfoPresenter
import com.belsario.yax.driver.login.mvp.v.JoinCarInfoView
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils
import com.fenvivel.utils.lib.utilcode.util.KeyboardUtils

import java.lang.ref.SoftReference

class RegisterJoinCarInfoFragment : DriverBaseFragment<JoinCarInfoPresenter>(), JoinCarInfoView {

    companion object {
        /**
         * Only the exact value "PERSON_CAR" selects the personal-car layout in initView; any other
         * value is treated as a leased car.
         */
        fun newInstance(join: String): RegisterJoinCarInfoFragment {
            val fragment = RegisterJoinCarInfoFragment()
            val bundle = Bundle()
            bundle.putString("TYPEKEY", join)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setBodyLayout(): Int {
        return R.layout.login_fragment_join_car
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the base class has finished its own teardown.
        mPresenter!!.onDestroy()
    }

    /**
     * While the soft keyboard is shown, the submit button and the agreement row are hidden. When
     * it closes they are restored.
     */
    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
        super.onKeyboardChange(isShow, keyboardHeight)
        if (isShow) {
            requireView().findViewById<AppCompatTextView>(R.id.driver_car_commit).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.agreen_ll).visibility = View.GONE
        } else {
            // The restore runs in a posted Runnable, so it happens later; it uses view?. because
            // the view may already be gone by then, and requireView would throw.
            requireView().findViewById<AppCompatTextView>(R.id.driver_car_commit).post(object : Runnable {
                override fun run() {
                    view?.findViewById<AppCompatTextView>(R.id.driver_car_commit)?.visibility = View.VISIBLE
                    view?.findViewById<LinearLayout>(R.id.agreen_ll)?.visibility = View.VISIBLE
                }

            })
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        //加盟车
        val arguments = arguments
        // The string-first comparison is null-safe, so a missing "TYPEKEY" falls through to the
        // leased branch.
        if (arguments != null && "PERSON_CAR" == arguments.get("TYPEKEY")) {
            // A personal car is keyed as "1", and every lease-only row is hidden: the lease
            // contract upload, the lease company selector and their divider lines.
            mPresenter.vehicle_type = "1"
            requireView().findViewById<AppCompatTextView>(R.id.driver_lease).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.driver_upload_lease).visibility = View.GONE
            requireView().findViewById<View>(R.id.lease_line).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.driver_lease_compney).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.driver_driver_lease_compney_input).visibility = View.GONE
            requireView().findViewById<View>(R.id.driver_driver_lease_line).visibility = View.GONE
        } else {
            // Any non-personal car starts as "2". The lease picker or the stored record may change
            // this later to "3".
            mPresenter.vehicle_type = "2"
        }
        // The ten views registered here are exactly the ten ids that onClick dispatches on; a new
        // clickable row needs an entry in both places.
        setOnclicks(
            requireView().findViewById<TextView>(R.id.driver_upload_car_licence),
            requireView().findViewById<ImageView>(R.id.agreen),
            requireView().findViewById<AppCompatTextView>(R.id.driver_driver_lease_compney_input),
            requireView().findViewById<AppCompatTextView>(R.id.driver_car_commit),
            requireView().findViewById<AppCompatTextView>(R.id.driver_car_color_input),
            requireView().findViewById<AppCompatTextView>(R.id.driver_fuel_input),
            requireView().findViewById<TextView>(R.id.driver_upload_car_transport_licence),
            requireView().findViewById<TextView>(R.id.driver_upload_driver_car_pic),
            requireView().findViewById<TextView>(R.id.driver_upload_insurance),
            requireView().findViewById<TextView>(R.id.driver_upload_lease)
        )
        // The agreement text comes from the presenter as spannable text. LinkMovementMethod is
        // required for its clickable spans to react to taps.
        requireView().findViewById<AppCompatTextView>(R.id.login_agreement).text = mPresenter.getSpannableString()
        requireView().findViewById<AppCompatTextView>(R.id.login_agreement).movementMethod = LinkMovementMethod.getInstance()
        // Must run after vehicle_type is set above, because the stored record is looked up by that
        // type.
        initSetText()
    }

    override fun displacement(): String? {
        // Returns the raw field text, so an untouched field yields an empty string rather than
        // null.
        return requireView().findViewById<AppCompatEditText>(R.id.driver_displacement_input).text.toString()
    }

    /**
     * Performs a read-modify-write of the shared common data, setting carAuthStatus to "1". It
     * then moves RegisterActivity on to page 2, or closes any other host activity.
     */
    override fun uploadCarInfoSuccess() {
        val commonData = CommonDBService.getCommonData()
        commonData.carAuthStatus = 1.toString()
        CommonDBService.setCommonData(commonData)
        val activity = activity
        if (activity is RegisterActivity) {
            activity.setPageNum(2)
        } else {
            activity?.finish()
        }
    }

    /**
     * 如果有存储，则绘制
     */
    fun initSetText() {
        // Looks up the saved draft for the current type. For a leased car with no saved car id,
        // the "3" record is tried next.
        var info = RegisterCarInfoService.getInfo(mPresenter.vehicle_type)
        // A leased car that the server lists as "3" is stored under "3", so it is shown when "2"
        // holds no car.
        if ("2" == mPresenter.vehicle_type && TextUtils.isEmpty(info.carid)) {
            val other = RegisterCarInfoService.getInfo("3")
            if (!TextUtils.isEmpty(other.carid)) info = other
        }
        // Copies the stored values onto the presenter. vehicle_type is overwritten as well, so the
        // stored record decides the type from here on. For example, a leased "2" fragment that
        // falls back to a "3" record ends up with vehicle_type "3", and its uploads and onResume
        // checks then use "3".
        mPresenter.fuelType = info.fuelType
        mPresenter.vehicle_type = info.vehicleBelongs
        mPresenter.carModel = info.carModel
        setFuel(info.fuelType)
        // Plate color follows fuel type: "油电混合动力" and "纯电动" give "5", and "燃油车" gives "1". Any
        // other value, including null, leaves plateColor unchanged.
        when (info.fuelType) {
            "油电混合动力" -> {
                mPresenter.plateColor = "5"
            }

            "燃油车" -> {
                mPresenter.plateColor = "1"
            }

            "纯电动" -> {
                mPresenter.plateColor = "5"
            }
        }
        // The lease company label is restored only for non-personal cars. "2" and "3" map to the
        // same two labels that the picker in onClick offers. Any other value leaves the label as
        // it is.
        if (!info.getIsPersonCar()) {
            info.vehicleBelongs?.let {
                when (it) {
                    "2" -> {
                        requireView().findViewById<AppCompatTextView>(R.id.driver_driver_lease_compney_input).text = "租用示例公司车辆"
                    }
                    "3" -> {
                        requireView().findViewById<AppCompatTextView>(R.id.driver_driver_lease_compney_input).text = "租用其他公司车辆"
                    }
                }
            }
        }
        //容量
        requireView().findViewById<AppCompatEditText>(R.id.driver_displacement_input).setText(info.discharge)
        // The color field starts non-focusable, so a tap opens the color chooser instead of the
        // keyboard. Only setColor with "其他色" makes it editable.
        requireView().findViewById<AppCompatTextView>(R.id.driver_car_color_input).isFocusable = false
        //车身颜色
        requireView().findViewById<AppCompatTextView>(R.id.driver_car_color_input).text = info.carColor

    }

    override fun carColor(): String {
        return requireView().findViewById<AppCompatTextView>(R.id.driver_car_color_input).text.toString()
    }

    /**
     * Choosing "其他色" does not write any text. Instead it makes the field focusable and opens the
     * keyboard after 500 ms, so the driver can type a color. Any other choice is written straight
     * into the field.
     */
    override fun setColor(color: String?) {
        if ("其他色" == color) {
            requireView().findViewById<AppCompatTextView>(R.id.driver_car_color_input).isFocusable = true
            requireView().findViewById<AppCompatTextView>(R.id.driver_car_color_input).isFocusableInTouchMode = true
            requireView().findViewById<AppCompatTextView>(R.id.driver_car_color_input).postDelayed({
                KeyboardUtils.showSoftInput(requireView().findViewById<AppCompatTextView>(R.id.driver_car_color_input))
            }, 500)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.driver_car_color_input).text = color
        }
    }

    /**
     * Despite the parameter name, the value shown here is the fuel type.
     */
    override fun setFuel(color: String?) {
        requireView().findViewById<AppCompatTextView>(R.id.driver_fuel_input).text = color
    }

    /**
     * Runs on every resume, including returns from UploadActivity. All five status checks use the
     * current vehicle_type as their key. Each button shows "已上传" with the finished background once
     * its document is stored, and "去上传" with the blue selector otherwise.
     */
    override fun onResume() {
        super.onResume()
        //判断是否上传过行驶证
        if (RegisterCarInfoService.isCarLicenceUpload(mPresenter.vehicle_type)) {
            requireView().findViewById<TextView>(R.id.driver_upload_car_licence)
                .text = "已上传"
            requireView().findViewById<TextView>(R.id.driver_upload_car_licence)
                .background = resources.getDrawable(R.drawable.driver_upload_over)
        } else {
            requireView().findViewById<TextView>(R.id.driver_upload_car_licence)
                .text = "去上传"
            requireView().findViewById<TextView>(R.id.driver_upload_car_licence)
                .background = resources.getDrawable(R.drawable.selector_round5dp_blue_bg)
        }
        //判断是否上传过交通运输证
        if (RegisterCarInfoService.isUploadCarStransport(mPresenter.vehicle_type)) {
            requireView().findViewById<TextView>(R.id.driver_upload_car_transport_licence)
                .text = "已上传"
            requireView().findViewById<TextView>(R.id.driver_upload_car_transport_licence)
                .background = resources.getDrawable(R.drawable.driver_upload_over)
        } else {
            requireView().findViewById<TextView>(R.id.driver_upload_car_transport_licence)
                .text = "去上传"
            requireView().findViewById<TextView>(R.id.driver_upload_car_transport_licence)
                .background = resources.getDrawable(R.drawable.selector_round5dp_blue_bg)
        }
        //判断是否上传过人车合影
        if (RegisterCarInfoService.isUploadPersonCarPic(mPresenter.vehicle_type)) {
            requireView().findViewById<TextView>(R.id.driver_upload_driver_car_pic)
                .text = "已上传"
            requireView().findViewById<TextView>(R.id.driver_upload_driver_car_pic)
                .background = resources.getDrawable(R.drawable.driver_upload_over)
        } else {
            requireView().findViewById<TextView>(R.id.driver_upload_driver_car_pic)
                .text = "去上传"
            requireView().findViewById<TextView>(R.id.driver_upload_driver_car_pic)
                .background = resources.getDrawable(R.drawable.selector_round5dp_blue_bg)
        }
        //判断是否上传过承租合同
        if (RegisterCarInfoService.isUploalease(mPresenter.vehicle_type)) {
            requireView().findViewById<TextView>(R.id.driver_upload_lease)
                .text = "已上传"
            requireView().findViewById<TextView>(R.id.driver_upload_lease)
                .background = resources.getDrawable(R.drawable.driver_upload_over)
        } else {
            requireView().findViewById<TextView>(R.id.driver_upload_lease)
                .text = "去上传"
            requireView().findViewById<TextView>(R.id.driver_upload_lease)
                .background = resources.getDrawable(R.drawable.selector_round5dp_blue_bg)
        }
        //判断是否上传过保险照片
        if (RegisterCarInfoService.isUploadinsurancePic(mPresenter.vehicle_type)) {
            requireView().findViewById<TextView>(R.id.driver_upload_insurance)
                .text = "已上传"
            requireView().findViewById<TextView>(R.id.driver_upload_insurance)
                .background = resources.getDrawable(R.drawable.driver_upload_over)
        } else {
            requireView().findViewById<TextView>(R.id.driver_upload_insurance)
                .text = "去上传"
            requireView().findViewById<TextView>(R.id.driver_upload_insurance)
                .background = resources.getDrawable(R.drawable.selector_round5dp_blue_bg)
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Rapid repeat taps are dropped before any dispatch, which prevents a second
        // UploadActivity or picker from opening.
        if (ToolUtills.isFastClick()) {
            return
        }
        when (view?.id) {
            R.id.driver_upload_car_licence -> {  //上传行驶证照片
                // Each upload launch names its document through FRAGMENT_KEY and passes
                // CAR_TYPE_KEY. This lets the upload be stored under the same type that onResume
                // later checks.
                val intent = Intent(activity, UploadActivity::class.java)
                intent.putExtra("FRAGMENT_KEY", "UPLOAD_CAR_LICENCE")
                intent.putExtra("CAR_TYPE_KEY", mPresenter.vehicle_type)
                ActivityUtils.startActivity(intent)
            }

            R.id.driver_upload_car_transport_licence -> {    //去上传运输证
                val intent = Intent(activity, UploadActivity::class.java)
                intent.putExtra("CAR_TYPE_KEY", mPresenter.vehicle_type)
                intent.putExtra("FRAGMENT_KEY", "UPLOAD_CAR_TRANSPORT_LICENCE")
                ActivityUtils.startActivity(intent)
            }

            R.id.driver_upload_driver_car_pic -> {   //人车合影
                val intent = Intent(activity, UploadActivity::class.java)
                intent.putExtra("CAR_TYPE_KEY", mPresenter.vehicle_type)
                intent.putExtra("FRAGMENT_KEY", "UPLOAD_CAR_AND_PERSON_PIC")
                ActivityUtils.startActivity(intent)
            }

            R.id.driver_upload_insurance -> { //保险照片
                val intent = Intent(activity, UploadActivity::class.java)
                intent.putExtra("CAR_TYPE_KEY", mPresenter.vehicle_type)
                intent.putExtra("FRAGMENT_KEY", "UPLOAD_INSURANCE_PIC")
                ActivityUtils.startActivity(intent)
            }

            R.id.driver_upload_lease -> { //租用合同
                val intent = Intent(activity, UploadActivity::class.java)
                intent.putExtra("CAR_TYPE_KEY", mPresenter.vehicle_type)
                intent.putExtra("FRAGMENT_KEY", "UPLOAD_LEASE_PIC")
                ActivityUtils.startActivity(intent)
            }
            R.id.driver_driver_lease_compney_input -> {
                // The order of these labels matters, because the chosen index becomes the vehicle
                // type below.
                val options = listOf<String>("租用示例公司车辆", "租用其他公司车辆")
                DateSelectUtils().showDriverType(
                    options, "选择租用车辆",
                    SoftReference(activity),
                    object : DateSelectUtils.OptionsPickerSelectCall {
                        override fun optionsPicker(options1: Int, option2: Int) {
                            val s = options[options1]
                            requireView().findViewById<AppCompatTextView>(R.id.driver_driver_lease_compney_input).text = s
                            // Index 0 becomes "2" and index 1 becomes "3", the same mapping
                            // initSetText uses to restore the label. The upload buttons pick up
                            // the new type on the next onResume.
                            mPresenter.vehicle_type = (options1 + 2).toString().trim()
                        }
                    })
            }

            R.id.driver_fuel_input -> {
                // Throws if the fragment is no longer attached to an activity.
                mPresenter.vehicleTypeSelect(activity!!)
            }

            R.id.driver_car_color_input -> {
                // Hides the keyboard and drops focus before opening the chooser, which ends any
                // "其他色" typing session that was still open.
                KeyboardUtils.hideSoftInput(requireView().findViewById<AppCompatTextView>(R.id.driver_car_color_input))
                requireView().findViewById<AppCompatTextView>(R.id.driver_car_color_input).isFocusable = false
                mPresenter.chooseColor(activity!!)
            }

            R.id.agreen -> {
                // The new agreement state is the inverse of the icon's current selection. It is
                // stored on the presenter and mirrored back to the icon, keeping the two in step.
                mPresenter.agreen = !requireView().findViewById<ImageView>(R.id.agreen).isSelected
                requireView().findViewById<ImageView>(R.id.agreen).isSelected = mPresenter.agreen
            }

            R.id.driver_car_commit -> {
                // Submission is handed entirely to the presenter; this fragment does no validation
                // of its own.
                mPresenter.commit()
            }
        }
    }
}
