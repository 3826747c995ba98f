/*
 * Shows the vehicle registration step as two swipeable pages, one for a personal car and one for a
 * company car. Each page is a RegisterJoinCarInfoFragment built once with its type string. Tapping
 * the person or company view moves the ViewPager to page 0 or 1. The page-change listener then
 * moves the underline to match, so taps and swipes both keep the tabs in step.
 */
package com.belsario.yax.driver.login.fragment

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.belsario.yax.driver.base.fragment.DriverBaseFragment
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.mvp.v.IBaseView
import com.belsario.yax.driver.login.R
import kotlinx.android.synthetic.main.login_fragment_carinfo.*

class RegisterCarInfoFragment : DriverBaseFragment<BasePresenter<IBaseView>>() {

    override fun setBodyLayout(): Int = R.layout.login_fragment_carinfo

    // Array order fixes the page index: 0 is the personal car and 1 the company car. Both onClick
    // and onPageSelected rely on this order.
    private val mFragments = arrayOf<Fragment>(
        RegisterJoinCarInfoFragment.newInstance("PERSON_CAR"),
        RegisterJoinCarInfoFragment.newInstance("COMPANY_CAR"))

    override fun initView(view: View) {
        super.initView(view)
        setOnclicks(person, company)
        view_pager.setScrollable(true)
        // The adapter is set in a posted runnable, so it attaches after initView returns, while
        // the listener below is added at once.
        view_pager.post(Runnable {
            setPageAdpter()
        })
        addOnPageChangeListener()
    }

    /**
     * 设置view pager的适配器
     */
    fun setPageAdpter() {
        // Built on childFragmentManager so the pages are nested under this fragment; getItem
        // returns the same pre-built instances.
        view_pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }
        }
    }


    /**
     * viewpager切换的监听
     */
    fun addOnPageChangeListener() {
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Any position other than 0 is treated as the company page.
                if (position == 0) {
                    person_line.setVisibility(View.VISIBLE)
                    company_line.setVisibility(View.INVISIBLE)
                } else {
                    person_line.setVisibility(View.INVISIBLE)
                    company_line.setVisibility(View.VISIBLE)
                }
            }

        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        // A setCurrentItem call that changes the page also fires onPageSelected, which updates the
        // underlines.
        when (v?.id) {
            R.id.person -> {
                view_pager.setCurrentItem(0)
            }

            R.id.company -> {
                view_pager.setCurrentItem(1)
            }
        }
    }

}
