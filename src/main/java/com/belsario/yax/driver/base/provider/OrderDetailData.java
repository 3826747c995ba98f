/*
 * Holds a push message and its order detail together as one mutable pair; both fields are public,
 * so the getters and setters are optional access paths.
 */
package com.belsario.yax.driver.base.provider;

import com.belsario.yax.driver.base.msg.PushMsgContent;

public class OrderDetailData {
    public PushMsgContent msgContent;
    public OrderDetail orderVo;

    public PushMsgContent getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(PushMsgContent msgContent) {
        this.msgContent = msgContent;
    }

    public OrderDetail getOrderVo() {
        return orderVo;
    }

    public void setOrderVo(OrderDetail orderVo) {
        this.orderVo = orderVo;
    }
}
