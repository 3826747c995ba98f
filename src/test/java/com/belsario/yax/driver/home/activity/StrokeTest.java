/*
 * Exercises the trip list and the trip detail screens. Each test seeds the backend with trips
 * through Backend.trip, then logs in and opens my trips through the helper. It checks the
 * activity's item list, toasts, the backend's order JSON and the intents sent outside the app.
 * Reflection reads the map's private polyline fields to count the track's points.
 */
package com.belsario.yax.driver.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RatingBar;

import com.amap.api.maps.MapView;
import com.belsario.yax.driver.home.bean.StrokeItem;
import com.belsario.yax.driver.home.msg.ChatActivity;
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

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import standin.backend.Backend;

/** Trip history and trip detail from the app's start (log in, side menu, my trips), then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StrokeTest {
    static final String PHONE = "13930000001";

    @Before
    public void driver() {
        Backend.start();
        Backend.reset();
        // The plate must match the "车牌号：A66666" label that the tests tap to open a trip row.
        Backend.addDriver(PHONE, "王五", "A66666");
    }

    /** Logs in and opens my trips from the side menu. */
    static Phone trips() {
        Phone phone = Login.as(PHONE).grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Opens the side menu, then my trips; the helper asserts the trip list is on top before
        // returning it.
        phone.tap("left_image").waitFor(500).tap("driver_menu_my_route").waitFor(1500);
        assertEquals(MyStrokeActivity.class, phone.top().getClass());
        return phone;
    }

    /**
     * Counts the activity's own item list rather than views, so loaded items count even when they
     * are scrolled off screen.
     */
    static int rows(Phone phone) {
        return ((MyStrokeActivity) phone.top()).getMlistStroken().size();
    }

    static JsonObject order(String orderNo) {
        return JsonParser.parseString(Backend.order(orderNo)).getAsJsonObject();
    }

    /**
     * Returns the data URI of the latest intent sent outside the app, for example "tel:110"; it
     * throws if none was sent.
     */
    static String lastCall(Phone phone) {
        List<Intent> out = phone.outside();
        return out.get(out.size() - 1).getData().toString();
    }

    /**
     * getDeclaredField only finds fields declared on the object's exact class, not inherited ones;
     * the field is made accessible before it is read.
     */
    static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Unfinished trips first, then the chosen day's trips page by page; press the passenger for payment. */
    @Test
    public void tripHistoryByDateWithPagingAndPressForPayment() {
        // Seeds one trip, then eleven trips with the same arguments, then one trip that is
        // cancelled at once; trip returns the order number that cancelOrder takes.
        Backend.trip(PHONE, 8, 2);
        for (int i = 0; i < 11; i++) Backend.trip(PHONE, 9, 2);
        Backend.cancelOrder(Backend.trip(PHONE, 2, 0));
        Phone phone = trips();
        // The first list holds two rows, one of them the cancelled trip.
        assertEquals(2, rows(phone));
        assertTrue(phone.screen().contains("已取消"));
        phone.tap("order_status").waitFor(1500);
        assertEquals("已通知乘客付款", phone.toast());
        // Pressed once: the refreshed list carries the backend's flag, and a second press is refused at once.
        phone.pull("driver_stroke_list").waitFor(1500).tap("order_status").waitFor(500);
        assertEquals("与上次催款时间间隔必须大于24小时", phone.toast());

        // Two days back; the month is shifted by one because Calendar counts months from zero, so
        // March (2) is picked as 3.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        phone.tap("driver_calendar_bt").waitFor(500).pickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH)).tap("tv_finish").waitFor(1500);
        // The chosen day first shows eleven rows, and scrolling to the end loads one more, making
        // twelve.
        assertEquals(11, rows(phone));
        phone.scrollToEnd("driver_stroke_list").waitFor(1500);
        assertEquals(12, rows(phone));
        phone.tapText("车牌号：A66666").waitFor(1500);
        assertEquals(StrokeDetailActivity.class, phone.top().getClass());
    }

    /** A paid trip's detail: order, fare, track on the map, rating the passenger, fee detail, call, report to the police. */
    @Test
    public void tripDetailRateCallAndReportPolice() throws ReflectiveOperationException {
        String paid = Backend.trip(PHONE, 9, 0);
        Phone phone = trips().tapText("车牌号：A66666").waitFor(2000);
        assertEquals("订单号：" + paid, phone.text("order_no"));
        assertEquals(order(paid).get("orderAmount").getAsString(), phone.text("total_money"));
        Object map = ((MapView) phone.find("mMapView")).getMap();
        // Walks the map's private polylines list, then the first line's options, to its points;
        // the paid trip's track is drawn with two points.
        List<?> lines = (List<?>) field(map, "polylines");
        assertEquals(2, ((List<?>) field(field(lines.get(0), "options"), "points")).size());

        phone.tap("comment_bt").waitFor(500);
        ((RatingBar) phone.find("mRatingBar")).setRating(5);
        phone.tap("comment_1").type("input_comment", "准时").tap("commit").waitFor(1500);
        assertEquals("评价成功", phone.toast());
        assertEquals("评价乘客", phone.text("comment_bt"));
        // Rating the passenger gives the backend order a non-zero evaluation id.
        assertNotEquals("0", order(paid).get("driverEvaluationId").getAsString());

        phone.tap("charging_rule").waitFor(1500);
        assertTrue(((WebView) phone.find("web_view")).getUrl().contains("orderNo=" + paid));
        // The call goes through three taps: the call button, the confirmation, then the call
        // button on the next view.
        phone.back().waitFor(500).tap("callPassenger").waitFor(500).tap("ok").waitFor(1500).tap("call_passenger").waitFor(500);
        assertEquals("tel:" + order(paid).get("userPhone").getAsString(), lastCall(phone));
        phone.tap("reportPolice").waitFor(1000).tap("callPolice").waitFor(1500);
        assertEquals("tel:110", lastCall(phone));
        // Calling the police marks the backend order's reportStatus as "1".
        assertEquals("1", order(paid).get("reportStatus").getAsString());
        // Opened again, the detail shows the rating the backend keeps.
        phone.back().waitFor(500).back().waitFor(500).tapText("车牌号：A66666").waitFor(2000).tap("comment_bt").waitFor(500);
        // Reopened, the detail shows exactly 5 stars (delta 0) and no commit button.
        assertEquals(5f, ((RatingBar) phone.find("mRatingBar")).getRating(), 0);
        assertNull(phone.find("commit"));
    }

    /** A billed trip: pressing within 24 hours of its end is refused; after seven days "more" starts an advance payment. */
    @Test
    public void pressRefusedWithinADayAdvancePaymentAfterAWeek() {
        String old = Backend.trip(PHONE, 8, 8);
        String today = Backend.trip(PHONE, 8, 0);
        // The press on the list is refused with the 24-hour message; advances then opens a web
        // page.
        Phone phone = trips().tap("order_status").waitFor(1000);
        assertEquals("订单结束后24小时才能催款", phone.toast());
        phone.tap("advances").waitFor(1500);
        assertEquals(WebViewActivity.class, phone.top().getClass());
        // Rows are opened by tapping the createdTime text taken from the backend. Today's trip
        // shows an empty right_text, while the older trip's "more" leads to cancel_order, which
        // sets the backend's advanceStatus to "2".
        phone.back().waitFor(500).tapText(order(today).get("createdTime").getAsString()).waitFor(2000);
        assertEquals("", phone.text("right_text"));
        phone.back().waitFor(500).tapText(order(old).get("createdTime").getAsString()).waitFor(2000);
        phone.tap("right_text").waitFor(500).tap("cancel_order").waitFor(1500);
        assertEquals("操作成功", phone.toast());
        assertEquals("2", order(old).get("advanceStatus").getAsString());
    }

    /** The next order behind a trip under way can be messaged and cancelled from the list; the trip under way reopens navigation. */
    @Test
    public void nextOrderMessageCancelAndTripUnderWay() {
        String going = Backend.trip(PHONE, 4, 0);
        String next = Backend.trip(PHONE, 2, 0);
        Phone phone = trips();
        phone.tap("sendMsg").waitFor(1500);
        assertEquals(ChatActivity.class, phone.top().getClass());
        // Back from the chat, cancel is tapped twice with a wait after each tap. The backend then
        // holds the next order with status 1, and so does the list's last item.
        phone.back().waitFor(500).tap("cancel").waitFor(1500).tap("cancel").waitFor(2000);
        assertEquals(1, order(next).get("status").getAsInt());
        List<StrokeItem> list = ((MyStrokeActivity) phone.top()).getMlistStroken();
        assertEquals(1, list.get(list.size() - 1).getStatus());
        phone.tapText("车牌号：A66666").waitFor(2000);
        assertEquals(GaodeMapNaviActivity.class, phone.top().getClass());
        assertEquals(4, order(going).get("status").getAsInt());
    }

    /** A finished trip still waiting for its fare opens the fare collection. */
    @Test
    public void finishedTripOpensFareCollection() {
        // A single seeded trip gives the list one row to tap, which opens the fare collection
        // screen.
        Backend.trip(PHONE, 7, 0);
        Phone phone = trips().tapText("车牌号：A66666").waitFor(2000);
        assertEquals(CreditOrderActivity.class, phone.top().getClass());
    }
}
