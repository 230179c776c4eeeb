package com.dravevel.http;

import com.dravevel.activity.advice.AdviceList;
import com.dravevel.activity.advice.AdviceQuery;
import com.dravevel.activity.advice.AdviceTu;
import com.dravevel.activity.advice.AdviceUp;
import com.dravevel.activity.advice.TopNum;
import com.dravevel.activity.advice.TotalList;
import com.dravevel.activity.ele.bean.ElePlanEty;
import com.dravevel.activity.ele.bean.EleTaskMeBean;
import com.dravevel.activity.outpolice.bean.OutDetailEt;
import com.dravevel.activity.outpolice.bean.OutMap;
import com.dravevel.activity.outpolice.bean.OutToatal;
import com.dravevel.activity.outpolice.bean.OutToatalBean;
import com.dravevel.activity.police.bean.ChatListEnty;
import com.dravevel.activity.police.bean.EventUpdateBean;
import com.dravevel.activity.police.bean.PoliceListBean;
import com.dravevel.activity.police.bean.SaveReponse;
import com.dravevel.activity.police.bean.UpImgEntity;
import com.dravevel.entity.EleTaskFuture;
import com.dravevel.entity.MySign;
import com.dravevel.entity.SignNum;
import com.dravevel.slm.SlmIndex;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RetrofitService {
    // 对接口GET,POST请求接口进行封装

    /**
     * 首页
     *
     * @param vcode
     */
    @GET("rest/homePageData/homeData")
    Observable<SlmIndex> getSlmIndex(@Query("vcode") String vcode);

    /**
     * 预案状态
     *
     * @param vcode
     */
    @GET("rest/crossingAlarm/getAlrmOverview")
    Observable<OutToatal> getYjToatal(@Query("vcode") String vcode);

    /**
     * 预案列表
     *
     * @param vcode
     * @param page
     * @param size
     * @param type
     */
    @GET("rest/crossingAlarm/getAlrmOverviewList")
    Observable<OutToatalBean> getAllList(@Query("vcode") String vcode, @Query("page") String page, @Query("size") String size, @Query("type") String type);

    /**
     * 预案处理
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("rest/crossingAlarm/updateViewStatus")
    Observable<SaveReponse> upDataOut(@FieldMap Map<String, String> map);

    /**
     * 预案详情
     *
     * @param vcode
     * @param id
     */
    @GET("rest/crossingAlarm/getAlrmInfo")
    Observable<OutDetailEt> getOutDetail(@Query("vcode") String vcode, @Query("id") String id);

    /**
     * 预案地理图
     *
     * @param vcode
     * @param nowdate
     * @param type
     */
    @GET("rest/crossingAlarm/getCrossingAlrmMap")
    Observable<OutMap> getOutMap(@Query("vcode") String vcode, @Query("date") String nowdate, @Query("type") String type);

    /**
     * 预案发生地
     *
     * @param vcode
     * @param nowdate
     * @param type
     */
    @GET("rest/crossingAlarm/getCrossingAlrmList")
    Observable<OutMap> getOutList(@Query("vcode") String vcode, @Query("date") String nowdate, @Query("type") String type);

    /**
     * 图片上传
     *
     * @param list
     */
    @Multipart
    @POST("upload")
    Observable<UpImgEntity> upImg(@Part List<MultipartBody.Part> list);

    /**
     * 上报事件
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("rest/appEvent/insertEventSocket")
    Observable<SaveReponse> upNowPolice(@FieldMap Map<String, String> map);

    /**
     * 事件开关状态
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("emerpoin/streamingswitch")
    Observable<SaveReponse> policeSwitch(@FieldMap Map<String, String> map);

    /**
     * 发送消息
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("emerpoin/savemessage")
    Observable<SaveReponse> sendChatMsg(@FieldMap Map<String, String> map);

    /**
     * 获取信息列表
     *
     * @param userid
     * @param eventid
     */
    @GET("emerpoin/messagebylist")
    Observable<BaseResponse<ChatListEnty>> getChatList(@Query("userid") String userid, @Query("eventid") String eventid);

    /**
     * 位置签到
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("rest/signInfo/insertSignIn")
    Observable<MySign> locationSign(@FieldMap Map<String, String> map);

    /**
     * 活跃度信息
     *
     * @param vcode
     * @param personId
     */
    @GET("rest/signInfo/getPersonSignNum")
    Observable<SignNum> getSignNum(@Query("vcode") String vcode, @Query("personId") String personId);



    /**
     * 编辑事件
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("eePush/saveEventByEdit")
    Observable<SaveReponse> upEvent(@FieldMap Map<String, String> map);

    /**
     * 事件详细
     *
     * @param id
     */
    @GET("emerEvent/getById")
    Observable<BaseResponse<EventUpdateBean>> getEventXq(@Query("id") String id);

    /**
     * 单人推送
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("eePush/pushByTelApp")
    Observable<SaveReponse> upOnePolice(@FieldMap Map<String, String> map);



    /**
     * 获取报警列表
     *
     * @param currPage
     * @param pageSize
     * @param userid
     */
    @GET("eePush/selectByPhoneList")
    Observable<BaseResponse<PoliceListBean>> getPoliceList(@Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("userid") String userid);

    /**
     * 投诉数量统计
     *
     * @param vcode
     */
    @GET("rest/complaint/getComplaintCountData")
    Observable<TopNum> getAdviceNum(@Query("vcode") String vcode);
    /**
     * 投诉统计
     *
     * @param vcode
     * @param type
     */
    @GET("rest/complaint/getComplaintData")
    Observable<TotalList> getAdviceList(@Query("vcode") String vcode, @Query("timeType") String type);

    /**
     * 投诉详情
     *
     * @param vcode
     * @param id
     */
    @GET("rest/complaint/getComplaintInfos")
    Observable<AdviceQuery> getAdviceQuery(@Query("vcode") String vcode, @Query("id") String id);

    /**
     * 投诉查询列表
     * @param vcode
     * @param type
     * @param isHandle
     * @param time
     */
    @GET("rest/complaint/getComplaintListByParam")
    Observable<AdviceList> getAdviceList(@Query("vcode") String vcode, @Query("type") String type, @Query("isHandle") String isHandle,@Query("time") String time);

    /**
     * 投诉图表
     *
     * @param vcode
     * @param year
     */
    @GET("rest/complaint/getCountComplaintsAnalysis")
    Observable<AdviceTu> getAdviceTu(@Query("vcode") String vcode, @Query("year") String year);


    /**
     * 投诉办理
     *
     * @param complaint_id
     * @param handleContent
     * @param handlePersonnel
     * @param handleTime
     */
    @GET("rest/complaint/handleComplaints")
    Observable<AdviceUp> upAdvice(@Query("id") String complaint_id, @Query("handleContent") String handleContent, @Query("handlePersonnel") String handlePersonnel, @Query("handleTime") String handleTime);


    /**
     * 获取活动轨迹图
     *
     * @param vcode
     * @param personId
     * @param date
     */
    @GET("rest/personPosition/getPersonLocation")
    Observable<EleTaskMeBean> getMeRouteData(@Query("vcode") String vcode, @Query("id") String personId, @Query("date") String date);

    /**
     * 电力任务即时路线
     *
     * @param vcode
     * @param personId
     * @param date
     */
    @GET("rest/hwAppEleInspection/getHwTodayTaskRoute")
    Observable<ElePlanEty> getPlanData(@Query("vcode") String vcode, @Query("pId") String personId, @Query("date") String date);

    /**
     * 未来任务列表
     *
     * @param vcode
     * @param personId
     * @param num
     */
    @GET("rest/hwAppEleInspection/getHwTaskFuture")
    Observable<EleTaskFuture> getTaskFuture(@Query("vcode") String vcode, @Query("pId") String personId, @Query("num") String num);


}
