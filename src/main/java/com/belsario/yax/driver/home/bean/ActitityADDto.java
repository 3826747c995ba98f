/*
 * Holds three lists of activity content: ScreenAd entries in openList, InnerListBean entries in
 * innerList and TipsListBean entries in tipsList, each behind plain get and set methods and null
 * until set.
 */
package com.belsario.yax.driver.home.bean;

import java.util.List;

public class ActitityADDto {
    private List<ScreenAd> openList;
    private List<InnerListBean> innerList;
    private List<TipsListBean> tipsList;
    public void setOpenList(List<ScreenAd> openList) {
        this.openList = openList;
    }

    public List<ScreenAd> getOpenList() {
        return openList;
    }

    public List<InnerListBean> getInnerList() {
        return innerList;
    }

    public void setInnerList(List<InnerListBean> innerList) {
        this.innerList = innerList;
    }

    public List<TipsListBean> getTipsList() {
        return tipsList;
    }

    public void setTipsList(List<TipsListBean> tipsList) {
        this.tipsList = tipsList;
    }
}
