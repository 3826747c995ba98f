/*
 * An envelope filled only through setters: msgContent carries the chat, position or status
 * payload, while the other fields address and label it for the relay.
 */
package com.belsario.yax.driver.base.msg;

/**
 * A message for the rider's phone, relayed by the server to the MQTT topic of receivedId.
 */
public class MqttResData {
    private String appId;
    private String pid;
    private String phoneNum;
    private String receivedId;
    /**
     * qos and imMsgLevel are strings, so they are sent as text.
     */
    private String qos;
    private String imMsgLevel;
    /**
     * imMsgType is an int and is a separate code from the string ncMsgType inside msgContent.
     */
    private int imMsgType;
    private String orderNo;
    private MsgContentInfo msgContent;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setReceivedId(String receivedId) {
        this.receivedId = receivedId;
    }

    public void setQos(String qos) {
        this.qos = qos;
    }

    public void setImMsgLevel(String imMsgLevel) {
        this.imMsgLevel = imMsgLevel;
    }

    public void setImMsgType(int imMsgType) {
        this.imMsgType = imMsgType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setMsgContent(MsgContentInfo msgContent) {
        this.msgContent = msgContent;
    }
}
