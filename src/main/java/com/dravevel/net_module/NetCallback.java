/*
 * Callers override only the hooks they need. NetModel picks the JSON or the bean form of
 * onResponse by whether getBeanClass() is null. It calls onFailure for network errors and for
 * bodies it can't parse.
 */
package com.dravevel.net_module;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;

/**
 * The answer of a request, on the network thread: the whole JSON, or with a bean class the
 * "datas" list parsed into it.
 */
public abstract class NetCallback {

    private Class<?> beanClass;

    public NetCallback() {
    }

    public NetCallback(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    public Class<?> getBeanClass() {
        return beanClass;
    }

    public void onResponse(JSONObject data) {
    }

    public void onResponse(HttpResultBean data) {
    }

    public void onFailure(Call call, IOException e) {
    }
}
