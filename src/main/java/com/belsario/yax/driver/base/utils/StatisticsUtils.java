/*
 * Holds event-id strings and the onEvent method that callers such as LocationOffsetUtils use to
 * report an event with a value. onEvent checks that both arguments are non-empty and shows a test
 * toast only when the value contains "bind". Every field is a non-final static string, so any
 * class can reassign it at runtime.
 */
package com.belsario.yax.driver.base.utils;

import android.text.TextUtils;

public class StatisticsUtils {

    public static String uMAppkay="YOUR_UMENG_APPKEY";
    public static String baiduAppkay="YOUR_BAIDU_APPKEY";
    /**
     * 取消订单
     */
    public static String order_driver_canCelOrder="order_driver_canCelOrder";
    /**
     * 登出
     */
    public static String driver_toLogin="driver_toLogin";

    /**
     * 查询未完成订单
     */
    public static String order_driver_getUnFinishedOrder="getUnFinishedOrder";

    /**
     * 创建支付
     */
    public static String order_driver_createPayment="order_driver_createPayment";


    /**
     * 面签错误
     */
    public static String order_driver_face_onFailure="face_onFailure";

    /**
     * 到达乘客地点
     */
    public static String order_driver_goToStartingPoint="order_driver_goToStartingPoint";

    /**
     * 开始计费
     */
    public static String order_driver_startOrderTrip="order_driver_startOrderTrip";

    /**
     * 结束计费
     */
    public static String order_driver_finishOrderTrip="order_driver_finishOrderTrip";




    /**
     * 司机查看列表
     */
    public static String order_driver_AllAppNames="order_driver_AllAppNames";



    /**
     * 司机重开 Location
     */
    public static String order_driver_reStartLoction="driver_reStartLoction";


    /**
     * 上下线
     */
    public static String uac_driver_updateDriverStatusIn="updateDriverStatusIn";


    /**
     * The id that gets passed is the string value, not the field name. Here that is
     * "updateDriverStatusOut" without the uac_driver_ prefix, while uac_driver_updateOrderType
     * below keeps the prefix in its value.
     */
    public static String uac_driver_updateDriverStatusOut="updateDriverStatusOut";



    public static String uac_driver_updateOrderType="uac_driver_updateOrderType";


    public static String uac_driver_bindingCar="uac_driver_bindingCar";

    

    /**
     * 到达起点
     */
    public static String arriveStartingPoint="arriveStartingPoint";





    /**
     * PROCESSING, GOSTART, NOT_ARRIVED_TARGET and ARRIVE each use their own field name as their
     * value.
     */
    public static String PROCESSING="PROCESSING";



    public static String GOSTART="GOSTART";

    /**
     * 前往乘客起点
     */
    public static String GOTOSTARTPOINT="GOTOSTARTPOINT";

    /**
     * 路线规划失败
     */
    public static String CALCULATE_ROUTE_SUCCESS_ERROR="CALCULATE_ROUTE_SUCCESS_ERROR";




    public static String NOT_ARRIVED_TARGET="NOT_ARRIVED_TARGET";

    /**
     * 非正常
     */
    public static String NOT_ORDER_START_POINT="NOT_ORDER_START_POINT";
    /**
     * 定位漂移
     */
    public static String LOCATION_OFFSET="LOCATION_OFFSET";



    public static String ARRIVE="ARRIVE";

    /**
     * The value "createDispatchOrder" is a prefix of the value of createDispatchOrder_Success, so
     * matching ids by prefix would treat the two as one.
     */
    public static String dispatch_driver_createDispatchOrder="createDispatchOrder";


    /**
     * 指令单创建
     */
    public static String snipe_driver_createSnipeOrder="snipe_driver_createSnipeOrder";

    /**
     * 调度指令单创建成功
     */

    public static String createDispatchOrder_Success="createDispatchOrder_Success";

    /**
     * SQL
     */
    public static String sqlite_error="sqlite_error";



    /**
     * The value keeps the field's mixed case exactly, as "serviceonCreate".
     */
    public static String serviceonCreate="serviceonCreate";

    /**
     * 关闭mqtt 线程
     */
    public static String mqttThreadStop="mqttThreadStop";


    /**
     * 解析数据异常
     */
    public static String order_driver_push_parse_Exception="push_parse_Exception";


    /**
     * 解析数据预约单
     */
    public static String order_driver_push_parse_isBespoke="parse_isBespoke";

    /**
     * 解析数据指令单
     */
    public static String order_driver_push_parse_isNow="push_parse_isNow";


    /**
     * 解析数据指令单那么久使用推送 expireTime
     */
    public static String push_parse_expireTime="push_parse_expireTime";


    /**
     * push_parse_expireTime 重新发送
     */
    public static String push_parse_expireTime_repush="push_parse_expireTime_repush";


    public static void onEvent(String eventId , String eventValue){
        // TextUtils.isEmpty treats null and "" alike, so a null or empty id or value makes the
        // method return at once. A value built by concatenation, such as LocationOffsetUtils'
        // orderNo + "_" + distance, is never empty because the underscore is always there.
        if(TextUtils.isEmpty(eventId) || TextUtils.isEmpty(eventValue)){
            return;
        }
        // This is a case-sensitive substring test on the value, not on the id. A value such as
        // "rebind_car" shows the toast, "BIND" does not, and passing uac_driver_bindingCar as the
        // id has no effect here.
        if(eventValue.contains("bind")){
            ToastUtils.INSTANCE.showTestToast(eventValue);
        }
    }
}
