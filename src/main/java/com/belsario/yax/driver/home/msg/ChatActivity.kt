/*
 * Hosts the chat screen by handing each lifecycle and message callback to a ChatDelegate, which
 * holds the chat logic. The activity itself supplies only the layout, the call icon on the right
 * and the root view. Most overrides call super first and then the delegate, so the base activity's
 * setup is done before the delegate acts.
 */
package com.belsario.yax.driver.home.msg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message

import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.delegates.ChatDelegate
import com.belsario.yax.driver.home.mvp.p.CallPonePresenter
import com.belsario.yax.driver.home.mvp.v.CallPhoneView

class ChatActivity : BaseActivity<CallPonePresenter>(), CallPhoneView {

    /**
     * Created in the constructor, so it already exists when attachBaseContext, the first callback
     * that uses it, runs.
     */
    var mChatDelegate = ChatDelegate()

    override fun setBodyLayout(): Int {
        return R.layout.message_activity
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // The delegate gets the activity itself rather than newBase, once super has attached the
        // context.
        mChatDelegate.attachBaseContext(this)
    }

    override fun message(msg: Message) {
        super.message(msg)
        mChatDelegate.message(msg)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setRightImage(R.drawable.driver_msg_call)
        // Runs after the base view setup and the call icon, and gives the delegate base_root to
        // work in.
        mChatDelegate.initView(savedInstanceState, base_root)
    }

    override fun initData() {
        mChatDelegate.initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mChatDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        mChatDelegate.onDestroy()
    }

}
