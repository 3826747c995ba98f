/*
 * Drives the app end to end under Robolectric through the Phone helper, against a Backend that is
 * reset before each test with one driver registered under PHONE. online chains a located login
 * with a spaced tap on the duty button. Offers come from Backend.createOrder, or from offerAgain,
 * which edits the last pushed envelope and sends it again. Assertions read both the screen (view
 * ids, texts, toasts) and the backend's JSON for the driver and the order.
 */
package com.belsario.yax.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belsario.yax.driver.home.activity.HomeActivity;
import com.belsario.yax.driver.home.activity.MsgCenterActivity;
import com.belsario.yax.driver.login.activity.LoginActivity;
import com.belsario.yax.driver.home.activity.ModelSetActivity;
import com.belsario.yax.driver.home.navi.GaodeMapNaviActivity;
import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.function.Consumer;

import standin.backend.Backend;

/** The home screen's jobs from the app's start: log in, go on duty, take offered orders, go off duty. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeJobsTest {
    static final String PHONE = "13900000008";
    /**
     * Set anew by each test's setup and read by assertions and by offerAgain's edits, hence
     * static.
     */
    static String driverId;

    @Before
    public void driver() {
        Backend.start();
        // Reset clears what earlier tests added before the one driver is registered.
        Backend.reset();
        driverId = Backend.addDriver(PHONE, "Wang", "A12345");
    }

    /** Logs in, grants what going on duty needs, and goes on duty at a fix near the backend's city. */
    static Phone online() {
        return onDuty(ready());
    }

    static Phone ready() {
        return Login.located(PHONE);
    }

    static Phone onDuty(Phone phone) {
        // The 2 s wait gives the on-duty request time to finish before the caller checks status.
        return slowTap(phone, "driver_draw_out").waitFor(2000);
    }

    /** The home screen drops a tap that follows the last one within 1.5 s. */
    static Phone slowTap(Phone phone, String id) {
        try {
            // 1600 ms clears the 1500 ms window by 100 ms, so the tap lands outside the window.
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            // Rethrown unchecked so the helpers need no throws clause.
            throw new IllegalStateException(e);
        }
        return phone.tap(id);
    }

    static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    static String status() {
        // Compared as a string: goOnlineThenOffline expects "10" on duty and "11" after going off
        // duty.
        return json(Backend.driver(PHONE)).get("status").getAsString();
    }

    @Test
    public void goOnlineThenOffline() {
        Phone phone = online();
        assertEquals(HomeActivity.class, phone.top().getClass());
        assertEquals("10", status());
        assertEquals(View.VISIBLE, phone.find("draw_car_layout").getVisibility());
        assertEquals("听单中", phone.text("driver_Listening"));

        // Going off duty is checked three ways: the toast, backend status "11", and the duty
        // button's text.
        slowTap(phone, "unbindCar").waitFor(2000);
        assertEquals("收车成功,停止接单", ShadowToast.getTextOfLatestToast());
        assertEquals("11", status());
        assertEquals("出车", phone.text("driver_draw_out"));
    }

    @Test
    public void immediateOrderIsTakenByDispatchAndOpensNavigation() {
        Phone phone = online();
        // false asks for an immediate order. After 1 s the offer card shows; 6 s later the
        // navigation screen is expected without any tap, with the order assigned to this driver at
        // status 2.
        String orderNo = Backend.createOrder(PHONE, false);
        phone.waitFor(1000);
        assertEquals("实时单", phone.text("order_type"));
        phone.waitFor(6000);
        assertEquals(GaodeMapNaviActivity.class, phone.top().getClass());
        JsonObject order = json(Backend.order(orderNo));
        assertEquals(driverId, order.get("driverId").getAsString());
        assertEquals(2, order.get("status").getAsInt());
    }

    @Test
    public void bookedOrderIsGrabbedInItsCountdownAndWarnsWhenGoingOffline() {
        Phone phone = online();
        // A booked offer's grab button starts disabled with preview text and is expected to enable
        // within the next 4 s.
        String orderNo = Backend.createOrder(PHONE, true);
        phone.waitFor(1000);
        assertEquals("预约单", phone.text("order_type"));
        assertTrue(phone.text("grab_order").startsWith("预览订单"));
        assertTrue(!phone.find("grab_order").isEnabled());
        phone.waitFor(4000);
        assertTrue(phone.find("grab_order").isEnabled());
        phone.tap("grab_order").waitFor(2000);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, json(Backend.order(orderNo)).get("status").getAsInt());
        assertEquals("1", phone.text("today_order_count"));

        slowTap(phone, "unbindCar").waitFor(2000);
                // While a grabbed booked order is held, going off duty asks for confirmation, so
                // ok must be tapped before status reaches "11".
                phone.tap("ok").waitFor(2000);
        assertEquals("11", status());
    }

    /** A booked offer days ahead shows its date, and one without the rider's phone still shows its addresses. */
    @Test
    public void bookedOfferShowsItsDateAndAddresses() {
        Phone phone = online();
        // Five days in milliseconds. Only the yyyy-MM-dd part of that time is checked on screen.
        long at = System.currentTimeMillis() + 5 * 86_400_000L;
        Backend.createOrder(PHONE, true, "东门", 0, 0, "西站", 0, 0, at);
        // Polls until the field appears instead of waiting a fixed time.
        phone.waitUntil(() -> phone.text("user_car_time") != null);
        assertTrue(phone.text("user_car_time"), phone.text("user_car_time").contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date(at))));
        // The first offer is closed so that the re-sent one opens a card of its own.
        phone.tap("close").waitFor(500);

        offerAgain(Backend.lastPush(PHONE), o -> {
            o.addProperty("callNo", "CALL-NOPHONE");
            o.addProperty("orderNo", "ORDER-NOPHONE");
            o.addProperty("aboardAddress", "北门");
            // An empty rider phone must still let the new start place show.
            o.addProperty("userPhone", "");
        });
        phone.waitUntil(() -> "北门".equals(phone.text("start_place")));
        assertEquals("北门", phone.text("start_place"));
    }

    /** Changes the last offer's content (the Base64 JSON inside), gives it a new message id and puts it on the topic. */
    static void offerAgain(String pushed, Consumer<JsonObject> change) {
        // Unwraps in layers: envelope JSON, its msgContent JSON string, then pushMsgContent as
        // Base64 UTF-8 JSON, the offer itself. After the edit, the same layers are rebuilt from
        // the inside out.
        JsonObject env = json(pushed);
        JsonObject msg = json(env.get("msgContent").getAsString());
        JsonObject offer = json(new String(Base64.getDecoder().decode(msg.get("pushMsgContent").getAsString()), StandardCharsets.UTF_8));
        change.accept(offer);
        msg.addProperty("pushMsgContent", Base64.getEncoder().encodeToString(offer.toString().getBytes(StandardCharsets.UTF_8)));
        // nanoTime gives each call a fresh id; a repeated id is dropped, as
        // repeatedOldAndOthersOffersAreDropped checks.
        msg.addProperty("msgId", "M" + System.nanoTime());
        env.addProperty("msgContent", msg.toString());
        Backend.push(PHONE, env.toString());
    }

    @Test
    public void repeatedOldAndOthersOffersAreDropped() {
        Phone phone = online();
        Backend.createOrder(PHONE, true);
        // Closing the first offer leaves no grab button, so any later one must come from a new
        // offer.
        phone.waitFor(1000).tap("close").waitFor(500);
        assertNull(phone.find("grab_order"));

        String offer = Backend.lastPush(PHONE);
        // The identical envelope, same msgId included, is expected to be ignored.
        Backend.push(PHONE, offer);
        phone.waitFor(1500);
        assertNull("the same message again", phone.find("grab_order"));

        // Each variant gets its own callNo, so only the edited field explains a drop. The last
        // variant, CALL-NEW, shows that an otherwise unchanged offer still gets through.
        String old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 11 * 60_000L));
        offerAgain(offer, o -> {
            o.addProperty("callNo", "CALL-OLD");
            o.addProperty("isIntending", "0");
            // isIntending "0" with a pushTime 11 minutes back makes an immediate offer older than
            // 10 minutes.
            o.addProperty("pushTime", old);
        });
        phone.waitFor(1500);
        assertNull("an immediate offer older than 10 minutes", phone.find("order_type"));

        offerAgain(offer, o -> {
            o.addProperty("callNo", "CALL-OTHER");
            // Prefixing "D" makes a driver id different from this driver's.
            o.addProperty("driverId", "D" + driverId);
        });
        phone.waitFor(1500);
        assertNull("an offer to another driver", phone.find("order_type"));

        offerAgain(offer, o -> o.addProperty("callNo", "CALL-NEW"));
        phone.waitFor(1500);
        assertNotNull("a new offer", phone.find("order_type"));
    }

    @Test
    public void openOrderFromHomeList() {
        Phone phone = online();
        String orderNo = Backend.createOrder(PHONE, false);
        // 7 s lets dispatch open navigation as in the immediate-order test. back then returns
        // home, where the order row is found by its aboard address text.
        phone.waitFor(7000).back().waitFor(1500);
        assertEquals(HomeActivity.class, phone.top().getClass());
        String from = json(Backend.order(orderNo)).get("aboardAddress").getAsString();
        phone.tapText(from).waitFor(1500);
        assertEquals(GaodeMapNaviActivity.class, phone.top().getClass());
    }

    @Test
    public void orderTakingModeIsSetAndBookedOffersStopComing() {
        Phone phone = ready();
        slowTap(phone, "model_set").waitFor(1500);
        assertEquals(ModelSetActivity.class, phone.top().getClass());
        // model_left then commit is expected to store orderTakeType "10" on the backend, before
        // the driver goes on duty.
        phone.tap("model_left").tap("commit").waitFor(1500);
        assertEquals("10", json(Backend.driver(PHONE)).get("orderTakeType").getAsString());
                onDuty(phone);
        try {
            Backend.createOrder(PHONE, true);
            // AssertionError is an Error, not a RuntimeException, so the catch below cannot
            // swallow it. The test passes only if createOrder throws.
            throw new AssertionError("a booked order reached a driver who takes immediate ones only");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void locationIsReportedWhileOnDuty() {
        Phone phone = online();
        assertEquals(30.66, json(Backend.driver(PHONE)).get("lat").getAsDouble(), 1e-6);
        try {
            // Sleeps in real time, not the phone's wait, so 20.5 s of wall clock pass before the
            // fix moves. The new latitude is expected on the backend within 2 s of the change.
            Thread.sleep(20_500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        phone.location(30.70, 104.10).waitFor(2000);
                assertEquals(30.70, json(Backend.driver(PHONE)).get("lat").getAsDouble(), 1e-6);
    }

    @Test
    public void messageCenterListsMessages() {
        // Logs in without going on duty. review(..., true, "") is expected to raise a dialog
        // closed with ok and to leave a system notice, which is then held and deleted.
        Phone phone = Login.as(PHONE);
        Backend.review(PHONE, true, "");
        phone.waitFor(1000).tap("ok");
        slowTap(phone, "home_msg").waitFor(1500);
        assertEquals(MsgCenterActivity.class, phone.top().getClass());
        phone.tapText("系统通知").waitFor(1500);
        assertTrue(phone.screen().contains("恭喜您,注册资料审核通过"));
        phone.holdText("恭喜您,注册资料审核通过").tapText("删除").waitFor(1500);
        assertEquals("删除成功", phone.toast());
        assertEquals("暂无内容", phone.text("empty_text"));
    }

    @Test
    public void loginOnAnotherDeviceEndsTheSession() {
        Phone phone = online();
        // A hand-built push: ncMsgType 3 and event status 17, with Base64 content naming another
        // deviceId and this driver. It is expected to send the app back to login within 2 s.
        JsonObject msg = new JsonObject();
        msg.addProperty("ncMsgType", "3");
        msg.addProperty("pushMsgEventStatus", "17");
        msg.addProperty("pushMsgEventDescribe", "您的账号已在其他设备登录");
        msg.addProperty("pushMsgContent", Base64.getEncoder().encodeToString(
                ("{\"deviceId\":\"another-phone\",\"driverId\":\"" + driverId + "\"}").getBytes(StandardCharsets.UTF_8)));
        JsonObject env = new JsonObject();
        env.addProperty("receivedId", PHONE);
        env.addProperty("msgContent", msg.toString());
        Backend.push(PHONE, env.toString());
        phone.waitFor(2000);
        assertEquals(LoginActivity.class, phone.top().getClass());
    }
}
