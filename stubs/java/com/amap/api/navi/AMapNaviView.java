/* Stand-in for the AMap SDK's AMapNaviView (no device, no renderer): an empty FrameLayout with an AMap for the
   app's markers. Lifecycle calls, lock, zoom and overview change nothing drawn; touches go to the touch listener. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

public class AMapNaviView extends FrameLayout {
    private final AMap map = new AMap(this);
    private AMapNaviViewListener naviViewListener;
    private AMap.OnMapTouchListener mapTouchListener;
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * The listener is only stored, and nothing in this stub ever calls it. AMap's navigation view
     * calls onNaviCancel when the driver leaves guidance from its own controls.
     */
    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        naviViewListener = listener;
    }

    public void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        viewOptions = options;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void recoverLockMode() {
    }

    public void zoomIn() {
    }

    public void zoomOut() {
    }

    public void displayOverview() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
