package com.belsario.yax.driver.home.navi;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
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
    Phone navigating() {
        Phone phone = Login.as(PHONE).grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        phone.location(30.66, 104.06).waitFor(2600).tap("driver_draw_out").waitFor(2000);
        orderNo = Backend.createOrder(PHONE, false);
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
        Phone phone = navigating();
        step(phone);
        assertEquals(4, status(orderNo));
        step(phone);
        assertEquals(5, status(orderNo));
        step(phone);
        assertEquals(6, status(orderNo));
        step(phone);
        assertEquals(7, status(orderNo));
    }
}
