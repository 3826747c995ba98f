/*
 * Drives the help centre, the activity list, the invite page and WeChat's entry screen through the
 * real login and side menu, with Robolectric and a backend run in the test's own process. Each
 * test gets a freshly reset backend holding one driver whose id is kept for building the expected
 * invite links. The menu helper opens a side-menu entry, and the url helper both checks that a
 * WebViewActivity is on top and reads the address it loaded. Sharing outcomes are read from
 * toasts, and the invite QR code is decoded from the bitmap shown on screen.
 */
package com.belsario.yax.driver.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belsario.yax.driver.login.activity.SplashActivity;
import com.belsario.yax.driver.testing.Login;
import com.belsario.yax.driver.testing.Phone;
import com.belsario.yax.driver.wxapi.WXEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

import standin.backend.Backend;

/** Help center and its web pages, the activity list, inviting a driver and sharing, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WebPagesTest {
    static final String PHONE = "13960000501";
    /**
     * Set in the setup for each test from the backend's answer; the invite link and its code are
     * both derived from it.
     */
    String driverId;

    @Before
    public void driver() {
        Backend.start();
        Backend.reset();
        driverId = Backend.addDriver(PHONE, "张三", "A12345");
    }

    /** Logs in and taps this entry of the home screen's side menu. */
    static Phone menu(String entry) {
        Phone phone = Login.as(PHONE).tap("left_image");
        // The drawer's entries may not exist just after the tap on the menu icon, so this polls
        // until the entry's view is found before tapping it.
        return phone.waitUntil(() -> phone.find(entry) != null).tap(entry).waitFor(1000);
    }

    static String url(Phone phone) {
        assertEquals(WebViewActivity.class, phone.top().getClass());
        return ((WebView) phone.find("web_view")).getUrl();
    }

    @Test
    public void helpCenterOpensTheLinkedPages() {
        Phone phone = menu("driver_menu_help");
        assertEquals(HelpCenterActivity.class, phone.top().getClass());
        // Each row holds the entry's view id, the page number expected after "h5/", and the title
        // the web screen must show; driver_course, for example, must load BASE + "h5/6?" and show
        // 使用教程.
        String[][] entries = {{"driver_service", "2", "客服中心"}, {"driver_course", "6", "使用教程"}, {"driver_problem", "14", "常见问题"}};
        for (String[] e : entries) {
            phone.tap(e[0]).waitFor(1000);
            assertTrue(url(phone), url(phone).startsWith(Backend.BASE + "h5/" + e[1] + "?"));
            assertEquals(e[2], phone.text("center_text"));
            // Going back after each page is what lets the next entry be tapped on the help centre,
            // which the final check confirms is still on top.
            phone.back().waitFor(500);
        }
        assertEquals(HelpCenterActivity.class, phone.top().getClass());
    }

    @Test
    public void activityListOpensAnActivityToShare() {
        Phone phone = menu("driver_menu_activity_center");
        assertEquals(ActivityListActivity.class, phone.top().getClass());
        phone.waitUntil(() -> phone.screen().contains("高峰时段接单翻倍奖励")).tapText("高峰时段接单翻倍奖励").waitFor(1000);
        // The selected activity's id rides at the very end of the query, so A2 must be the last
        // parameter.
        assertTrue(url(phone), url(phone).startsWith(Backend.BASE + "h5/12?") && url(phone).endsWith("activityId=A2"));
        assertEquals("分享", phone.text("right_text"));
        phone.tap("right_text").waitFor(500).tap("qq_layout").waitFor(500);
        assertTrue(ShadowToast.showedToast("分享成功"));
    }

    /** The invite page's link shares the invite link (its QR code on its own screen), the poster shares a picture. */
    @Test
    public void inviteADriverByQrCodeAndPoster() throws Exception {
        Phone phone = menu("driver_menu_recommend");
        // The invite code is the Base64 of the driver id's bytes; an id "D1" would give "RDE=".
        String code = Base64.getEncoder().encodeToString(driverId.getBytes());
        // The page loaded in the app carries isShare=0, while the link shared out of it carries
        // isShare=1.
        assertTrue(url(phone), url(phone).contains("activityId=A8&driverId=" + driverId + "&inviteCode=" + code + "&isShare=0&deviceId="));
        phone.link("web_view", "立即邀请").waitUntil(() -> phone.find("qr_layout") != null);
        // The share sheet opened from the link offers no sina_layout option.
        assertNull(phone.find("sina_layout"));
        phone.tap("qr_layout").waitFor(1000);
        assertEquals(InviteDriverActivity.class, phone.top().getClass());
        Bitmap qr = ((BitmapDrawable) ((ImageView) phone.find("invate_qr")).getDrawable()).getBitmap();
        // The pixels are read row by row into one int per pixel, the layout RGBLuminanceSource
        // expects for a width by height image.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertTrue(link, link.startsWith(Backend.BASE + "h5/12?activityId=A8&driverId=" + driverId + "&inviteCode=" + code + "&isShare=1&deviceId="));
        // Besides its prefix, the decoded link must contain no literal brace.
        assertFalse(link, link.contains("{"));

        phone.back().waitFor(500).link("web_view", "分享海报").waitUntil(() -> phone.find("wechat_layout") != null);
        phone.tap("wechat_layout").waitFor(500);
        assertTrue(ShadowToast.showedToast("未安装微信"));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package under WeChat's package name turns the first attempt's 未安装微信 toast
        // into a successful share on the second try.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        phone.link("web_view", "分享海报").waitUntil(() -> phone.find("wechat_layout") != null).tap("wechat_layout_cicle").waitFor(500);
        assertTrue(ShadowToast.showedToast("分享成功"));
    }

    /** WeChat opens the app's WeChat screen: a tapped app message shows its extra info, a request for a message starts the app. */
    @Test
    public void weChatOpensTheApp() {
        Phone phone = Login.as(PHONE);
        // The launch comes from the application context, which needs FLAG_ACTIVITY_NEW_TASK; each
        // launch copies this intent so extras never carry over from one launch to the next.
        Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeEnvironment.getApplication().startActivity(new Intent(fromWeChat).putExtra("wx_request", "show").putExtra("wx_ext_info", "邀请码 X1"));
        phone.waitFor(500);
        assertTrue(ShadowToast.showedToast("邀请码 X1"));
        // Once the extra info has been shown, the WeChat screen is no longer on top.
        assertNotEquals(WXEntryActivity.class, phone.top().getClass());
        RuntimeEnvironment.getApplication().startActivity(new Intent(fromWeChat).putExtra("wx_request", "get"));
        phone.waitFor(100);
        assertEquals(SplashActivity.class, phone.top().getClass());
    }
}
