/*
 * Holds the shared fluent state for a single request: base URL, path, params, headers and tag.
 * Each setter returns the concrete subclass through the type parameter T. Building a request also
 * initialises the shared HttpManager with the service, and each subclass's execute hands itself to
 * HttpManager.
 */
package com.fenvivel.base.http.request;

import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.base.http.service.HttpManager;
import com.fenvivel.base.http.service.RetrofitAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求基类，封装公共属性
 */
public abstract class BaseRequest<T> {

    protected RetrofitAPI mRetrofitAPI;

    private String TAG;

    private String baseUrl;

    private String path;

    /**
     * params starts empty and collects entries, while headers stays null until headers() is
     * called, so code reading getHeaders must handle null.
     */
    private Map<String, String> params = new HashMap<>();

    private Map<String, String> headers;

    public BaseRequest(String baseUrl, RetrofitAPI retrofit) {
        this.baseUrl = baseUrl;
        mRetrofitAPI = retrofit;
        HttpManager.getInstance().init(mRetrofitAPI);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getTAG() {
        return TAG;
    }

    public Map<String, String> getParam() {
        return params;
    }

    public String getPath() {
        return path;
    }

    /**
     * The unchecked cast holds only when T is the subclass itself, as in GetRequest extends
     * BaseRequest<GetRequest>.
     */
    public T pathUrl(String path) {
        this.path = path;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T setParam(String key, String value) {
        params.put(key, value);
        return (T) this;
    }

    /**
     * putAll merges into existing entries, and a later value replaces an earlier one for the same
     * key; a null map throws NullPointerException.
     */
    public T setParams(Map<String, String> params) {
        this.params.putAll(params);
        return (T) this;
    }

    public T TAG(String tag) {
        this.TAG = tag;
        return (T) this;
    }

    abstract public void execute(final StringHttpCallBack callBack);
}
