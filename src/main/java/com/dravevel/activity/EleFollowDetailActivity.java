/*
 * Shows a map screen whose title comes from the intent's "number" extra, with an AMap MapView
 * zoomed to level 16. The map view must get onCreate before getMap and before any later lifecycle
 * call. initMap therefore runs inside onCreate, and onResume, onPause, onDestroy and
 * onSaveInstanceState each pass through to mapMV.
 */
package com.dravevel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.dravevel.scenic.zjy.R;

public class EleFollowDetailActivity extends BaseFragmentActivity {
    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;
    @BindView(R.id.mapMV)
    MapView mapMV;

    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ele_follow_detail);
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    /**
     * A missing or empty number extra leaves the title as the layout defines it.
     */
    private void initView(Bundle savedInstanceState) {
        String number = getIntent().getStringExtra("number");
        if(!TextUtils.isEmpty(number)){
            headerTitleTV.setText(number);
        }
        initMap(savedInstanceState);
    }

    /**
     * Passing the saved state lets the map restore itself after recreation; aMap is fetched only
     * once and then reused.
     */
    private void initMap(Bundle savedInstanceState) {
        mapMV.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapMV.getMap();
        }
        // A negative bottom margin moves the map logo 50 pixels lower than its default position.
        aMap.getUiSettings().setLogoBottomMargin(-50);
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(16);
        aMap.moveCamera(cameraUpdate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapMV.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapMV.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapMV != null) mapMV.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapMV.onSaveInstanceState(outState);
    }

    @OnClick(R.id.headerBackIV)
    public void back() {
        finish();
    }

    @OnClick(R.id.controllerLL)
    public void controllerClick(){
    }

}
