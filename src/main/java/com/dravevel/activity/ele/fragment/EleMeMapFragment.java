/*
 * Shows the signed-in user's own route on an AMap map inside the electronic patrol activity, with
 * a button that stretches the map to the bottom of the screen and back. onViewCreated creates the
 * map view and runs initMap once per view; initMap styles the location dot and starts the route
 * request. When the request settles, the camera is centred for the configured city and, if points
 * came back, a red polyline is drawn and the camera fitted to it. The fragment forwards its
 * lifecycle callbacks to the map view, and onDestroyView disposes the request and clears aMap so a
 * new view starts over.
 */
package com.dravevel.activity.ele.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.dravevel.activity.SmartApplication;
import com.dravevel.activity.ele.ElectronicPatrolActivity;
import com.dravevel.activity.ele.bean.EleTaskMeBean;
import com.dravevel.android.Config;
import com.dravevel.base.BaseFragment;
import com.dravevel.coordinate.vo.Coordinate;
import com.dravevel.http.Api;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ComUtils;
import com.dravevel.util.MyImageLoader;
import com.dravevel.util.Utils;
import com.dravevel.view.map.MapContainer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EleMeMapFragment extends BaseFragment implements AMap.OnMapLoadedListener {
    private int windowHeight;
    /**
     * Map height captured just before enlarging; the shrink branch restores it, so it only holds a
     * meaningful value after one enlarge.
     */
    private int mapHeight;
    /**
     * Tells which of the two sizes the map is at; the toggle button flips it together with its
     * icon.
     */
    private boolean isMapBig = false;
    private UiSettings mUiSettings;

    @BindView(R.id.mapcontainer1)
    MapContainer mapcontainer;
    @BindView(R.id.activity_electron_an_imgbtn_JoinBigMap)
    ImageView mImgBtnJoinBigMap;
    /**
     * Found by id in onViewCreated rather than bound, so the generated binding neither sets nor
     * clears it.
     */
    private TextureMapView mapView;
    /**
     * Non-null only while a view exists: initMap sets it and onDestroyView clears it.
     */
    private AMap aMap;
    /**
     * Used only by requestMapBackground.
     */
    private MyImageLoader imageLoader;
    /**
     * The route subscription, kept so onDestroyView can dispose it.
     */
    private Disposable routeRequest;


    /**
     * Accuracy-circle colours for the location dot: a mostly opaque blue border (alpha 180 of 255)
     * and a nearly transparent fill (alpha 10).
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    @Override
    public void init(Bundle savedInstanceState) {
        // Only the image loader is made here; map setup waits for onViewCreated, where the view
        // exists.
        imageLoader = new MyImageLoader(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = (TextureMapView) view.findViewById(R.id.map);
        // The map view gets the saved state before initMap reads its map, matching the state that
        // onSaveInstanceState stores.
        mapView.onCreate(savedInstanceState);
        initMap();
        // The cast means any host other than ElectronicPatrolActivity throws ClassCastException,
        // and the toggle below relies on the same cast.
        mapcontainer.setScrollView(((ElectronicPatrolActivity)getActivity()).getScrollView(), null);

        mImgBtnJoinBigMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isMapBig) {
                    // Enlarging records the current height, hides the activity's top and bottom
                    // parts and sets the map height to the window height minus location[1]. For
                    // example, a 1920 px window with location[1] = 600 gives a 1320 px map.
                    mapHeight = mapView.getHeight();
                    ((ElectronicPatrolActivity) getActivity()).dismisBottomAndTop();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
                    int[] location = new int[2];
                    ((ElectronicPatrolActivity) getActivity()).getLocationOnScreen(location);
                    WindowManager windowManager = getActivity().getWindowManager();
                    windowHeight = windowManager.getDefaultDisplay().getHeight();
                    layoutParams.height = windowHeight - location[1];
                    mapView.setLayoutParams(layoutParams);
                    mapView.invalidate();
                    mImgBtnJoinBigMap.setImageResource(R.mipmap.icon_small);
                    isMapBig = true;
                } else {
                    // Shrinking reverses the steps: it restores the icon, shows the top and bottom
                    // parts again and puts back the height saved on the enlarge click.
                    mImgBtnJoinBigMap.setImageResource(R.mipmap.icon_big);
                    ((ElectronicPatrolActivity) getActivity()).showBottomAndTop();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
                    layoutParams.height = mapHeight;
                    mapView.setLayoutParams(layoutParams);
                    mapView.invalidate();
                    isMapBig = false;
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ele_me_map;
    }

    private void initMap() {
        // Runs once per view: onDestroyView drops aMap, so a recreated view gets its own map set
        // up and its route loaded again.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            aMap.setOnMapLoadedListener(this);
            mUiSettings.setZoomControlsEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(true); //设置默认定位按钮是否显示，非必需设置。
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，设置为false表示隐藏定位蓝点并不进行定位，默认是false。
            // setupLocationStyle dereferences aMap, so it has to follow the assignment above.
            setupLocationStyle();
            getData();
        }

    }

    /**
     * 自定义系统定位蓝点
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.
                myLocationIcon(BitmapDescriptorFactory.
                        fromResource(R.drawable.gps_point));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        //定位一次，且将视角移动到地图中心点。
        myLocationStyle.myLocationType(1);

        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
    }

    private void getData() {
        // Asks API instance 2 for the route, using the login user's vcode and person id plus
        // ComUtils.getNowYearNoMill(). The request runs on the io scheduler and is handled on the
        // main thread.
        routeRequest = Api.getInstance(2).getMeRouteData(SmartApplication.getInstance().getLoginUser().getVcode(),
                SmartApplication.getInstance().getLoginUser().getPersonId(),
                ComUtils.getNowYearNoMill())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EleTaskMeBean>() {
                               @Override
                               public void accept(EleTaskMeBean eleTaskMeBean) throws Exception {
                                   // Centring comes first so that, when a route is drawn, its
                                   // bounds-fitting camera move replaces the default view.
                                   centerMap();
                                   // Only code 0 with at least one point draws anything; a
                                   // non-zero code or an empty list leaves the centred view.
                                   if (eleTaskMeBean.getCode() == 0 && eleTaskMeBean.getData().getDatas().size() > 0)
                                       addPolylinessoild(eleTaskMeBean);

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the map still gets its default centre and any overlay
                                // for the configured city.
                                centerMap();
                            }
                        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded so the map view pauses, resumes and saves state
        // along with the fragment.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map goes with its view; the route request still running is dropped.
        routeRequest.dispose();
        // Clearing aMap is what lets initMap's null check pass again when the view is recreated.
        mapView.onDestroy();
        aMap = null;
    }

    /**
     * 路线轨迹
     */
    public void addPolylinessoild(EleTaskMeBean listBean) {
        // Parses each point's latitude and longitude with Double.valueOf and collects it into both
        // the line and the bounds builder. Any exception, such as an unparsable coordinate, is
        // caught and printed, so one bad point drops the whole line and the camera move.
        try {
            List<LatLng> points = new ArrayList<LatLng>();
            //根据所有点生成可视化区域，这样就不需要算中心点了
            //使摄像头能够观察到所有的点
            LatLngBounds.Builder bc = new LatLngBounds.Builder();
            for (int i = 0; i < listBean.getData().getDatas().size(); i++) {
                double lat = Double.valueOf(listBean.getData().getDatas().get(i).getLatitude());
                double lng = Double.valueOf(listBean.getData().getDatas().get(i).getLongitude());
                // Only this city name passes points through Utils.TianToGao; every other city uses
                // the received values as they are.
                if (Config.CITYNAME.equals("园博园")) {
                    Coordinate gao = Utils.TianToGao(lat, lng);
                    LatLng mCurrentlat = new LatLng(gao.getLatitude(), gao.getLongitude());
                    points.add(mCurrentlat);
                    bc.include(mCurrentlat);
                } else {
                    LatLng mCurrentlat = new LatLng(lat, lng);
                    points.add(mCurrentlat);
                    bc.include(mCurrentlat);
                }


            }
            // A 10-pixel red line joining the points in the order received.
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width(10);
            polylineOptions.color(getResources().getColor(R.color.red));
            polylineOptions.visible(true);

            for (int i = 0; i < points.size(); i++) {
                polylineOptions.add(points.get(i));
            }

            aMap.addPolyline(polylineOptions);
            //根据所有点生成可视化区域，这样就不需要算中心点了
            //使摄像头能够观察到所有的点
            LatLngBounds bounds = bc.build();
            // Fits the camera to the bounds of all points with 150 px of padding.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the starting view by Config.CITYNAME. Each of the two known names centres on
     * Config.mCenterLatLng at zoom 14 and lays its own drawable over the rectangle between
     * Config.mSouthwestLatLng and Config.mNortheastLatLng, anchored at its centre and fully
     * opaque. Any other city centres at zoom 14 on the login user's stored latitude and longitude.
     */
    public void centerMap() {
        if (Config.CITYNAME.equals("园博园")) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Config.mCenterLatLng, 14));// Zoom 为14
            LatLngBounds bounds = new LatLngBounds.Builder().include(Config.mSouthwestLatLng)
                    .include(Config.mNortheastLatLng).build();
            aMap.addGroundOverlay(new GroundOverlayOptions()
                    .anchor(0.5f, 0.5f)
                    .transparency(0.0f)
                    .image(BitmapDescriptorFactory.fromResource(R.drawable.icon_handmap))
                    .positionFromBounds(bounds));
        } else if (Config.CITYNAME.equals("珠江源")) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Config.mCenterLatLng, 14));// Zoom 为14
            LatLngBounds bounds = new LatLngBounds.Builder().include(Config.mSouthwestLatLng)
                    .include(Config.mNortheastLatLng).build();
            aMap.addGroundOverlay(new GroundOverlayOptions()
                    .anchor(0.5f, 0.5f)
                    .transparency(0.0f)
                    .image(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_zjy))
                    .positionFromBounds(bounds));
        } else {
            try {
                // If the stored coordinates are null or unparsable, the exception is printed and
                // the camera stays where it is.
                double lat = Double.parseDouble(SmartApplication.getInstance().getLoginUser().getLatitude());
                double lng = Double.parseDouble(SmartApplication.getInstance().getLoginUser().getLongitude());
                LatLng centerlat = new LatLng(lat, lng);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerlat, 14));// Zoom 为14
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 地图背景
     */
    private void requestMapBackground() {

        // Once a bitmap arrives, it is stretched over the same southwest–northeast rectangle as a
        // ground overlay with a z-index of -1; a null bitmap adds nothing.
        imageLoader.loadImage("http://files.example/uploadfile/scrs/img/1535610982793/珠江源.png",
                null, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            // 添加背景图层
                            LatLngBounds bounds = new LatLngBounds.Builder().include(Config.mSouthwestLatLng)
                                    .include(Config.mNortheastLatLng).build();
                            BitmapDescriptor bdGround = BitmapDescriptorFactory.fromBitmap(bitmap);
                            GroundOverlayOptions ooGround = new GroundOverlayOptions()
                                    .positionFromBounds(bounds)
                                    .image(bdGround)
                                    .transparency(0f)
                                    .zIndex(-1);
                            aMap.addGroundOverlay(ooGround);

                        }
                    }
                });
    }
}
