package com.belsario.yax.driver.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;

/** Bind a car and enter a plate number, from the app's start, then the plate rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CarJobsTest {
    static final String PHONE = "13970000001";

    @Before
    public void driver() {
        Backend.start();
        Backend.reset();
    }

    /** A company-car driver (join type "1": adds cars by plate number) logs in and opens the car list from home. */
    static Phone carList(String... plates) {
        for (String plate : plates) Backend.addDriver(PHONE, "Zhao", plate, "1");
        return Login.as(PHONE).tap("home_center_binding_text").waitFor(1500);
    }

    /** The list's rows as shown: plate and the row's button (or its review note). */
    static List<String> rows(Phone phone) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(phone)) rows.add(plate(row) + " " + button(row).getText() + text(row, "tv_auth_info"));
        return rows;
    }

    static List<View> rowViews(Phone phone) {
        List<View> rows = new ArrayList<>();
        ViewGroup list = (ViewGroup) phone.find("fenvivel_list");
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static String plate(View row) {
        return text(row, "taxi_car_info").split(" ")[0];
    }

    static TextView button(View row) {
        return row.findViewById(row.getResources().getIdentifier("bind_type", "id", row.getContext().getPackageName()));
    }

    static String text(View row, String id) {
        TextView v = row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    /** Taps the button of the row showing this plate (bind, unbind or delete) and confirms its dialog. */
    static Phone rowButton(Phone phone, String plate) {
        for (View row : rowViews(phone)) {
            if (!plate(row).equals(plate)) continue;
            sleep(600); // the list drops a tap within 500 ms of the last one (wall clock)
            button(row).performClick();
            return phone.waitFor(300).tap("ok").waitFor(1000);
        }
        throw new AssertionError("no row " + plate + " on\n" + phone.screen());
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The backend's cars of the driver: "plate status" for each car not deleted. */
    static List<String> cars() {
        List<String> cars = new ArrayList<>();
        JsonArray all = JsonParser.parseString(Backend.driver(PHONE)).getAsJsonObject().getAsJsonArray("cars");
        for (JsonElement c : all) {
            if (c.getAsJsonObject().get("isDelete").getAsInt() == 0) {
                cars.add(c.getAsJsonObject().get("lpNum").getAsString() + " " + c.getAsJsonObject().get("status").getAsString());
            }
        }
        return cars;
    }

    @Test
    public void bindUnbindAndDeleteCars() {
        Phone phone = carList("川A22222", "川A12345");
        assertEquals(List.of("川A22222 绑定", "川A12345 解绑"), rows(phone));
        rowButton(phone, "川A22222");
        assertEquals("请先解绑已绑定的车辆", phone.toast());
        assertEquals(List.of("川A22222 绑定", "川A12345 解绑"), rows(phone));

        rowButton(phone, "川A12345");
        assertEquals(List.of("川A22222 绑定", "川A12345 绑定"), rows(phone));
        rowButton(phone, "川A22222");
        assertEquals(List.of("川A22222 10", "川A12345 11"), cars());

        phone.tap("right_text").waitFor(300); // 管理车辆: cars not bound can be deleted
        assertEquals(List.of("川A22222 解绑", "川A12345 删除"), rows(phone));
        rowButton(phone, "川A12345");
        assertEquals(List.of("川A22222 解绑"), rows(phone));
        assertEquals(List.of("川A22222 10"), cars());
    }

    @Test
    public void plateNumberOnItsKeyboardAddsACar() {
        Phone phone = carList("川A12345").tap("add_car").waitFor(1000);
        phone.touch("car_no");
        for (String k : new String[]{"川", "A", "8", "8", "8", "8", "完成"}) phone.key(k);
        phone.tap("commit").waitFor(500);
        assertEquals("请输入正确的车牌号码", phone.toast());
        assertEquals(CarLpNumActivity.class, phone.top().getClass());

        phone.touch("car_no").key("8"); // after the last character
        assertEquals("川A88888", phone.text("car_no"));
        phone.tap("commit").waitFor(1500);
        assertEquals(BindCarActivity.class, phone.top().getClass());
        assertEquals(List.of("川A12345 解绑", "川A88888 绑定"), rows(phone));
        assertEquals(List.of("川A12345 10", "川A88888 11"), cars());
    }

    /** The plate format, the empty plate, a special-use plate the format allows, and a plate already added. */
    @Test
    public void plateRules() {
        for (String ok : new String[]{"京A12345", "粤BD12345", "粤B1234港", "京A1234学", "沪C1234挂"}) assertTrue(ok, ToolUtills.isCarNo(ok));
        for (String bad : new String[]{"", "京a12345", "京AI2345", "京A1234", "京A1234567", "A123456", "Q京A1234"}) assertFalse(bad, ToolUtills.isCarNo(bad));

        Phone phone = carList("川A12345").tap("add_car").waitFor(1000);
        phone.type("car_no", "  ").tap("commit").waitFor(300);
        assertEquals("请输入车牌号", phone.toast());
        phone.type("car_no", "川A12345").tap("commit").waitFor(1000);
        assertEquals("该车辆已被添加", phone.toast());
        phone.type("car_no", "粤B1234港").tap("commit").waitFor(1500);
        assertEquals(List.of("川A12345 解绑", "粤B1234港 绑定"), rows(phone));
    }
}
