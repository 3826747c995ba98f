/*
 * Builds one equal-width TextView tab per adapter page each time setViewPager is called. Tab
 * clicks call setCurrentItem, and page selection calls markTab, which colours the tab at the shown
 * position and resets the rest. Tabs are built once from the adapter, so the adapter must be set
 * on the pager first.
 */
package com.belsario.yax.driver.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip over a ViewPager (message centre): one tab per page title; tapping a tab shows its
 * page and the tab of the shown page is marked.
 */
public class SlidingTabLayout extends LinearLayout {
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Removing the old tabs first lets a repeated call rebuild the strip from the current
        // adapter.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A null adapter gives no tabs, and markTab then has no children to touch.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setText(adapter.getPageTitle(i));
            // Each tab's lambda captures its own copy of the index, so tab 2 always selects page
            // 2.
            final int position = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab an equal share; with three pages, each tab is
            // a third of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // The listener only fires on later changes, so the page shown now is marked here.
        markTab(viewPager.getCurrentItem());
    }

    private void markTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            // setSelected also drives any state-based drawables, while the text colour is set
            // directly for the selected and unselected cases.
            tab.setTextColor(i == position ? Color.parseColor("#009CEB") : Color.parseColor("#4A4A4A"));
        }
    }
}
