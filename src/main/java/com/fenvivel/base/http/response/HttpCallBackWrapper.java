/*
 * Reads each response body as a string, relays it to the caller's callback, and removes its tag
 * from HttpManager after success or error. Each callback step has its own try block, so a throwing
 * onSuccess or onError still lets onFinish run and the tag be removed. After cancelRequest clears
 * the callback, bodies are still closed and tags removed, but nothing is reported.
 */
package com.fenvivel.base.http.response;

import com.fenvivel.base.http.service.HttpManager;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 网络请求返回处理类
 */
public class HttpCallBackWrapper extends DisposableSubscriber<ResponseBody> {

    private StringHttpCallBack mStringHttpCallBack;

    private String tagString;

    public HttpCallBackWrapper(StringHttpCallBack callBack, String TAG) {
        this.mStringHttpCallBack = callBack;
        this.tagString = TAG;
    }

    @Override
    public void onNext(ResponseBody body) {
        if (mStringHttpCallBack != null && body != null) {
            String result = null;
            try {
                // string() reads the whole body into memory; if it fails, onError is reported and
                // result stays null, so onSuccess is skipped while onFinish still runs.
                result = body.string();
            } catch (IOException e) {
                try {
                    mStringHttpCallBack.onError(e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            try {
                if (result != null) {
                    mStringHttpCallBack.onSuccess(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mStringHttpCallBack.onFinish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (body != null) {
            body.close();
        }
        HttpManager.getInstance().remove(tagString);
    }

    @Override
    public void onError(Throwable t) {
        try {
            // A null throwable skips both callbacks, but the tag is still removed below.
            if (mStringHttpCallBack != null && t != null) {
                mStringHttpCallBack.onError(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mStringHttpCallBack != null && t != null) {
                mStringHttpCallBack.onFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.getInstance().remove(tagString);
    }

    public void cancelRequest() {
        mStringHttpCallBack = null;
    }

    @Override
    public void onComplete() {

    }
}
