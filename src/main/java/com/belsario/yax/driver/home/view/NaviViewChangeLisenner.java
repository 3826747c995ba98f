/*
 * Callbacks a host implements for navigation view actions: zoom, voice, full view, road status,
 * preview, closing.
 */
package com.belsario.yax.driver.home.view;

public interface NaviViewChangeLisenner {
    void zoomIn();
    void zoomOut();
    void setUseInnerVoice(boolean aUseInnerVoice);
    void showFullNaviView(boolean isBottom);
    void swichRoadStatus(int roadStatusType);
    void swichElevatedStatus(int elevatedType);
    void preview(boolean preView);
    void finishPage();
}
