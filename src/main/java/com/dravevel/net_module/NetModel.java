/*
 * Builds an OkHttp request from a SuiNingAsynRequest and enqueues it on one shared client, then
 * routes the answer. Transport errors and unparseable bodies go to onFailure. A non-zero code goes
 * to the error handler or a toast, and code 0 goes to one of the two onResponse forms. All of
 * these run on OkHttp's background thread, so callbacks must move UI work themselves.
 */
package com.dravevel.net_module;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.util.LogUtils;
import com.dravevel.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a SuiNingAsynRequest with its values (as query for GET, as form for POST) and hands the
 * answer to its callback on the network thread. Code 0 is success; any other code goes to the
 * request's error handler, or is shown.
 */
public class NetModel {

    /**
     * One client serves the whole app, so its connection pool and threads are shared by every
     * request.
     */
    private static final NetModel INSTANCE = new NetModel();
    private final OkHttpClient client = new OkHttpClient();

    public static NetModel getInstance() {
        return INSTANCE;
    }

    public void ascyRequestData(final SuiNingAsynRequest request) {
        ContentValues values = request.getRequestValues();
        Request.Builder builder = new Request.Builder();
        // Any method other than POST, in any letter case, is sent as GET. For example, "post"
        // posts, while "PUT" becomes a GET with query parameters.
        if ("POST".equalsIgnoreCase(request.getMethod())) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : values.valueSet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            builder.url(request.getUrl()).post(form.build());
        } else {
            // HttpUrl.get throws on a malformed url before anything is enqueued, so that error
            // reaches the caller rather than onFailure.
            HttpUrl.Builder url = HttpUrl.get(request.getUrl()).newBuilder();
            for (Map.Entry<String, Object> e : values.valueSet()) {
                url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            builder.url(url.build()).get();
        }
        final NetCallback callback = request.getCallback();
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(e.toString());
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                JSONObject jo;
                try {
                    // Text that isn't a JSON object becomes an IOException carrying the whole
                    // body, so onFailure sees what arrived.
                    jo = JSON.parseObject(body);
                } catch (Exception e) {
                    callback.onFailure(call, new IOException("bad answer: " + body));
                    return;
                }
                // getIntValue gives 0 when "code" is missing, so an answer without a code counts
                // as success.
                int code = jo.getIntValue("code");
                // On an error code the callback hears nothing; only the handler or the toast does.
                if (code != 0) {
                    String msg = jo.getString("message");
                    if (request.getErrorHandle() != null) {
                        request.getErrorHandle().commonHandler(msg, code);
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                    return;
                }
                // Without a bean class the whole object is passed on. With one, only "datas" is
                // parsed into that class: {"code":0,"datas":[{...}]} becomes a one-element list,
                // and a missing "datas" gives a null list.
                if (callback.getBeanClass() == null) {
                    callback.onResponse(jo);
                } else {
                    JSONArray datas = jo.getJSONArray("datas");
                    callback.onResponse(new HttpResultBean(code, jo.getString("message"),
                            datas == null ? null : JSON.parseArray(datas.toJSONString(), callback.getBeanClass())));
                }
            }
        });
    }
}
