/*
 * Lists activity messages for the signed-in user's city, page by page. initData reads the user
 * from DriverUserInfoDBService and requests page 1. Each successful response is appended to mlist,
 * which the adapter shares, and loadMore is set by comparing the server total with the rows held
 * so far. When the list asks for the next page, the nextPage stored in the last result is
 * requested if loadMore is true; otherwise the footer is marked complete. Without a user or city
 * code, no request is made and the list is only notified.
 */
package com.belsario.yax.driver.home.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.mvp.v.IBaseView
import com.belsario.yax.driver.base.provider.Userinfo
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.adapter.ActivityListAdapter
import com.belsario.yax.driver.home.bean.ActivityBean
import com.belsario.yax.driver.home.bean.ActivityResult
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.fenvivel.recycleerview.OnListLoadNextPageListener
import com.fenvivel.recycleerview.FenvivelRecyclerview

class ActivityListActivity : BaseActivity<BasePresenter<IBaseView>>() {
    /**
     * This is the last successful page, and its nextPage drives the next request; it is assigned
     * before loadMore can become true.
     */
    var mActivityResult: ActivityResult? = null
    var userinfo: Userinfo? = null
    /**
     * The backing list handed to ActivityListAdapter; rows are only appended, never cleared, so
     * the adapter keeps seeing the same instance.
     */
    var mlist: ArrayList<ActivityBean> = ArrayList()
    var loadMore = false
    override fun setBodyLayout(): Int {
        return R.layout.driver_activity_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<FenvivelRecyclerview>(R.id.mActivitylist).layoutManager(layoutManager)
        findViewById<FenvivelRecyclerview>(R.id.mActivitylist).setAdapter(ActivityListAdapter(this,mlist))
        findViewById<FenvivelRecyclerview>(R.id.mActivitylist).loadNormal()
        findViewById<FenvivelRecyclerview>(R.id.mActivitylist).setEmptyView(View.inflate(this,R.layout.driver_empty_layout,null))
        findViewById<FenvivelRecyclerview>(R.id.mActivitylist).isShowEmptyView(true)
        findViewById<FenvivelRecyclerview>(R.id.mActivitylist).setLoadNextPageListener(object:OnListLoadNextPageListener{
            override fun onLoadNextPage(contentView: View?) {
                if(loadMore){
                    findViewById<FenvivelRecyclerview>(R.id.mActivitylist).loading()
                    // loadMore becomes true only in onSuccessHandler after mActivityResult is
                    // assigned, so the result is non-null here.
                    getData(mActivityResult!!.nextPage.toString())
                }else{
                    findViewById<FenvivelRecyclerview>(R.id.mActivitylist).loadComplite()
                }

            }

        })
    }

    override fun initData() {
        userinfo = DriverUserInfoDBService.getUserinfo()
        // Pages are passed as strings: the first request is page 1, and later ones come from the
        // previous result's nextPage.
        getData("1")
    }

    private fun getData(page:String) {
        // A missing user or empty city code skips the request entirely.
        if (userinfo != null && !TextUtils.isEmpty(userinfo!!.cityCode)) {
            FenvivelHttpController.listActivityMessage(
                TAG,
                userinfo!!.cityCode,page,
                object : DriverHttpCallBack<ActivityResult>() {
                    override fun onStart() {
                        super.onStart()
                        showDialog()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dismiss()

                    }

                    override fun onSystemError(vararg code: Int) {
                        // System errors are routed through onError(null), so they reset the list
                        // the same way as other failures.
                        super.onSystemError()
                        onError(null)
                    }
                    override fun onError(msg: Throwable?) {
                        super.onError(msg)
                        // With rows already held, the footer is reset to normal so paging can be
                        // retried; with none, the list is just notified.
                        if(findViewById<FenvivelRecyclerview>(R.id.mActivitylist).size>0){
                            findViewById<FenvivelRecyclerview>(R.id.mActivitylist).loadNormal()
                        }else{
                            findViewById<FenvivelRecyclerview>(R.id.mActivitylist).notifyDataSetChanged()

                        }
                    }
                    override fun onSuccessHandler(data: ActivityResult) {
                        mActivityResult = data
                        var list = data.list
                        // Rows accumulate across pages because nothing removes earlier ones before
                        // this append.
                        mlist.addAll(list)
                        // For example, a total of 45 with 20 rows held gives true, so the next
                        // page is requested; once 45 rows are held, it is false.
                        loadMore = data.total.toInt() > mlist.size
                        findViewById<FenvivelRecyclerview>(R.id.mActivitylist).loadNormal()
                        findViewById<FenvivelRecyclerview>(R.id.mActivitylist).notifyDataSetChanged()

                    }
                })
        } else {
            findViewById<FenvivelRecyclerview>(R.id.mActivitylist).notifyDataSetChanged()
        }
    }
}
