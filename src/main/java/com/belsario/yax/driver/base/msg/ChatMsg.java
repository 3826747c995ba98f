package com.belsario.yax.driver.base.msg;

/**
 * 聊天消息 (table CHAT_MSG). type 1 is a message this driver sent; readStatus 1 unread or
 * sending, 2 read, 3 failed.
 */
public class ChatMsg {
    private Long id;
    private String msgId;
    private String phone;
    private String driverid;
    private String msgText;
    private String msgJsonData;
    private int type;
    private int readStatus;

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
