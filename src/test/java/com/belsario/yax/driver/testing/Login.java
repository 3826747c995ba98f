package com.belsario.yax.driver.testing;

import android.Manifest;

import standin.backend.Backend;

/**
 * Logs a driver in through the app as a person does on a fresh install: agrees to the privacy policy, enters the
 * phone number, ticks the agreement, asks for the SMS code and types the code the backend sent. A phone the backend
 * does not know becomes a new (unregistered) driver; Backend.addDriver first gives a reviewed driver with a car.
 */
public final class Login {

    private Login() {
    }

    /** Returns the phone on the screen the app opens after login (HomeActivity). */
    public static Phone as(String phoneNumber) {
        Phone phone = Phone.start();
        phone.tap("checkbox").tap("ok").waitFor(500);
        phone.type("login_mobileEditText", phoneNumber).tap("agreen").tap("login_next_bt");
        phone.type("login_verification", code(phone, phoneNumber)).waitFor(1000);
        return phone;
    }

    /** Logs in with what going on duty needs allowed, at a GPS fix in the backend's first city (成都). */
    public static Phone located(String phoneNumber) {
        Phone phone = as(phoneNumber).grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        return phone.location(30.66, 104.06).waitFor(1000);
    }

    /** Logs in, allows what going on duty asks for and goes on duty at (30.66, 104.06): home, taking orders. */
    public static Phone onDuty(String phoneNumber) {
        return located(phoneNumber).waitFor(1600).tap("driver_draw_out").waitFor(2000);
    }

    /** The code the backend sent to this phone, once the request for it has been answered. */
    public static String code(Phone phone, String phoneNumber) {
        phone.waitUntil(() -> Backend.lastCode(phoneNumber) != null);
        return Backend.lastCode(phoneNumber);
    }
}
