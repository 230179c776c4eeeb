/*
 * Each instance wraps one Retrofit for one base address. Request and response bodies go through
 * fastjson, and service methods may return RxJava 2 types.
 */
package com.dravevel.http;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit for one service address, with fastjson and RxJava.
 */
public class BaseApiImpl {

    /** One client for every service address, so they share its connections and threads. */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Retrofit retrofit;

    public BaseApiImpl(String baseUrl) {
        // Retrofit rejects a base address that does not end in a slash; the service's relative
        // paths resolve against this address.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
