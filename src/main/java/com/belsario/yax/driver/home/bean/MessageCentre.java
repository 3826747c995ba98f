/*
 * Holds one message-centre entry. Every field is read-only except hasRead, and getItemType returns
 * messageType, so a multi-type adapter picks the row layout from the message's type.
 */
package com.belsario.yax.driver.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One operation message of the message centre. messageType is also the adapter's item type:
 * 1 system message, 2 and 3 other messages (3 opens a share page).
 */
public class MessageCentre implements MultiItemEntity {
    private String id;
    private String messageId;
    private String dpMessageId;
    /**
     * An int, unlike the other codes here, which are strings. That lets it serve directly as the
     * adapter item type.
     */
    private int messageType;
    private String title;
    private String content;
    private String picUrl;
    private String jumpType;            // "0" = 不跳转
    private String jumpUrl;
    /**
     * The only field with a setter, so marking a message read changes this object in place.
     */
    private String hasRead;             // "0" = 未读, "1" = 已读
    /**
     * Epoch milliseconds held in a long, so dividing by 1000 gives seconds.
     */
    private long createdTime;           // 毫秒

    public String getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getDpMessageId() {
        return dpMessageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getHasRead() {
        return hasRead;
    }

    public void setHasRead(String hasRead) {
        this.hasRead = hasRead;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Returns messageType unchanged, so a type-3 message gets item type 3.
     */
    @Override
    public int getItemType() {
        return messageType;
    }
}
