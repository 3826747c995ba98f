package com.fenvivel.app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belsario.yax.driver.home.activity.HomeActivity;
import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import standin.backend.Backend;

/** The app update: the version check offers a newer version, downloads it from the backend and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UpdateTest {
    static final String PHONE = "13960000502";

    @Before
    public void driver() {
        Backend.start();
        Backend.reset();
        Backend.addDriver(PHONE, "张三", "A12345");
    }

    static Phone settings() {
        return Login.as(PHONE).tap("left_image").waitFor(500).tap("driver_menu_setting").waitFor(1000);
    }

    /** The package the app handed to the installer last, as the installer reads it. */
    static String installed(Phone phone) throws Exception {
        Intent install = phone.outside().get(phone.outside().size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void settingsCheckDownloadsAndInstalls() throws Exception {
        Phone phone = settings();
        Backend.publishVersion("2.1.0", false);
        phone.tap("driver_app_updata").waitUntil(() -> phone.find("btn_ok") != null);
        assertEquals("发现新版本 2.1.0\n修复已知问题", phone.text("tv_update_info"));
        phone.tap("btn_ok").waitUntil(() -> !phone.outside().isEmpty());
        assertNull(phone.find("btn_ok"));
        assertEquals("stand-in package 2.1.0", installed(phone));
    }

    /** Installed 2.0.9: the same or an older version is not offered, 2.0.10 is (numbers, not text); an optional offer closes. */
    @Test
    public void onlyANewerVersionIsOffered() {
        Phone phone = settings();
        for (String same : new String[]{"2.0.9", "2.0.8", "1.10"}) {
            Backend.publishVersion(same, false);
            int toasts = ShadowToast.shownToastCount();
            phone.tap("driver_app_updata").waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertNull(same, phone.find("btn_ok"));
        }
        assertTrue(ShadowToast.showedToast("当前已经是最新版本了"));
        Backend.publishVersion("2.0.10", false);
        phone.tap("driver_app_updata").waitUntil(() -> phone.find("iv_close") != null);
        phone.tap("iv_close").waitFor(500);
        assertNull(phone.find("btn_ok"));
    }

    /** A forced update is offered at start: no close, back goes to the launcher, the download ends on an install button. */
    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        Backend.publishVersion("3.0", true);
        Phone phone = Login.as(PHONE);
        phone.waitUntil(() -> phone.find("btn_ok") != null);
        assertEquals(HomeActivity.class, phone.top().getClass());
        assertNull(phone.find("iv_close"));
        phone.back();
        assertTrue(phone.outside().get(phone.outside().size() - 1).hasCategory(Intent.CATEGORY_HOME));
        assertNotNull(phone.find("btn_ok"));
        phone.tap("btn_ok").waitUntil(() -> "安装".equals(phone.text("btn_ok")));
        assertEquals("stand-in package 3.0", installed(phone));
        int handed = phone.outside().size();
        phone.tap("btn_ok");
        assertEquals(handed + 1, phone.outside().size());
        assertEquals("stand-in package 3.0", installed(phone));
    }
}
