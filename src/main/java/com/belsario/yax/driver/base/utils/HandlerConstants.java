/*
 * Integer codes for handler messages, shared by whoever sends a message and whoever handles it;
 * OrderManager, for example, posts RELOAD_HOME_USERINFO as an empty message to DriverUIHandler.
 * Codes 1000 to 1019 are written out as literals. A second block starts at 500, and each later
 * code adds one to the code before it, ending at 513. A new code that reuses a number in either
 * range cannot be told apart from the existing one by a receiver.
 */
package com.belsario.yax.driver.base.utils;

public class HandlerConstants {

    //重置menudialog的icon
    public static final  int DRIVER_RESET_MENU_DATA =1000;

    //关闭所有的动画(小车来的和司机取消)
    public static final  int DRIVER_FINISH_ALL_ANVI_VIEW =1001;
    //打开定时器
    public static final  int DRIVER_TIMER =1002;
    //导航定时器
    public static final  int DRIVER_NAVI_TIMER =1003;
    //指令单定时器
    public static final  int DRIVER_NOW_ORDER_PROGRESS =1004;
    //预约单定时器
    public static final  int DRIVER_BESPOKE_ORDER_TIMER =1005;
    //预约单预览定时器
    public static final  int DRIVER_BESPOKE_ORDER_PREVIEW_TIMER =1006;
    //司机取消订单
    public static final  int DRIVER_CANCEL_ORDER =1007;

    //司机录单状态
    public static final  int DRIVER_RECORDING =1008;

    //司机到达乘客
    public static final  int DRIVER_RIDER_TO_LOCATION =1009;



    //司机偏移
    public static final  int DRIVER_LOCATION_CHANGE =1010;

    //授权
    public static final  int DRIVER_PERMISSTION =1011;


    //开启动画
    public static final  int DRIVER_START_ANIMATE =1012;

    //刷新中轨迹
    public static final  int REFRESH_MY_STROKEN =1013;
    //持续请求司机的状态
    public static final  int CHECK_DRIVER_STATUS =1014;

    //新订单定时器
    public static final  int NEW_ORDER_TIMER =1015;
    //new order message
    public static final  int NEW_ORDER_MSG =1016;

    //检查定位成功
    public static final  int MSG_REGISTER_CHECK_LOCATION_SUCCESS =1017;

    //应用定时器
    public static final  int APPLICATION_TIMER =1018;
    /**
     * 关闭导航页面
     */
    public static final  int FINISH_NAVI_ACITVITY =1019;
    /**
     * The second block counts up from here: 500, then 501 for MQTT_ORDER_CONNECT, 502 for
     * MQTT_ORDER_PUBLISH and 503 for DRIVER_GO_HOME. These four fields are not final, so every
     * code derived from them is computed at class initialization rather than at compile time, and
     * none can be a switch case label. Reassigning one of them later does not renumber the fields
     * after it.
     */
    public static  int MQTT_ORDER_INFO =500;
    public static int MQTT_ORDER_CONNECT =MQTT_ORDER_INFO+1;
    public static int MQTT_ORDER_PUBLISH =MQTT_ORDER_CONNECT+1;

    /**
     * 司机下线，回家
     */
    public static int DRIVER_GO_HOME =MQTT_ORDER_PUBLISH+1;
    /**
     * 乘客获取路线
     */
    public static final int PASSENGER_GET_PATH=DRIVER_GO_HOME+1;

    /**
     * Following the chain, RETRACT_CAR is 505, RELOAD_HOME_USERINFO is 511 and
     * UPLOAD_LAT_LNG_HAVE_ORDER, the last code, is 513.
     */
    public static final int RETRACT_CAR=PASSENGER_GET_PATH+1;

    /**
     * 新消息
     */
    public static final int CHAT_NEW_MSG =RETRACT_CAR+1;


    /**
     * 开始导航意向单
     */
    public static final int INTENTDING_ORDER_START =CHAT_NEW_MSG+1;

    /**
     * 司机订单
     */
    public static final int DRIVER_ORDER_BEFORE=INTENTDING_ORDER_START+1;

    /**
     * 司机退出登录
     */
    public static final int DRIVER_LOGOUT=DRIVER_ORDER_BEFORE+1;

    /**
     * 司机修改目的地
     */
    public static final int DRIVER_CHANGE_DESTINATION=DRIVER_LOGOUT+1;

    /**
     * 重新加载用户信息
     */
    public static final int RELOAD_HOME_USERINFO=DRIVER_CHANGE_DESTINATION+1;



    /**
     * 开始定位
     */
    public static final int STRATR_LOCATION=RELOAD_HOME_USERINFO+1;

    /**
     * 有订单时上传经纬度
     */

    public static final int UPLOAD_LAT_LNG_HAVE_ORDER=STRATR_LOCATION+1;



}
