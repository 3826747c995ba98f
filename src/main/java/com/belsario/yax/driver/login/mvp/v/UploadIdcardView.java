/*
 * ID-card screen contract: it receives name, number and sex, returns the entered name and number,
 * and can finish.
 */
package com.belsario.yax.driver.login.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;

public interface UploadIdcardView extends IBaseView {
    void finish();
    void setNameAndCertNum(String name, String certNum);
    void setSex(String sex);
    String getRealName();
    String getIdcardNo();

}
