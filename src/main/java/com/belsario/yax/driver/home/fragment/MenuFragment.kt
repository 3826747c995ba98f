/*
 * Runs the driver app's side drawer menu. The header shows a verification badge, a masked phone
 * number and an avatar, and the menu entries open other screens. Every tap goes through onClick,
 * which drops rapid repeat taps, blocks most entries for drivers who are not authenticated, and
 * then routes by view id. setUserInfo fills the header when DriverUIHandler delivers
 * DRIVER_RESET_MENU_DATA. The fragment registers for those messages in onCreate and unregisters in
 * onDestroy. initMenuView refreshes only the badge, and onViewCreated calls it once the view
 * exists.
 */
package com.belsario.yax.driver.home.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.utils.DriverUIHandler
import com.belsario.yax.driver.base.utils.IDriverMessage
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.activity.ActivityListActivity
import com.belsario.yax.driver.home.activity.CheckStatusActivity
import com.belsario.yax.driver.home.activity.HelpCenterActivity
import com.belsario.yax.driver.home.activity.MouthValueActivity
import com.belsario.yax.driver.home.activity.MyStrokeActivity
import com.belsario.yax.driver.home.activity.PersonCenterActivity
import com.belsario.yax.driver.home.activity.SettingActivity
import com.belsario.yax.driver.home.utils.ActivityManager
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.utils.PermissionPolicyDialog
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils
import com.fenvivel.utils.lib.utilcode.util.PermissionUtils
import com.fenvivel.utils.lib.utils.Base64Util
import com.belsario.yax.driver.base.utils.HandlerConstants

class MenuFragment : Fragment(), View.OnClickListener, IDriverMessage{

    /**
     * Tag passed to FenvivelHttpController.cancelTAG in onDestroy; it is the runtime simple class
     * name, so a subclass would use its own name.
     */
    var TAG: String = this.javaClass.simpleName

    /**
     * DRIVER_RESET_MENU_DATA refreshes the header from stored user info.
     */
    override fun message(msg: Message?) {
        // A null message matches no branch and is ignored; setUserInfo relies on requireView, so
        // the fragment's view must exist when this message arrives.
        when(msg?.what){
            HandlerConstants.DRIVER_RESET_MENU_DATA ->{
                setUserInfo()
            }
        }
    }

    override fun onClick(v: View?) {
        // Drops the tap entirely when ToolUtills.isFastClick reports a tap too soon after the
        // previous one, before any auth or routing check.
        if (ToolUtills.isFastClick()) {
            return
        }

        if (!ToolUtills.isAuth()) {
            // Exactly these six entries are blocked for unauthenticated drivers; setting, help,
            // the avatar and menu_close fall through to the when, and the avatar has its own check
            // below.
            if (v?.id == R.id.my_mouth_value || v?.id == R.id.driver_menu_wallet || v?.id == R.id.driver_menu_my_route || v?.id == R.id.driver_menu_activity_center || v?.id == R.id.driver_menu_check_status || v?.id == R.id.driver_menu_recommend ) {
                ToastUtils.showShortToast("注册完成后才能查看")
                return
            }
        }
        when (v?.id) {
            R.id.my_mouth_value -> {
                ActivityUtils.startActivity(MouthValueActivity::class.java)
            }
            R.id.driver_menu_setting -> {
                ActivityUtils.startActivity(SettingActivity::class.java)
            }
            R.id.driver_menu_wallet -> {
                // The wallet screen is started by class name inside this app's package, so the
                // name must match a registered activity or startActivity throws
                // ActivityNotFoundException; it is launched from the current top activity rather
                // than this fragment.
                var walletIntent = Intent()
                walletIntent.setPackage(BaseApp.getInstance().packageName)
                walletIntent.setClassName(
                    BaseApp.getInstance().packageName,
                    "com.belsario.yax.driver.wallet.activity.WalletActivity"
                )
                ActivityUtils.getTopActivity().startActivity(walletIntent)
            }
            R.id.driver_menu_help -> {
                ActivityUtils.startActivity(HelpCenterActivity::class.java)
            }
            R.id.driver_menu_my_route -> {
                ActivityUtils.startActivity(MyStrokeActivity::class.java)
            }
            R.id.driver_menu_activity_center -> {
                ActivityUtils.startActivity(ActivityListActivity::class.java)
            }
            R.id.driver_user_pic -> {
                // Unreachable for unauthenticated drivers only through the block above, which does
                // not list this id, so the check here is what gates the personal center.
                if (!ToolUtills.isAuth()) {
                    ToastUtils.showShortToast(getString(R.string.driver_register_over))
                    return
                }
                ActivityUtils.startActivity(PersonCenterActivity::class.java)
            }
            R.id.driver_menu_check_status ->{
                // Without fine location permission this branch only shows the policy dialog and
                // does not open CheckStatusActivity; the driver must tap again once permission is
                // granted.
                if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PermissionPolicyDialog.showCommPermissionDailog(activity,"申请定位权限","定位权限用于定位,检查当前城市是否是运营城市",Manifest.permission.ACCESS_FINE_LOCATION)
                }else{
                    ActivityUtils.startActivity(CheckStatusActivity::class.java)
                }
            }
            R.id.driver_menu_recommend ->{
                // Acts only under the same two conditions setUserInfo uses to show this entry;
                // otherwise the tap does nothing.
                var activity = ActivityManager.mActivityManager.hasRecommendDriver()
                if (activity != null && ToolUtills.isJoinCar()){
                    // With no stored user info, driverId falls back to an empty string and
                    // inviteCode becomes the Base64 of that empty string; a null activityHtml
                    // makes the whole url null.
                    var userInfo = DriverUserInfoDBService.getUserinfo()
                    // Fill the placeholders of the activity page URL
                    var url = activity.activityHtml?.replace("{driverId}",userInfo?.driverId ?: "")?.replace("{activityId}",activity.activityId)?.replace("{inviteCode}",Base64Util.getBase64(userInfo?.driverId?: ""))?.replace("{isShare}","0")?.replace("{deviceId}",ToolUtills.getUniquePsuedoID())
                    WebUtils.setWebData(Bundle(),activity.name, url, "")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriverUIHandler.getInstence().registerCallBack(this)
    }

    /**
     * Switches the badge text and left icon between the authenticated and not-authenticated
     * resources; setUserInfo calls it first, so every header refresh also refreshes the badge.
     */
    private fun initMenuView() {
        if (ToolUtills.isAuth()) {
            requireView().findViewById<AppCompatTextView>(R.id.driver_auth_type)?.text =
                resources.getString(R.string.driver_already_auth)
            requireView().findViewById<AppCompatTextView>(R.id.driver_auth_type)
                ?.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.icon_auth_al),
                    null,
                    null,
                    null
                )
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.driver_auth_type)?.text =
                resources.getString(R.string.driver_already_faile)
            var drawable = resources.getDrawable(R.drawable.icon_auth_faile)
            requireView().findViewById<AppCompatTextView>(R.id.driver_auth_type)
                ?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    fun setUserInfo() {
        var userIBanfo = DriverUserInfoDBService.getUserinfo()
        initMenuView()
        // Stored user info wins; when it is absent, the branch below shows only the phone from
        // CommonDBService and loads no avatar.
        if (userIBanfo != null && requireView().findViewById<AppCompatTextView>(R.id.driver_phone) != null) {
            // Masks all but the first three and last four digits, e.g. "13812345678" (length 11)
            // becomes "138****5678"; a 7-digit "1234567" gives an empty range 3..3, so it becomes
            // "123****4567". Shorter numbers leave the text unchanged.
            if (userIBanfo.mobile!!.length >= 7) {
                requireView().findViewById<AppCompatTextView>(R.id.driver_phone)!!.text =
                    userIBanfo.mobile!!.replaceRange(3, userIBanfo.mobile!!.length - 4, "****")
            }
            YImgLoader.with(this).load(userIBanfo.profilePhoto)
                .placeholder(R.drawable.login_register_default_user_photo)
                .circleCrop()
                .apply()
                .into(requireView().findViewById<AppCompatImageView>(R.id.driver_user_pic))
        } else {
            // Same masking rule as above; an empty or null phone leaves the field untouched.
            var phoneNumber = CommonDBService.getPhone()
            if (requireView().findViewById<AppCompatTextView>(R.id.driver_phone) != null) {
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (phoneNumber!!.length >= 7)
                        requireView().findViewById<AppCompatTextView>(R.id.driver_phone)!!.text =
                            phoneNumber.replaceRange(3, phoneNumber.length - 4, "****")
                }
            }
        }

        // 检车车辆状态
        if (userIBanfo != null && "10".equals(userIBanfo.bingingCarStatus)){
            // The entry is visible only when bingingCarStatus equals the string "10"; putting the
            // literal first means a null status just fails the comparison.
            requireView().findViewById<AppCompatTextView>(R.id.driver_menu_check_status)?.visibility = View.VISIBLE
        }else{
            requireView().findViewById<AppCompatTextView>(R.id.driver_menu_check_status)?.visibility = View.GONE
        }


        // The recommend entry needs both isJoinCar and a recommend activity from ActivityManager;
        // if either is missing it is hidden.
        if (ToolUtills.isJoinCar()){
            // 根据是否有推荐判断是否显示
            var activity = ActivityManager.mActivityManager.hasRecommendDriver()

            if (activity != null){
                requireView().findViewById<AppCompatTextView>(R.id.driver_menu_recommend)?.visibility = View.VISIBLE
            }else{
                requireView().findViewById<AppCompatTextView>(R.id.driver_menu_recommend)?.visibility = View.GONE
            }
        }else{
            requireView().findViewById<AppCompatTextView>(R.id.driver_menu_recommend)?.visibility = View.GONE
        }

    }

    /**
     * Null entries, from ids not found in the layout, are skipped; every other view gets this
     * fragment as its listener.
     */
    fun setListener(viewList: Array<View?>) {
        for (viewItem in viewList)
            viewItem?.setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.driver_main_menu, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // menu_close gets this fragment as its listener here, but onClick has no branch for it;
        // the drawer-closing listener in onActivityCreated replaces this one if it finds the same
        // view, since a view holds one click listener.
        var viewList = arrayOf<View?>(
            requireView().findViewById(R.id.driver_menu_activity_center),
            requireView().findViewById(R.id.my_mouth_value),
            requireView().findViewById(R.id.driver_menu_recommend),
            requireView().findViewById(R.id.driver_menu_check_status),
            requireView().findViewById(R.id.driver_user_pic),
            requireView().findViewById(R.id.menu_close),
            requireView().findViewById(R.id.driver_menu_my_route),
            requireView().findViewById(R.id.driver_menu_help),
            requireView().findViewById(R.id.driver_menu_wallet),
            requireView().findViewById(R.id.driver_menu_setting)
        )
        setListener(viewList)

        // Sets the auth badge as soon as the view exists, before any DRIVER_RESET_MENU_DATA arrives.
        initMenuView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Looked up through the activity, so the listener is set only if menu_close is already in
        // the activity's hierarchy; it closes the drawer only when it is open on the start side.
        activity?.findViewById<View>(R.id.menu_close)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                activity?.findViewById<DrawerLayout>(R.id.mDrawerLayout)?.let {
                    if (it.isDrawerOpen(Gravity.START)) {
                        it.closeDrawer(Gravity.START)
                    }
                }

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending HTTP calls tagged with TAG, then unregisters, so no
        // DRIVER_RESET_MENU_DATA reaches this fragment after destruction.
        FenvivelHttpController.cancelTAG(TAG)
        DriverUIHandler.getInstence().removeCallBack(this)
    }
}
