package com.belsario.yax.driver.home.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.activity.HomeActivity;
import com.belsario.yax.driver.home.activity.SendLocationMapActivity;
import com.belsario.yax.driver.home.navi.GaodeMapNaviActivity;
import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** Calling and chatting with the passenger of a taken order, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChatJobsTest {
    static final String PHONE = "13920000001";
    String orderNo, rider;

    @Before
    public void driver() {
        Backend.start();
        Backend.reset();
        Backend.addDriver(PHONE, "Li", "A54321");
    }

    /** Logs in, goes on duty and takes an immediate order: the navigation to the passenger is open. */
    Phone onOrder() {
        Phone phone = Login.onDuty(PHONE);
        orderNo = Backend.createOrder(PHONE, false);
        rider = JsonParser.parseString(Backend.order(orderNo)).getAsJsonObject().get("userPhone").getAsString();
        phone.waitFor(7000);
        assertEquals(GaodeMapNaviActivity.class, phone.top().getClass());
        return phone;
    }

    /** The chat rows on screen: who wrote, the text, a shared place after @, and the read state. */
    static List<String> rows(Phone phone) {
        RecyclerView list = (RecyclerView) phone.find("mRecyclerView");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View place = row.findViewById(R.id.location_lay_root);
            rows.add((list.getChildViewHolder(row) instanceof ChatAdapter.MeVM ? "me: " : "rider: ")
                    + ((TextView) row.findViewById(R.id.driver_rider_msg_content)).getText()
                    + (place.getVisibility() == View.VISIBLE ? " @" + ((TextView) row.findViewById(R.id.location)).getText() : "")
                    + " (" + ((TextView) row.findViewById(R.id.driver_rider_read_status)).getText() + ")");
        }
        return rows;
    }

    static String dialled(Phone phone) {
        return phone.outside().get(phone.outside().size() - 1).getData().toString();
    }

    @Test
    public void callThePassengerFromNavigation() {
        Phone phone = onOrder();
        phone.tap("callPassenger").waitFor(500);
        assertEquals("为保护乘客隐私，通话将使用虚拟号码", phone.text("hint_info"));
        phone.tap("ok").waitFor(1500).tap("call_passenger").waitFor(500);
        assertEquals("tel:" + rider, dialled(phone));
        // "Don't remind me again": this and every later call skip the notice.
        phone.tap("callPassenger").waitFor(500).tap("cancel").waitFor(1500).tap("generationSecretPhone").waitFor(500);
        phone.tap("callPassenger").waitFor(1500).tap("call_passenger").waitFor(500);
        assertEquals(3, phone.outside().size());
        assertEquals("tel:" + rider, dialled(phone));
    }

    @Test
    public void chatWithThePassengerAndShareAPlace() {
        Phone phone = onOrder();
        // The passenger writes first: the navigation screen says so and marks the chat button.
        Backend.passengerChat(orderNo, "Where are you?");
        phone.waitFor(1500);
        assertTrue(ShadowToast.showedToast("Where are you?"));
        assertNotNull(phone.find("chat_news"));

        phone.tap("chat").waitFor(1500);
        assertEquals("乘客尾号:" + rider.substring(7), phone.text("center_text"));
        phone.type("driver_input", "I am at the gate").enter("driver_input").waitFor(1500);
        assertEquals("", phone.text("driver_input"));
        assertTrue(Backend.chat(orderNo).get(1).contains("\"msgText\":\"I am at the gate\""));
        assertEquals(Arrays.asList("rider: Where are you? (已读)", "me: I am at the gate (未读)"), rows(phone));
        // Once the passenger has answered, the driver's line counts as read.
        Backend.passengerChat(orderNo, "Coming");
        phone.waitFor(1500);
        assertEquals(Arrays.asList("rider: Where are you? (已读)", "me: I am at the gate (已读)", "rider: Coming (已读)"), rows(phone));
        phone.back().waitFor(1000);
        assertNull("the chat button's mark is gone once read", phone.find("chat_news"));

        phone.tap("chat").waitFor(1500);
        // The driver shares the map centre (the device's place), then the passenger a place of theirs.
        phone.tap("bt_send_location").waitFor(1500).tap("commit").waitFor(1500);
        assertTrue(Backend.chat(orderNo).get(3).contains("\\\"msgType\\\":\\\"1\\\""));
        Backend.passengerLocation(orderNo, "North gate", 30.661, 104.062);
        phone.waitFor(1500);
        List<String> rows = rows(phone);
        assertEquals(Arrays.asList("me: 分享了一个位置 @30.66000,104.06000 (已读)", "rider: 分享了一个位置 @North gate (已读)"),
                rows.subList(rows.size() - 2, rows.size()));

        phone.tapText("North gate").waitFor(1500);
        assertEquals(SendLocationMapActivity.class, phone.top().getClass());
        assertEquals("去导航", phone.text("commit"));
        phone.tap("commit").waitFor(1000);
        assertEquals(com.belsario.yax.driver.home.activity.AmapNaviActivity.class, phone.top().getClass());
    }

    @Test
    public void sendingRulesAndNumbersInMessages() throws InterruptedException {
        Phone phone = onOrder();
        phone.tap("chat").waitFor(1500);
        // Nothing to send: refused, nothing reaches the backend.
        phone.enter("driver_input").waitFor(500);
        assertTrue(ShadowToast.showedToast("发送内容不能为空"));
        assertEquals(0, Backend.chat(orderNo).size());
        // A quick phrase goes at once and leaves what was typed; a typed line empties the input.
        phone.type("driver_input", "half typed").tapText("您好，您的定位准确吗？").waitFor(1500);
        assertEquals("half typed", phone.text("driver_input"));
        phone.enter("driver_input").waitFor(1500);
        assertEquals("", phone.text("driver_input"));
        assertEquals(Arrays.asList("me: 您好，您的定位准确吗？ (未读)", "me: half typed (未读)"), rows(phone));

        // The passenger's answer marks all the driver's lines before it read; a phone number in it dials when tapped.
        Backend.passengerChat(orderNo, "call 13920000002 please");
        phone.waitFor(1500);
        assertEquals(Arrays.asList("me: 您好，您的定位准确吗？ (已读)", "me: half typed (已读)", "rider: call 13920000002 please (已读)"),
                rows(phone));
        RecyclerView list = (RecyclerView) phone.find("mRecyclerView");
        TextView text = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.driver_rider_msg_content);
        Spannable spanned = (Spannable) text.getText();
        ClickableSpan number = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        Selection.setSelection(spanned, spanned.getSpanStart(number), spanned.getSpanEnd(number));
        Thread.sleep(600); // the app drops a tap within 500 ms of the last
        number.onClick(text);
        phone.waitFor(500).tap("ok").waitFor(500);
        assertEquals("tel:13920000002", dialled(phone));
        // The chat's own call button calls the passenger as the navigation's does.
        phone.tap("right_image").waitFor(500).tap("ok").waitFor(1500).tap("call_passenger").waitFor(500);
        assertEquals("tel:" + rider, dialled(phone));
    }

    /** During a trip the next order's passenger is reached from the home list: a chat, without the call button. */
    @Test
    public void chatWithTheNextPassengerFromTheHomeList() {
        Phone phone = onOrder();
        for (int i = 0; i < 3; i++) phone.waitFor(1100).tap("slide_top").waitFor(1100).tap("ok").waitFor(1500);
        String next = Backend.createOrder(PHONE, false);
        phone.waitFor(3000).back().waitFor(2000);
        assertEquals(HomeActivity.class, phone.top().getClass());
        phone.tap("sendMsg").waitFor(1500);
        assertEquals(ChatActivity.class, phone.top().getClass());
        assertNull(phone.find("right_image"));
        phone.type("driver_input", "See you soon").enter("driver_input").waitFor(1500);
        assertTrue(Backend.chat(next).get(0).contains("See you soon"));
        assertEquals(Arrays.asList("me: See you soon (未读)"), rows(phone));
    }
}
