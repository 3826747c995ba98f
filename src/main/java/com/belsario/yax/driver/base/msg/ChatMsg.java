package com.belsario.yax.driver.base.msg;

/**
 * One chat message between driver and passenger. It is stored in the CHAT_MSG table and sent as
 * JSON inside MsgContentInfo, so the field names are also the names on the wire.
 */
public class ChatMsg {
    private Long id;                    // 本地自增id
    private String msgId;               // 消息id(本地发送时为毫秒时间戳)
    private String phone;               // 对方手机号
    private String driverid;            // 司机vip码
    private String msgText;             // 消息文本
    private String msgJsonData;         // 消息附带的JSON数据
    private int type;                   // 1 = 司机发送
    private int readStatus;             // 1 = 未读/发送中, 2 = 已读, 3 = 发送失败

    public ChatMsg(Long id, String msgId, String phone, String driverid, String msgText, String msgJsonData, int type, int readStatus) {
        this.id = id;
        this.msgId = msgId;
        this.phone = phone;
        this.driverid = driverid;
        this.msgText = msgText;
        this.msgJsonData = msgJsonData;
        this.type = type;
        this.readStatus = readStatus;
    }

    public ChatMsg() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDriverid() {
        return driverid;
    }

    public void setDriverid(String driverid) {
        this.driverid = driverid;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getMsgJsonData() {
        return msgJsonData;
    }

    public void setMsgJsonData(String msgJsonData) {
        this.msgJsonData = msgJsonData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
