/*
 * OkHttp interceptor that rebuilds each request with fixed accept and content-type headers, an
 * Authorization header, and device, version and source headers. It then reads a copy of the reply
 * body as JSON. Session-expiry codes trigger a re-login, and one code opens the home activity. The
 * original response is always returned, whether or not the body parses.
 */
package com.belsario.yax.driver.http;

import android.content.Intent;
import android.text.TextUtils;

import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * 拦截器，统一设置需要添加到http请求的header和返回结果需要进行的处理
 */

public class HttpInterceptor implements Interceptor {

    /**
     * Used whenever the response declares no charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        // header() replaces any value the caller already set under the same name; it does not add
        // a second one.
        builder.header("accept", "application/json");
        builder.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        if (originalRequest.url().toString().contains("refreshToken")) {
            builder.header("Authorization", Credentials.basic(HttpConfig.USERNAME,
                    HttpConfig.PWD));
        } else {
            builder.header("Authorization", getAuthorization());
        }

        //后端用于获取deviceid
        builder.header("deviceId", ToolUtills.getUniquePsuedoID());
        //后端用于限制版本号
        builder.header("version", ToolUtills.getAppVersionName(BaseApp.getInstance()));
        builder.header("osSource", "11");
        builder.header("nc_type", "1");

        Response originalResponse = chain.proceed(builder.build());
        // peekBody copies up to 1024 * 1024 bytes without consuming the real body, so downstream
        // code can still read it. A longer body is cut off in the copy, fails to parse as JSON,
        // and is skipped.
        ResponseBody responseBody = originalResponse.peekBody(1024 * 1024);

        try {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            // Reading from a clone leaves the peeked buffer unchanged.
            String bodyString = buffer.clone().readString(charset);
            // A body that is not JSON throws here, and the catch below lets the response through
            // untouched.
            JSONObject jsonObject = new JSONObject(bodyString);
            // 会话失效的错误码，需要重新登录
            if (100 == jsonObject.optInt("code") || DriverContants.UAC10011042 == jsonObject.optInt("code")
                    || DriverContants.UAC10011044 == jsonObject.optInt("code") || DriverContants.UAC10011036 == jsonObject.optInt("code")
                    || DriverContants.UAC401 == jsonObject.optInt("code")) {
                // optInt returns 0 for a missing code, so a body without "code" only matches a
                // constant whose value is 0.
                ToolUtills.toLogin("会话已失效,请重新登录");
            }
            if (DriverContants.UAC10031012 == jsonObject.optInt("code")) {
                Intent intent1 = new Intent();
                intent1.setPackage(BaseApp.getInstance().getPackageName());
                // The target is named by a string, so renaming that activity class breaks this
                // call with no compile error.
                intent1.setClassName(BaseApp.getInstance().getPackageName(), "com.belsario.yax.driver.home.activity.HomeActivity");
                ActivityUtils.getTopActivity().startActivity(intent1);
            }

        } catch (Exception e) {

        }
        return originalResponse;
    }

    /**
     * Returns "Bearer <token>" while a token is stored, and Basic client credentials otherwise.
     */
    private String getAuthorization() {
        String token = CommonDBService.getToken();
        if (TextUtils.isEmpty(token)) {
            return Credentials.basic(HttpConfig.USERNAME, HttpConfig.PWD);
        } else {
            return "Bearer " + token;
        }
    }
}
