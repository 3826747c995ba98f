/*
 * POST builder that holds any body object set with reqeustBody; HttpManager.post reads it through
 * getRequestBody when execute runs, and it stays null if never set.
 */
package com.fenvivel.base.http.request;

import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.base.http.service.HttpManager;
import com.fenvivel.base.http.service.RetrofitAPI;

public class PostRequest extends BaseRequest<PostRequest> {

    private Object requestBody;

    public PostRequest(String baseUrl, RetrofitAPI retrofit) {
        super(baseUrl, retrofit);
    }

    public PostRequest reqeustBody(Object obj) {
        this.requestBody = obj;
        return this;
    }

    public Object getRequestBody() {
        return requestBody;
    }

    @Override
    public void execute(StringHttpCallBack callBack) {
        HttpManager.getInstance().post(callBack, PostRequest.this);
    }

}
