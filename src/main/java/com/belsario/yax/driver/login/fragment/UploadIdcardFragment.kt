/*
 * Collects a driver's ID card photos, real name, ID number and sex during registration, prefilling
 * them from the stored registration record and writing photo paths back to it. initData reads that
 * record, sends both photo paths through uploadPicSucess and turns the stored sex code into a list
 * entry through setSex. Taps open the sex chooser or the photo picker, or call the presenter's
 * saveData. Picker results reach mChoosePicPresenter through onActivityResult. Photo paths are
 * shared with the presenter through its netIdCardFromPath and netIdCardBackPath fields, and the
 * sex code through its driver_sex field.
 */
package com.belsario.yax.driver.login.fragment

import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.alnenia.publicbicycle.activity.yimageloader.transfor.YRoundRectTransform
import com.belsario.yax.driver.base.fragment.DriverBaseFragment
import com.belsario.yax.driver.base.utils.EmojiFilter
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.bean.DriverLicenceDiscern
import com.belsario.yax.driver.login.mvp.p.UploadIdcardPresenter
import com.belsario.yax.driver.login.mvp.v.UploadIdcardView
import com.belsario.yax.driver.login.utils.ChoosePicPresenter
import com.belsario.yax.driver.login.utils.ChoosePicView
import com.fenvivel.utils.lib.utilcode.util.SizeUtils
import kotlinx.android.synthetic.main.login_fragment_upload_idcard.*

class UploadIdcardFragment : DriverBaseFragment<UploadIdcardPresenter>(), UploadIdcardView,
    ChoosePicView {
    // It must be attached in initView before any choosePhoto click or onActivityResult reaches it.
    var mChoosePicPresenter: ChoosePicPresenter = ChoosePicPresenter()
    override fun setBodyLayout(): Int {
        return R.layout.login_fragment_upload_idcard
    }

    override fun initView(view: View) {
        mChoosePicPresenter.attachView(this, activity)
        // This field holds the real name: initData and setNameAndCertNum fill it, and getRealName
        // reads it.
        driver_car_no_input.filters = arrayOf<InputFilter>(EmojiFilter())
        setOnclicks(
            driver_driver_car_type_input,
            licence_front,
            licence_back,
            driver_regist_commit
        )
    }

    override fun initSetView() {
    }

    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
        super.onKeyboardChange(isShow, keyboardHeight)
        // The commit button is hidden while the keyboard is up.
        if (isShow){
            driver_regist_commit.visibility=View.GONE
        }else{
            // Showing the button again is posted to the view's queue, and the safe call skips it
            // if the view is gone by then.
            driver_regist_commit.post {
                driver_regist_commit?.visibility=View.VISIBLE
            }
        }
    }
    override fun initData() {
        super.initData()
        var info = RegistserDriverInfoDBService.getInfo()
        mPresenter.netIdCardBackPath = (info.certImageBack)
        mPresenter.netIdCardFromPath = info.certImage
        // Empty paths return early in uploadPicSucess, so missing photos leave the image views
        // unchanged. Each non-empty path is loaded and written back to the record.
        uploadPicSucess(1, mPresenter.netIdCardFromPath)
        uploadPicSucess(2, mPresenter.netIdCardBackPath)
        driver_car_no_input.setText(info.realName)
        driver_owner_input.setText(info.certNum)
        // With no stored sex, the sex label is left empty and mPresenter.driver_sex is not set
        // here.
        if (TextUtils.isEmpty(info.sex)) {
            return
        }
        // "10" is stored for the first entry of the sex list, anything else for the second
        if ("10" == info.sex) {
            var s = mPresenter.list[0]
            setSex(s)
        } else {
            var s = mPresenter.list[1]
            setSex(s)
        }

    }

    override fun setNameAndCertNum(name: String?, certNum: String?) {
        if (!TextUtils.isEmpty(name)) {
            driver_car_no_input.setText(name)
        }
        if (!TextUtils.isEmpty(certNum)) {
            driver_owner_input.setText(certNum)
        }

    }

    override fun getIdcardNo(): String {
        return driver_owner_input.text.toString()
    }

    override fun getRealName(): String {
        return driver_car_no_input.text.toString()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Repeated taps in quick succession are ignored.
        if (ToolUtills.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.driver_driver_car_type_input -> {
                mPresenter?.chooseSex(activity!!)
            }
            R.id.licence_front -> {
                // 1 selects the front slot and 2 the back, matching the type values that
                // uploadPicSucess handles.
                mChoosePicPresenter.choosePhoto(activity!!, this, 1)
            }
            R.id.licence_back -> {
                mChoosePicPresenter.choosePhoto(activity!!, this, 2)
            }
            R.id.driver_regist_commit -> {
                mPresenter.saveData()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mChoosePicPresenter.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun setSex(sex: String) {
        if (TextUtils.isEmpty(sex)) {
            return
        }
        // setSex turns the shown entry into a code: list[0] gives "10", and any other entry gives
        // "11". For example, picking list[1] stores "11", which initData later maps back to
        // list[1].
        if (mPresenter.list[0] == sex) {
            mPresenter.driver_sex = "10"
        } else {
            mPresenter.driver_sex = "11"
        }
        driver_driver_car_type_input.text = sex
    }

    override fun setDriverLicenceInfo(mDriverLicence: DriverLicenceDiscern?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun uploadPicSucess(type: Int, path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        // The record is read again, one image field is updated, and the record is inserted back. A
        // type other than 1 or 2 updates nothing, but the unchanged record is still inserted.
        var info = RegistserDriverInfoDBService.getInfo()
        when (type) {
            1 -> {
                YImgLoader.with(this).load(path).optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5f))).apply().into(
                    licence_front
                )
                mPresenter.netIdCardFromPath = path
                info.certImage = path
            }
            2 -> {
                mPresenter.netIdCardBackPath = path
                info.certImageBack = path
                YImgLoader.with(this).load(path).optionalTransform(YRoundRectTransform(SizeUtils.dp2px(5f))).apply().into(
                    licence_back)
            }
        }
        RegistserDriverInfoDBService.insert(info)
    }

    override fun finish() {
        activity?.finish()
    }
}
