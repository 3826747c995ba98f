/*
 * Shows a message center with three tabs; each page is a MsgFragment built for its tab index. The
 * intent extra "p" (default 0) chooses the tab that opens first.
 */
package com.belsario.yax.driver.home.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.mvp.v.IBaseView
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.fragment.MsgFragment

import kotlinx.android.synthetic.main.activity_msg_center.*

class MsgCenterActivity: BaseActivity<BasePresenter<IBaseView>>() {

    override fun setBodyLayout(): Int {
        return R.layout.activity_msg_center

    }

    // This list sets both the page count and the titles, so each index 0 to 2 maps to the fragment
    // created for that index.
    var titils= arrayListOf("活动消息","订单消息","系统通知")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setCenterText("消息中心")

        var p = intent.getIntExtra("p",0)

        mViewPager.adapter=object :FragmentPagerAdapter(supportFragmentManager){
            override fun getItem(position: Int): Fragment {
                return MsgFragment.newInstance(position)
            }

            override fun getCount(): Int {
                return titils.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titils[position]
            }
        }
        sliding_tab.setViewPager(mViewPager)
        // The switch happens after setViewPager so the tab strip follows it; passing false jumps
        // without animation, and ViewPager clamps an out-of-range p to a valid page.
        mViewPager.setCurrentItem(p,false)
    }
}
