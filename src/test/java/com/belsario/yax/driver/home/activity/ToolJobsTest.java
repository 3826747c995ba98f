package com.belsario.yax.driver.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.amap.api.navi.AmapRouteActivity;
import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.Backend;

/** The order-listening self-check, the police report and the charging piles, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ToolJobsTest {
    static final String PHONE = "13970000002";

    @Before
    public void driver() {
        Backend.start();
        Backend.reset();
        Backend.addDriver(PHONE, "Qian", "川A54321");
    }

    /** Logs in at a fix in the backend's first city (成都) and waits out the home screen's 1.5 s tap guard. */
    static Phone ready() {
        Phone phone = Login.located(PHONE);
        CarJobsTest.sleep(1600);
        return phone;
    }

    /** Opens the self-check from the side menu and waits (up to two and a half minutes of wall clock: its steps time out on the real clock) until it is done. */
    static Phone check(Phone phone) {
        phone.tap("left_image").waitFor(500).tap("driver_menu_check_status");
        long end = System.currentTimeMillis() + 150_000;
        while (!"检测完成".equals(phone.text("text_check")) && System.currentTimeMillis() < end) phone.waitFor(1000);
        return phone;
    }

    @Test
    public void selfCheckOnDutyFindsNoProblem() {
        Phone phone = check(ready().tap("driver_draw_out").waitFor(2000));
        assertEquals("检测完成", phone.text("text_check"));
        assertEquals("恭喜您！您当前可以正常听接单", phone.text("error_info"));
        assertEquals("听单状态无异常", phone.text("ic_error"));
    }

    /** Off duty the car-status step fails (and the location upload waits for a report); each failure says what to do. */
    @Test
    public void selfCheckOffDutyListsTheFailedSteps() {
        Phone phone = check(ready());
        assertEquals("发现以下问题", phone.text("ic_error"));
        assertEquals("检测发现错误：位置打点错误，请检查当前定位及网络\r\n检测发现错误：出车状态错误，请检查当前出车状态（检查是否出车）\r\n",
                phone.text("error_info"));
    }

    @Test
    public void reportPoliceDuringATrip() {
        Phone phone = ready().tap("driver_draw_out").waitFor(2000);
        String orderNo = Backend.createOrder(PHONE, false);
        phone.waitFor(7000).tap("reportPolice").waitFor(1000);
        assertEquals("我的车牌号：川A54321", phone.text("center_car_no"));
        phone.tap("callPolice").waitFor(1000);
        Intent dial = phone.outside().get(phone.outside().size() - 1);
        assertEquals(Intent.ACTION_DIAL + " tel:110", dial.getAction() + " " + dial.getData());
        assertEquals("1", JsonParser.parseString(Backend.order(orderNo)).getAsJsonObject().get("reportStatus").getAsString());
    }

    @Test
    public void chargingPileNearbyAndNavigationToIt() {
        Phone phone = ready().tap("left_image").waitFor(500).tap("driver_menu_help").waitFor(1000);
        phone.tap("driver_query_battery_place").waitFor(2000).marker("mMapView", 0).waitFor(500);
        assertEquals("成都市充电站1号", phone.text("tartget"));
        assertEquals("桩号：510100-1", phone.text("distence"));
        phone.tap("navi").waitFor(1000);
        assertEquals(AmapNaviActivity.class, phone.top().getClass());
        assertEquals("30.66000,104.06000 → 30.64860,104.07670", phone.top().getIntent().getStringExtra("route"));
    }

    /** Debug settings: Settings hides its entry and nothing else opens them. */
    @Test
    public void debugSettingsStayHidden() {
        Phone phone = Login.as(PHONE).tap("left_image").waitFor(500).tap("driver_menu_setting").waitFor(1000);
        assertEquals(SettingActivity.class, phone.top().getClass());
        assertFalse(phone.screen().contains("#debug_set"));
    }
}
