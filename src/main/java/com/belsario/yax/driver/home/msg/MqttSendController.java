/*
 * Builds messages addressed to the rider's phone and posts them through FenvivelHttpController.
 * The two location senders fill a LocationMsg with either billing points or navigation pass
 * points, store it in the static mqttMsgRoot and then call the no-argument sendAllPointToRider,
 * which posts whatever message was stored last. Chat and status-check messages are built in local
 * variables, so they never replace the stored location message. Every message gets its header from
 * create, and cancel drops pending requests sent under this class's tag.
 */
package com.belsario.yax.driver.home.msg;

import com.belsario.yax.driver.base.msg.ChatMsg;
import com.belsario.yax.driver.base.msg.LocationMsg;
import com.belsario.yax.driver.base.msg.MqttResData;
import com.belsario.yax.driver.base.msg.MsgContentInfo;
import com.belsario.yax.driver.base.msg.PassPoint;
import com.belsario.yax.driver.base.msg.Point;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.LogUtils;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.db.service.OrderCommService;
import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.home.utils.StringUtils;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.base.http.response.StringHttpCallBack;

import java.util.List;

public class MqttSendController {
    /**
     * Tag used for location and status requests; chat requests use the caller's tag, so cancel
     * leaves them alone.
     */
    private static String TAG = "MqttSendController";
    /**
     * Last location message built; it stays set after sending, so the no-argument sender can post
     * it again.
     */
    private static MqttResData mqttMsgRoot;

    /**
     * When orderDetail is null nothing is built or sent, and the message stored earlier is left as
     * it was.
     */
    public static void sendAllPointToRider(List<Point> mPointsList, String distance, String time, OrderDetail orderDetail) {
        MsgContentInfo msgContentInfo = new MsgContentInfo();
        msgContentInfo.setNcMsgType("2");

        // The fee is the cached trip cost, not a value passed in.
        String fee = OrderCommService.getCost();
        LocationMsg locationMsg = new LocationMsg();
        locationMsg.setDistance(distance);
        locationMsg.setTime(time);
        locationMsg.setFee(fee);

        if (orderDetail != null) {
            OrderDetail currentOrder = OrderDetailDbService.getCurrentOrder();
            if (currentOrder != null) {
                // When the reported order differs from the current stored order, the current
                // order's number and status go along as the previous order.
                if (!orderDetail.getOrderNo().equals(currentOrder.getOrderNo())) {
                    locationMsg.setPreOrderNo(currentOrder.getOrderNo());
                    locationMsg.setOrderStatus(String.valueOf(currentOrder.getStatus()));
                }
            }
            locationMsg.setOrderNo(orderDetail.getOrderNo());
            //1代表实时计费点
            locationMsg.setLocationMsgType(1);

            locationMsg.setPoints(mPointsList);
            msgContentInfo.setLocationMsg(locationMsg);

            Userinfo userInfo = DriverUserInfoDBService.getUserinfo();
            if (userInfo != null) {
                msgContentInfo.setSendPhone(userInfo.getMobile());
            }
            // QoS "0", app id "1" and message type 3 address this location message to the order's
            // rider.
            mqttMsgRoot = create("0", "1", orderDetail.getUserPhone(), 3);
            mqttMsgRoot.setMsgContent(msgContentInfo);
            sendAllPointToRider();
        }
    }

    /**
     * Posts the stored message, and does nothing until one of the location senders has run.
     */
    public static void sendAllPointToRider() {
        if (mqttMsgRoot != null) {
            FenvivelHttpController.sendMsg(TAG, mqttMsgRoot, new StringHttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    LogUtils.e("经纬度发送成功");
                }
            });
        }
    }

    /**
     * Same flow as sendAllPointToRider, with the fee taken from the price argument and pass points
     * instead of billing points; also sends nothing when orderDetail is null.
     */
    public static void sendNaviPointAtTime(List<PassPoint> mPointsList, String price, String distance, String time, OrderDetail orderDetail) {
        MsgContentInfo msgContentInfo = new MsgContentInfo();
        msgContentInfo.setNcMsgType("2");

        LocationMsg locationMsg = new LocationMsg();
        locationMsg.setDistance(distance);
        locationMsg.setTime(time);

        if (orderDetail != null) {
            OrderDetail currentOrder = OrderDetailDbService.getCurrentOrder();
            if (currentOrder != null) {
                if (!orderDetail.getOrderNo().equals(currentOrder.getOrderNo())) {
                    locationMsg.setPreOrderNo(currentOrder.getOrderNo());
                    locationMsg.setOrderStatus(String.valueOf(currentOrder.getStatus()));
                }
            }
            locationMsg.setOrderNo(orderDetail.getOrderNo());
            locationMsg.setFee(StringUtils.formatMoney(price));
            // Type 2, set apart from the type-1 billing points sent by sendAllPointToRider.
            locationMsg.setLocationMsgType(2);

            locationMsg.setPassPoints(mPointsList);
            msgContentInfo.setLocationMsg(locationMsg);

            Userinfo userInfo = DriverUserInfoDBService.getUserinfo();
            if (userInfo != null) {
                msgContentInfo.setSendPhone(userInfo.getMobile());
            }
            mqttMsgRoot = create("0", "1", orderDetail.getUserPhone(), 3);
            mqttMsgRoot.setMsgContent(msgContentInfo);
            sendAllPointToRider();
        }
    }


    /**
     * Chat goes out with QoS "1" and message type 2, under the caller's tag and callback; the
     * current order number is attached when there is one.
     */
    public static void sendChatMsg(String tag, String phoneNum, ChatMsg chatMsg, StringHttpCallBack callBack) {
        MsgContentInfo msgContentInfo = new MsgContentInfo();
        msgContentInfo.setNcMsgType("1");
        msgContentInfo.setSendMan("1");
        Userinfo userInfo = DriverUserInfoDBService.getUserinfo();
        if (userInfo != null) {
            msgContentInfo.setSendPhone(userInfo.getMobile());
        }
        msgContentInfo.setChatMsg(chatMsg);
        msgContentInfo.setTimestamp(String.valueOf(System.currentTimeMillis()));

        MqttResData mqttMsgRoot = create("1", "1", phoneNum, 2);
        mqttMsgRoot.setMsgContent(msgContentInfo);

        OrderDetail orderDetail = OrderDetailDbService.getCurrentOrder();
        if (orderDetail != null) {
            mqttMsgRoot.setOrderNo(orderDetail.getOrderNo());
        }
        FenvivelHttpController.sendChatMessage(tag, mqttMsgRoot, callBack);
    }

    public static void sendCheckStatusMsg(String phoneNum) {
        // App id "3", and the send phone below is the target phone itself; the response is ignored
        // through an empty callback.
        MqttResData mqttMsgRoot = create("0", "3", phoneNum, 2);
        MsgContentInfo info = new MsgContentInfo();
        info.setSendPhone(phoneNum);
        info.setNcMsgType("100");
        mqttMsgRoot.setMsgContent(info);
        FenvivelHttpController.sendMsg(TAG, mqttMsgRoot, new StringHttpCallBack());
    }


    /**
     * The phone number is used as both the phone and the receiver id; the message level is always
     * "1".
     */
    private static MqttResData create(String Qos, String appId, String phoneNum, int imMsgType) {
        MqttResData mqttResData = new MqttResData();
        mqttResData.setAppId(appId);
        //固定的pid
        mqttResData.setPid("20990000029941");
        mqttResData.setPhoneNum(phoneNum);
        mqttResData.setReceivedId(phoneNum);
        mqttResData.setQos(Qos);
        mqttResData.setImMsgLevel("1");
        mqttResData.setImMsgType(imMsgType);
        return mqttResData;
    }

    /**
     * Cancels only requests tagged with TAG, which covers location and status sends.
     */
    public static void cancel() {
        FenvivelHttpController.cancelTAG(TAG);
    }
}
