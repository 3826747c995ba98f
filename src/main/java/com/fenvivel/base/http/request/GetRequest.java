/*
 * GET builder whose execute passes itself, with its path, params, headers and tag, to
 * HttpManager.get together with the callback.
 */
package com.fenvivel.base.http.request;

import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.base.http.service.HttpManager;
import com.fenvivel.base.http.service.RetrofitAPI;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String baseUrl, RetrofitAPI retrofit) {
        super(baseUrl, retrofit);
    }

    @Override
    public void execute(StringHttpCallBack callBack) {
        HttpManager.getInstance().get(callBack, GetRequest.this);
    }
}
