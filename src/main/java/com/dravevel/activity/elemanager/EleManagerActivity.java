/*
 * Shows a dashboard with four daily counters, a map with one labelled marker per staff position,
 * and two embedded web pages that chart events and task completion for a chosen date. onCreate
 * prepares the map view, then the bound views, then the web pages, and finally starts the counter
 * and position requests; pull-to-refresh repeats all four loads. Each position load clears the map
 * and refills mPersionList, points and markerList together, titling each marker with its list
 * index. A marker tap hands that title and the list to a popup. The map view receives every
 * lifecycle call this activity overrides, and each chart date is kept as picker ints plus the
 * string sent to the page.
 */
package com.dravevel.activity.elemanager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSONObject;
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
import com.dravevel.activity.BaseFragmentActivity;
import com.dravevel.activity.SmartApplication;
import com.dravevel.activity.ele.ElectronManageListActivity;
import com.dravevel.android.Config;
import com.dravevel.coordinate.vo.Coordinate;
import com.dravevel.entity.ElePersonBean;
import com.dravevel.net.RequestData;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ComUtils;
import com.dravevel.util.Consts;
import com.dravevel.util.DateUtil;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.LogUtils;
import com.dravevel.util.MyImageLoader;
import com.dravevel.util.Utils;
import com.dravevel.view.map.MapContainer;
import com.dravevel.view.popwindow.Bpop_PersonLocation;
import com.dravevel.view.web.MyWebViewClient;
import com.dravevel.view.web.ProgressWebView;
import com.dravevel.view.web.WebUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the map's marker-click listener in initViews.
 */
public class EleManagerActivity extends BaseFragmentActivity implements AMap.OnMarkerClickListener {
    @BindView(R.id.headerTitleTV)
    TextView mTitle;
    @BindView(R.id.ac_Electron_tv_wei)
    TextView mWei;
    @BindView(R.id.ac_Electron_tv_luxian)
    TextView mLuxian;
    @BindView(R.id.ac_Electron_tv_collect)
    TextView mCollect;
    @BindView(R.id.ac_Electron_tv_people)
    TextView mPeople;
    private AMap aMap;
    private TextureMapView mMapView;
    @BindView(R.id.swrefresh)
    SwipeRefreshLayout mSwp;
    @BindView(R.id.webView_ele_task)
    ProgressWebView taskWebView;
    @BindView(R.id.webView_ele_event)
    ProgressWebView eventWebView;
    @BindView(R.id.tv_ele_task_time)
    TextView taskTime;
    @BindView(R.id.tv_ele_event_time)
    TextView eventTime;
    @BindView(R.id.scroll_ele)
    ScrollView scrollView;
   @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.activity_electron_manage_imgbtn_JoinBigMap)
    ImageView mImgBtnJoinBigMap;
    /**
     * Toggle state for the enlarge button: true while the map fills the screen below the scroll
     * view's top edge.
     */
    private boolean isMapBig = false;
    /**
     * Map height captured just before enlarging, so that shrinking can restore exactly that
     * height.
     */
    private int mapHeight;
    /**
     * Display height read once in initViews and used to size the enlarged map.
     */
    private int windowHeight;
    private Bpop_PersonLocation mBpopPerson;
    private TextView mTvOverlay;
    private UiSettings mUiSettings;
    /**
     * Positions of the current markers, in the same order as mPersionList and markerList.
     */
    List<LatLng> points = new ArrayList<>();
    /**
     * People behind the current markers, where index i belongs to the marker titled with i;
     * created in initViews.
     */
    List<ElePersonBean.DatasBean> mPersionList;
    /**
     * Picker state for the two charts; months are 1-based here, unlike Calendar.MONTH.
     */
    private int eventYear, eventMonth, eventDay, taskYear, taskMonth, taskDay;
    private List<Marker> markerList = new ArrayList<>();
    /**
     * The date strings actually sent to the web pages; initWebView sets both to today's date in
     * yyyy-MM-dd form.
     */
    private String taskDate = "", eventDate = "";
    @BindView(R.id.mapcontainer2)
    MapContainer mContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the map view gets its onCreate with the
        // saved state before initViews calls getMap on it.
        setContentView(R.layout.activity_ele_manager);
        super.onCreate(savedInstanceState);
        mMapView = (TextureMapView) findViewById(R.id.ac_electron_map);
        mMapView.onCreate(savedInstanceState);
        imageLoader = new MyImageLoader(this);
        initViews();
        initWebView();
        // The two requests run last because their callbacks write into bound views and the map
        // configured just above.
        getData();
        getMapData();
    }

    /**
     * Last parsed position response, replaced on every successful map load.
     */
    ElePersonBean bean;

    /**
     * Places one marker per returned person and then recenters; it is only called after getMapData
     * has cleared the map, so markers never accumulate across refreshes.
     */
    private void addMarkersToMap(ElePersonBean bean) {
        if (EmptyUtils.isNotEmpty(bean.getDatas()) && bean.getDatas().size() > 0) {
            // Cleared and refilled in step with the marker loop, so the popup's index lookup stays
            // in range and the camera fits only this load's markers.
            mPersionList.clear();
            points.clear();
            markerList.clear();
            // Each marker's title is its index as a string, e.g. the third person gets the title
            // "2", linking the tap back to mPersionList.
            for (int i = 0; i < bean.getDatas().size(); i++) {
                mPersionList.add(bean.getDatas().get(i));
                // A non-numeric latitude or longitude throws here; the exception propagates to the
                // catch in getMapData, so markers added before it stay on the map.
                double lat = Double.valueOf(bean.getDatas().get(i).getLatitude());
                double lng = Double.valueOf(bean.getDatas().get(i).getLongitude());
                // 园博园景区有纠偏
                if (Config.CITYNAME.equals("园博园")) {
                    // In this branch the converted coordinate, not the raw one, is used for both
                    // the stored point and the marker.
                    Coordinate gao = Utils.TianToGao(lat, lng);
                    LatLng mCurrentlat = new LatLng(gao.getLatitude(), gao.getLongitude());
                    points.add(mCurrentlat);
                    Marker marker = aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromView(getMyView(bean.getDatas().get(i).getName())))
                            .title(i + "")
                            .position(mCurrentlat)
                            .draggable(false)
                    );
                    markerList.add(marker);
                } else {
                    LatLng mCurrentlat = new LatLng(lat, lng);
                    points.add(mCurrentlat);
                    Marker marker = aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromView(getMyView(bean.getDatas().get(i).getName())))
                            .title(i + "")
                            .position(mCurrentlat)
                            .draggable(false)
                    );
                    markerList.add(marker);
                }
            }
            // centerMap also re-adds the area's ground overlay, which the aMap.clear() before this
            // call removed.
            centerMap();
            ComUtils.maoToCenter(aMap, markerList, null);
        } else {
            // 没有数据地图就居中
            centerMap();
            LogUtils.e("获取数据失败");
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        LogUtils.e(mPersionList.toString());
        if (aMap != null) {
            // A new popup is built on every tap from the full person list and the tapped marker's
            // index title.
            mBpopPerson = new Bpop_PersonLocation(EleManagerActivity.this, mPersionList, marker.getTitle());
            mBpopPerson.showPopupWindow();
        }

        return true;
    }

    /**
     * 将文字添加至覆盖物布局中，用作Marker的图标
     */
    protected View getMyView(String txt) {
        View view = getLayoutInflater().inflate(R.layout.item_person_overlay, null);
        mTvOverlay = (TextView) view.findViewById(R.id.item_person_tv);
        mTvOverlay.setText(txt);

        return view;
    }

    // 地图缩放
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    // 获取人员位置
    private void getMapData() {
        showDiaLog();
        RequestData.getElePersonLocation(ComUtils.getNowYearNoMill(), new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Clearing first removes old markers and ground overlays; centerMap inside
                    // addMarkersToMap puts the overlay back.
                    aMap.clear();
                    bean = JSONObject.parseObject(response, ElePersonBean.class);
                    addMarkersToMap(bean);//往地图上添加marker
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }

            @Override
            public void onFail() {

            }

            // Both the progress dialog and the pull-to-refresh spinner are stopped here, the one
            // callback where both are ended.
            @Override
            public void onFinish() {
                dimisDiaLog();
                mSwp.setRefreshing(false);
            }
        });
    }

    // 获取数字的接口
    private void getData() {
        RequestData.getTodayCount(new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = JSONObject.parseObject(response);
                    // If the response has no "data" object this yields null, the next line throws,
                    // and the catch logs it, leaving the counters unchanged.
                    JSONObject data = json.getJSONObject("data");
                    mPeople.setText(data.getString("personNum"));
                    mCollect.setText(data.getString("eventNum"));
                    mLuxian.setText(data.getString("lineNum"));
                    mWei.setText(data.getString("unLineNum"));
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Must run after the views are bound and after mMapView.onCreate, because it reads the map and
     * bound views.
     */
    private void initViews() {
        mTitle.setText(getResources().getString(R.string.ele_name));
        mContainer.setScrollView(scrollView, mSwp);
        mPersionList = new ArrayList<>();
        // 初始化高德地图
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setCompassEnabled(true);
            aMap.setOnMarkerClickListener(this);
        }
        //获取屏幕高度
        final WindowManager windowManager = getWindowManager();
        windowHeight = windowManager.getDefaultDisplay().getHeight();
        // Starts the camera on the logged-in user's stored position at zoom 14; a missing or
        // unparseable value is caught and the camera stays where the map put it.
        try {
            double latitude = Double.parseDouble(SmartApplication.getInstance().getLoginUser().getLatitude());
            double longitude = Double.parseDouble(SmartApplication.getInstance().getLoginUser().getLongitude());
            changeCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSwp.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // A pull reloads the counters, the positions and both charts, reusing the dates last
        // picked rather than resetting to today.
        mSwp.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                getMapData();
                getEventCount(eventDate, eventWebView);
                getTaskCompleteInfo(taskDate, taskWebView);
            }
        });
    }

    @OnClick({R.id.activity_electron_ll_people, R.id.activity_electron_ll_luxian, R.id.activity_electron_ll_collect, R.id.tv_ele_event_time,
            R.id.headerBackIV, R.id.activity_electron_manage_imgbtn_JoinBigMap, R.id.tv_ele_task_time, R.id.ac_electron_stv, R.id.activity_electron_ll_wei})
    public void onViewClicked(View view) {
        Bundle bundle;
        // The four counter rows open the same overview screen, choosing its page by index 0 to 3
        // under Consts.Ele_Toaday_Page.
        switch (view.getId()) {
            case R.id.activity_electron_ll_people:
                // 跳转到人员列表
                bundle = new Bundle();
                bundle.putInt(Consts.Ele_Toaday_Page, 0);
                ComUtils.hrefActivity(EleManagerActivity.this, new EleTodayOverviewActivity(), bundle);
                break;
            case R.id.activity_electron_ll_luxian:
                // 跳转到路线列表
                bundle = new Bundle();
                bundle.putInt(Consts.Ele_Toaday_Page, 1);
                ComUtils.hrefActivity(EleManagerActivity.this, new EleTodayOverviewActivity(), bundle);
                break;
            case R.id.activity_electron_ll_wei:
                // 跳转到未采集
                bundle = new Bundle();
                bundle.putInt(Consts.Ele_Toaday_Page, 2);
                ComUtils.hrefActivity(EleManagerActivity.this, new EleTodayOverviewActivity(), bundle);
                break;
            case R.id.activity_electron_ll_collect:
                // 跳转到采集页
                bundle = new Bundle();
                bundle.putInt(Consts.Ele_Toaday_Page, 3);
                ComUtils.hrefActivity(EleManagerActivity.this, new EleTodayOverviewActivity(), bundle);
                break;
            case R.id.tv_ele_event_time:
                DatePicker mDatePicket = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                mDatePicket.setGravity(Gravity.BOTTOM);
                // The picker allows dates from 2016-10-14 up to today; Calendar.MONTH counts from
                // 0, so in March it returns 2 and the end month becomes 3.
                final Calendar c = Calendar.getInstance();
                mDatePicket.setWidth(mDatePicket.getScreenWidthPixels());
                mDatePicket.setRangeStart(2016, 10, 14);//年月日
                mDatePicket.setRangeEnd(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                // Reopening the picker preselects the date chosen last time, or today on first
                // use.
                mDatePicket.setSelectedItem(eventYear, eventMonth, eventDay);
                mDatePicket.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        LogUtils.e(year + "-" + month + "-" + day);
                        eventYear = Integer.parseInt(year);
                        eventMonth = Integer.parseInt(month);
                        eventDay = Integer.parseInt(day);
                        // The string is built from the picker's year, month and day strings as
                        // they come, then shown and sent to the event chart.
                        eventDate = year + "-" + month + "-" + day;
                        eventTime.setText(eventDate);
                        getEventCount(eventDate, eventWebView);
                    }
                });
                mDatePicket.show();
                break;
            case R.id.tv_ele_task_time:
                DatePicker mTaskDatePicket = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                mTaskDatePicket.setGravity(Gravity.BOTTOM);
                // Same picker setup as the event chart, but it reads and writes only the task date
                // fields.
                final Calendar tc = Calendar.getInstance();
                mTaskDatePicket.setWidth(mTaskDatePicket.getScreenWidthPixels());
                mTaskDatePicket.setRangeStart(2016, 10, 14);//年月日
                mTaskDatePicket.setRangeEnd(tc.get(Calendar.YEAR), tc.get(Calendar.MONTH) + 1, tc.get(Calendar.DAY_OF_MONTH));
                mTaskDatePicket.setSelectedItem(taskYear, taskMonth, taskDay);
                mTaskDatePicket.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        LogUtils.e(year + "-" + month + "-" + day);
                        taskYear = Integer.parseInt(year);
                        taskMonth = Integer.parseInt(month);
                        taskDay = Integer.parseInt(day);
                        taskDate = year + "-" + month + "-" + day;
                        taskTime.setText(taskDate);
                        getTaskCompleteInfo(taskDate, taskWebView);
                    }
                });
                mTaskDatePicket.show();
                break;
            case R.id.ac_electron_stv:
                bundle = new Bundle();
                bundle.putString(Consts.ELELISTTYPE, Consts.ELEMANAGER);
                ComUtils.hrefActivity(EleManagerActivity.this, new ElectronManageListActivity(), bundle);
                break;
            case R.id.headerBackIV:
                finish();
                break;
            case R.id.activity_electron_manage_imgbtn_JoinBigMap:
                // The two branches swap the button icon and layout, so isMapBig must flip at the
                // end of each branch to keep them in step.
                if (!isMapBig) {
                    mImgBtnJoinBigMap.setImageResource(R.mipmap.icon_small);
                    // 放大地图
                    // 保存以前地图高度
                    mapHeight = mMapView.getHeight();

                    llTop.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams mapParams = (RelativeLayout.LayoutParams) mMapView.getLayoutParams();
                    int[] location = new int[2];
                    scrollView.getLocationOnScreen(location);
                    // The map extends from the scroll view's top to the bottom of the screen; with
                    // a 1920-pixel display and the scroll view at y 240, the map becomes 1680
                    // pixels tall.
                    mapParams.height = windowHeight - location[1]; // 减去自己在垂直方向的y值
                    mMapView.setLayoutParams(mapParams);
                    mMapView.invalidate();
                    isMapBig = true;
                } else {
                    // 缩小地图
                    mImgBtnJoinBigMap.setImageResource(R.mipmap.icon_big);
                    llTop.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams mapParams = (RelativeLayout.LayoutParams) mMapView.getLayoutParams();
                    // Restores the height saved when the map was enlarged.
                    mapParams.height = mapHeight;
                    mMapView.setLayoutParams(mapParams);
                    mMapView.invalidate();
                    isMapBig = false;
                }
                break;
        }
    }

    /**
     * 防止跳转到下面
     */
    private void scrolTotop() {
        // Posting defers the scroll until the pending layout pass has run, so it uses the final
        // content height.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must get resume, pause, save and destroy calls alongside the activity's
        // own.
        mMapView.onResume();
        scrolTotop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Sets both chart dates to today, loads each chart page, and sends data only after each page
     * reports that it finished loading.
     */
    public void initWebView() {
        Calendar c = Calendar.getInstance();
        eventYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added to match the picker's 1-based months.
        eventMonth = c.get(Calendar.MONTH) + 1;
        eventDay = c.get(Calendar.DAY_OF_MONTH);
        taskYear = c.get(Calendar.YEAR);
        taskMonth = c.get(Calendar.MONTH) + 1;
        taskDay = c.get(Calendar.DAY_OF_MONTH);
        eventDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        taskDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        eventTime.setText(eventDate);
        taskTime.setText(taskDate);
        WebUtils.setWebInfo(eventWebView, Consts.EVENT_HTML_URL);
        eventWebView.setWebViewClient(new MyWebViewClient(new MyWebViewClient.OnWebviewPageFinished() {
            @Override
            public void onFinished() {
                // Reads the field at callback time, so a page reload uses the most recently picked
                // date.
                getEventCount(eventDate, eventWebView);
            }
        }));
        WebUtils.setWebInfo(taskWebView, Consts.STATISTICS_HTML_URL);
        taskWebView.setWebViewClient(new MyWebViewClient(new MyWebViewClient.OnWebviewPageFinished() {
            @Override
            public void onFinished() {
                getTaskCompleteInfo(taskDate, taskWebView);
            }
        }));
    }

    /**
     * 获取事件完成情况
     *
     * @param eventDate
     * @param mEventWebView
     */
    public void getEventCount(String eventDate, final ProgressWebView mEventWebView) {
        WebUtils.DataInfo.getEventCount(eventDate, mEventWebView);
    }

    /**
     * 查询某个用户的打卡完成情况
     *
     * @param time
     * @param mTaskWebView
     */
    public void getTaskCompleteInfo(String time, final ProgressWebView mTaskWebView) {
        WebUtils.DataInfo.getTaskCompleteInfo("", time, mTaskWebView);
    }

    /**
     * Created in onCreate before any method that loads images runs.
     */
    private MyImageLoader imageLoader;

    /**
     * For either of two named areas, moves the camera to the configured center at zoom 14 and lays
     * a drawable map over the configured southwest-to-northeast bounds; every other city goes to
     * the logged-in user's position instead.
     */
    public void centerMap() {
        // 园博园景区
        if (Config.CITYNAME.equals("园博园")) {
            // 移动到初始经纬度位置
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Config.mCenterLatLng, 14.0f));
            LatLngBounds bounds = new LatLngBounds.Builder().include(Config.mSouthwestLatLng)
                    .include(Config.mNortheastLatLng).build();

            // Anchored at its middle and fully opaque, the overlay covers the box defined by the
            // two corner points.
            aMap.addGroundOverlay(new GroundOverlayOptions()
                    .anchor(0.5f, 0.5f)
                    .transparency(0.0f)
                    .image(BitmapDescriptorFactory.fromResource(R.drawable.icon_handmap)).positionFromBounds(bounds));
        } else if (Config.CITYNAME.equals("珠江源")) {
            // 珠江源景区
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Config.mCenterLatLng, 14.0f));

            LatLngBounds bounds = new LatLngBounds.Builder().include(Config.mSouthwestLatLng)
                    .include(Config.mNortheastLatLng).build();

            aMap.addGroundOverlay(new GroundOverlayOptions()
                    .anchor(0.5f, 0.5f)
                    .transparency(0.0f)
                    .image(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_zjy)).positionFromBounds(bounds));
        } else {
            try {
                double latitude = Double.parseDouble(SmartApplication.getInstance().getLoginUser().getLatitude());
                double longitude = Double.parseDouble(SmartApplication.getInstance().getLoginUser().getLongitude());
                changeCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载链接图片
     */
    private void requestMapBackground() {
        // 请求背景图片融合
        String bgUrl = "http://files.example/uploadfile/scrs/img/1535610982793/珠江源.png";
        imageLoader.loadImage(bgUrl, null, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Nothing is added when loading gives no bitmap, so the map keeps whatever
                // overlays it already has.
                if (loadedImage != null) {
                    LatLngBounds bounds = new LatLngBounds.Builder().include(Config.mSouthwestLatLng)
                            .include(Config.mNortheastLatLng).build();

                    BitmapDescriptor bdGround = BitmapDescriptorFactory.fromBitmap(loadedImage);
                    GroundOverlayOptions ooGround = new GroundOverlayOptions()
                            .positionFromBounds(bounds)
                            .image(bdGround).transparency(0.0f).zIndex(-1);

                    aMap.addGroundOverlay(ooGround);
                }
            }
        });
    }
}
