/*
 * Opens a walking navigation screen. Once the navigator reports it is ready, it reads the start
 * and end coordinates from the launching intent and asks for a walking route. When the route is
 * calculated, it starts GPS navigation.
 */
package com.dravevel.activity.ele;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.dravevel.scenic.zjy.R;

public class WalkRouteCalculateActivity extends BaseActivity {
    private NaviLatLng myLocation;
    private NaviLatLng destLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        mAMapNaviView.setNaviMode(1);
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();

        Intent intent = getIntent();
        // A missing extra becomes 0, so an absent start or end point is read as latitude or
        // longitude 0.
        myLocation = new NaviLatLng(intent.getDoubleExtra("myLat",0), intent.getDoubleExtra("myLng",0));
        destLocation = new NaviLatLng(intent.getDoubleExtra("destLat",0), intent.getDoubleExtra("destLng",0));

        // Runs here rather than in onCreate, so route calculation follows navigator
        // initialisation.
        mAMapNavi.calculateWalkRoute(myLocation, destLocation);
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        super.onCalculateRouteSuccess(routeIds);
        // Navigation starts only after a route exists; routeIds is not used here.
        mAMapNavi.startNavi(NaviType.GPS);
    }
}
