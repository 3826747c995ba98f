package com.belsario.yax.driver.home.delegates;

import com.amap.api.navi.AMapNaviViewListener;

/**
 * Empty implementation of the AMapNaviViewListener callbacks, so a subclass overrides only the view events it
 * needs.
 */
public class AMapNaviViewImpl implements AMapNaviViewListener {
    @Override
    public void onNaviCancel() {

    }
}
