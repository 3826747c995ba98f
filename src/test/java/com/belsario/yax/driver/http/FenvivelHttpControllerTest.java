package com.belsario.yax.driver.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvivel.base.http.response.StringHttpCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** The app's own HTTP layer reaches the stand-in backend: signed envelope in, computed reply out. */
@RunWith(RobolectricTestRunner.class)
public class FenvivelHttpControllerTest {
    @Test
    public void smsCodeRequestGetsTheServersReply() throws Exception {
        Backend.start();
        // Must be set before pushSms so that the request goes to the backend just started.
        HttpConfig.BASEURL = Backend.BASE;
        String[] reply = new String[1];
        FenvivelHttpController.pushSms("test", "13800000001", new StringHttpCallBack() {
            @Override
            public void onSuccess(String body) {
                reply[0] = body;
            }
        });
        // The callback runs through the main looper, so the looper is drained every 20 ms; after
        // 250 rounds (about 5 s) reply[0] stays null and the check below fails.
        for (int i = 0; i < 250 && reply[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(HttpConfig.HTTP_OK, new JSONObject(reply[0]).getInt("code"));
        // A six-digit code stored for the number shows the backend handled the request.
        assertTrue(Backend.lastCode("13800000001").matches("\\d{6}"));
    }
}
