/*
 * Runs the app's DB services under Robolectric against a session stored for driver D1. One test
 * covers how long chat messages are kept and how marking them read works, keyed by phone and
 * message id. The other covers which orders insert keeps, how the same order number is replaced,
 * and how an order's call record is stored and deleted with it.
 */
package com.belsario.yax.driver.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belsario.yax.driver.base.msg.ChatMsg;
import com.belsario.yax.driver.base.provider.CallCarVoBean;
import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.db.service.CallCarVoService;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DBManager;
import com.belsario.yax.driver.db.service.DriverMsgDBService;
import com.belsario.yax.driver.db.service.OrderDetailDbService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules the stored session, chat and order rest on, through the app's DB services. */
@RunWith(RobolectricTestRunner.class)
public class DbServicesTest {
    /**
     * Each test starts with a session holding only driver id D1, the same id that order() puts on
     * every order.
     */
    @Before
    public void signIn() {
        Common common = new Common();
        common.setDriverId("D1");
        CommonDBService.setCommonData(common);
    }

    /**
     * In the chat test the msgId doubles as a send time in milliseconds; "local" is the case of an
     * id that is not a number.
     */
    private static ChatMsg msg(String msgId, int readStatus) {
        ChatMsg m = new ChatMsg();
        m.setMsgId(msgId);
        m.setPhone("13800000001");
        m.setMsgText("hi");
        m.setReadStatus(readStatus);
        return m;
    }

    @Test
    public void chatKeepsFourDaysAndMarksReadByPhoneAndId() {
        long now = System.currentTimeMillis();
        String fresh = String.valueOf(now - 1000);
        // This id lies five days back, past the four-day span. It is expected to be gone from both
        // getLoadAllMsg and the DAO's row count, while "local" and the fresh one stay.
        DriverMsgDBService.insertMsg(msg(String.valueOf(now - 5L * 24 * 3600 * 1000), 1));
        DriverMsgDBService.insertMsg(msg(fresh, 1));
        DriverMsgDBService.insertMsg(msg("local", 1));

        List<ChatMsg> kept = DriverMsgDBService.getLoadAllMsg("13800000001");
        assertEquals(2, kept.size());
        assertEquals(2, DBManager.getDBManager().getDaoSession().getChatMsgDao().count());

        // Marking by another phone changes nothing and returns an empty list. Marking by the right
        // phone sets status 2 on that id only, and "local" keeps 1.
        assertEquals(0, DriverMsgDBService.updateReadStutas("13800000002", fresh).size());
        DriverMsgDBService.updateReadStutas("13800000001", fresh);
        assertEquals(2, DriverMsgDBService.getMsgBy(fresh).getReadStatus());
        assertEquals(1, DriverMsgDBService.getMsgBy("local").getReadStatus());
    }

    /**
     * Each order carries a call record numbered "C" plus its order number, so the call table can
     * be checked by order.
     */
    private static OrderDetail order(String no, int status) {
        OrderDetail o = new OrderDetail();
        o.setDriverId("D1");
        o.setOrderNo(no);
        o.setStatus(status);
        CallCarVoBean call = new CallCarVoBean();
        call.setCallNo("C" + no);
        o.setCallCarVo(call);
        return o;
    }

    @Test
    public void orderInsertDropsFinishedAndReplacesTheSameOrder() {
        // After inserting status 8 and status 3, one order is stored and no call record exists for
        // CB.
        OrderDetailDbService.insert(order("A", 8));
        OrderDetailDbService.insert(order("B", 3));
        assertEquals(1, OrderDetailDbService.getAllOrders().size());
        assertNull(CallCarVoService.getCallCarVoByCallNo("CB"));

        // Inserting B again with status 4 keeps the count at 1, makes it the current order and
        // stores its call record. Deleting B then removes both the order and the call record.
        OrderDetailDbService.insert(order("B", 4));
        List<OrderDetail> all = OrderDetailDbService.getAllOrders();
        assertEquals(1, all.size());
        assertEquals(4, OrderDetailDbService.getCurrentOrder().getStatus());
        assertNotNull(CallCarVoService.getCallCarVoByCallNo("CB"));

        OrderDetailDbService.deleteByOrderNo("B");
        assertNull(OrderDetailDbService.getCurrentOrder());
        assertNull(CallCarVoService.getCallCarVoByCallNo("CB"));
    }
}
