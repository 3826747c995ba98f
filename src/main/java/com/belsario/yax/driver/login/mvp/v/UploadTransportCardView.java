/*
 * Receives a net path with its flag, returns organization and licence number text, and can finish.
 */
package com.belsario.yax.driver.login.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;

public interface UploadTransportCardView extends IBaseView {
    void finish();
    void setNetPath(String netPath,int flag);
    String organization();
    String licenceNo();
}
