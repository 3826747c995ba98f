package com.belsario.yax.driver.home.push;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 消息去重: the same message can reach the driver twice (MQTT redelivery, or MQTT and JPush both),
 * and an order must be handled once. Keys are kept in memory, the newest MAX_COUNT of them.
 */
public class MsgAcountUtils {

    private static final int MAX_COUNT = 200;

    private static final Map<String, Long> msgMap = new LinkedHashMap<String, Long>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            return size() > MAX_COUNT;
        }
    };

    /**
     * True the first time a message body is seen; the inner msgContent object is the key, so the
     * MQTT and JPush copies of one message match. A message that could not be parsed counts as new.
     */
    public static boolean isFirstReceive(JSONObject msgContent) {
        if (msgContent == null) {
            return true;
        }
        return isFirst("msg:" + msgContent.toString());
    }

    /**
     * True the first time a callNo or orderNo is seen. An empty number is never recorded.
     */
    public static boolean isFirstOrder(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return true;
        }
        return isFirst("order:" + orderNo);
    }

    /**
     * Forgets an order number so a later push for it is handled again.
     */
    public static synchronized void deleteMsg(String orderNo) {
        msgMap.remove("order:" + orderNo);
    }

    private static synchronized boolean isFirst(String key) {
        if (msgMap.containsKey(key)) {
            return false;
        }
        msgMap.put(key, System.currentTimeMillis());
        return true;
    }
}
