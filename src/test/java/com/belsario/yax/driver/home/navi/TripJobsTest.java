package com.belsario.yax.driver.home.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;

import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.home.activity.CancelOrderActivity;
import com.belsario.yax.driver.home.activity.CreditOrderActivity;
import com.belsario.yax.driver.home.activity.HomeActivity;
import com.belsario.yax.driver.home.activity.StrokeCommentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.Backend;

/** The trip's jobs from the app's start: an immediate order taken, navigation, the trip steps, fare, cancel, chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TripJobsTest {
    static final String PHONE = "13900000009";
    String orderNo;

    @Before
    public void driver() {
        Backend.start();
        Backend.reset();
        Backend.addDriver(PHONE, "Li", "A54321");
    }

    /** Logs in, goes on duty and takes an immediate order: navigation to the passenger opens. */
    /** to: a destination (lat, lng) for a short trip from beside the driver, instead of one 4 km away. */
    Phone navigating(String number, double... to) {
        if (!number.equals(PHONE)) Backend.addDriver(number, "Wu", "A13910");
        Phone phone = Login.as(number).grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        phone.location(30.66, 104.06).waitFor(2600).tap("driver_draw_out").waitFor(2000);
        orderNo = to.length == 0 ? Backend.createOrder(number, false) : Backend.createOrder(number, false, "上车点", 30.6605, 104.0605, "目的地", to[0], to[1], 0);
        phone.waitFor(7000);
        assertEquals(GaodeMapNaviActivity.class, phone.top().getClass());
        return phone;
    }

    /** Slides the step button and confirms the dialog it shows. */
    Phone step(Phone phone) {
        phone.waitFor(1100).tap("slide_top").waitFor(1100).tap("ok").waitFor(1500);
        return phone;
    }

    static int status(String orderNo) {
        return JsonParser.parseString(Backend.order(orderNo)).getAsJsonObject().get("status").getAsInt();
    }

    @Test
    public void navigateAndRunTheTripSteps() {
        Phone phone = navigating(PHONE);
        step(phone);
        assertEquals(4, status(orderNo));
        step(phone);
        assertEquals(5, status(orderNo));
        step(phone);
        assertEquals(6, status(orderNo));
        step(phone);
        assertEquals(7, status(orderNo));
    }

    static JsonObject order(String orderNo) {
        return JsonParser.parseString(Backend.order(orderNo)).getAsJsonObject();
    }

    static boolean stored(String orderNo) {
        return OrderDetailDbService.getAllOrders().stream().anyMatch(o -> o.getOrderNo().equals(orderNo));
    }

    /** Job 3: the trip ends 4 km short of the destination; the driver adds tolls to the fare, asks for payment, rates the passenger and stops taking orders. */
    @Test
    public void collectTheFareThenRateAndStop() {
        Phone phone = navigating("13910000001");
        for (int i = 0; i < 4; i++) step(phone);
        phone.waitFor(1500);
        assertEquals(CreditOrderActivity.class, phone.top().getClass());
        double fare = Double.parseDouble(phone.text("orderTotolMoney"));
        phone.type("highspeedFee", "10").type("parkingFree", "5");
        assertEquals(fare + 15, Double.parseDouble(phone.text("orderTotolMoney")), 0.001);
        phone.tap("create_pay").waitFor(2000);
        assertEquals(StrokeCommentActivity.class, phone.top().getClass());
        JsonObject o = order(orderNo);
        assertEquals(8, o.get("status").getAsInt());
        assertEquals(fare + 15, o.get("orderAmount").getAsDouble(), 0.001);
        // The 300 m end check: the early end was reported.
        assertTrue(o.get("advanceDes").getAsString().startsWith("距目的地较远结束行程"));
        assertFalse(stored(orderNo));
        phone.type("mRatingBar", "4").tap("comment_1").type("input_comment", "准时").tap("retract_car").waitFor(2000);
        assertEquals(HomeActivity.class, phone.top().getClass());
        assertEquals("出车", phone.text("driver_draw_out"));
        assertTrue(order(orderNo).get("driverEvaluationId").getAsString().startsWith("E"));
        assertEquals("11", JsonParser.parseString(Backend.driver("13910000001")).getAsJsonObject().get("status").getAsString());
    }

    /** A drive paced as it is driven (the app times its GPS fixes by the wall clock): the distance counts on the fare page. */
    @Test
    public void theDistanceDrivenCounts() {
        Phone phone = navigating("13910000006", 30.6654, 104.06);
        for (int i = 0; i < 3; i++) step(phone);
        for (int i = 1; i <= 24; i++) phone.location(30.66 + 0.000225 * i, 104.06).waitInRealTime(1000); // 25 m a second
        step(phone).waitFor(1500);
        assertEquals(CreditOrderActivity.class, phone.top().getClass());
        assertEquals(0.6, Double.parseDouble(phone.text("use_mileage").replace("千米", "")), 0.1);
    }

    /** A next order comes during a short trip; it ends within 300 m of the destination (no early-end report); after rating the driver takes the next order. */
    @Test
    public void takeTheNextOrderAfterRating() {
        Phone phone = navigating("13910000002", 30.661, 104.061);
        for (int i = 0; i < 3; i++) step(phone);
        String next = Backend.createOrder("13910000002", false);
        step(phone).waitFor(1500);
        assertEquals("", order(orderNo).get("advanceDes").getAsString());
        phone.tap("create_pay").waitFor(2000);
        assertEquals("接下一单", phone.text("Listening_list"));
        phone.type("mRatingBar", "5").tap("Listening_list").waitFor(3000);
        assertEquals(GaodeMapNaviActivity.class, phone.top().getClass());
        assertEquals(next, OrderDetailDbService.getCurrentOrder().getOrderNo());
        assertTrue(order(orderNo).get("driverEvaluationId").getAsString().startsWith("E"));
    }

    /** Job 4: the driver cancels in navigation (更多 → 取消订单, past the warning) on the cancel page; a reason is required. */
    @Test
    public void driverCancelsTheOrder() {
        Phone phone = navigating("13910000003");
        phone.tap("right_text").waitFor(1000).tap("cancel_order").waitFor(1000).tap("ok").waitFor(500); // 不取消了
        assertEquals(GaodeMapNaviActivity.class, phone.top().getClass());
        phone.tap("right_text").waitFor(1000).tap("cancel_order").waitFor(1000).tap("cancel").waitFor(1000);
        assertEquals(CancelOrderActivity.class, phone.top().getClass());
        phone.tap("commit_cancel_order").waitFor(500);
        assertEquals(2, status(orderNo));
        phone.tap("cancelOrderelrOtherReason").type("cancelReasonInput", "车坏了").tap("commit_cancel_order").waitFor(2000);
        assertEquals(1, status(orderNo));
        assertEquals(HomeActivity.class, phone.top().getClass());
        assertFalse(stored(orderNo));
    }

    /** In a trip the order can't be cancelled; the next order offered meanwhile is cancelled from the navigation banner, and another from the home list. */
    @Test
    public void driverCancelsTheNextOrder() {
        Phone phone = navigating("13910000004");
        for (int i = 0; i < 3; i++) step(phone);
        // Once the passenger is aboard, 更多 offers no cancel.
        assertNotNull(phone.tap("right_text").waitFor(1000).find("custom_service"));
        assertNull(phone.find("cancel_order"));
        phone.back();
        String next = Backend.createOrder("13910000004", false);
        phone.waitFor(3000).tap("newOrderView").waitFor(2000);
        assertEquals(1, status(next));
        assertFalse(stored(next));
        next = Backend.createOrder("13910000004", false);
        phone.waitFor(3000).back().waitFor(2000);
        assertEquals(HomeActivity.class, phone.top().getClass());
        phone.tap("cancel").waitFor(1500).tap("cancel").waitFor(2000);
        assertEquals(1, status(next));
        assertEquals(6, status(orderNo));
    }

    /** The passenger cancels (push): navigation closes and the order leaves the database. */
    @Test
    public void passengerCancelsTheOrder() {
        Phone phone = navigating("13910000005");
        Backend.cancelOrder(orderNo);
        phone.waitFor(3000);
        assertEquals(HomeActivity.class, phone.top().getClass());
        assertFalse(stored(orderNo));
    }
}
