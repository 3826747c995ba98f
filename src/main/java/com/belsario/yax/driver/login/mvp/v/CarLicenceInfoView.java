package com.belsario.yax.driver.login.mvp.v;

import com.belsario.yax.driver.base.mvp.v.IBaseView;

public interface CarLicenceInfoView extends IBaseView {

    /**
     * 初始化界面
     */
    void initSetView();

    /**
     * 车辆 品牌
     * @return
     */
    String brand();

    /**
     * 发动机号码
     * @return
     */
    String engineId();

    /**
     * 初次登记日期
     * @return
     */
    String registTime();

    /**
     * 车辆识别代码
     * @return
     */
    String vin();

    /**
     * 载客人数
     */
    void seatNumStr();

    /**
     * 车辆类型
     */
    void carType();

    /**
     * 返回车牌号
     * @return
     */
    String getCarNo();

    void setIdCard(String cardType,int cardDirect);

    /**
     * 车辆所有者
     * @return
     */
    String ownerName();
    void finish();
}
