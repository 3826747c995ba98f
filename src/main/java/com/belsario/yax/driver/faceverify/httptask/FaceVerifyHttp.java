package com.belsario.yax.driver.faceverify.httptask;

import com.belsario.yax.driver.http.HttpConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The liveness verify call: sends the server's sign, the biz token and the SDK's liveness data to the face service
 * (faceid/v3/sdk/verify on the configured server) and returns its JSON reply ({result_code, result_message}), or
 * null when the call fails. Blocking: VerifyService runs it on an IO thread.
 */
public class FaceVerifyHttp {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static String verify(String sign, String bizToken, String data) {
        FormBody body = new FormBody.Builder()
                .add("sign", sign == null ? "" : sign)
                .add("sign_version", "hmac_sha1")
                .add("biz_token", bizToken == null ? "" : bizToken)
                .add("meglive_data", data == null ? "" : data)
                .build();
        Request request = new Request.Builder().url(HttpConfig.BASEURL + "faceid/v3/sdk/verify").post(body).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
