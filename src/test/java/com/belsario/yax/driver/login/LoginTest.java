package com.belsario.yax.driver.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.home.activity.WebViewActivity;
import com.belsario.yax.driver.login.activity.LoginActivity;
import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.Backend;

/** Logging in with the phone number and an SMS or voice code, and the agreement links of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Compared by name with the top activity and with intents that left the app.
     */
    private static final String HOME = "com.belsario.yax.driver.home.activity.HomeActivity";

    /** Whether the app went to the home page: it is on top, or it was the last screen asked for that isn't running here. */
    static boolean wentHome(Phone phone) {
        List<Intent> out = phone.outside();
        if (phone.top() != null && phone.top().getClass().getName().equals(HOME)) return true;
        // Only the last outgoing intent counts, so a later start of some other screen makes this
        // false.
        return !out.isEmpty() && HOME.equals(out.get(out.size() - 1).getComponent().getClassName());
    }

    @Test
    public void logsInWithTheSmsCode() {
        Phone phone = Login.as("13800001111");
        assertTrue(wentHome(phone));
        String account = Backend.driver("13800001111");
        // The raw account is the failure message, so a mismatch shows the whole record.
        assertTrue(account, account.contains("\"authStatus\":10"));
        assertEquals("13800001111", CommonDBService.getPhone());
        // A non-empty token shows the login reply was stored locally, not just that the screen
        // changed.
        assertFalse(CommonDBService.getCommonData().getToken().isEmpty());
    }

    @Test
    public void logsInWithTheVoiceCode() {
        Phone phone = Phone.start();
        // Ticks the checkbox and confirms before the form is used; each test here starts this way.
        phone.tap("checkbox").tap("ok").waitFor(500);
        phone.type("login_mobileEditText", "13800001112").tap("agreen").tap("login_next_bt").waitFor(500);
        // The SMS code is kept so the voice code can be told apart from it.
        String sms = Login.code(phone, "13800001112");
        phone.tap("login_send_voice").tap("ok");
        // The backend's last code for the number changing marks the voice request as handled.
        phone.waitUntil(() -> !sms.equals(Backend.lastCode("13800001112")));
        phone.waitFor(300);
        assertEquals("语音短信发送成功，请注意接听", ShadowToast.getTextOfLatestToast());
        String voice = Backend.lastCode("13800001112");
        assertFalse(voice.equals(sms));
        phone.type("login_verification", voice).waitFor(1000);
        assertTrue(wentHome(phone));
    }

    @Test
    public void agreementLinksOpenTheServiceAgreementAndThePrivacyPolicy() {
        Phone phone = Phone.start();
        phone.tap("checkbox").tap("ok").waitFor(1500);
        phone.tap("xieYiTextView");
        Bundle service = phone.top().getIntent().getBundleExtra("bundle");
        assertEquals(WebViewActivity.class, phone.top().getClass());
        assertEquals("司机服务协议", service.getString("title"));
        // The URL is the failure message; only two fragments of it are checked.
        assertTrue(service.getString("htmlUrl"), service.getString("htmlUrl").contains("h5/26?") && service.getString("htmlUrl").contains("severiceType=1"));
        // back() returns to the login screen so the second link is tapped from there.
        phone.back().tap("private_TextView");
        assertEquals(WebViewActivity.class, phone.top().getClass());
        assertEquals("个人信息保护及隐私政策", phone.top().getIntent().getBundleExtra("bundle").getString("title"));
    }

    /** Next needs 11 digits and the ticked agreement; a wrong code is refused, a short one is not sent. */
    @Test
    public void refusesWrongAndIncompleteCodes() {
        Phone phone = Phone.start();
        phone.tap("checkbox").tap("ok").waitFor(500);
        phone.type("login_mobileEditText", "1380000111");
        phone.tap("agreen");
        // Ten digits keep Next disabled even with the agreement ticked.
        assertFalse(phone.find("login_next_bt").isEnabled());
        phone.type("login_mobileEditText", "13800001113");
        // Eleven digits are shown in groups of 3, 4 and 4 with spaces.
        assertEquals("138 0000 1113", phone.text("login_mobileEditText"));
        assertTrue(phone.find("login_next_bt").isEnabled());
        // A second tap unticks the agreement and disables Next, so it is tapped once more below.
        phone.tap("agreen");
        assertFalse(phone.find("login_next_bt").isEnabled());
        phone.tap("agreen").tap("login_next_bt");
        String code = Login.code(phone, "13800001113");

        // Chooses a code sure to differ from the real one: 000000, or 111111 when the real code is
        // 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        phone.type("login_verification", wrong).waitFor(500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Five digits are not sent: the page stays on LoginActivity with the code field still
        // shown.
        phone.type("login_verification", code.substring(0, 5)).waitFor(500);
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertTrue(phone.find("login_verification_root").isShown());

        phone.type("login_verification", code).waitFor(1000);
        assertTrue(wentHome(phone));
    }
}
