/*
 * Public-field holder for an order's destination: coordinates as text, trip and order numbers,
 * estimated distance and time, the driver's service type and a quick-dispatch switch.
 */
package com.belsario.yax.driver.home.bean;

public class GeoDestinationAddressDto {
    /**
     * 经度
     */
    public String destinationLon;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 行程编号
     */
    public String tripNo;
    /**
     * 纬度
     */
    public String destinationLat;
    /**
     * 预估距离
     */
    public String destinationMiles;
    /**
     * 预估时间
     */
    public String destinationSeconds;
    /**
     * 司机开车类型 0专车  1快车
     */
    public String driverServiceType;
    public boolean openQuickDispatch;//打开/关闭快速派单
}
