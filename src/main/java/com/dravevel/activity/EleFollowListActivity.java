/*
 * Runs the patrol screen: a map that switches between today's planned route and the user's own
 * recorded track, an expandable list of upcoming patrol tasks, a web page of monthly completion
 * statistics, and buttons for event reporting and an emergency alarm. onCreate wires up the map, a
 * location client that keeps the last good fix in mLoction and the latitude, longitude and address
 * strings, and an orientation sensor that turns the location icon. RequestData callbacks fill
 * mPlanMap or pointsMe, then addMarkersToMap and addPolylinessoild draw them, each load following
 * an aMap.clear() in onResume or the tab listener. The stored fix is read later by marker clicks,
 * which open walking navigation, and by upPolice. A TaskUpEty event on EventBus reloads the task
 * list and the statistics.
 */
package com.dravevel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.android.daqsoft.videocall.openvcall.ui.BaseActivity;
import com.android.daqsoft.videocall.report.entity.Meeting;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravevel.activity.ele.EleColoctActivity;
import com.dravevel.activity.ele.ElectronManageListActivity;
import com.dravevel.activity.ele.WalkRouteCalculateActivity;
import com.dravevel.activity.ele.bean.EleTaskMeBean;
import com.dravevel.activity.ele.bean.TaskUpEty;
import com.dravevel.activity.police.bean.SaveReponse;
import com.dravevel.adapter.expandrecycleview.ExpandAdapter;
import com.dravevel.adapter.expandrecycleview.Leve0Item;
import com.dravevel.adapter.expandrecycleview.Leve1Item;
import com.dravevel.android.Config;
import com.dravevel.coordinate.vo.Coordinate;
import com.dravevel.entity.ElePlanRoute;
import com.dravevel.entity.EleTaskFuture;
import com.dravevel.http.Api;
import com.dravevel.net.RequestData;
import com.dravevel.net_module.ShowDialog;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ComUtils;
import com.dravevel.util.Consts;
import com.dravevel.util.DateUtil;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.LogUtils;
import com.dravevel.util.ToastUtils;
import com.dravevel.util.Utils;
import com.dravevel.view.map.MapContainer;
import com.dravevel.view.web.MyWebViewClient;
import com.dravevel.view.web.ProgressWebView;
import com.dravevel.view.web.WebUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子巡更列表页面
 */
public class EleFollowListActivity extends BaseActivity implements View.OnClickListener, SensorEventListener {

    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;//标题


    private TextureMapView mapView;

    @BindView(R.id.ac_electron_an_rv)
    RecyclerView mRv;
    @BindView(R.id.tv_shijian_list)
    TextView mTvShijian;
    @BindView(R.id.tv_shijian_jjbj)
    TextView mTvJinj;
    /**
     * The user's recorded positions from the latest getMapListMine response; cleared and refilled
     * on every response and read only to build pointsMe.
     */
    private List<EleTaskMeBean.DataBean.DatasBean> mMeLits;
    private AMap aMap;
    private TextView mTvOverlay;
    private ImageView mImgOverlay;

    /**
     * 显示定位和可移动图标
     */
    private Marker mMarker;
    /**
     * 定位服务成功标识
     */
    private boolean isInitLocation;
    /**
     * 定位
     */
    private AMapLocationClient mLocationClient;
    private UiSettings mUiSettings;
    private SensorManager mSM;
    private Sensor mSensor;

    private AMapLocationClientOption mLocationOption;
    private AMapLocationListener mLocationListener;
    /**
     * Last good fix as a LatLng, null until the first fix arrives; marker clicks and
     * addMarkersToMap read it and must cope with null.
     */
    private LatLng mLoction;
    private AlertDialog alertDialog;
    /**
     * Plan route positions, rebuilt by addMarkersToMap in mPlanMap order and then drawn by
     * getMapList as the plan line.
     */
    List<LatLng> points = new ArrayList<>();
    /**
     * The user's track in response order, drawn as the red line on the my-track tab.
     */
    List<LatLng> pointsMe = new ArrayList<>();
    /**
     * Today's plan points from getMapList, replaced on each response and kept afterwards, so the
     * my-track tab also redraws these markers.
     */
    private ArrayList<ElePlanRoute.DatasBean> mPlanMap = new ArrayList<>();
    /**
     * Index 0 is the plan route and index 1 the user's track, matching the two cases in
     * onTabSelect.
     */
    private String[] mTitles = {"计划轨迹", "我的轨迹"};
    @BindView(R.id.mapcontainer1)
    MapContainer mapcontainer;
    @BindView(R.id.scroll_ele_an)
    ScrollView scrollView;
    @BindView(R.id.ll_ele_top)
    LinearLayout llTop;
    @BindView(R.id.ll_ele_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tl_1)
    SegmentTabLayout mSegTabLayout;
    @BindView(R.id.tv_collect_list)
    TextView mTvcollectList;

    /**
     * mapHeight keeps the map's small height so the shrink branch can restore it; isMapBig decides
     * which branch the enlarge button runs next.
     */
    private int mapHeight;
    private int windowHeight;
    private boolean isMapBig = false;

    @BindView(R.id.activity_electron_an_imgbtn_JoinBigMap)
    ImageView mImgBtnJoinBigMap;//放大地图按钮

    /**
     * Markers for the current plan points, one per entry of mPlanMap, handed to
     * ComUtils.maoToCenter.
     */
    private List<Marker> markerList = new ArrayList<>();
    ArrayList<MultiItemEntity> list;
    @BindView(R.id.webView_ele_an)
    ProgressWebView webViewEleAn;
    /**
     * These hold the latest good fix as strings and are empty until the first one arrives.
     * upPolice relies on them being non-empty.
     */
    private String latitude = "";
    private String longitude = "";
    private String adress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ele_follow_list);
        // Binding must come before init and setlistener, which use the bound views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; Event receives TaskUpEty posts on the
        // main thread.
        EventBus.getDefault().register(this);
        // One loading dialog shared by both map requests and the alarm upload; each shows it and
        // dismisses it in its own callback.
        alertDialog = ShowDialog.getDialog(this, "加载中...").create();
        mapView = findViewById(R.id.mapMV2);
        // The map view needs its lifecycle calls forwarded; onCreate must run before getMap
        // returns a usable map.
        mapView.onCreate(savedInstanceState);

        // aMap has to exist before initSensor and init, because the sensor callback, the tab
        // listener and the marker listener all call into it.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
        }
        initMapLoacation();
        initSensor();

        init();
        setlistener();

        scrollTotop();
        // The task list loads once here and again on each TaskUpEty event, while the plan route
        // loads in onResume instead.
        getTaskFuture();
    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    /**
     * 初始化定位方法
     */

    private void initMapLoacation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度定位模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000 * 20);
        mLocationOption.setKillProcess(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.stopLocation();
        //启动定位
        mLocationClient.startLocation();


        // Each successful fix overwrites mLoction and the three strings together, so all of them
        // always describe the same fix.
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A failed fix (no permission or no signal) keeps the last good one.
                if (aMapLocation.getErrorCode() != 0) {
                    return;
                }
                if ("景区甲".equals("景区乙")) {
                    Coordinate gao = Utils.GaoToTian(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    mLoction = new LatLng(gao.getLatitude(), gao.getLongitude());
                    latitude = gao.getLatitude() + "";
                    longitude = gao.getLongitude() + "";
                    adress = aMapLocation.getAddress();
                } else {
                    mLoction = new LatLng(aMapLocation.getLatitude(),
                            aMapLocation.getLongitude());
                    latitude = aMapLocation.getLatitude() + "";
                    longitude = aMapLocation.getLongitude() + "";
                    adress = aMapLocation.getAddress();
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
    }

    /**
     * 初始化小蓝点定位
     */
    private void initLandian() {
        // Turns on the map's own location layer with a custom icon, a transparent accuracy circle
        // and a 30000 ms refresh interval.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(2);
        BitmapDescriptor fromResource = BitmapDescriptorFactory.fromResource(R.mipmap.user_signin_icon_position);
        myLocationStyle.myLocationIcon(fromResource);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.interval(30000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setLogoBottomMargin(-50);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 初始化传感器
     */
    private void initSensor() {
        //获取传感器管理员
        mSM = (SensorManager) getSystemService(SENSOR_SERVICE);
        //方向传感器
        mSensor = mSM.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        //注册listener，第三个参数是检测的精确度
        mSM.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 初始化集合框滚动到顶部
     */
    private void scrollTotop() {

        // Posting defers the scroll until after the first layout pass, when the content height is
        // known.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * 初始化标题和地图
     */
    private void init() {
        mMeLits = new ArrayList<>();
        headerTitleTV.setText("电子巡更");
        // The map container is told about the enclosing scroll view here.
        mapcontainer.setScrollView(scrollView, null);
        mSegTabLayout.setTabData(mTitles);

        // 设置tab监听
        mSegTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Both tabs clear every marker, line and overlay before loading, so the two routes
                // are never drawn together; plan markers still show on tab 1 because
                // getMapListMine also calls addMarkersToMap.
                switch (position) {
                    case 0:
                        //表示计划轨迹
                        LogUtils.e("计划轨迹");
                        aMap.clear();
                        if ("景区甲".equals("景区乙")) {
                            addOverlayToMap();
                        }
                        getMapList();
                        break;
                    case 1:
                        //表示我的轨迹
                        LogUtils.e("我的轨迹");
                        aMap.clear();
                        // The location layer is turned on only in this tab.
                        initLandian();
                        if ("景区甲".equals("景区乙")) {
                            addOverlayToMap();
                        }
                        getMapListMine();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // A plan point's marker starts walking navigation from the last fix to that point.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // With no fix there is no start point, so the click is consumed and only a toast
                // is shown.
                if (mLoction == null) {
                    ToastUtils.showShortToast("获取当前位置失败!");
                    return true;
                }
                // Both ends go as separate latitude and longitude doubles: the start under myLat
                // and myLng, the clicked marker under destLat and destLng.
                startActivity(new Intent(EleFollowListActivity.this, WalkRouteCalculateActivity.class)
                        .putExtra("myLat", mLoction.latitude).putExtra("myLng", mLoction.longitude)
                        .putExtra("destLat", marker.getPosition().latitude).putExtra("destLng", marker.getPosition().longitude));
                return true;
            }
        });

        mRv.setLayoutManager(new LinearLayoutManager(this));
        // getTaskCompleteInfo runs only once the statistics page has finished loading, so its data
        // reaches a page that is ready for it.
        WebUtils.setWebInfo(webViewEleAn, Consts.STATISTICS_HTML_URL);
        webViewEleAn.setWebViewClient(MyWebViewClient.getInstance(new MyWebViewClient.OnWebviewPageFinished() {
            @Override
            public void onFinished() {
                getTaskCompleteInfo();
            }
        }));
        // Centers on the login user's stored position at zoom 14; a null or non-numeric value
        // makes parseDouble throw, which is caught and leaves the camera where the map put it.
        try {
            double lat = Double.parseDouble(SmartApplication.getInstance().getLoginUser().getLatitude());
            double lng = Double.parseDouble(SmartApplication.getInstance().getLoginUser().getLongitude());
            LatLng latLng = new LatLng(lat, lng);
            changeCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getTaskFuture() {
        String personId = SmartApplication.getInstance().getLoginUser().getPersonId();
        RequestData.getTaskFuture(personId, new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    EleTaskFuture eleTaskFuture = JSONObject.parseObject(response, EleTaskFuture.class);
                    ArrayList<MultiItemEntity> list = new ArrayList<>();
                    // Each task becomes one level-0 row holding exactly one level-1 child, both
                    // built from the same datum; a null datas list throws and the previous list
                    // stays.
                    for (int i = 0; i < eleTaskFuture.getDatas().size(); i++) {
                        Leve0Item lv0 = new Leve0Item(eleTaskFuture.getDatas().get(i).getPlanTime(), eleTaskFuture.getDatas().get(i).getPointName());
                        Leve1Item lv1 = new Leve1Item(eleTaskFuture.getDatas().get(i).getPointName(), eleTaskFuture.getDatas().get(i).getPlanTime(), eleTaskFuture.getDatas().get(i).getTaskId());
                        lv0.addSubItem(lv1);
                        list.add(lv0);
                    }
                    // A new adapter replaces the old one on each load, so a refresh after
                    // TaskUpEty rebuilds the whole list rather than patching it.
                    ExpandAdapter adapter = new ExpandAdapter(list, EleFollowListActivity.this);
                    mRv.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the previous list on screen.
            @Override
            public void onFail() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    private void getTaskCompleteInfo() {
        // Sends the person id and the current month formatted as yyyy-MM, together with the web
        // view that shows the result.
        RequestData.getTaskCompleteInfo(SmartApplication.getInstance().getLoginUser().getPersonId(), DateUtil.formatDate(new Date(), "yyyy-MM"), webViewEleAn);
    }

    /**
     * 设置监听
     */
    private void setlistener() {
        // The back button is looked up here because it is not one of the bound views.
        ImageView mImgBack = findViewById(R.id.headerBackIV);
        mImgBack.setOnClickListener(this);
        mTvcollectList.setOnClickListener(this);
        mTvShijian.setOnClickListener(this);
        mTvJinj.setOnClickListener(this);
        mImgBtnJoinBigMap.setOnClickListener(this);

    }

    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Every resume clears the map and reloads the plan route, so point status colors are
        // refreshed after returning from navigation or collection; the tab strip is then set back
        // to the plan tab to match what is drawn.
        aMap.clear();

        if ("景区甲".equals("景区乙")) {
            addOverlayToMap();
        }
        getMapList();
        mSegTabLayout.setCurrentTab(0);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The map view must receive every lifecycle call of the activity.
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sensor, the location client and EventBus so none of them call back into the
        // destroyed activity.
        mapView.onDestroy();
        mSM.unregisterListener(this);
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.headerBackIV:
                finish();
                break;
            case R.id.tv_shijian_list:
                //事件采集
                Bundle bundle = new Bundle();
                bundle.putString(Consts.ELELISTTYPE, Consts.ELEANBAO);
                ComUtils.hrefActivity(EleFollowListActivity.this, new ElectronManageListActivity(), bundle);
                break;
            case R.id.tv_shijian_jjbj:
                //上报紧急报警
                upPolice();
                break;
            case R.id.tv_collect_list:
                //跳转采集
                startActivity(new Intent(this, EleColoctActivity.class));
                break;
            case R.id.activity_electron_an_imgbtn_JoinBigMap:

                // The height is read before the top and bottom panels are hidden, so mapHeight
                // keeps the small-map size for the shrink branch.
                if (!isMapBig) {
                    mImgBtnJoinBigMap.setImageResource(R.mipmap.icon_small);
                    mapHeight = mapView.getHeight();

                    llTop.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);


                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
                    //获取scrollview的位置
                    int[] location = new int[2];
                    scrollView.getLocationOnScreen(location);
                    WindowManager wm = this.getWindowManager();
                    windowHeight = wm.getDefaultDisplay().getHeight();
                    // The map fills from the scroll view's top edge to the bottom of the display;
                    // with a 1920-pixel display and the scroll view at y = 240 it becomes 1680
                    // pixels tall.
                    layoutParams.height = windowHeight - location[1];

                    mapView.setLayoutParams(layoutParams);
                    mapView.invalidate();
                    isMapBig = true;
                } else {
                    mImgBtnJoinBigMap.setImageResource(R.mipmap.icon_big);

                    llTop.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);


                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
                    // Restores the height saved when the map was enlarged.
                    layoutParams.height = mapHeight;
                    mapView.setLayoutParams(layoutParams);
                    mapView.invalidate();
                    isMapBig = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上报紧急报警
     */


    private void upPolice() {
        // Both coordinate strings must be non-empty, which holds only after a successful fix; the
        // address is sent exactly as last read from that fix.
        if (EmptyUtils.isNotEmpty(latitude) && EmptyUtils.isNotEmpty(longitude)) {
            alertDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("walkId", SmartApplication.getInstance().getLoginUser().getPersonId());
            map.put("phone", SmartApplication.getInstance().getLoginUser().getPhone());
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            map.put("eventContent", "紧急报警");
            map.put("eventLocation", adress);
            map.put("eventType", "protalEvent_7");
            map.put("vcode", SmartApplication.getInstance().getLoginUser().getVcode());
            map.put("eventName", "紧急报警");

            // The upload runs on an io thread and its result comes back on the main thread, where
            // the dialog and toasts can be touched.
            Api.getInstance(2).upNowPolice(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SaveReponse>() {
                        @Override
                        public void accept(SaveReponse saveReponse) throws Exception {
                            alertDialog.dismiss();
                            // Only code 0 counts as success and opens the video meeting dialog;
                            // any other code just closes the loading dialog with no message.
                            if (saveReponse.getCode() == 0) {
                                ToastUtils.showShortToast("紧急报警成功");
                                Meeting meeting = new Meeting();
                                meeting.setName("示例市景区乙景区视频会议");
                                meeting.setAgoraType("1");
                                meeting.setOperation("2");
                                meeting.setId("1584525103");
                                meeting.setHostName("示例市景区乙");
                                com.android.daqsoft.videocall.report.common.ShowDialog dialog = new com.android.daqsoft.videocall.report.common.ShowDialog();
                                dialog.EnterMeetingDialog(EleFollowListActivity.this, meeting);

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A network or parsing error closes the dialog and shows a generic
                            // toast.
                            alertDialog.dismiss();
                            ToastUtils.showShortToast("接口异常!");
                        }
                    });
        } else {
            ToastUtils.showShortToast("获取当前位置失败!");
        }


    }

    /**
     * 获取计划轨迹
     */
    private void getMapList() {
        // The dialog is dismissed in onFinish below.
        alertDialog.show();

        RequestData.getTodayTaskRoute(SmartApplication.getInstance().getLoginUser().getPersonId(), ComUtils.getNowYearNoMill(), new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String response) {
                try {

                    LogUtils.e(response);
                    ElePlanRoute bean = JSONObject.parseObject(response, ElePlanRoute.class);
                    // Replaced rather than appended, so a reload on each resume does not duplicate
                    // points.
                    mPlanMap.clear();
                    if (bean.getDatas().size() > 0) {
                        for (int i = 0; i < bean.getDatas().size(); i++) {
                            mPlanMap.add(bean.getDatas().get(i));
                        }
                        // Markers must be added first, because addMarkersToMap rebuilds points,
                        // which the next line draws.
                        addMarkersToMap();//往地图上添加标记
                        addPolylinessoild(points, false);
                    } else {

                        // With no plan points nothing is drawn and the camera falls back to
                        // Config.mCenterLatLng at zoom 14.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Config.mCenterLatLng, 14));
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onFinish() {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * 获取我的轨迹
     */
    private void getMapListMine() {
        alertDialog.show();
        String personId = SmartApplication.getInstance().getLoginUser().getPersonId();
        // personId must be decimal integer text such as "1024"; otherwise Integer.parseInt throws
        // before the request is sent.
        int id = Integer.parseInt(personId);
        RequestData.getPersonLocation(id, ComUtils.getNowYearNoMill(), new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String response) {
                // Cleared before parsing, so a response that fails to parse or holds no positions
                // leaves both lists empty.
                pointsMe.clear();
                mMeLits.clear();
                try {

                    EleTaskMeBean bean = JSONObject.parseObject(response, EleTaskMeBean.class);
                    if (bean.getData().getDatas().size() > 0) {
                        mMeLits.addAll(bean.getData().getDatas());


                        for (int i = 0; i < mMeLits.size(); i++) {
                            // Coordinates arrive as strings; a non-numeric one throws, the catch
                            // ends the loop, and nothing is drawn for this response.
                            double lat = Double.valueOf(mMeLits.get(i).getLatitude());
                            double lng = Double.valueOf(mMeLits.get(i).getLongitude());
                            if ("景区甲".equals("景区乙")) {
                                Coordinate gao = Utils.TianToGao(lat, lng);
                                LatLng mCurrentlat = new LatLng(gao.getLatitude(), gao.getLongitude());
                                pointsMe.add(mCurrentlat);
                            } else {
                                LatLng mCurrentlat = new LatLng(lat, lng);
                                pointsMe.add(mCurrentlat);
                            }

                        }

                        // Plan markers from the last getMapList response are drawn again, since
                        // the tab switch cleared the map, and then the user's track is drawn in
                        // red.
                        addMarkersToMap();//往地图上添加标记
                        addPolylinessoild(pointsMe, true);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onFinish() {
                alertDialog.dismiss();

            }
        });

    }


    /**
     * 往地图上添加标记
     */
    private void addMarkersToMap() {
        // Runs only with plan data; otherwise it logs and leaves points and markerList untouched.
        if (EmptyUtils.isNotEmpty(mPlanMap)) {
            Marker mMarker;
            int size = mPlanMap.size();
            // points and markerList are rebuilt on every call and mirror mPlanMap one to one. A
            // coordinate that is not numeric throws, and the caller's try catches it.
            points.clear();
            markerList.clear();
            for (int i = 0; i < size; i++) {
                double lat = Double.valueOf(mPlanMap.get(i).getLatitude());
                double lng = Double.valueOf(mPlanMap.get(i).getLongitude());
                if ("景区甲".equals("景区乙")) {
                    Coordinate gao = Utils.TianToGao(lat, lng);
                    LatLng mCurrentlat = new LatLng(gao.getLatitude(), gao.getLongitude());

                    points.add(mCurrentlat);
                    mMarker = aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromView(getMyView(mPlanMap.get(i).getName(), mPlanMap.get(i).getStatus())))
                            .position(mCurrentlat).draggable(false));
                    markerList.add(mMarker);
                } else {
                    LatLng mCurrentlat = new LatLng(lat, lng);
                    points.add(mCurrentlat);
                    mMarker = aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromView(getMyView(mPlanMap.get(i).getName(), mPlanMap.get(i).getStatus())))
                            .position(mCurrentlat).draggable(false));
                    markerList.add(mMarker);
                }
            }

            // Called after every marker exists; mLoction may still be null if no fix has arrived.
            ComUtils.maoToCenter(aMap, markerList, mLoction);

        } else {
            LogUtils.e("获取数据失败");
        }
    }

    /**
     * 往地图上画线
     *
     * @param points
     */
    private void addPolylinessoild(List<LatLng> points, boolean isme) {
        PolylineOptions polylineOptions = new PolylineOptions();
        // Both lines use width 12; the flag picks red for the user's track and the main color for
        // the plan route.
        polylineOptions.width(12);
        if (isme) {
            polylineOptions.color(getResources().getColor(R.color.red));

        } else {
            polylineOptions.color(getResources().getColor(R.color.main));

        }
        polylineOptions.visible(true);
        // Points are joined in list order, so the line follows the order the server returned them.
        for (int i = 0; i < points.size(); i++) {
            polylineOptions.add(points.get(i));
        }
        aMap.addPolyline(polylineOptions);
    }

    /**
     * 自定义图标样式
     *
     * @param txt    文本内容
     * @param status 打卡状态
     * @return 显示的自定义View
     */
    protected View getMyView(String txt, int status) {

        // A fresh view is inflated for every marker; mTvOverlay and mImgOverlay are overwritten on
        // each call and end up holding the last one.
        View view = (getLayoutInflater()).inflate(R.layout.item_an_overlay, null);
        //获取自定义布局中的文字对象
        mTvOverlay = (TextView) view.findViewById(R.id.item_index_tvan);
        //获取自定义布局中的图片对象
        mImgOverlay = (ImageView) view.findViewById(R.id.item_map_imgan);
        //修改状态颜色
        if (status == 3) {
            // Status 3 gets the text color and every other status the main color, so status 3
            // points stand apart on the map.
            mTvOverlay.setTextColor(getResources().getColor(R.color.text));
        } else {

            mTvOverlay.setTextColor(getResources().getColor(R.color.main));
        }

        mImgOverlay.setImageResource(R.mipmap.site);

        //设置文字到Marker上
        mTvOverlay.setText(txt);


        return view;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, values[0] is the phone's azimuth in degrees.
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            //手机转过的角度
            float degree = event.values[0];
            //地图旋转的角度
            float bearing = aMap.getCameraPosition().bearing;
            // The icon angle subtracts both the phone heading and the map bearing; degree 300 and
            // bearing 90 sum to 390, over 360, giving 360 - 390 = -30, while degree 100 and
            // bearing 20 give -120.
            if (degree + bearing > 360) {
                aMap.setMyLocationRotateAngle(360 - degree - bearing);
            } else {
                aMap.setMyLocationRotateAngle(-degree - bearing);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 列表上报任务状态 跟新
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TaskUpEty messageEvent) {
        // A task status change reloads both the task list and the month statistics; the map itself
        // is not redrawn.
        getTaskFuture();
        getTaskCompleteInfo();
        LogUtils.e("二级菜单执行");
    }

    /**
     * 往地图上添加覆盖物并添加限制边界
     */
    private void addOverlayToMap() {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Config.mCenterLatLng, 14));
        /**限制边界*/
        LatLngBounds bounds = new LatLngBounds.Builder().include(Config.mSouthwestLatLng).include(Config.mNortheastLatLng).build();
        aMap.addGroundOverlay(new GroundOverlayOptions()
                .anchor(0.5f, 0.5f)
                .transparency(0)
                .image(BitmapDescriptorFactory.fromResource(R.drawable.icon_handmap))
                .positionFromBounds(bounds));

    }
}
