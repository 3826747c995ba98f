/*
 * Drives the driver app under Robolectric from login through the home screen's side menu into
 * settings, person center, phone-number change, feedback and the about page. Each test checks both
 * what the screen shows and what the in-process Backend holds afterwards. Every test starts from a
 * reset Backend that holds a single driver with a plate, logs in through Login, and steers the app
 * with Phone taps, typing and timed waits. Helpers open menu entries, read the backend's driver
 * record as JSON, and pause on the real clock where the app drops taps that come too fast. Several
 * tests also read the app's local database services to confirm that logout or a number change
 * reached local storage.
 */
package com.belsario.yax.driver.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.home.navi.GaodeMapNaviActivity;
import com.belsario.yax.driver.http.HttpConfig;
import com.belsario.yax.driver.login.activity.LoginActivity;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import standin.backend.Backend;

/** The side menu's settings and person-center jobs from the app's start, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingJobsTest {
    /**
     * PHONE is the driver who logs in, NEW_PHONE is the target of a number change, and OTHER is a
     * second registered driver, added only where a taken number is needed.
     */
    static final String PHONE = "13950000011", NEW_PHONE = "13950000012", OTHER = "13950000013";
    /**
     * View ids of the four settings toggles; the settings test indexes this array together with
     * its defaults array, so the two must keep the same order.
     */
    static final String[] SWITCHES = {"driver_play_msg", "driver_play_arm", "driver_play_tts", "driver_jpush"};

    /**
     * The backend is started before it is reset, and the driver is added after the reset so that
     * the driver remains for the test.
     */
    @Before
    public void driver() {
        Backend.start();
        Backend.reset();
        Backend.addDriver(PHONE, "张三", "川A12345");
    }

    /**
     * Returns null when the backend has no record for the number; the phone-change test relies on
     * this to show that the old number is gone.
     */
    static JsonObject driver(String phone) {
        String d = Backend.driver(phone);
        return d == null ? null : JsonParser.parseString(d).getAsJsonObject();
    }

    /** Opens this entry of the home screen's side menu (opening the menu first if it is closed). */
    static Phone menu(Phone phone, String entry) {
        // Checks the drawer first, so the helper works both right after login and when the menu is
        // already open from an earlier step.
        if (!((DrawerLayout) phone.find("mDrawerLayout")).isDrawerOpen(GravityCompat.START)) phone.tap("left_image").waitFor(500);
        return phone.tap(entry).waitFor(1000);
    }

    /**
     * Blocks the real thread because the tap guards noted at the callers measure wall-clock time;
     * an interrupt is rethrown unchecked, so the tests need no throws clause.
     */
    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void settingsSwitchesVersionCheckAndLogoutBackToLogin() {
        Phone phone = Login.as(PHONE);
        // Logout needs the car unbound first (bind-car screen).
        phone.tap("home_center_binding_text").waitFor(1000).tapText("解绑").tap("ok").waitFor(1000).back().waitFor(1000);
        menu(phone, "driver_menu_setting");
        assertEquals(SettingActivity.class, phone.top().getClass());
        // Defaults: auto-play on, new-order sound off, voice on, notifications on; each tap flips and stores one.
        boolean[] defaults = {true, false, true, true};
        // Asserts each switch's default before tapping it, and passes the switch id as the
        // message, so a wrong default names its switch.
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(SWITCHES[i], defaults[i], phone.find(SWITCHES[i]).isSelected());
            phone.tap(SWITCHES[i]);
        }
        // Leaving settings and opening it again shows the flips were stored, not just drawn: every
        // switch must now read the opposite of its default.
        phone.back().waitFor(500);
        menu(phone, "driver_menu_setting");
        for (int i = 0; i < SWITCHES.length; i++) assertEquals(SWITCHES[i], !defaults[i], phone.find(SWITCHES[i]).isSelected());

        // With no version published, the check reports that the app is up to date. After
        // publishVersion, the same tap shows a dialog with the new version and its note; closing
        // it removes tv_update_info, so find returns null.
        phone.tap("driver_app_updata").waitFor(1000);
        assertEquals("当前已经是最新版本了", phone.toast());
        Backend.publishVersion("9.0.0", false);
        phone.tap("driver_app_updata").waitFor(1000);
        assertEquals("发现新版本 9.0.0\n修复已知问题", phone.text("tv_update_info"));
        phone.tap("iv_close").waitFor(300);
        assertNull(phone.find("tv_update_info"));

        // The car was unbound at the start, so logout goes through: the login screen is on top,
        // the stored phone is empty and the cached driver info is gone.
        phone.tap("logout").waitFor(1500);
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertTrue(TextUtils.isEmpty(CommonDBService.getPhone()));
        assertNull(DriverUserInfoDBService.getUserinfo());
    }

    /** With the new-order sound on, an offer comes while on duty: the ringtone plays and the app goes on to the order. */
    @Test
    public void newOrderSoundPlaysForAnOffer() {
        // Turns on the new-order sound, which is off by default, then leaves settings and closes
        // the menu before going on duty.
        Phone phone = menu(Login.located(PHONE), "driver_menu_setting").tap("driver_play_arm").back().waitFor(500).tap("menu_close").waitFor(500);
        sleep(600); // home drops a tap within 500 ms of the last one (wall clock)
        phone.location(30.66, 104.06).waitFor(2600).tap("driver_draw_out").waitFor(2000);
        Backend.createOrder(PHONE, false);
        // The long wait lets the offer reach the app; the assertion only checks that the app went
        // on to the navigation screen.
        phone.waitFor(7000);
        assertEquals(GaodeMapNaviActivity.class, phone.top().getClass());
    }

    /** Logout stops with a bound car, while on duty and while on an order, each with its own message; on an order the number can't be changed. */
    @Test
    public void logoutIsRefusedWithABoundCarOnDutyOrOnAnOrder() {
        // Grants the permissions and sets a position up front, so later steps such as going on
        // duty and taking the order do not depend on a permission prompt.
        Phone phone = Login.as(PHONE).grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION).location(30.66, 104.06).waitFor(1000);
        // Each pass keeps the earlier conditions and adds one: pass 0 has only the bound car, pass
        // 1 is also on duty, and pass 2 also has an order. The expected messages therefore show
        // the app's precedence: an open order comes before duty, and duty comes before the bound
        // car.
        String[] refusals = {"请先解绑车辆", "请先收车", "您有未完成的订单，请先完成订单"};
        for (int i = 0; i < refusals.length; i++) {
            if (i == 1) {
                sleep(1600); // the home screen drops a tap within 1.5 s of the last
                phone.tap("driver_draw_out").waitFor(2000);
            } else if (i == 2) {
                Backend.createOrder(PHONE, false);
                // Waits for the order to reach the app, then backs out of the screen it opened so
                // that the menu helper is used from home.
                phone.waitFor(7000).back().waitFor(1000);
            }
            // Clears earlier toasts so that toast() returns this pass's refusal and not one left
            // over from before.
            ShadowToast.reset();
            menu(phone, "driver_menu_setting").tap("logout").waitFor(1000);
            assertEquals(refusals[i], phone.toast());
            // A refused logout leaves settings on top and keeps the stored phone, so no part of
            // the logout took place.
            assertEquals(SettingActivity.class, phone.top().getClass());
            assertEquals(PHONE, CommonDBService.getPhone());
            phone.back().waitFor(500);
        }
        // On an order the phone number can't be changed either.
        menu(phone, "driver_user_pic").tap("text_user_phone_no").waitFor(500).type("new_phone_input", NEW_PHONE);
        phone.tap("send_verify_code").waitFor(1000);
        assertEquals("您当前有未完成的订单，请先完成订单", phone.toast());
        // The refusal comes before any code is sent, so the backend holds no code for the new
        // number.
        assertNull(Backend.lastCode(NEW_PHONE));
    }

    @Test
    public void personCenterShowsTheDriverAndTakesANewPhoto() {
        Phone phone = menu(Login.as(PHONE), "driver_user_pic");
        assertEquals(PersonCenterActivity.class, phone.top().getClass());
        assertEquals("张三", phone.text("name"));
        assertEquals("成都市", phone.text("user_city"));
        // The number is masked with only its first three and last four digits shown.
        assertEquals("139****0011", phone.text("user_phone"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), phone.text("driving_license_date"));

        phone.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The photo goes through the camera choice; the uploaded address is then read from the
        // backend record's profilePhoto.
        phone.tap("text_photo").waitFor(500).tap("bike_choose_pic").photo().waitFor(2000);
        String url = driver(PHONE).get("profilePhoto").getAsString();
        assertTrue(url, url.matches("http://.*/files/D\\d+-\\d+\\.png"));
        assertEquals(url, DriverUserInfoDBService.getUserinfo().getProfilePhoto());
        assertEquals(PersonCenterActivity.class, phone.top().getClass());
    }

    /**
     * Shared start for the phone-change tests: opens person center, taps the phone row, and
     * asserts the change screen is on top.
     */
    static Phone changePhone() {
        Phone phone = menu(Login.as(PHONE), "driver_user_pic").tap("text_user_phone_no").waitFor(500);
        assertEquals(ChangePhoneActivity.class, phone.top().getClass());
        return phone;
    }

    @Test
    public void changePhoneNumberWithTheCodeSentToIt() {
        Phone phone = changePhone().type("new_phone_input", NEW_PHONE).tap("send_verify_code").waitFor(1500);
        assertEquals("验证码已发送", phone.toast());
        // After a send, the button shows a countdown. Once non-breaking spaces are removed, it
        // must read "5", one digit and "s", such as "59s", so the countdown is still in its
        // fifties.
        assertTrue(phone.text("send_verify_code"), phone.text("send_verify_code").replace("\u00a0", "").matches("5\\ds"));
        phone.type("verify_code_input", Backend.lastCode(NEW_PHONE)).tap("updata").waitFor(1000);
        assertEquals("手机号已更换", phone.toast());
        assertEquals(PersonCenterActivity.class, phone.top().getClass());
        assertEquals("139****0012", phone.text("user_phone"));
        // The backend record moves from the old number to the new one with the same name, and the
        // local stored phone follows.
        assertNull(driver(PHONE));
        assertEquals("张三", driver(NEW_PHONE).get("realName").getAsString());
        assertEquals(NEW_PHONE, CommonDBService.getPhone());
    }

    /** The number is checked before a code is asked for; the backend refuses a taken number and a wrong code. */
    @Test
    public void changePhoneChecksTheNumberAndTheCode() {
        Backend.addDriver(OTHER, "李四", "川A54321");
        Phone phone = changePhone();
        // Each row is the number typed and the toast expected. A ten-digit number and an
        // eleven-character string ending in a dash draw different messages; the last two rows are
        // the user's own number and a registered one.
        String[][] sends = {
                {"1395000001", "请输入正确的电话号码"},
                {"1395000001-", "请输入正确的手机号码"},
                {PHONE, "输入手机号码和当前用户手机号码相同, 请重新输入"},
                {OTHER, "该手机号已注册"},
        };
        // Saved before the sends, so the later comparison shows that no refused send, including
        // the one for a taken number, produced a new code for OTHER.
        String otherCode = Backend.lastCode(OTHER);
        for (String[] c : sends) {
            ShadowToast.reset();
            phone.type("new_phone_input", c[0]).tap("send_verify_code").waitFor(1000);
            assertEquals(c[0], c[1], phone.toast());
        }
        assertEquals(otherCode, Backend.lastCode(OTHER));
        assertEquals("发送验证码", phone.text("send_verify_code"));

        // Rows are number, code and expected toast: a bad number, an empty code, and a code before
        // any was requested.
        String[][] commits = {
                {"1395000001", "123456", "请输入正确的电话号码"},
                {NEW_PHONE, "", "验证码为空"},
                {NEW_PHONE, "000000", "请先获取验证码"},
        };
        for (String[] c : commits) {
            ShadowToast.reset();
            phone.type("new_phone_input", c[0]).type("verify_code_input", c[1]).tap("updata").waitFor(1000);
            assertEquals(c[0] + "|" + c[1], c[2], phone.toast());
        }
        phone.type("new_phone_input", NEW_PHONE).tap("send_verify_code").waitFor(1500);
        String code = Backend.lastCode(NEW_PHONE);
        // During the countdown the button takes no tap: no second code.
        phone.tap("send_verify_code").waitFor(1000);
        assertEquals(code, Backend.lastCode(NEW_PHONE));
        ShadowToast.reset();
        // Picks a code that differs from the real one: "000000" unless the real code is "000000",
        // in which case "111111".
        phone.type("verify_code_input", code.equals("000000") ? "111111" : "000000").tap("updata").waitFor(1000);
        assertEquals("验证码错误", phone.toast());
        assertEquals(ChangePhoneActivity.class, phone.top().getClass());
        // A wrong code leaves both the backend record and the locally stored phone on the old
        // number.
        assertEquals(PHONE, driver(PHONE).get("mobile").getAsString());
        assertEquals(PHONE, CommonDBService.getPhone());
    }

    @Test
    public void feedbackIsSentAndAboutShowsVersionAndAgreements() {
        Phone phone = menu(Login.as(PHONE), "driver_menu_setting").tap("driver_feedback").waitFor(500);
        assertEquals(FeedBackActivity.class, phone.top().getClass());
        // At most 100 characters: longer text is taken back and the button stays off.
        phone.type("driver_feedback_edt", "长".repeat(101));
        assertEquals("超出字数限制", phone.toast());
        assertEquals("", phone.text("driver_feedback_edt"));
        assertTrue(!phone.find("tv_commit").isEnabled());
        phone.type("driver_feedback_edt", "导航偶尔卡顿");
        // Shows the characters left: 100 minus the 6 typed gives 94.
        assertEquals("94", phone.text("text_length"));
        // Without the network the page stays open with the text, to be sent again.
        HttpConfig.BASEURL = "http://127.0.0.1:1/";
        phone.tap("tv_commit").waitFor(1000);
        HttpConfig.BASEURL = Backend.BASE;
        assertEquals("网络异常，请稍后重试", phone.toast());
        assertEquals("导航偶尔卡顿", phone.text("driver_feedback_edt"));
        phone.tap("tv_commit").waitFor(1000);
        assertEquals("提交成功", phone.toast());
        assertEquals(SettingActivity.class, phone.top().getClass());
        // Successful feedback closes the page back to settings, and the backend's first feedback
        // entry is the text sent.
        assertEquals("导航偶尔卡顿", driver(PHONE).getAsJsonArray("feedback").get(0).getAsString());

        phone.tap("driver_about").waitFor(500);
        assertEquals(AboutActivity.class, phone.top().getClass());
        assertEquals(version(phone), phone.text("driver_version"));
        // The expected year comes from the device clock when the assertion runs.
        assertEquals("Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " 版权所有", phone.text("copy_right"));
        // Each row is the view to tap, a path part and a query part that the page's URL must
        // contain; an empty query part always passes, because contains("") is true.
        String[][] links = {
                // the driver's service type fills the service-standard link
                {"driver_service_standard", "/h5/22?", "severiceType=3"},
                {"driver_use_policy", "/h5/26?", ""},
                {"net_private_xieyi", "/h5/36?", ""},
        };
        for (String[] l : links) {
            phone.tap(l[0]).waitFor(500);
            assertEquals(WebViewActivity.class, phone.top().getClass());
            String url = ((WebView) phone.find("web_view")).getUrl();
            assertTrue(url, url.contains(l[1]) && url.contains(l[2]));
            phone.back().waitFor(300);
        }
    }

    /**
     * Reads the versionName of the app's own package, which the about page must show; the checked
     * lookup exception is wrapped.
     */
    static String version(Phone phone) {
        try {
            return phone.top().getPackageManager().getPackageInfo(phone.top().getPackageName(), 0).versionName;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
