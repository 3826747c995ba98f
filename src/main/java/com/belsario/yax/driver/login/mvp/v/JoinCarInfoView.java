/*
 * Vehicle-details screen contract: it reports upload success, returns displacement and colour
 * text, and receives colour and fuel keys.
 */
package com.belsario.yax.driver.login.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;

public interface JoinCarInfoView extends IBaseView {
    void uploadCarInfoSuccess();
    String displacement();
    /**
     * 车辆颜色
     */
    void setColor(String colorKey);
    /**
     * 返回车辆颜色
     */
    String carColor();


    /**
     * 燃油种类
     * @param key
     */
    void setFuel(String key);

}
