/*
 * Builds every form request of the app on OkHttpUtils and hands the answer text to an OnDataBack.
 * Most requests start from params(), which puts the signed-in user's vcode first, then add their
 * own keys; posts send the map as a form and gets send it as a query. callback always follows
 * onSuccess or onFail with onFinish, so cleanup such as hiding a spinner belongs in onFinish. The
 * two statistics calls skip OnDataBack and push their data straight into a WebView through toPage.
 */
package com.dravevel.net;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.SmartApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The app's requests whose answers come back as text on the main thread.
 */
public class RequestData {

    /**
     * Each path below is appended to this prefix, which ends in a slash.
     */
    private static final String API = "http://api.example/api/rest/";

    /**
     * Each request calls exactly one of onSuccess and onFail, then onFinish. onSuccess gets the
     * raw text and must do its own parsing and code check.
     */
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
        // Unlike most requests, login carries no vcode, since there is no signed-in user yet.
        post(API + "appcommon/login", params, back);
    }

    /**
     * 退出登录
     */
    public static void changeUser(OnDataBack back) {
        Map<String, String> params = new LinkedHashMap<>();
        // Identifies the session by personId alone, with no vcode.
        params.put("personId", SmartApplication.getInstance().getLoginUser().getPersonId());
        post(API + "appcommon/logout", params, back);
    }

    /**
     * 个人信息
     */
    public static void getPersonInfo(OnDataBack back) {
        Map<String, String> params = new LinkedHashMap<>();
        // The profile is looked up under the key id, which holds the user's personId.
        params.put("id", SmartApplication.getInstance().getLoginUser().getPersonId());
        get(API + "personalInfo/getPersonInfo", params, back);
    }

    /**
     * 修改手机号
     */
    public static void getPhoneRight(String code, String oldPhone, String newPhone, OnDataBack back) {
        Map<String, String> params = new LinkedHashMap<>();
        // The user's personId goes as id, alongside the old and the new numbers.
        params.put("id", SmartApplication.getInstance().getLoginUser().getPersonId());
        params.put("code", code);
        params.put("oldPhone", oldPhone);
        params.put("newPhone", newPhone);
        post(API + "personalInfo/updatePhone", params, back);
    }

    /**
     * 消息频道列表
     */
    public static void getDitchList(OnDataBack back) {
        get(API + "sendInfo/getDitchList", params(), back);
    }

    private static Map<String, String> params() {
        // LinkedHashMap keeps the order in which keys were put, so vcode comes first in each query
        // or form.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("vcode", SmartApplication.getInstance().getLoginUser().getVcode());
        return params;
    }

    private static Map<String, String> params(String key, String personId) {
        // Adds one key to the vcode map. Despite the parameter's name, callers pass dates, task
        // ids and other values here too.
        Map<String, String> params = params();
        params.put(key, personId);
        return params;
    }

    /**
     * 今日任务路线: the points of one person's tasks on a day (yyyy-MM-dd), in visiting order (the
     * path of RetrofitService.getPlanData)
     */
    public static void getTodayTaskRoute(String personId, String date, OnDataBack back) {
        // personId here is whichever person is asked about, and it is sent as pId.
        Map<String, String> params = params("pId", personId);
        params.put("date", date);
        get(API + "hwAppEleInspection/getHwTodayTaskRoute", params, back);
    }

    /**
     * 人员轨迹: where one person's location upload put them on a day (yyyy-MM-dd) (the path of
     * RetrofitService.getMeRouteData)
     */
    public static void getPersonLocation(int personId, String date, OnDataBack back) {
        // The int id is sent as text under the key id.
        Map<String, String> params = params("id", String.valueOf(personId));
        params.put("date", date);
        get(API + "personPosition/getPersonLocation", params, back);
    }

    /**
     * 未来任务: one person's tasks not yet done, from today on (the path of
     * RetrofitService.getTaskFuture)
     */
    public static void getTaskFuture(String personId, OnDataBack back) {
        get(API + "hwAppEleInspection/getHwTaskFuture", params("pId", personId), back);
    }

    /**
     * 任务上报完成
     */
    public static void finishTask(int taskId, OnDataBack back) {
        // The reporter is always the signed-in user; only the task id comes from the caller.
        Map<String, String> params = params("personId", SmartApplication.getInstance().getLoginUser().getPersonId());
        params.put("taskId", String.valueOf(taskId));
        post(API + "hwAppEleInspection/finishTask", params, back);
    }

    /**
     * 任务完成情况: of one person (everyone for an empty personId) in a month (yyyy-MM) or on a day
     * (yyyy-MM-dd), handed to the statistics page's setTaskComplete
     */
    public static void getTaskCompleteInfo(String personId, String time, WebView webView) {
        // An empty personId is still put into the map, and goes out as an empty value.
        Map<String, String> params = params("personId", personId);
        params.put("time", time);
        get(API + "hwAppEleInspection/getTaskCompleteInfo", params, toPage(webView, "setTaskComplete"));
    }

    /**
     * 事件统计: the events of a month or a day, handed to the event page's setEventCount
     */
    public static void getEventCount(String time, WebView webView) {
        Map<String, String> params = params();
        params.put("time", time);
        get(API + "appEvent/getEventCount", params, toPage(webView, "setEventCount"));
    }

    /**
     * 事件列表: the events of a month (yyyy-MM); an empty walkId, status or eventType leaves that
     * filter out
     */
    public static void getEventList(String walkId, String status, String time, String eventType, OnDataBack back) {
        Map<String, String> params = params();
        // All four keys are put even when they are empty, so the query always has the same shape.
        params.put("walkId", walkId);
        params.put("status", status);
        params.put("time", time);
        params.put("eventType", eventType);
        get(API + "appEvent/getEventList", params, back);
    }

    /**
     * 事件采集: the event reported at the fix, with the addresses of its uploaded photos
     */
    public static void insertEvent(String eventType, String eventContent, String latitude, String longitude, String eventLocation, String eventAccessory, OnDataBack back) {
        // The reporter goes as walkId and their stored phone as phone; eventAccessory carries the
        // uploaded photos' addresses as a single string.
        Map<String, String> params = params("walkId", SmartApplication.getInstance().getLoginUser().getPersonId());
        params.put("phone", SmartApplication.getInstance().getLoginUser().getPhone());
        params.put("eventType", eventType);
        params.put("eventContent", eventContent);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("eventLocation", eventLocation);
        params.put("eventAccessory", eventAccessory);
        post(API + "appEvent/insertEvent", params, back);
    }

    /**
     * 事件详情
     */
    public static void getEventInfo(int id, OnDataBack back) {
        Map<String, String> params = params();
        params.put("id", String.valueOf(id));
        get(API + "appEvent/getEventInfo", params, back);
    }

    /**
     * 景区人员: whom an event can be assigned to
     */
    public static void getScenicPerson(OnDataBack back) {
        get(API + "appEvent/getScenicPerson", params(), back);
    }

    /**
     * 事件分配: the handler, their phone, the deadline (yyyy-MM-dd HH:mm:ss) and the task
     */
    public static void updateEventAssigned(int id, int handlerId, String phone, String deadline, String content, OnDataBack back) {
        // personId here is the handler being assigned, not the signed-in user.
        Map<String, String> params = params("personId", String.valueOf(handlerId));
        params.put("id", String.valueOf(id));
        params.put("phone", phone);
        params.put("handleTimeDeadline", deadline);
        params.put("taskName", content);
        post(API + "appEvent/updateEventAssigned", params, back);
    }

    /**
     * 事件处理: the result, with the addresses of its photos and video
     */
    public static void insertDealWith(String pictures, String video, int id, String result, OnDataBack back) {
        // Unlike in updateEventAssigned, personId here is the signed-in user, who reports the
        // result; pictures and video are each sent as a single string.
        Map<String, String> params = params("personId", SmartApplication.getInstance().getLoginUser().getPersonId());
        params.put("id", String.valueOf(id));
        params.put("dealwithPicture", pictures);
        params.put("dealwithVideo", video);
        params.put("eventResult", result);
        post(API + "appEvent/insertDealWith", params, back);
    }

    /**
     * 值班表: the duties of a month (yyyy-MM) by day, of one person or, for an empty personId, of all
     */
    public static void getDutyList(String month, String personId, OnDataBack back) {
        Map<String, String> params = params("personId", personId);
        params.put("month", month);
        get(API + "duty/getDutyList", params, back);
    }

    /**
     * 今日统计: today's counts of planned people (personNum), routes (lineNum), routes not finished
     * (unLineNum) and reported events (eventNum)
     */
    public static void getTodayCount(OnDataBack back) {
        get(API + "hwAppEleInspection/getTodayCount", params(), back);
    }

    /**
     * 人员位置: where each person's location upload last put them on a day (yyyy-MM-dd)
     */
    public static void getElePersonLocation(String date, OnDataBack back) {
        get(API + "personPosition/getElePersonLocation", params("date", date), back);
    }

    /** One page (ten rows) of a day's list. */
    private static Map<String, String> page(String date, int page) {
        // All four day lists share this map: vcode, date, page and a fixed limit of ten. A screen
        // that pages them should therefore expect ten rows on each full page.
        Map<String, String> params = params("date", date);
        params.put("page", String.valueOf(page));
        params.put("limit", "10");
        return params;
    }

    /**
     * 计划巡检人员: the people with tasks on a day, each with their routes
     */
    public static void getTodayTaskList(String date, int page, OnDataBack back) {
        get(API + "hwAppEleInspection/getTodayTaskList", page(date, page), back);
    }

    /**
     * 计划巡检任务: the routes walked on a day
     */
    public static void getTodayRouteList(String date, int page, OnDataBack back) {
        get(API + "hwAppEleInspection/getTodayRouteList", page(date, page), back);
    }

    /**
     * 未完成任务: the routes of a day with points not yet visited
     */
    public static void getTodayUnFinishList(String date, int page, OnDataBack back) {
        get(API + "hwAppEleInspection/getTodayUnFinishList", page(date, page), back);
    }

    /**
     * 上报事件: the events reported on a day, newest first
     */
    public static void getEventInfoByDate(int page, String date, OnDataBack back) {
        get(API + "appEvent/getEventInfoByDate", page(date, page), back);
    }

    /**
     * 任务点位: the points of a task's route that day in visiting order, status 3 once visited
     */
    public static void getTaskPoints(int taskId, OnDataBack back) {
        get(API + "hwAppEleInspection/getTaskPoints", params("taskId", String.valueOf(taskId)), back);
    }

    /**
     * 图片上传: the answer's fileUrl is the stored picture's address
     */
    public static void upImg(File file, OnDataBack back) {
        // A multipart post to the file server, outside the API prefix and without vcode, sending a
        // path field and the file under Filedata with its own file name. The answer comes through
        // the same callback, so onFinish follows here too.
        OkHttpUtils.post().url("http://files.example/upload").addParams("path", "SmartScenicmanas")
                .addFile("Filedata", file.getName(), file).build().execute(callback(back));
    }

    /** Hands the answer's data to the page's JavaScript function. */
    private static OnDataBack toPage(final WebView webView, final String function) {
        // A nonzero code, or a failed request, leaves the page untouched.
        return new OnDataBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject answer = JSONObject.parseObject(result);
                if (answer.getIntValue("code") == 0) {
                    // The data object becomes the call's argument as a JSON literal: with function
                    // setEventCount and data {"num":2}, the page runs setEventCount({"num":2}).
                    // evaluateJavascript must run on the main thread, which is where these answers
                    // arrive.
                    webView.evaluateJavascript(function + "(" + answer.getJSONObject("data").toJSONString() + ")", null);
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onFinish() {
            }
        };
    }

    private static void post(String url, Map<String, String> params, OnDataBack back) {
        // The map is added as form fields of the post body.
        OkHttpUtils.post().url(url).params(params).build().execute(callback(back));
    }

    private static void get(String url, Map<String, String> params, OnDataBack back) {
        // For a get, the map becomes the query string.
        OkHttpUtils.get().url(url).params(params).build().execute(callback(back));
    }

    private static StringCallback callback(final OnDataBack back) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // No error detail reaches the caller, because the exception is not passed on and
                // onFail takes no arguments.
                back.onFail();
                back.onFinish();
            }

            @Override
            public void onResponse(String response, int id) {
                // onFinish runs only after onSuccess returns, so an exception thrown inside
                // onSuccess skips it.
                back.onSuccess(response);
                back.onFinish();
            }
        };
    }
}
