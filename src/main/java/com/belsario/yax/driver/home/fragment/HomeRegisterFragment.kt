/*
 * Drives the home screen for a driver who is not yet fully registered: one button whose label
 * follows the driver's authorization status, an embedded FAQ web page and a tutorial entry. The
 * host calls setAuth(), which either asks the server whether the driver's located city is served
 * and then relabels the button, or relabels it directly through setStatus(). The button's label is
 * its state: onClick() compares the shown text with string resources to pick the next screen or
 * request. initView() also starts push and MQTT connections and fetches the list of help pages,
 * which is stored through CommonDBService.
 */
package com.belsario.yax.driver.home.fragment

import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.provider.YUserLocationBean
import com.belsario.yax.driver.base.utils.AuthStatusEnum
import com.belsario.yax.driver.base.utils.DriverUIHandler
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.base.view.LollipopFixedWebView
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.db.service.RegistserDriverInfoDBService
import com.belsario.yax.driver.home.HomeApplication
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.activity.HomeActivity
import com.belsario.yax.driver.home.activity.WebViewActivity
import com.belsario.yax.driver.home.push.PushMsgController
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.belsario.yax.driver.login.activity.RegisterActivity
import com.belsario.yax.driver.login.activity.RegisterChooseCarTypeActivity
import com.belsario.yax.driver.login.activity.UploadActivity
import com.belsario.yax.driver.login.citypicker.City
import com.belsario.yax.driver.login.constants.RegisterConstants
import com.fenvivel.base.http.response.StringHttpCallBack
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils
import com.belsario.yax.driver.base.utils.HandlerConstants

class HomeRegisterFragment : Fragment(), View.OnClickListener {

    var TAG: String = javaClass.simpleName
    /**
     * Holds the last non-empty value passed to setAuth(); setStatus() maps it to the button label.
     */
    var userStatus: String? = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.driver_activity_register, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Posts a handler message five seconds after the view is created; nothing in this fragment
        // handles it.
        DriverUIHandler.getInstence().sendEmptyMessageDelayed(HandlerConstants.MSG_REGISTER_CHECK_LOCATION_SUCCESS, 5000L)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The menu icon belongs to the host activity's layout, so it is looked up only once the
        // activity exists. Tapping it toggles the start drawer, and nothing happens if the
        // activity has no mDrawerLayout.
        activity?.findViewById<ImageView>(R.id.left_image)?.setImageResource(R.drawable.driver_main_left_menu)
        activity?.findViewById<View>(R.id.left_image)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mDrawerLayout = activity?.findViewById<DrawerLayout>(R.id.mDrawerLayout)
                if (mDrawerLayout != null) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        mDrawerLayout.closeDrawer(Gravity.START)
                    } else {
                        mDrawerLayout.openDrawer(Gravity.START)
                    }
                }
            }

        })

    }
    fun setAuth(authed: String) {
        // An empty status keeps the previous userStatus, so setStatus() below relabels the button
        // from that older value.
        if (!TextUtils.isEmpty(authed)) {
            userStatus = authed
        }
        // Sent on every call, whatever the status.
        DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.DRIVER_RESET_MENU_DATA)
        // Only the not-authorized status runs the city check, because only that path can set the
        // button to the apply-for-service text.
        if (authed == AuthStatusEnum.NOTAUTH.status) {
            getAvailableCity()
        } else {
            setStatus()
        }
    }

    /**
     * Result of the last city lookup; it is reset to null before each non-null response is
     * scanned.
     */
    var city: City? = null
    fun getAvailableCity() {
        // Without a located city code there is nothing to match, so the label comes from the
        // status alone.
        if (!TextUtils.isEmpty(YUserLocationBean.cityCode)) {
            FenvivelHttpController.getAvailableCity(TAG, object : DriverHttpCallBack<List<City>>() {
                // Tells a response apart from a failed request. onFinish() runs in both cases, but
                // the not-served text is shown only after a response.
                private var received = false

                override fun onSuccessHandler(data: List<City>?) {
                    super.onSuccessHandler(data)
                    received = true
                    // A null list counts as received but leaves city as it was after any earlier
                    // lookup.
                    if (data == null) return
                    city = null
                    for (city1 in data) {
                        if (city1 != null) {
                            // The first entry whose gaodeCityCode equals the located code wins;
                            // entries with an empty code never match.
                            if (!TextUtils.isEmpty(city1.gaodeCityCode) && city1.gaodeCityCode == YUserLocationBean.cityCode) {
                                city = city1
                                break
                            }
                        }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // The request can finish after the fragment's view is gone, and requireView()
                    // below would then throw.
                    if (view == null) return
                    // setStatus() runs first so that the not-served text below replaces the
                    // not-authorized label. Example: a response with no matching city gives
                    // driver_not_open_netcar_service, while a failed request leaves
                    // driver_regiter.
                    setStatus()
                    if (city == null && received) {
                        if (!TextUtils.isEmpty(YUserLocationBean.cityCode)) {
                            requireView().findViewById<AppCompatTextView>(R.id.driver_register_right_now).text = getString(R.string.driver_not_open_netcar_service)
                        }
                    }
                }

                override fun showToast(): Boolean {
                    return false
                }
            })
        } else {
            setStatus()
        }
    }

    fun setStatus() {
        // Every branch needs the fragment's view, because requireView() throws without one. A
        // status not listed here leaves the label unchanged. DONE shows the driver_refused text
        // and REFUSED shows driver_auth_faile.
        if (AuthStatusEnum.NOTAUTH.status == userStatus) {
            requireView().findViewById<AppCompatTextView>(R.id.driver_register_right_now).text = BaseApp.getInstance().getString(R.string.driver_regiter)
        } else if (AuthStatusEnum.AUTHED.status == userStatus) {
            requireView().findViewById<AppCompatTextView>(R.id.driver_register_right_now).text = BaseApp.getInstance().getString(R.string.driver_authed)
        } else if (AuthStatusEnum.DONE.status == userStatus) {
            requireView().findViewById<AppCompatTextView>(R.id.driver_register_right_now).text = BaseApp.getInstance().getString(R.string.driver_refused)
        } else if (AuthStatusEnum.REFUSED.status == userStatus) {
            requireView().findViewById<AppCompatTextView>(R.id.driver_register_right_now).text = BaseApp.getInstance().getString(R.string.driver_auth_faile)
        } else if (AuthStatusEnum.CHECK.status == userStatus) {
            val commonData = CommonDBService.getCommonData()
            val driverInfo = RegistserDriverInfoDBService.getInfo()
            // In the checking state, either value being "1" shows the checking label. Otherwise it
            // shows the supplementary-upload label, which onClick() turns into a RegisterActivity
            // launch.
            if ("1" == driverInfo.joinType || "1" == commonData.carAuthStatus) {
                requireView().findViewById<AppCompatTextView>(R.id.driver_register_right_now).text = BaseApp.getInstance().getString(R.string.driver_check)
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.driver_register_right_now).text = BaseApp.getInstance().getString(R.string.driver_upload_2)
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the register button is bound to this listener, so v is cast to TextView. The branch
        // taken depends on the text that setStatus() or getAvailableCity() last put there.
        val textView: TextView = v as TextView
        // Reset on every tap; only the supplementary-upload branch sets it to 1 before
        // RegisterActivity starts.
        RegisterConstants.REGISTER_INDEX = 0

        if (BaseApp.getInstance().getString(R.string.driver_upload_2) == textView.text.toString()) {//补充资料
            val intent = Intent(activity, RegisterActivity::class.java)
            val bundle = Bundle()
            val driverInfo = RegistserDriverInfoDBService.getInfo()
            // The stored join type travels under JOINTYPE inside a nested bundle extra named
            // bundle.
            bundle.putString("JOINTYPE", driverInfo.joinType)
            RegisterConstants.REGISTER_INDEX = 1
            intent.putExtra("bundle", bundle)
            ActivityUtils.startActivity(intent)
        } else if (BaseApp.getInstance().getString(R.string.driver_auth_faile) == textView.getText().toString()) {//审核失败
            val intent = Intent(activity, UploadActivity::class.java)
            intent.putExtra("FRAGMENT_KEY", "DRIVER_FAIL")
            ActivityUtils.startActivity(intent)
        } else if (BaseApp.getInstance().getString(R.string.driver_check) == textView.getText().toString()) {//审核中
            val intent = Intent(activity, UploadActivity::class.java)
            intent.putExtra("FRAGMENT_KEY", "DRIVER_CHECKING")
            ActivityUtils.startActivity(intent)
        } else if (BaseApp.getInstance().getString(R.string.driver_refused) == textView.getText().toString()) {//审核拒绝
            (activity as HomeActivity).onResume()
        } else if (BaseApp.getInstance().getString(R.string.driver_regiter) == textView.getText().toString()) {//注册
            ActivityUtils.startActivity(Intent(activity, RegisterChooseCarTypeActivity::class.java))
        } else if (getString(R.string.driver_not_open_netcar_service) == textView.getText().toString()) {// 申请服务
            // Without YUserLocationBean.adcode the user is told to try again later and no request
            // is sent.
            if (TextUtils.isEmpty(YUserLocationBean.adcode)) {
                ToastUtils.showShortToast("请稍后再试...")
                return
            }
            // Sends the stored phone and adcode. The host's dialog is shown on start and dismissed
            // on finish, each only while the fragment is attached to an activity.
            FenvivelHttpController.joinOpenCityActivity(TAG, CommonDBService.getPhone(), YUserLocationBean.adcode, object : DriverHttpCallBack<Any?>() {
                override fun onSuccessHandler(data: Any?) {
                    super.onSuccessHandler(data)
                    ToastUtils.showLongToast(BaseApp.getInstance().getString(R.string.driver_apply_success))
                }

                override fun onStart() {
                    super.onStart()
                    if (activity != null) {
                        (activity as HomeActivity).showDialog()
                    }
                }

                override fun onError(msg: Throwable?) {
                    super.onError(msg)
                    ToastUtils.showLongToast(BaseApp.getInstance().getString(R.string.login_net_error))
                }

                override fun onFinish() {
                    super.onFinish()
                    if (activity != null) {
                        (activity as HomeActivity).dismiss()
                    }
                }
            })

        }
    }


    fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.center_lay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tutorial()
            }

        })
        //初始化极光推送
        HomeApplication.bindJGuang()
        // Push binding and the MQTT connection start each time this view is created; MQTT uses the
        // phone number stored in CommonDBService.
        HomeApplication.bindService(BaseApp.getInstance())

        //连接mqtt
        PushMsgController.mqttConnect(CommonDBService.getPhone())
        requireView().findViewById<AppCompatTextView>(R.id.driver_register_right_now).setOnClickListener(this)
        // Fetches the help-page list and, once it is stored, loads the FAQ entry's URL into the
        // embedded web view.
        FenvivelHttpController.getAllHtml(tag, object : StringHttpCallBack() {
            override fun onSuccess(body: String) {
                super.onSuccess(body)
                // A body is accepted only if its code field is 2000. It is stored first because
                // WebUtils.getAllHtml() reads the stored copy.
                if (!TextUtils.isEmpty(body) && WebUtils.isHtmlList(body)) {
                    CommonDBService.setAllHtml(body)
                    val allHtml = WebUtils.getAllHtml()
                    // The response arrives asynchronously, so the view is checked again before it
                    // is used.
                    if (view != null && allHtml != null && allHtml!!.size > 0 && requireView().findViewById<LollipopFixedWebView>(R.id.mWebView) != null) {
                        var docListBean = WebUtils.getTabByhtmlType(HtmlConstans.FAQ, allHtml)
                        if (docListBean != null) {
                            WebUtils.setting(requireView().findViewById<LollipopFixedWebView>(R.id.mWebView))
                            requireView().findViewById<LollipopFixedWebView>(R.id.mWebView).loadUrl(docListBean.htmlUrl)
                        }
                    }
                }
            }
        });
        val mWebView = requireView().findViewById<LollipopFixedWebView>(R.id.mWebView)
        // Every navigation from the embedded page opens WebViewActivity titled 常见问题 with the
        // target URL. Returning true keeps the embedded view on the FAQ page.
        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val bundle = Bundle()
                bundle.putString("title", "常见问题")
                bundle.putString(
                    "htmlUrl",
                    url
                )

                ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), WebViewActivity::class.java, bundle);
                return true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The load that hit the certificate error is cancelled, so the mixed-content
                // setting below affects only later loads in this web view.
                handler?.cancel()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//解决https 无法显示图片 问题
                    requireView().findViewById<LollipopFixedWebView>(R.id.mWebView).getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
                }
            }
        }
    }

    fun tutorial() {
        // Uses the stored help-page list when there is one. Otherwise it fetches the list, stores
        // it, and passes the freshly stored copy to setWebData with the TUTORIAL type. A failed or
        // rejected fetch does nothing.
        var allHtml = WebUtils.getAllHtml()
        if (allHtml != null) {
            WebUtils.setWebData(Bundle(), HtmlConstans.TUTORIAL, allHtml)
        } else {
            FenvivelHttpController.getAllHtml(TAG, object : StringHttpCallBack() {
                override fun onSuccess(body: String) {
                    super.onSuccess(body)
                    if (!TextUtils.isEmpty(body) && WebUtils.isHtmlList(body)) {
                        CommonDBService.setAllHtml(body)
                        WebUtils.setWebData(Bundle(), HtmlConstans.TUTORIAL, WebUtils.getAllHtml())
                    }
                }
            });

        }
    }
}
