package com.belsario.yax.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.home.activity.HomeActivity;
import com.belsario.yax.driver.login.activity.LoginActivity;
import com.belsario.yax.driver.login.activity.SplashActivity;
import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the privacy dialog on the first start, then the login screen for a driver with no
 * session; a stored session goes home, its token refreshed first when it is near its expiry.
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

    @Test
    public void aTokenNearItsExpiryIsRefreshedBeforeGoingHome() {
        Login.as("13800000021");
        Common common = CommonDBService.getCommonData();
        String token = common.getToken();
        common.setDate_expires(String.valueOf(System.currentTimeMillis() + 24 * 3600 * 1000L));
        CommonDBService.setCommonData(common);

        // The app starts again with the stored session; the splash waits 2 s (on the clock).
        Phone phone = Phone.start();
        phone.waitUntil(() -> phone.top() instanceof HomeActivity);
        assertNotEquals(token, CommonDBService.getToken());
        assertEquals(HomeActivity.class, phone.top().getClass());
    }
}
