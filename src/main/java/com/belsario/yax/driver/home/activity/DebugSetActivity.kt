/*
 * Provides a debug screen whose button handlers write runtime switches and the server base address
 * into shared mutable fields of HttpConfig. onCreate shows the current BASEURL in the text field,
 * and text2 copies whatever is typed there back into BASEURL. The three URL_TYPE handlers set a
 * type key before calling BaseApp's setUrl, so that call sees the new key. Every handler shows the
 * same short toast, and nothing here is persisted.
 */
package com.belsario.yax.driver.home.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.http.HttpConfig

class DebugSetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)
        (findViewById<EditText>(R.id.text)).setText(HttpConfig.BASEURL)


    }

    /**
     * Each handler takes a View so its signature fits what an android:onClick layout attribute
     * requires.
     */
    fun text4(v: View){
        HttpConfig.isGps=true
        ToastUtils.showShortToast("更新成功")
    }
    fun text3(v: View){
        HttpConfig.isGps=false
        ToastUtils.showShortToast("更新成功")
    }

    fun onClick11(v: View){
        HttpConfig.stopMqttJG=true
        ToastUtils.showShortToast("更新成功")
    }
    fun onClick10(v: View){
        HttpConfig.stopMqtt8=true
        ToastUtils.showShortToast("更新成功")
    }

    fun text2(v: View){
        ToastUtils.showShortToast("更新成功")
        var text =(findViewById<EditText>(R.id.text))
        HttpConfig.BASEURL=text.text.toString()
    }

    fun text1(v: View){
        ToastUtils.showShortToast("更新成功")
        HttpConfig.URL_TYPE ="tes";
        BaseApp.getInstance().setUrl()
    }
    fun text0(v: View){
        HttpConfig.URL_TYPE ="temp";
        ToastUtils.showShortToast("更新成功")
        BaseApp.getInstance().setUrl()
    }

    fun text10(v: View){
        HttpConfig.URL_TYPE ="pro";
        ToastUtils.showShortToast("更新成功")
        BaseApp.getInstance().setUrl()
    }

    fun onClick12(v: View){
        HttpConfig.userGPSlocation=true
        ToastUtils.showShortToast("更新成功")
    }

    fun onClick13(v: View){
        HttpConfig.userGPSlocation=false
        ToastUtils.showShortToast("更新成功")
    }

    fun onClick14(v: View){
        HttpConfig.isUseNavipoint=true
        ToastUtils.showShortToast("更新成功")
    }
}
