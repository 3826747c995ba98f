package com.belsario.yax.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belsario.yax.driver.login.activity.LoginActivity;
import com.belsario.yax.driver.login.activity.SplashActivity;
import com.belsario.yax.driver.testing.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first start: the privacy dialog, then the login screen for a driver with no session.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksForPrivacyConsentThenOpensLogin() {
        Phone phone = Phone.start();
        assertEquals(SplashActivity.class, phone.top().getClass());
        assertNotNull("privacy dialog", phone.find("checkbox_detail"));

        // Agreeing counts only with the box ticked.
        phone.tap("ok");
        assertEquals(SplashActivity.class, phone.top().getClass());

        phone.tap("checkbox").tap("ok").waitFor(500);
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void decliningThePrivacyPolicyClosesTheApp() {
        Phone phone = Phone.start();
        phone.tap("cancel");
        assertNull(phone.top());
    }
}
