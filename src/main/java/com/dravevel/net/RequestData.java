package com.dravevel.net;

import com.dravevel.activity.SmartApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The app's requests whose answers come back as text on the main thread.
 */
public class RequestData {

    private static final String API = "http://api.example/api/rest/";

    public interface OnDataBack {
        void onSuccess(String result);

        void onFail();

        void onFinish();
    }

    /**
     * 登录
     */
    public static void login(String account, String password, OnDataBack back) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("account", account);
        params.put("password", password);
        post(API + "appcommon/login", params, back);
    }

    /**
     * 退出登录
     */
    public static void changeUser(OnDataBack back) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("personId", SmartApplication.getInstance().getUser_2().getPersonId());
        post(API + "appcommon/logout", params, back);
    }

    /**
     * 个人信息
     */
    public static void getPersonInfo(OnDataBack back) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", SmartApplication.getInstance().getUser_2().getPersonId());
        get(API + "personalInfo/getPersonInfo", params, back);
    }

    /**
     * 修改手机号
     */
    public static void getPhoneRight(String code, String oldPhone, String newPhone, OnDataBack back) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", SmartApplication.getInstance().getUser_2().getPersonId());
        params.put("code", code);
        params.put("oldPhone", oldPhone);
        params.put("newPhone", newPhone);
        post(API + "personalInfo/updatePhone", params, back);
    }

    /**
     * 消息频道列表
     */
    public static void getDitchList(OnDataBack back) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("vcode", SmartApplication.getInstance().getUser_2().getVcode());
        get(API + "sendInfo/getDitchList", params, back);
    }

    private static void post(String url, Map<String, String> params, OnDataBack back) {
        OkHttpUtils.post().url(url).params(params).build().execute(callback(back));
    }

    private static void get(String url, Map<String, String> params, OnDataBack back) {
        OkHttpUtils.get().url(url).params(params).build().execute(callback(back));
    }

    private static StringCallback callback(final OnDataBack back) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                back.onFail();
                back.onFinish();
            }

            @Override
            public void onResponse(String response, int id) {
                back.onSuccess(response);
                back.onFinish();
            }
        };
    }
}
