/*
 * Keeps process-wide HTTP settings in one lazily created instance and hands out request builders
 * bound to them. Callers set credentials, logging and an optional interceptor, then call init,
 * which builds the Retrofit service from these settings. get, post and postFileRequest pass the
 * base URL and that service into each new request. Logging and the extra interceptor are read only
 * when init builds the client, so set them before init. Cancellation goes to the shared
 * HttpManager, by tag or in full.
 */
package com.fenvivel.base.http;

import android.app.Application;

import com.fenvivel.base.http.factory.RetrofitFactory;
import com.fenvivel.base.http.request.GetRequest;
import com.fenvivel.base.http.request.PostFileRequest;
import com.fenvivel.base.http.request.PostRequest;
import com.fenvivel.base.http.service.HttpManager;
import com.fenvivel.base.http.service.RetrofitAPI;

import okhttp3.Interceptor;

public class FenvivelHttp {

    private String username;
    private String pwd;

    private String baseUrl;

    private boolean isLog;

    private Application app;

    private RetrofitAPI mRetrofitAPI;

    private Interceptor mInterceptor;

    public Interceptor getInterceptor() {
        return mInterceptor;
    }

    public FenvivelHttp setInterceptor(Interceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    public boolean isLog() {
        return isLog;
    }

    public String getUsername() {
        return username;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * The nested class is loaded only on the first getInstance call, so the single instance is
     * created lazily and class initialization creates it exactly once.
     */
    private static class Holder {
        private static FenvivelHttp holder = new FenvivelHttp();
    }

    private FenvivelHttp() {
    }

    public static FenvivelHttp getInstance() {
        return FenvivelHttp.Holder.holder;
    }

    public FenvivelHttp authenticator(String username, String pwd) {
        this.username = username;
        this.pwd = pwd;
        return this;
    }

    public FenvivelHttp isLog(boolean isLog) {
        this.isLog = isLog;
        return this;
    }

    /**
     * Must run before get, post or postFileRequest, or those builders receive a null base URL and
     * service; each call builds a new client from the current settings.
     */
    public void init(Application context, String baseUrl) {
        this.app = context;
        this.baseUrl = baseUrl;
        mRetrofitAPI = RetrofitFactory.create(baseUrl, this);
    }

    public Application getContext() {
        return app;
    }

    public GetRequest get() {
        return new GetRequest(baseUrl, mRetrofitAPI);
    }

    public PostRequest post() {
        return new PostRequest(baseUrl, mRetrofitAPI);
    }

    public PostFileRequest postFileRequest() {
        return new PostFileRequest(baseUrl, mRetrofitAPI);
    }

    public void cancelTag(String tag) {
        HttpManager.getInstance().cancelTag(tag);
    }

    public void cancelAll() {
        HttpManager.getInstance().cancelAll();
    }


}
