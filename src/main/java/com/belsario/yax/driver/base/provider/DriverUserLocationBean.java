/*
 * Keeps process-wide location and navigation values as volatile statics, so each thread sees the
 * latest written value. isLocationSucess reports success only when both stored coordinates are
 * non-zero.
 */
package com.belsario.yax.driver.base.provider;

public class DriverUserLocationBean extends YUserLocationBean {
    //声明用于语音播报的剩余路程、到达目的地时间
    public volatile static String destinationMiles = "0";                 // 到达目的地的路程
    public volatile static String destinationSeconds = "0";               // 到达目的地时间
    //声明用于展示在仪表盘速度、方位、速度
    public volatile static String locationSpeed = "0";                // 展示在仪表盘速度
    /**
     * Both start at 0, so isLocationSucess stays false until a location is written.
     */
    public volatile static double lngTemp, latTemp;                          //用于记录司机经纬度
    public volatile static double lngStartNavi, latStartNavi;                //用于记录导航开始之前的司机经纬度
    public volatile static String course = "0";                           // 非导航时司机方向
    public volatile static int direction = 0;                             // 导航时司机方向
    public volatile static double speed = 0;                              //  速度
    public volatile static boolean isMatchNaviPath = false;           //维护导航路线全局状态

    /**
     * 判断定位是否成功
     */
    public static boolean isLocationSucess() {
        // Either coordinate at 0 counts as no fix; for example, latTemp 0 with lngTemp 113.2
        // returns false.
        if (latTemp == 0 | lngTemp == 0) {
            return false;
        }
        return true;
    }


    public static double getLocalLatTemp() {
        return latTemp;
    }

    public static double getLocalLngTemp() {
        return lngTemp;
    }


}
