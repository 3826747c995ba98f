/*
 * Uploads a local file, then records the returned value as the profile photo through a second
 * request, reporting each stage to PersonIView. fileUpLoad opens the dialog, passes the server's
 * string to the view on success, starts savePhoto and deletes the local file. The dialog closes on
 * finish whatever the result.
 */
package com.belsario.yax.driver.home.mvp.p

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.home.mvp.v.PersonIView
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.ResultBean
import com.belsario.yax.driver.http.FenvivelHttpController
import com.fenvivel.base.http.response.StringHttpCallBack
import com.fenvivel.utils.lib.utilcode.util.FileUtils
import com.belsario.yax.driver.http.HttpConfig

class PersonPresenter : BasePresenter<PersonIView>() {


    /**
     * type is only echoed back to uploadPicSucess, so the view can tell which upload finished.
     */
    fun fileUpLoad(TAG: String, type: Int, path: String) {
        view.showDialog()
        FenvivelHttpController.fileUpload(TAG, path, object : DriverHttpCallBack<String>() {
            override fun onSuccessHandler(data: String?) {
                super.onSuccessHandler(data)
                view.uploadPicSucess(type, data)
                savePhoto(TAG, data!!) //保存到个人信息
                // The local file is deleted as soon as the upload succeeds, without waiting for
                // savePhoto's reply.
                FileUtils.delete(path)
            }

            override fun onError(msg: Throwable?) {
                super.onError(msg)
                view.uploadPicError(msg?.message)
            }

            override fun onFinish() {
                super.onFinish()
                view.dismiss()
            }

        })
    }

    fun savePhoto(TAG: String, path: String) {
        FenvivelHttpController.updateProfilePhoto(TAG,path, object : StringHttpCallBack() {
            override fun onSuccess(body: String?) {
                super.onSuccess(body)
                val gson = Gson()
                // The raw body is parsed as ResultBean<String>. Only an HTTP_OK code reaches the
                // view, as a second uploadPicSucess with type 1 and the saved path; any other code
                // produces no callback.
                val bean = gson.fromJson<ResultBean<String>>(body!!, object : TypeToken<ResultBean<String>>() {
                }.type)
                if(HttpConfig.HTTP_OK == bean.code){
                    view.uploadPicSucess(1,path)
                }
            }
        })
    }


}
