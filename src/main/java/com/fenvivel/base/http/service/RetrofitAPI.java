/*
 * Retrofit endpoints whose full URL is passed per call through @Url. Each endpoint returns a
 * Flowable of the raw response body, and HttpManager subscribes to it.
 */
package com.fenvivel.base.http.service;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitAPI {
    @GET
    Flowable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> param);

    @POST
    Flowable<ResponseBody> post(@Url String url, @Body Object requestBody);

    @Multipart
    @POST
    Flowable<ResponseBody> postFile(@Url String url, @PartMap Map<String, RequestBody> requestParams, @Part List<MultipartBody.Part> partList);
}
