package com.belsario.yax.driver.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.belsario.yax.driver.home.activity.BindCarActivity;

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

/** A driver who joined with an own car adds another one from the car list through the upload pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddJoinedCarTest {
    static final String PHONE = "13970000003";

    @Before
    public void driver() {
        Backend.start();
        // Reset follows start so accounts from earlier tests don't carry into this one.
        Backend.reset();
        Backend.addDriver(PHONE, "Sun", "川A12345", "0");
    }

    @Test
    public void joinedCarIsAddedThroughTheUploadPages() {
        // Camera and storage are granted up front because the upload pages pick photos.
        Phone phone = Login.as(PHONE).grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        phone.tap("home_center_binding_text").waitFor(1500).tap("add_car").waitFor(1500);
        Registration.carPapers(phone);
        phone.tap("driver_fuel_input").pick("燃油车").tap("btnSubmit");
        phone.tap("driver_car_color_input").pick("白色").tap("btnSubmit");
        phone.type("driver_displacement_input", "1.5L");
        phone.tap("agreen").tap("driver_car_commit").waitFor(1500);

        // Back on the car list: the new car waits for review, and no other car can be added meanwhile.
        assertEquals(BindCarActivity.class, phone.top().getClass());
        assertTrue(phone.screen().contains("#taxi_car_info \"京A12345  白色  大众牌朗逸  5座\""));
        assertEquals("车辆审核中", phone.text("tv_auth_info"));
        assertFalse(phone.screen().contains("#add_car"));
        // Index 1 is the car added here; index 0 is the car seeded with the driver.
        JsonObject car = JsonParser.parseString(Backend.driver(PHONE)).getAsJsonObject().getAsJsonArray("cars").get(1).getAsJsonObject();
        // Plate, authStatus and VIN are joined into one string so a single failed assertion shows
        // all three.
        assertEquals("京A12345 1 LSVAB4187E2123456", car.get("lpNum").getAsString() + " " + car.get("authStatus").getAsString()
                + " " + car.getAsJsonObject("entity").get("vin").getAsString());
    }
}
