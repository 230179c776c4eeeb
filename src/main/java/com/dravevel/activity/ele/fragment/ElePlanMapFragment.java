/*
 * Shows a patrol plan on an AMap map inside a fragment that must be hosted by
 * ElectronicPatrolActivity, and forwards the fragment's lifecycle calls to the embedded
 * TextureMapView. The map object is fetched in initMap once the view exists and is dropped in
 * onDestroyView, so addMarkersToMap and centerMap work only while a view is alive. addMarkersToMap
 * places one labelled marker per plan point, fits the camera around all of them, then joins them
 * with a polyline. A corner button toggles the map between its layout height and the screen space
 * below the activity's top, with the activity hiding or showing its bars. centerMap either lays a
 * bundled hand-drawn image over configured bounds for two named cities, or centres on the
 * logged-in user's coordinates.
 */
package com.dravevel.activity.ele.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.dravevel.activity.SmartApplication;
import com.dravevel.activity.ele.ElectronicPatrolActivity;
import com.dravevel.activity.ele.bean.ElePlanEty;
import com.dravevel.android.Config;
import com.dravevel.base.BaseFragment;
import com.dravevel.coordinate.vo.Coordinate;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.MyImageLoader;
import com.dravevel.util.Utils;
import com.dravevel.view.map.MapContainer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ElePlanMapFragment extends BaseFragment implements AMap.OnMapLoadedListener {


    private AMap aMap;
    private TextureMapView mapView;
    @BindView(R.id.mapcontainer1)
    MapContainer mapcontainer;
    private TextView mTvOverlay;
    private ImageView mImgOverlay;
    private UiSettings mUiSettings;
    @BindView(R.id.activity_electron_an_imgbtn_JoinBigMap)
    ImageView mImgBtnJoinBigMap;
    private boolean isMapBig = false;
    private int windowHeight;
    private int mapHeight;
    private MyImageLoader imageLoader;

    @Override
    public void init(Bundle savedInstanceState) {
        imageLoader = new MyImageLoader(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = (TextureMapView) view.findViewById(R.id.map);
        // The map view has to receive onCreate with the saved state before initMap asks it for its
        // map; onResume, onPause and onSaveInstanceState below forward to it the same way.
        mapView.onCreate(savedInstanceState);// 必须要写
        initMap();
        // Hands the container the host activity's scroll view; the cast fails if the fragment is
        // hosted by any other activity.
        mapcontainer.setScrollView(((ElectronicPatrolActivity) getActivity()).getScrollView(), null);
        mImgBtnJoinBigMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isMapBig) {
                    // Remembers the current height so the collapse branch can restore it;
                    // collapsing can only follow an expand, so mapHeight is always set there.
                    mapHeight = mapView.getHeight();
                    ((ElectronicPatrolActivity) getActivity()).dismisBottomAndTop();
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
                    int[] location = new int[2];
                    ((ElectronicPatrolActivity) getActivity()).getLocationOnScreen(location);
                    WindowManager wm = getActivity().getWindowManager();
                    windowHeight = wm.getDefaultDisplay().getHeight();
                    // The new height is the display height minus the vertical screen offset
                    // returned by the activity, e.g. a 1920-pixel display with an offset of 72
                    // gives a 1848-pixel map.
                    rl.height = windowHeight - location[1];
                    mapView.setLayoutParams(rl);
                    mapView.invalidate();
                    mImgBtnJoinBigMap.setImageResource(R.mipmap.icon_small);
                    isMapBig = true;
                } else {
                    mImgBtnJoinBigMap.setImageResource(R.mipmap.icon_big);
                    ((ElectronicPatrolActivity) getActivity()).showBottomAndTop();
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
                    rl.height = mapHeight;
                    mapView.setLayoutParams(rl);
                    mapView.invalidate();
                    isMapBig = false;
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ele_plan_map;
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // Runs once per view: onDestroyView drops aMap, so a recreated view gets its own map set
        // up.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            aMap.setOnMapLoadedListener(this);
            mUiSettings.setZoomControlsEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // The map goes with its view.
        mapView.onDestroy();
        // Clearing the field makes initMap fetch a fresh map for a recreated view; markers and
        // overlays added earlier are not re-added.
        aMap = null;
    }

    /**
     * 在地图上添加巡更点标记并连线
     */
    public void addMarkersToMap(ElePlanEty planEty) {
        // Any failure, such as a coordinate string that Double.valueOf cannot parse, is only
        // printed; markers added before it stay on the map, and the camera move and polyline are
        // skipped.
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            List<LatLng> points = new ArrayList<>();
            for (int i = 0; i < planEty.getDatas().size(); i++) {
                double lat = Double.valueOf(planEty.getDatas().get(i).getLatitude());
                // 经度
                double lng = Double.valueOf(planEty.getDatas().get(i).getLongitude());
                // Only for this configured city name are the coordinates converted through
                // Utils.TianToGao before use; otherwise they are used as given, and both branches
                // then add the marker and extend the bounds identically.
                if (Config.CITYNAME.equals("园博园")) {
                    Coordinate gao = Utils.TianToGao(lat, lng);
                    LatLng mCurrentlat = new LatLng(gao.getLatitude(), gao.getLongitude());
                    points.add(mCurrentlat);
                    aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromView(getMyView(planEty.getDatas().get(i).getName(), planEty.getDatas().get(i).getStatus())))
                            .position(mCurrentlat)
                            .draggable(false));
                    builder.include(mCurrentlat); // 界面适应巡更点所有坐标
                } else {
                    LatLng mCurrentlat = new LatLng(lat, lng);
                    points.add(mCurrentlat);
                    aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromView(getMyView(planEty.getDatas().get(i).getName(), planEty.getDatas().get(i).getStatus())))
                            .position(mCurrentlat)
                            .draggable(false));
                    builder.include(mCurrentlat); // 界面适应巡更点所有坐标
                }
            }
            LatLngBounds bounds = builder.build();
            // Fits the camera so every point lies inside the view with 150 pixels of padding,
            // keeping edge markers from being clipped.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));// 地图的边界

            // Points are joined in data order, so the line follows the sequence of the plan's
            // entries.
            addPolylinessoild(points);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 自定义 marker 图片
     *
     * @param txt 标签名
     */
    protected View getMyView(String txt, int status) {
        // A fresh view is inflated for every marker; the two overlay fields are overwritten on
        // each call and hold only the last marker's views.
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.item_an_overlay, null);
        mTvOverlay = (TextView) view
                .findViewById(R.id.item_index_tvan);
        mImgOverlay = (ImageView) view.findViewById(R.id.item_map_imgan);
        // Status 3 labels use the text color; every other status uses the main color, the same one
        // as the route polyline.
        if (status == 3) {
            mTvOverlay.setTextColor(getResources().getColor(R.color.text));
        } else {
            mTvOverlay.setTextColor(getResources().getColor(R.color.main));
        }
        mImgOverlay.setImageResource(R.mipmap.site);
        mTvOverlay.setText(txt);
        return view;
    }

    /**
     * 将map居中显示
     */
    public void centerMap() {
        // Both named cities centre on Config.mCenterLatLng at zoom 14 and stretch a bundled image,
        // anchored at its middle and fully opaque, across the configured south-west and north-east
        // corners; the two branches differ only in the image resource.
        if (Config.CITYNAME.equals("园博园")) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    Config.mCenterLatLng, 14));
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(Config.mSouthwestLatLng)
                    .include(Config.mNortheastLatLng).build();
            aMap.addGroundOverlay(new GroundOverlayOptions()
                    .anchor(0.5f, 0.5f)
                    .transparency(0.0f)
                    .image(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_handmap))
                    .positionFromBounds(bounds));
        } else if (Config.CITYNAME.equals("珠江源")) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    Config.mCenterLatLng, 14));
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(Config.mSouthwestLatLng)
                    .include(Config.mNortheastLatLng).build();
            aMap.addGroundOverlay(new GroundOverlayOptions()
                    .anchor(0.5f, 0.5f)
                    .transparency(0.0f)
                    .image(BitmapDescriptorFactory
                            .fromResource(R.drawable.ic_map_zjy))
                    .positionFromBounds(bounds));
        } else {
            // Any other city centres on the logged-in user's stored latitude and longitude at zoom
            // 10; if either fails to parse, the error is printed and the camera stays where it
            // was.
            try {
                // 纬度
                double lat = Double.parseDouble(SmartApplication.getInstance().getLoginUser().getLatitude());
                // 经度
                double lng = Double.parseDouble(SmartApplication.getInstance().getLoginUser().getLongitude());
                LatLng centerlat = new LatLng(lat, lng);
                // 移动到地图中心
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerlat, 10));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * 请求地图背景
     */
    private void requestMapBackground() {
        String url = "http://files.example/uploadfile/scrs/img/1535610982793/珠江源.png";
        // The image loads asynchronously; the overlay is added only when a non-null bitmap
        // arrives, over the same configured corners as in centerMap.
        imageLoader.loadImage(url, null, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(Config.mSouthwestLatLng)
                            .include(Config.mNortheastLatLng).build();
                    // use Bitmap or Resource to create Descriptor 加载手绘图
                    BitmapDescriptor bdGround = BitmapDescriptorFactory
                            .fromBitmap(loadedImage);
                    // zIndex -1 keeps the background image beneath markers and lines drawn on the
                    // map.
                    GroundOverlayOptions ooGround = new GroundOverlayOptions()
                            .positionFromBounds(bounds).image(bdGround)
                            .transparency(0F).zIndex(-1);
                    aMap.addGroundOverlay(ooGround);
                }
            }
        });
    }

    /**
     * 画实线
     */
    private void addPolylinessoild(List<LatLng> points) {
        PolylineOptions polylineOptions = new PolylineOptions();
        // The line is 12 pixels wide, drawn in the main color and made visible explicitly.
        polylineOptions.width(12);
        polylineOptions.color(getResources().getColor(R.color.main));
        polylineOptions.visible(true);
        for (int i = 0; i < points.size(); i++) {
            polylineOptions.add(points.get(i));
        }
        aMap.addPolyline(polylineOptions);
    }
}
