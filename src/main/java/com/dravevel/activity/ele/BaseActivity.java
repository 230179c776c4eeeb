/*
 * Serves as a base for navigation screens. onCreate registers this screen as a listener on the
 * shared navigation engine, and the navigation view's lifecycle follows the activity's. A failed
 * route calculation shows a toast, and cancelling navigation closes the screen.
 */
package com.dravevel.activity.ele;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.dravevel.util.ToastUtils;

/**
 * A navigation screen: it holds the navigation engine and its view, hears the engine, passes its
 * lifecycle to the view, and leaves when the user cancels.
 */
public class BaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {

    /**
     * Never assigned here: a subclass must set it before onResume runs, since onResume, onPause
     * and onDestroy call it without a null check.
     */
    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // Navigation is stopped before the engine is destroyed, which ends the instance this
        // screen registered with.
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        ToastUtils.showShortToast("路线规划失败");
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onNaviCancel() {
        finish();
    }
}
