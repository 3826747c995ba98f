/*
 * Transport car card screen contract: it returns city and agency text, receives check and fix
 * values, reports upload success, and can finish.
 */
package com.belsario.yax.driver.login.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;

public interface UploadTransportCarCardView extends IBaseView {
    void finish();
    /**
     * 城市名称
     */
    String getCityName();
    /**
     * 运输单位
     */
    String transAgency();

    void check(String center);
    void fix(String beginTime);
    void uploadSuccess();
}
