/*
 * Built through setters when sending; only sendMan and chatMsg have getters, so those are the only
 * parts this class exposes for reading.
 */
package com.belsario.yax.driver.base.msg;

/**
 * msgContent of a message between driver and rider: ncMsgType "1" chat, "2" position, "100"
 * status check.
 */
public class MsgContentInfo {
    private String ncMsgType;
    private String sendPhone;
    private String sendMan;
    private String timestamp;
    /**
     * chatMsg and locationMsg are separate fields; which one matters follows ncMsgType, and
     * nothing here clears the other.
     */
    private ChatMsg chatMsg;
    private LocationMsg locationMsg;

    public void setNcMsgType(String ncMsgType) {
        this.ncMsgType = ncMsgType;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getSendMan() {
        return sendMan;
    }

    public void setSendMan(String sendMan) {
        this.sendMan = sendMan;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public ChatMsg getChatMsg() {
        return chatMsg;
    }

    public void setChatMsg(ChatMsg chatMsg) {
        this.chatMsg = chatMsg;
    }

    public void setLocationMsg(LocationMsg locationMsg) {
        this.locationMsg = locationMsg;
    }
}
