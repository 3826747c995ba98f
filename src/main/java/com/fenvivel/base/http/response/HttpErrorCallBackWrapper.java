/*
 * Forwards an error to the callback, calls onFinish and removes the tag from HttpManager. A null
 * callback or throwable skips tag removal, and an exception from onError escapes before onFinish
 * runs.
 */
package com.fenvivel.base.http.response;

import com.fenvivel.base.http.service.HttpManager;

import io.reactivex.functions.Consumer;

public class HttpErrorCallBackWrapper implements Consumer<Throwable> {

    private StringHttpCallBack mStringHttpCallBack;
    private String tagString;

    public HttpErrorCallBackWrapper(StringHttpCallBack callBack, String TAG) {
        this.mStringHttpCallBack = callBack;
        this.tagString = TAG;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (mStringHttpCallBack != null && throwable != null) {
            mStringHttpCallBack.onError(throwable);
            mStringHttpCallBack.onFinish();
            HttpManager.getInstance().remove(tagString);
        }
    }
}
