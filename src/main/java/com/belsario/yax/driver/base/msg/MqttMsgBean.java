package com.belsario.yax.driver.base.msg;

/**
 * Body of the message relay's requests: {"reqdata": <the message>}.
 */
public class MqttMsgBean {
    private Object reqdata;

    public MqttMsgBean(Object reqdata) {
        this.reqdata = reqdata;
    }
}
