/*
 * Shows the driver's registration info page (avatar, company picker, invite mobile, and status
 * buttons for uploads and face recognition) and passes taps on to RegisterInfoPresenter. In
 * initView the join type from the arguments goes to the presenter and decides which rows are
 * visible, and the saved registration record from RegistserDriverInfoDBService refills the avatar,
 * company and invite fields. The status buttons are re-read from the DB service on initView and on
 * every onResume, so they update after UploadActivity closes. Choosing an avatar runs camera or
 * album, then the system crop, then a presenter upload. Results come back through onActivityResult
 * and uploadPicSucess, which saves the new photo path into the stored record.
 */
package com.belsario.yax.driver.login.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.belsario.yax.driver.DriverContants
import com.belsario.yax.driver.base.fragment.DriverBaseFragment
import com.belsario.yax.driver.base.utils.AuthStatusEnum
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService
import com.belsario.yax.driver.login.R
import com.belsario.yax.driver.login.activity.RegisterActivity
import com.belsario.yax.driver.login.activity.UploadActivity
import com.belsario.yax.driver.login.mvp.p.RegisterInfoPresenter
import com.belsario.yax.driver.login.mvp.v.RegisterInfoIview
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils

import java.io.File

class RegisterDriverInfoFragment : DriverBaseFragment<RegisterInfoPresenter>(),RegisterInfoIview {

    /**
     * Cache file the camera writes into; openCamera sets it and onActivityResult checks that it
     * exists before cropping, so it must stay set between the two calls.
     */
    var cameraPhoto: File? = null
    /**
     * Crop output file, created fresh before each crop request and read when the crop result
     * returns.
     */
    var clipPhoto: File? = null

    var headPic: String? = null
    /**
     * Upload type passed to fileUpLoad; uploadPicSucess acts only when the returned type equals
     * this value, and a null here makes it ignore every result.
     */
    var headype: Int? = 100

    companion object {
        /**
         * The join type is stored under "JOINTYPE", the same key initView reads back, so both
         * places must keep the key identical.
         */
        fun  newInstance(join:String):RegisterDriverInfoFragment{
            val registerDriverInfoFragment = RegisterDriverInfoFragment()
            val bundle: Bundle = Bundle();
            bundle.putString("JOINTYPE",join)
            registerDriverInfoFragment.setArguments(bundle)
            return registerDriverInfoFragment
        }
    }
    override fun setBodyLayout(): Int {
        return R.layout.login_fragment_driver_info
    }

    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
        super.onKeyboardChange(isShow, keyboardHeight)
        // While the keyboard is up, both the commit button and the agreement row are hidden
        // whatever the join type.
        if (isShow){
            requireView().findViewById<AppCompatTextView>(R.id.driver_regist_commit).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.agreen_ll).visibility = View.GONE
        }else{
            // Showing the views again is posted to the view's queue, so it runs after the current
            // work is handled. The agreement row comes back only for isFenvivelCar, as in initView.
            requireView()?.findViewById<AppCompatTextView>(R.id.driver_regist_commit)!!.post(Runnable {
                view?.findViewById<AppCompatTextView>(R.id.driver_regist_commit)?.visibility = View.VISIBLE
                if (mPresenter.isFenvivelCar()){
                    view?.findViewById<LinearLayout>(R.id.agreen_ll)?.visibility = View.VISIBLE
                }
            })
        }
    }

    override fun initView(view: View) {
        // Registers this fragment as the click handler for the ten views; onClick dispatches them
        // by view id.
        setOnclicks(requireView().findViewById(R.id.driver_register_upload_pic),
                requireView().findViewById(R.id.login_agreement),
                requireView().findViewById(R.id.agreen),
                requireView().findViewById(R.id.login_agree),
                requireView().findViewById(R.id.driver_upload_idcard),
                requireView().findViewById(R.id.driver_company_input),
                requireView().findViewById(R.id.driver_regist_commit),
                requireView().findViewById(R.id.driver_upload_driver_licence),
                requireView().findViewById(R.id.driver_upload_road_licence),
                requireView().findViewById(R.id.driver_start_face_auth))
        // Runs before the arguments are read because the status labels depend only on the DB
        // service.
        initecho()
        val bundle = arguments
        if (bundle != null) {
            // setJoin must run before isFenvivelCar and isPersonJoin, which decide from the join
            // type.
            mPresenter?.join = bundle.getString("JOINTYPE")
            if (mPresenter.isFenvivelCar()){
                requireView().findViewById<LinearLayout>(R.id.agreen_ll).visibility = View.VISIBLE
            }else{
                requireView().findViewById<LinearLayout>(R.id.agreen_ll).visibility = View.GONE
            }

            // A personal join hides the company input, its label and the arrow line, so the
            // company list cannot be opened.
            if (mPresenter.isPersonJoin()) {
                requireView().findViewById<TextView>(R.id.driver_company_input).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.driver_company_text).visibility = View.GONE
                requireView().findViewById<View>(R.id.arrow_line).visibility = View.GONE

            }
        }
        /**
         * 回显头像信息
         */
        val info = RegistserDriverInfoDBService.getInfo()
        // The presenter is loaded with the saved avatar, company name, company id and invite
        // mobile before any tap can reach it.
        mPresenter.netHeadPic = info.profilePhoto
        requireView().findViewById<TextView>(R.id.driver_company_input).text = info.carCompanyName
        mPresenter.commpanyName = info.carCompanyName
        mPresenter.commpanyId = info.carCompanyId
        mPresenter.inviteMobile = info.inviteMobile
        // The invite field shows the stored value, but inviteMobile() reads the field itself, so
        // anything the user types replaces it.
        requireView().findViewById<EditText>(R.id.driver_drivin_inva_input).setText(mPresenter.inviteMobile)
        // With no stored avatar the method stops here, and the default hint and image stay in
        // place.
        if (TextUtils.isEmpty(mPresenter.netHeadPic)) return
        // Clearing the hint leaves only the loaded avatar visible in that spot.
        requireView().findViewById<AppCompatTextView>(R.id.driver_register_upload_pic).hint = ""
        YImgLoader.with(this)
                .load(mPresenter.netHeadPic)
                .circleCrop()
                .placeholder(R.drawable.login_register_default_user_photo)
                .apply()
                .into(requireView().findViewById<ImageView>(R.id.login_user_pic))
    }

    override fun onResume() {
        super.onResume()
        // Repeated on every resume so the upload and face statuses change after UploadActivity
        // returns.
        initecho()
    }

    /**
     * Reads the live field text on each call instead of mPresenter.inviteMobile.
     */
    override fun inviteMobile(): String {

        return requireView().findViewById<EditText>(R.id.driver_drivin_inva_input).text.toString()
    }

    /**
     * Four rows are handled the same way: a DB flag picks either the "uploaded"/"recognized" text
     * with the finished background, or the "go upload"/"go recognize" text with the blue selector
     * background.
     */
    fun initecho(){
        if (RegistserDriverInfoDBService.isUploadIdcard()){
            requireView().findViewById<TextView>(R.id.driver_upload_idcard).text = "已上传"
            requireView().findViewById<TextView>(R.id.driver_upload_idcard).background = resources.getDrawable(R.drawable.driver_upload_over)
        }else{
            requireView().findViewById<TextView>(R.id.driver_upload_idcard).background = resources.getDrawable(R.drawable.selector_round5dp_blue_bg)
            requireView().findViewById<TextView>(R.id.driver_upload_idcard).text = "去上传"
        }

        if (RegistserDriverInfoDBService.isUploadDriverLicence()){
            requireView().findViewById<TextView>(R.id.driver_upload_driver_licence).text = "已上传"
            requireView().findViewById<TextView>(R.id.driver_upload_driver_licence).background = resources.getDrawable(R.drawable.driver_upload_over)
        }else{
            requireView().findViewById<TextView>(R.id.driver_upload_driver_licence).text = "去上传"
            requireView().findViewById<TextView>(R.id.driver_upload_driver_licence).background = resources.getDrawable(R.drawable.selector_round5dp_blue_bg)
        }

        if (RegistserDriverInfoDBService.isTransportUpload()){
            requireView().findViewById<TextView>(R.id.driver_upload_road_licence).text = "已上传"
            requireView().findViewById<TextView>(R.id.driver_upload_road_licence).background = resources.getDrawable(R.drawable.driver_upload_over)
        }else{
            requireView().findViewById<TextView>(R.id.driver_upload_road_licence).background = resources.getDrawable(R.drawable.selector_round5dp_blue_bg)
            requireView().findViewById<TextView>(R.id.driver_upload_road_licence).text = "去上传"
        }

        // The face row counts as done when isFaceAuth is true or randomFaceAuth equals "3"; a null
        // common-data object makes the comparison false, so it falls to the not-done branch.
        if (RegistserDriverInfoDBService.isFaceAuth() || "3".equals(CommonDBService.getCommonData()?.randomFaceAuth)){
            requireView().findViewById<TextView>(R.id.driver_start_face_auth).text = "已识别"
            requireView().findViewById<TextView>(R.id.driver_start_face_auth).background = resources.getDrawable(R.drawable.driver_upload_over)
        }else{
            requireView().findViewById<TextView>(R.id.driver_start_face_auth).text = "去识别"
            requireView().findViewById<TextView>(R.id.driver_start_face_auth).background = resources.getDrawable(R.drawable.selector_round5dp_blue_bg)
        }

    }
    /**
     * A new cache file is made on every call, replacing any earlier one.
     */
    override fun openCamera() {
        cameraPhoto = ToolUtills.getCachePath()
        startActivityForResult(ToolUtills.goCamera(cameraPhoto), DriverContants.toCamerReq);
    }

    override fun openPhotoAlbum() {
        startActivityForResult(ToolUtills.goPhotoAlbum(), DriverContants.toPhotoAlbumReq);
    }

    override fun setCommpanyName() {
        requireView().findViewById<TextView>(R.id.driver_company_input).text = mPresenter.commpanyName
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Rapid repeated taps stop here, after the base class has already handled the click.
        if (ToolUtills.isFastClick()) return
        val viewid = v?.id
        when (viewid) {
            R.id.driver_register_upload_pic -> {

                mPresenter.shoosePhoto(activity!!)
            }
            R.id.driver_regist_commit -> {
                mPresenter.next()
            }

            R.id.driver_upload_driver_licence ->{
                enterActivity("UPLOAD_DRIVER_LICENCE")

            }
            R.id.driver_upload_road_licence ->{
                enterActivity("UPLOAD_ROAD_TRANSPORT")
            }
            R.id.driver_company_input ->{
                mPresenter.listCarCompany(activity!!)
            }
            R.id.driver_upload_idcard ->{
                enterActivity("UPLOAD_IDCARD")
            }
            // Face recognition needs the ID card uploaded first; otherwise it shows a toast and
            // goes no further.
            R.id.driver_start_face_auth -> {
                if (!RegistserDriverInfoDBService.isUploadIdcard()){
                    ToastUtils.showLongToast("请先上传身份证信息")
                    return
                }
                enterActivity("FACE_AUTH")
            }
            R.id.login_agreement -> {
                //查询用户协议
                val htmlBean = WebUtils.getTabByhtmlType(HtmlConstans.CERTIFICATEPROTOCOL, WebUtils.getAllHtml()) ?: return
                val bundle = Bundle()
                WebUtils.setWebData(bundle, htmlBean.getTitle(), htmlBean.getHtmlUrl(), htmlBean.getContent())
            }
            R.id.login_agree, R.id.agreen -> {
                // The image's selected state is the source of truth: if it is unselected, agreen
                // becomes true and the image is then marked selected, so the presenter and the UI
                // stay in step. Tapping the label toggles the same image.
                mPresenter.agreen = !requireView().findViewById<ImageView>(R.id.agreen).isSelected
                requireView().findViewById<ImageView>(R.id.agreen).setSelected(mPresenter.agreen)
            }

            else -> {
            }
        }
    }

    override fun commitDriverInfoSuccess() {
        (activity as RegisterActivity).setPageNum(1)
        CommonDBService.setAuthStatus(AuthStatusEnum.CHECK.status)
    }

      fun enterActivity(key:String){
        // Every upload row and face recognition open the same UploadActivity, told apart only by
        // the key in the FRAGMENT_KEY extra.
        val intent = Intent(activity, UploadActivity::class.java)
        intent.putExtra("FRAGMENT_KEY",key)
        ActivityUtils.startActivity(intent)
    }
    override fun uploadPicSucess(type: Int, path: String) {
        // Only an avatar upload of type headype is handled; the path is written into the stored
        // record so a later initView shows it again.
        if (headype != null && type == headype) {
            mPresenter.netHeadPic = path
            requireView().findViewById<AppCompatTextView>(R.id.driver_register_upload_pic).hint = ""
            val info = RegistserDriverInfoDBService.getInfo()
            info.setProfilePhoto(mPresenter.netHeadPic)
            RegistserDriverInfoDBService.insert(info)
            YImgLoader.with(this)
                    .load(path)
                    .circleCrop()
                    .placeholder(R.drawable.login_register_default_user_photo)
                    .apply()
                    .into(requireView().findViewById<ImageView>(R.id.login_user_pic))

        }
    }

    override fun uploadPicError(msg: String) {
        ToastUtils.showShortToast(getString(R.string.login_head_pic_upload_error))
    }

    /**
     * The request code picks the step in the chain camera or album, then crop, then upload; each
     * step goes on only if its expected file or data is present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (DriverContants.toCamerReq == requestCode) {
            if (null != cameraPhoto && cameraPhoto!!.exists()) {
                clipPhoto = ToolUtills.getCachePath()
                val contentUri = ToolUtills.getUri(cameraPhoto!!)
                // A camera photo is cropped from a content Uri built from the cache file, with
                // false as the last crop argument.
                startActivityForResult(ToolUtills.invokeSystemCrop(contentUri, clipPhoto!!.absolutePath, false), DriverContants.toPhotoClipReq)
            }
        } else if (DriverContants.toPhotoAlbumReq == requestCode) {
            // An album result with no Intent or no Uri ends the chain here.
            if (null == data || null == data.data) return
            clipPhoto = ToolUtills.getCachePath()
            // An album pick is cropped straight from the returned Uri, with true as the last crop
            // argument.
            startActivityForResult(ToolUtills.invokeSystemCrop(data.data!!, clipPhoto!!.absolutePath, true), DriverContants.toPhotoClipReq)
        } else if (DriverContants.toPhotoClipReq == requestCode) {
            if (null != clipPhoto && clipPhoto!!.exists()) {
                // The cropped file's path is uploaded under TAG with headype; the outcome comes
                // back through uploadPicSucess or uploadPicError.
                headPic = clipPhoto!!.absolutePath
                if (!TextUtils.isEmpty(headPic)) {
                    mPresenter.fileUpLoad(TAG, headype!!, headPic!!)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is torn down after the fragment's own onDestroy has run.
        mPresenter.onDestroy()
    }
}
