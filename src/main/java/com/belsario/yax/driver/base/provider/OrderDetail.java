/*
 * Represents one order as the driver sees it: identity, parties, amounts, timing, billing-meter
 * values, report status and memo. It also carries an optional nested trip record and the push
 * message that delivered the order. Small predicate methods turn the integer status and the string
 * flags into yes/no answers, and compareTo orders by the numeric value of isIntending. Fields are
 * filled by the full constructor or by setters. intendingTime, callCarVo and msgContent are never
 * set by the constructor.
 */
package com.belsario.yax.driver.base.provider;

import android.text.TextUtils;

import com.belsario.yax.driver.base.msg.PushMsgContent;

public class OrderDetail implements Comparable<OrderDetail> {

    /**
     * Public and outside the constructor and accessors, so it stays null until code assigns it
     * directly.
     */
    public PushMsgContent msgContent;                   // 收到消息的类(主要是否可抢单)

    /**
     * Boxed Long, so getId can return null when the order was built with the empty constructor or
     * given a null id.
     */
    private Long id;                        // 订单详情表主健id
    private String orderNo;                 // 订单号
    private String uid;                     // 用户uid
    private String driverId;                // 司机vip码
    private String driverPhone;             // 司机电话
    private String userPhone;               // 客户电话
    private String plateNum;                // 车牌号
    private String orderType;               // 订单类型
    private String isIntending;             // 是否为预约订单，"1"为预约
    private String orderAmount;             // 订单金额
    private String tripTotalAmount;         // 实际上报总金额
    /**
     * Each status predicate below tests one exact value from 1 to 10. Any other value, including
     * the 0 left by the empty constructor, makes all of them false.
     */
    private int status;                     // 订单状态，已关闭:1, 接单:2, 已出发:3, 前往上车点:4,
                                            //到达:5, 行程中:6, 待支付:7, 支付中:8, 已完成:9, 已退款:10
    private String createdTime;             // 订单创建时间
    private String arriveAboardTime;        // 到达预估上车地点时间
    private String updateTime;              // 订单状态更改时间
    private String driverEvaluationId;      // 司机评价id
    private String callNo;                  // 原始订单号
    private String tripNo;                  // 行程号
    /**
     * Meter distance and trip time are doubles, unlike the string amounts and times around them,
     * so they default to 0.0 rather than null.
     */
    private double distance;                // 计费器计费里程数
    private double tripTime;                // 计费器行程时间
    private String aboardAddress;           // 上车地点
    private String destinationAddress;      // 目的地点
    private String waitTime;                // 等待时间
    private String serviceType;             // 计费器服务类型
    private String feeRatioId;              // 计费比例ID
    private String feeRuleId;               // 计费规则ID
    private String tripStartTime;           // 里程开始时间
    private String joinPaymentFee;          // 司机参与手动分成
    private String reportStatus;            // 上报结果   0: 未处理(订单异常), 1: 处理中, 2: 处理完成
    private String advanceDes;              // 描述
    private String advanceStatus;           // 是否添加备忘

    //以下是状态的判断方法
    public boolean isClose() {
        return status == 1;
    }

    public boolean isAccept() {
        return status == 2;
    }

    public boolean isGostart() {
        return status == 3;
    }

    public boolean isGotoStartPoint() {
        return status == 4;
    }

    public boolean isArrive() {
        return status == 5;
    }

    public boolean isProcessing() {
        return status == 6;
    }

    public boolean isGopay() {
        return status == 7;
    }

    public boolean isPaying() {
        return status == 8;
    }

    public boolean isFinished() {
        return status == 9;
    }

    public boolean isRefund() {
        return status == 10;
    }

    /**
     * Null-safe: only the exact text "1" counts, so null, "" or "01" all return false.
     */
    public boolean orderIsIntending() {
        return "1".equals(isIntending);
    }

    /**
     * Returns true when the id is null or exactly "0"; any other text, even an empty string, gives
     * false.
     */
    public boolean isEvaluate() {
        return "0".equals(driverEvaluationId) || driverEvaluationId == null;
    }

    // 是否上报过异常   未处理:0, 处理中:1, 完成:2
    public boolean isuntreated() {
        // Each report predicate matches one exact string. Null or any other value makes all three
        // false, so an order can be in none of these states.
        return "0".equals(reportStatus);
    }

    public boolean issolveing() {
        return "1".equals(reportStatus);
    }

    public boolean issolved() {
        return "2".equals(reportStatus);
    }

    /**
     * Not set by the constructor; stays null until setIntendingTime is called.
     */
    private String intendingTime;               // 用户叫车填写的预约/即刻时间

    /**
     * Optional nested trip record; also outside the constructor and null until setCallCarVo is
     * called.
     */
    private CallCarVoBean callCarVo;

    public CallCarVoBean getCallCarVo() {
        return callCarVo;
    }

    public void setCallCarVo(CallCarVoBean callCarVo) {
        this.callCarVo = callCarVo;
    }

    public String getIntendingTime() {
        return intendingTime;
    }

    public void setIntendingTime(String intendingTime) {
        this.intendingTime = intendingTime;
    }

    /**
     * Arguments are positional and follow field declaration order from id to advanceStatus. With
     * so many adjacent String parameters, a misplaced argument still compiles.
     */
    public OrderDetail(Long id, String orderNo, String uid, String driverId, String driverPhone, String userPhone, String plateNum, String orderType, String isIntending, String orderAmount, String tripTotalAmount, int status, String createdTime, String arriveAboardTime, String updateTime, String driverEvaluationId, String callNo, String tripNo, double distance, double tripTime, String aboardAddress, String destinationAddress, String waitTime, String serviceType, String feeRatioId, String feeRuleId, String tripStartTime, String joinPaymentFee, String reportStatus, String advanceDes, String advanceStatus) {
        this.id = id;
        this.orderNo = orderNo;
        this.uid = uid;
        this.driverId = driverId;
        this.driverPhone = driverPhone;
        this.userPhone = userPhone;
        this.plateNum = plateNum;
        this.orderType = orderType;
        this.isIntending = isIntending;
        this.orderAmount = orderAmount;
        this.tripTotalAmount = tripTotalAmount;
        this.status = status;
        this.createdTime = createdTime;
        this.arriveAboardTime = arriveAboardTime;
        this.updateTime = updateTime;
        this.driverEvaluationId = driverEvaluationId;
        this.callNo = callNo;
        this.tripNo = tripNo;
        this.distance = distance;
        this.tripTime = tripTime;
        this.aboardAddress = aboardAddress;
        this.destinationAddress = destinationAddress;
        this.waitTime = waitTime;
        this.serviceType = serviceType;
        this.feeRatioId = feeRatioId;
        this.feeRuleId = feeRuleId;
        this.tripStartTime = tripStartTime;
        this.joinPaymentFee = joinPaymentFee;
        this.reportStatus = reportStatus;
        this.advanceDes = advanceDes;
        this.advanceStatus = advanceStatus;
    }

    /**
     * Leaves strings and the Long id null and primitive numbers 0 until setters fill them.
     */
    public OrderDetail() {
    }

    @Override
    public int compareTo(OrderDetail orderBean) {
        // Compares only when both isIntending values are non-empty; a null or empty value on
        // either side makes the pair equal. orderBean itself must not be null, since its field is
        // read directly.
        if (!TextUtils.isEmpty(this.isIntending) && !TextUtils.isEmpty(orderBean.isIntending)) {
            // These starting values are always overwritten before use; they exist only so both
            // variables are definitely assigned.
            int thisState = 0, AimState = 0;
            try {
                thisState = Integer.parseInt(this.isIntending);
                AimState = Integer.parseInt(orderBean.isIntending);
            } catch (Exception e) {
                // A non-numeric value on either side, such as "yes", makes the pair compare as
                // equal instead of throwing.
                return 0;
            }
            // Ascending by parsed value: "0" against "1" gives -1, so an ascending sort places "0"
            // orders ahead of "1" orders.
            return thisState - AimState;
        } else {
            return 0;
        }
    }


    public void setId(Long id) {
        this.id = id;
    }

    /**
     * May return null, and unboxing that result into a long would then throw.
     */
    public Long getId() {
        return this.id;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDriverId() {
        return this.driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverPhone() {
        return this.driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getUserPhone() {
        return this.userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getPlateNum() {
        return this.plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getOrderType() {
        return this.orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getIsIntending() {
        return this.isIntending;
    }

    public void setIsIntending(String isIntending) {
        this.isIntending = isIntending;
    }

    public String getOrderAmount() {
        return this.orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getTripTotalAmount() {
        return this.tripTotalAmount;
    }

    public void setTripTotalAmount(String tripTotalAmount) {
        this.tripTotalAmount = tripTotalAmount;
    }

    /**
     * Raw status code. setStatus accepts any int without checking it against the 1 to 10 range the
     * predicates use.
     */
    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getArriveAboardTime() {
        return this.arriveAboardTime;
    }

    public void setArriveAboardTime(String arriveAboardTime) {
        this.arriveAboardTime = arriveAboardTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDriverEvaluationId() {
        return this.driverEvaluationId;
    }

    public void setDriverEvaluationId(String driverEvaluationId) {
        this.driverEvaluationId = driverEvaluationId;
    }

    public String getCallNo() {
        return this.callNo;
    }

    public void setCallNo(String callNo) {
        this.callNo = callNo;
    }

    public String getTripNo() {
        return this.tripNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public double getDistance() {
        return this.distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getTripTime() {
        return this.tripTime;
    }

    public void setTripTime(double tripTime) {
        this.tripTime = tripTime;
    }

    public String getAboardAddress() {
        return this.aboardAddress;
    }

    public void setAboardAddress(String aboardAddress) {
        this.aboardAddress = aboardAddress;
    }

    public String getDestinationAddress() {
        return this.destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getWaitTime() {
        return this.waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getFeeRatioId() {
        return this.feeRatioId;
    }

    public void setFeeRatioId(String feeRatioId) {
        this.feeRatioId = feeRatioId;
    }

    public String getFeeRuleId() {
        return this.feeRuleId;
    }

    public void setFeeRuleId(String feeRuleId) {
        this.feeRuleId = feeRuleId;
    }

    public String getTripStartTime() {
        return this.tripStartTime;
    }

    public void setTripStartTime(String tripStartTime) {
        this.tripStartTime = tripStartTime;
    }

    public String getJoinPaymentFee() {
        return this.joinPaymentFee;
    }

    public void setJoinPaymentFee(String joinPaymentFee) {
        this.joinPaymentFee = joinPaymentFee;
    }

    /**
     * Raw report status text as received; the three report predicates interpret it.
     */
    public String getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getAdvanceDes() {
        return advanceDes;
    }

    public void setAdvanceDes(String advanceDes) {
        this.advanceDes = advanceDes;
    }

    /**
     * advanceStatus and advanceDes are independent text fields; nothing here ties the memo flag to
     * whether a description is present.
     */
    public String getAdvanceStatus() {
        return advanceStatus;
    }

    public void setAdvanceStatus(String advanceStatus) {
        this.advanceStatus = advanceStatus;
    }

}
