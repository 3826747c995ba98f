/*
 * Hosts a ModelsetDelegate on base_root and forwards the activity's context attachment, resume,
 * pause, data setup and destroy calls to it. The right-hand close image finishes the screen. After
 * the delegate's data is initialised, initData also pauses LatLngSendController.
 */
package com.belsario.yax.driver.home.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.mvp.v.IBaseView
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.delegates.ModelsetDelegate
import com.belsario.yax.driver.home.msg.LatLngSendController

class ModelSetActivity : BaseActivity<BasePresenter<IBaseView>>() {
    override fun setBodyLayout(): Int {
        return R.layout.driver_activity_model_set
    }
    /**
     * This is a property initialiser, so it runs in the constructor. That makes the delegate exist
     * before attachBaseContext, which Android calls before onCreate.
     */
    var mModelsetDelegate: ModelsetDelegate = ModelsetDelegate()
    override fun initView(savedInstanceState: Bundle?) {
        setRightImage(R.drawable.icon_close_gray);
        mModelsetDelegate.initView(savedInstanceState, base_root)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if(v?.id==R.id.right_image){
            finish();
        }
    }

    override fun onResume() {
        super.onResume()
        mModelsetDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        mModelsetDelegate.onPause()
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Passes the activity itself rather than newBase, after the base context has been
        // attached.
        mModelsetDelegate.attachBaseContext(this)
    }

    override fun initData() {
        mModelsetDelegate.initData()
        // The controller is paused only after the delegate's initData has run.
        LatLngSendController.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mModelsetDelegate.onDestroy()
    }
}
