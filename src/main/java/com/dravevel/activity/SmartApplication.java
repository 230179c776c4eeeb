/*
 * Process-wide application object that sets up shared libraries at start-up and holds state read
 * by many screens. The static block runs once, when the class loads and before onCreate. It
 * configures vector drawables and the default pull-to-refresh header, and sets the starting values
 * of the verification-code countdown. onCreate then fills the message list, the screen size, the
 * instance returned by getInstance, the local database, push, the HTTP client and the
 * location-service intent. Until it has run, getInstance, getIntent and getmMsgList return null.
 */
package com.dravevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.android.daqsoft.videocall.openvcall.AGApplication;
import com.android.daqsoft.videocall.report.common.ShowDialog;
import com.android.daqsoft.videocall.report.entity.Meeting;
import com.dravevel.entity.Message;
import com.dravevel.entity.RolePermission;
import com.dravevel.entity.User;
import com.dravevel.scenic.zjy.R;
import com.dravevel.services.LocationService;
import com.dravevel.util.DialogUtil;
import com.dravevel.util.DynamicTimeFormat;
import com.dravevel.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

public class SmartApplication extends AGApplication {

    static {
        //使VectorDrawableCompat生效
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Called for each refresh layout that needs a default header. It sets the
                // main_gray and text colors and returns a ClassicsHeader whose timestamp line is
                // built by DynamicTimeFormat.
                layout.setPrimaryColorsId(R.color.main_gray, R.color.text);//全局设置主题颜色
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));//指定为经典Header
            }
        });

        // countDown and canSignIn are declared without initializers, so later static
        // initialization does not overwrite these values. countDown equal to TIME_MAX means no
        // countdown is running.
        countDown = SmartApplication.TIME_MAX;

        canSignIn = true;

    }

    //上传用户位置信息
    public static Intent intent;
    /**
     * Null until onCreate builds the LocationService intent; this class never starts the service
     * itself.
     */
    public static Intent getIntent(){return intent;}

    /**
     * Returned as-is by getActivities, so callers fill it; exit finishes whatever it holds.
     */
    private List<Activity> activities = new ArrayList<>();
    private User user;
    private Map<String, List<RolePermission>> roleMap = new HashMap<>();
    public int screenWidth;
    public int screenHeight;
    /**
     * Host activity for showDialog; it must hold a live activity before showDialog runs.
     */
    public Activity activity;
    public MainActivity mainActivity;//主界面


    public static boolean isFirstLocation = true;
    //推送消息列表
    public static List<Message> mMsgList;
    //是否向服务器上传位置信息
    public static boolean isCatch = true;
    //视频是否为rtmp
    public static boolean isRtmp = true;
    public static boolean canSignIn;
    public static int countDown;
    /**
     * Length of the verification-code countdown in seconds. UserInfoActivity treats a countDown
     * below this value as a countdown in progress.
     */
    public static final int TIME_MAX = 60;

    public static boolean isIsCatch() {
        return isCatch;
    }

    public static void setIsCatch(boolean isCatch) {
        SmartApplication.isCatch = isCatch;
    }

    public static boolean isIsFirstLocation() {
        return isFirstLocation;
    }

    public static void setIsFirstLocation(boolean isFirstLocation) {
        SmartApplication.isFirstLocation = isFirstLocation;
    }

    public static boolean isIsRtmp() {
        return isRtmp;
    }

    public static void setIsRtmp(boolean isRtmp) {
        SmartApplication.isRtmp = isRtmp;
    }

    public static List<Message> getmMsgList() {
        return mMsgList;
    }

    /**
     * Appends one message rather than replacing the list. Call it only after onCreate, which
     * creates the list.
     */
    public static void setmMsgList(Message msg) {
        mMsgList.add(msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMsgList = new ArrayList<Message>();
        initScreen();
        // Set after super.onCreate and initScreen, so getInstance still returns null for anything
        // that runs during those calls.
        instance = this;
        Utils.init(this);//初始化工具类
        //初始化本地数据库
        LitePal.initialize(this);
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush
        initHttpUtils();//初始化okhttp

        //上传用户位置

        intent = new Intent(this, LocationService.class);

    }

    private void initScreen() {
        // Pixel size of the display as reported at start-up; nothing in this class refreshes it
        // later.
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void initHttpUtils() {
        // Builds one shared client for OkHttpUtils. Every request is logged under the tag httpLog,
        // and connecting and reading each give up after 10 000 ms.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("httpLog"))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)//超时时间(毫秒)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)//阅读超时时间(毫秒数)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    private static SmartApplication instance;


    //单例模式
    public static SmartApplication getInstance() {
        return instance;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getLoginUser() {
        return user;
    }

    public Map<String, List<RolePermission>> getRoleMap() {
        return roleMap;
    }

    /**
     * Finishes every activity in the list, in list order, without removing any of them.
     */
    public void exit() {
        for (Activity ac : activities) {
            ac.finish();
        }
    }

    public static void showDialog() {
        // Asks for confirmation in the current activity. Only on confirm is a Meeting with fixed
        // name, type, operation, id and host values built and passed to ShowDialog to enter the
        // video meeting; declining does nothing.
        DialogUtil.showDialog(getInstance().activity, "", "即将进入视频会议。确认进入?", new DialogUtil.CallBack() {
            @Override
            public void dialogCallBack(boolean isOk) {
                if (isOk) {
                    Meeting model = new Meeting();
                    model.setName("示例景区视频会议");
                    model.setAgoraType("1");
                    model.setOperation("2");
                    model.setId("1584525103");
                    model.setHostName("示例景区");
                    ShowDialog showDialog = new ShowDialog();
                    showDialog.EnterMeetingDialog(SmartApplication.getInstance().activity, model);
                }
            }
        });
    }

}
