/*
 * Shows a QR code built from the string passed in the "diverrecommend" intent extra, under a fixed
 * page title.
 */
package com.belsario.yax.driver.home.activity

import android.os.Bundle
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.mvp.v.IBaseView
import com.belsario.yax.driver.home.R
import kotlinx.android.synthetic.main.activity_invaite_driver.*

class InviteDriverActivity : BaseActivity<BasePresenter<IBaseView>>() {
    override fun setBodyLayout(): Int {
        return R.layout.activity_invaite_driver
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        var url = intent.getStringExtra("diverrecommend")
        setCenterText("期待与您的相遇")
        // Encodes a 500 px square bitmap synchronously on the calling thread, here the UI thread
        // during initView.
        var bitmap = QRCodeEncoder.syncEncodeQRCode(url, 500)
        invate_qr.setImageBitmap(bitmap)
    }
}
