/*
 * Sends GET, POST and multipart requests through a Retrofit interface and tracks them by request
 * tag so callers can cancel them later. It is a single process-wide instance, and init must supply
 * the API before any request is sent. Each send method checks the request's concrete type and
 * builds a Flowable from RetrofitAPI. requstBinding then registers a callback wrapper under the
 * tag and subscribes, and the returned Disposable is stored under the same tag. cancelTag and
 * cancelAll dispose the subscriptions and notify the wrappers, while remove only drops the
 * bookkeeping.
 */
package com.fenvivel.base.http.service;

import android.text.TextUtils;

import com.fenvivel.base.http.request.BaseRequest;
import com.fenvivel.base.http.request.GetRequest;
import com.fenvivel.base.http.request.PostFileRequest;
import com.fenvivel.base.http.request.PostRequest;
import com.fenvivel.base.http.response.HttpCallBackWrapper;
import com.fenvivel.base.http.response.StringHttpCallBack;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class HttpManager {
    /**
     * Subscriptions grouped by request tag; only non-empty tags get an entry, so untagged requests
     * are never disposed by cancelTag or cancelAll.
     */
    private Map<String, List<Disposable>> mDisposables = new HashMap<>();
    /**
     * Callback wrappers grouped by tag; unlike mDisposables, an entry is written for every
     * request, even when the tag is empty or null.
     */
    private Map<String, List<HttpCallBackWrapper>> mStringHttpCallBacks = new HashMap<>();

    /**
     * Stays null until init runs, so a send method called earlier throws a NullPointerException
     * here.
     */
    private RetrofitAPI mRetrofitAPI;

    public void init(RetrofitAPI api) {
        this.mRetrofitAPI = api;
    }

    /**
     * Holder idiom: the instance is created when Holder is first initialized, on the first
     * getInstance call.
     */
    public static HttpManager getInstance() {
        return Holder.holder;
    }

    private HttpManager() {
    }

    private static class Holder {
        private static HttpManager holder = new HttpManager();
    }

    /**
     * A request that is not a GetRequest is ignored: no call is made and onStart is not fired.
     */
    public void get(StringHttpCallBack httpCallBack, BaseRequest request) {
        if (request instanceof GetRequest) {
            Flowable<ResponseBody> fb = mRetrofitAPI.get(request.getPath(), ((GetRequest) request).getParam());
            Disposable disposable = requstBinding(fb, httpCallBack, request);
            addDisposable(request, disposable);
        }
    }

    public void post(StringHttpCallBack httpCallBack, BaseRequest request) {
        if (request instanceof PostRequest) {
            Flowable<ResponseBody> fb;
            Object requestBody = ((PostRequest) request).getRequestBody();
            if (requestBody != null) {
                fb = mRetrofitAPI.post(request.getPath(), requestBody);

            } else {
                fb = mRetrofitAPI.post(request.getPath(), ((PostRequest) request).getParam());
            }

            Disposable disposable = requstBinding(fb, httpCallBack, request);
            addDisposable(request, disposable);
        }
    }

    /**
     * Text fields go in the part map and files in the part list, both in one multipart POST.
     */
    public void postFile(StringHttpCallBack httpCallBack, BaseRequest request) {
        if (request instanceof PostFileRequest) {
            Map<String, RequestBody> params = ((PostFileRequest) request).getRequestParams();
            List<MultipartBody.Part> partList = ((PostFileRequest) request).getPartList();
            Flowable<ResponseBody> fb = mRetrofitAPI.postFile(request.getPath(), params, partList);
            Disposable disposable = requstBinding(fb, httpCallBack, request);
            addDisposable(request, disposable);
        }
    }

    /**
     * For tag "a", the first call stores [d1] and a second appends, giving [d1, d2]; an empty tag
     * stores nothing.
     */
    private void addDisposable(BaseRequest request, Disposable disposable) {
        if (!TextUtils.isEmpty(request.getTAG())) {
            List<Disposable> list = mDisposables.get(request.getTAG());
            if (list==null){
                list = new ArrayList<>();
                list.add(disposable);
                mDisposables.put(request.getTAG(),list);
            }else {
                list.add(disposable);
            }
        }
    }

    /**
     * onStart fires on the caller's thread before the subscription exists. The wrapper is added
     * unless an equal one is already listed, as judged by HttpCallBackWrapper's equals.
     */
    private Disposable requstBinding(Flowable<ResponseBody> flowable, StringHttpCallBack httpCallBack, BaseRequest request) {
        httpCallBack.onStart();
        HttpCallBackWrapper wrapper = new HttpCallBackWrapper(httpCallBack,request.getTAG());
        List<HttpCallBackWrapper> list = mStringHttpCallBacks.get(request.getTAG());
        if (list==null){
            list = new ArrayList<>();
            list.add(wrapper);
        }else {
            boolean contains = list.contains(wrapper);
            if (!contains){
                list.add(wrapper);
            }
        }
        // The put is what stores a newly created list; for an existing list it rewrites the same
        // reference.
        mStringHttpCallBacks.put(request.getTAG(),list);

        // The network call runs on an IO thread and callbacks arrive on the Android main thread;
        // subscribeWith returns the wrapper itself as the Disposable.
        return flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(wrapper);
    }

    /**
     * Only forgets the tag's entries: requests in flight keep running and their callbacks still
     * fire.
     */
    public void remove(String tag){
        if (mDisposables!=null){
            mDisposables.remove(tag);
        }
        if (mStringHttpCallBacks!=null){
            mStringHttpCallBacks.remove(tag);
        }
    }
    /**
     * The lists are detached from the maps first, so a later cancel or remove for this tag finds
     * nothing. An exception from dispose or cancelRequest is swallowed, and the items after it are
     * skipped.
     */
    public void cancelTag(String tag) {
        try {
            if (mDisposables != null) {
                List<Disposable> arrDisposable = mDisposables.remove(tag);
                if (arrDisposable != null) {
                    for (int i = 0; i < arrDisposable.size(); i++) {
                        Disposable disposable = arrDisposable.get(i);
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                    arrDisposable.clear();
                }
            }

            if (mStringHttpCallBacks != null) {
                List<HttpCallBackWrapper> arrHttpCallBacks = mStringHttpCallBacks.remove(tag);
                if (arrHttpCallBacks != null) {
                    for (int i = 0; i < arrHttpCallBacks.size(); i++) {
                        HttpCallBackWrapper backWrapper = arrHttpCallBacks.get(i);
                        backWrapper.cancelRequest();
                    }
                    arrHttpCallBacks.clear();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same steps as cancelTag, applied to every tag. An exception in the dispose loop skips the
     * clear below and the whole callback phase.
     */
    public void cancelAll() {
        try {
            Set<Map.Entry<String, List<Disposable>>> set = mDisposables.entrySet();
            for (Map.Entry<String, List<Disposable>> entry : set) {
                List<Disposable> arrList = entry.getValue();
                for (int i = 0; i < arrList.size(); i++) {
                    Disposable disposable = arrList.get(i);
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
            }
            if (mDisposables != null) {
                mDisposables.clear();
            }

            Set<Map.Entry<String, List<HttpCallBackWrapper>>> set1 = mStringHttpCallBacks.entrySet();
            for (Map.Entry<String, List<HttpCallBackWrapper>> entry : set1) {
                List<HttpCallBackWrapper> arrList = entry.getValue();
                for (int i = 0; i < arrList.size(); i++) {
                    HttpCallBackWrapper wrapper = arrList.get(i);

                    // Runs after the subscriptions are already disposed, so each wrapper is told
                    // separately that its request was cancelled.
                    wrapper.cancelRequest();


                }
            }

            if (mStringHttpCallBacks != null) {
                mStringHttpCallBacks.clear();
            }
        } catch (Exception e) {

        }
    }


}
