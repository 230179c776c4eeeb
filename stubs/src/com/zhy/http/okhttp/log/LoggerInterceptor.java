// Stand-in for okhttputils' logging interceptor: logs each request and its response with android.util.Log.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {
    private final String mTag;

    public LoggerInterceptor(String tag) {
        mTag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(mTag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // The response body is logged too. The library's one-argument constructor logs no response
        // body.
        Log.d(mTag, response.code() + " " + request.url() + " " + response.peekBody(64 * 1024).string());
        return response;
    }
}
