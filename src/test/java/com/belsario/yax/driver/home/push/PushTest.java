/*
 * Checks MQTT traffic in both directions for an on-duty driver, with Robolectric and a backend run
 * in the test's own process. The online helper logs in with the location and storage permissions,
 * sets a fix and goes on duty, waiting out the home screen's tap guard first. One test cancels an
 * offered order from the backend and watches the offer close. The other subscribes a second MQTT
 * client to the rider's topic and checks the notice published when the driver grabs the order.
 */
package com.belsario.yax.driver.home.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;

import com.belsario.yax.driver.home.activity.HomeActivity;
import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.backend.Backend;

/** MQTT both ways: the passenger's cancel reaches the open offer, and the rider's topic hears of a grabbed order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PushTest {
    static final String PHONE = "13900000031";

    @Before
    public void driver() {
        Backend.start();
        Backend.reset();
        Backend.addDriver(PHONE, "Li", "B23456");
    }

    static Phone online() throws InterruptedException {
        Phone phone = Login.as(PHONE).grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        phone.location(30.66, 104.06).waitFor(1000);
        Thread.sleep(1600); // the home screen drops a tap within 1.5 s of the last
        return phone.tap("driver_draw_out").waitFor(2000);
    }

    @Test
    public void passengerCancelClosesTheOffer() throws Exception {
        Phone phone = online();
        String orderNo = Backend.createOrder(PHONE, false);
        phone.waitFor(1000);
        // An offer is on screen when its order_type view can be found.
        assertNotNull(phone.find("order_type"));

        Backend.cancelOrder(orderNo);
        phone.waitFor(1500);
        assertNull(phone.find("order_type"));
        assertEquals("乘客已取消订单", ShadowToast.getTextOfLatestToast());
        // The home screen is still on top after the offer closes.
        phone.waitFor(5000);
        assertEquals(HomeActivity.class, phone.top().getClass());
    }

    @Test
    public void grabbedOrderIsPublishedToTheRider() throws Exception {
        Phone phone = online();
        // The second argument asks for an order taken with the grab_order button, which the later
        // tap relies on.
        String orderNo = Backend.createOrder(PHONE, true);
        String rider = JsonParser.parseString(Backend.order(orderNo)).getAsJsonObject().get("userPhone").getAsString();
        // Paho's callback thread delivers the messages; add throws once all four slots are full,
        // which is far more than this test expects to hear.
        BlockingQueue<String> heard = new ArrayBlockingQueue<>(4);
        // The client id embeds the rider's phone number, and the topic is that number itself.
        MqttClient riderApp = new MqttClient(Backend.BROKER, "rider-" + rider, new MemoryPersistence());
        riderApp.connect();
        riderApp.subscribe(rider, 1, (topic, m) -> heard.add(new String(m.getPayload(), StandardCharsets.UTF_8)));
        try {
            phone.waitFor(5000).tap("grab_order").waitFor(2000);
            // The wait is at most five seconds, and a timeout returns null, which the next
            // assertion reports.
            String msg = heard.poll(5, TimeUnit.SECONDS);
            assertNotNull("nothing on the rider's topic", msg);
            JsonObject notice = JsonParser.parseString(msg).getAsJsonObject();
            assertEquals("5", notice.get("ncMsgType").getAsString());
            assertEquals(rider, notice.get("telephone").getAsString());
        } finally {
            // Disconnecting and closing run even when an assertion fails, so the broker connection
            // never outlives the test.
            riderApp.disconnect();
            riderApp.close();
        }
    }
}
