package com.belsario.yax.driver.base.msg;

/**
 * msgContent of a push between the apps: ncMsgType, the event status and text, and
 * pushMsgContent (Base64 JSON in server pushes).
 */
public class PushMsgContent {
    private String ncMsgType;
    private String telephone;
    private String msgTimeTag;
    private String pushMsgEventStatus;
    private String pushMsgEventDescribe;
    private String pushMsgContent;

    public String getNcMsgType() {
        return ncMsgType;
    }

    public void setNcMsgType(String ncMsgType) {
        this.ncMsgType = ncMsgType;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setMsgTimeTag(String msgTimeTag) {
        this.msgTimeTag = msgTimeTag;
    }

    public void setPushMsgContent(String pushMsgContent) {
        this.pushMsgContent = pushMsgContent;
    }
}
