/*
 * Runs a sign-in screen with four parts: a map centred on the user's position, a clock, a
 * compass-rotated location marker, and a button that posts the current address as a sign-in.
 * onCreate calls initViews, getPermissions, initMap and initSensor in that order, then adds a
 * hand-drawn map overlay for one configured city; the overlay needs the aMap that initMap assigns.
 * The location listener fills isInitLocation, lastLocationDesc and location, which signinIVClick,
 * judgeZJYSign and commitSign then read. A clock thread and the sensor listener update the UI
 * until onBackPressed or onDestroy stops them.
 */
package com.dravevel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.dravevel.android.Config;
import com.dravevel.entity.LeaderSignInCount;
import com.dravevel.entity.MySign;
import com.dravevel.entity.SignNum;
import com.dravevel.http.Api;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.DateUtil;
import com.dravevel.util.LogUtils;
import com.dravevel.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SigninActivity extends BaseFragmentActivity implements SensorEventListener{
    @BindView(R.id.mapMV)
    MapView mapMV;
    @BindView(R.id.dateTV)
    TextView dateTV;//日期
    @BindView(R.id.scenicTV)
    TextView scenicTV;//景点名称
    @BindView(R.id.signInCountTV)
    TextView signInCountTV;
    @BindView(R.id.timeTV)
    TextView timeTV;//当前时间
    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;//标题
    @BindView(R.id.headerRightTV)
    TextView headerRightTV;//记录
    @BindView(R.id.locationTV)
    TextView locationTV;//定位点
    @BindView(R.id.sign_progresbar)
    ProgressBar mProBar;
    //定位
    private AMap aMap;
    private AMapLocationListener mLocationListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Set inside the UI-thread runnable after the first successful fix. signinIVClick refuses to
     * sign while it is false, and the listener uses it so that only the first fix moves the
     * camera.
     */
    private boolean isInitLocation;//第一次定位成功
    /**
     * Address text sent as both address and location in commitSign. It starts empty, and each
     * successful fix overwrites it with either the fix's address or a fixed replacement text.
     */
    private String lastLocationDesc = "";

    /**
     * Clock thread started in initViews; interrupting it ends its loop, and both onBackPressed and
     * onDestroy do so.
     */
    private Thread timeThread;
    /**
     * Latest stored fix, read by judgeZJYSign for the distance check; it is null until the
     * listener stores one.
     */
    AMapLocation location;
    /**
     * Loop flag of timeThread, set to true only by the thread itself when its sleep is
     * interrupted.
     */
    private boolean isStop=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_signin);
        super.onCreate(savedInstanceState);
        initViews();
        getPermissions();
        initMap(savedInstanceState);
        initSensor();
        //判断是否为园博园
        if (Config.CITYNAME.equals("园博园")){
            // addOverlayToMap needs aMap, which initMap assigned above; the first location fix
            // later moves the camera again, to zoom 16 around the user.
            addOverlayToMap();
        }
    }
    /**
     *@Description 获取签到次数
     */
    private void getSignNum(){
        // The request runs on the io scheduler and its result is handled on the main thread, so
        // the TextView is set directly. A code of 0 shows the count, so num 3 shows "3"; any other
        // code leaves the previous text, and a failed request shows "0". commitSign calls this
        // again after each successful sign-in.
        Api.getInstance(2)
                .getSignNum(SmartApplication.getInstance().getLoginUser().getVcode(),SmartApplication.getInstance().getLoginUser().getPersonId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SignNum>() {
                    @Override
                    public void accept(SignNum signNum) throws Exception {
                        if (signNum.getCode()==0){
                            signInCountTV.setText(""+signNum.getData().getNum());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        signInCountTV.setText("0");
                    }
                });
    }
    /**
     * 初始化视图
     */
    private void initViews() {
        headerTitleTV.setText("签到");
        headerRightTV.setVisibility(View.VISIBLE);
        // jumpToSignin makes the same appUserType1 check to choose which page this header button
        // opens, so the label and the target stay in step.
        if ("appUserType1".equals(SmartApplication.getInstance().getLoginUser().getAppUserType())) {
            headerRightTV.setText("签到列表");
        } else {
            headerRightTV.setText("我的签到");
        }
        //获取当前时间并显示
        Date date = new Date();
        dateTV.setText(DateUtil.formatDate(date, "yyyy年MM月dd日"));

        //展示景点名称
        String scenicName=SmartApplication.getInstance().getLoginUser().getScenicName();
        // An empty scenic name leaves the layout's default text in place.
        if (!TextUtils.isEmpty(scenicName)){
            scenicTV.setText(scenicName);
        }
        getSignNum();
        timeThread=new Thread(){
            @Override
            public void run() {
                // Each turn posts the time as HH:mm to the UI thread and then sleeps 30 s, so the
                // shown minute can lag the real one by up to 30 s.
                while (!isStop) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (timeTV != null) {
                                    timeTV.setText(DateUtil.formatDate(new Date(), "HH:mm"));
                                }
                            }
                        });
                        Thread.sleep(30 * 1000);//30秒刷新一次
                    } catch (InterruptedException e) {
                        // 睡眠被中断，退出循环
                        e.printStackTrace();
                        LogUtils.i("interrruted exception...");
                        // An interrupt that arrives while the runnable is being posted leaves the
                        // interrupt flag set, so the next sleep throws at once and the loop still
                        // ends here.
                        isStop=true;
                    }
                }
            }
        };
        timeThread.start();

    }

    /**
     * 初始化地图相关配置
     */
    private void initMap(Bundle savedInstanceState) {
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapMV.onCreate(savedInstanceState);
        // getMap is called only after mapMV.onCreate above; the MapView calls in onResume,
        // onPause, onSaveInstanceState and onDestroy pair with that onCreate.
        if (aMap == null) {
            aMap = mapMV.getMap();
        }
        //定位配置信息
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        // High-accuracy mode; the client reports each fix to the listener set below.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The client delivers a fix every 20 s. Each good one becomes the position that sign-in
        // checks; only the first one moves the camera.
        mLocationOption.setInterval(20* 1000);//定位频率
        mLocationOption.setKillProcess(true);
        mLocationClient.setLocationOption(mLocationOption);
        mProBar.setVisibility(View.VISIBLE);
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation aMapLocation) {
                // A failed fix (no permission or no signal) is no position.
                if (aMapLocation.getErrorCode() != 0) {
                    return;
                }
                // Only the first good fix hides the progress bar, shows the fix's description and
                // moves the camera to zoom 16 around it. This view work is posted with
                // runOnUiThread, and isInitLocation is set inside the same runnable.
                if (!isInitLocation) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProBar.setVisibility(View.GONE);
                            locationTV.setText(aMapLocation.getDescription());

                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude()
                                    , aMapLocation.getLongitude()), 16);
                            aMap.moveCamera(cameraUpdate);
                            isInitLocation = true;
                        }
                    });
                }

                // When the fix's address contains this fixed place name, lastLocationDesc gets a
                // fixed description instead of the address.
                if (aMapLocation.getAddress().contains("建安驾校培训基地")){
                    lastLocationDesc = "广西壮族自治区南宁市园博园";
                }else {
                    lastLocationDesc = aMapLocation.getAddress();
                    // location is assigned only in this branch. When the address matched
                    // above, it keeps the previous fix (null before any) and judgeZJYSign does
                    // nothing while it is null.
                    location=aMapLocation;
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        //启动定位
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
        //设置定位蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //定位蓝点展现模式
        myLocationStyle.myLocationType(6);
        //自定义蓝点icon
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.user_signin_icon_position);
        myLocationStyle.myLocationIcon(descriptor);
        //设置定位蓝点精度圆圈的填充颜色透明
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        //设置定位蓝点精度圆圈的边框颜色透明
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // The blue-dot layer refreshes every 30 s, separately from the 20 s interval of the
        // location client.
        myLocationStyle.interval(30000);
        aMap.setMyLocationStyle(myLocationStyle);
        //显示默认的定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //将地图下方的高德Logo向屏幕下方偏移一定距离
        aMap.getUiSettings().setLogoBottomMargin(-50);
        //隐藏缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //显示指南针
        aMap.getUiSettings().setCompassEnabled(true);
        //显示定位层并可触发的事件
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 初始化传感器
     */
    private void initSensor() {
        // TYPE_ORIENTATION events reach onSensorChanged at UI rate; onDestroy unregisters this
        // listener.
        mSM = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSM.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        mSM.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        mapMV.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
        mapMV.onPause();
    }

    @Override
    protected void onDestroy() {
        // The interrupt ends the clock thread, the compass listener is unregistered, the location
        // client is stopped and destroyed, and the MapView is destroyed to match its onCreate in
        // initMap.
        super.onDestroy();
        mSM.unregisterListener(this);
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mapMV != null) {
            mapMV.onDestroy();
        }
        if (timeThread!=null&&timeThread.isAlive()) {
            timeThread.interrupt();
        }
    }

    /**
     * 保存地图状态
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the bundle to the MapView so the map state can come back through
        // savedInstanceState in initMap.
        mapMV.onSaveInstanceState(outState);
    }

    @OnClick({R.id.headerRightTV})
    public void jumpToSignin() {
        // Users of type appUserType1 open LeaderSigninListActivity. Everyone else opens
        // EmployeeSigninActivity with a LeaderSignInCount under the key "ls", holding only the
        // current personId.
        if ("appUserType1".equals(SmartApplication.getInstance().getLoginUser().getAppUserType())) {
            startActivity(new Intent(this, LeaderSigninListActivity.class));
        } else {
            Intent intent=new Intent(this, EmployeeSigninActivity.class);
            LeaderSignInCount ls=new LeaderSignInCount();
            ls.setPersonId(SmartApplication.getInstance().getLoginUser().getPersonId());
            intent.putExtra("ls",ls);
            startActivity(intent);
        }
    }

    @OnClick(R.id.signInIV)
    public void signinIVClick() {
        // Before the first good fix, only a waiting message is shown. For the city name checked
        // next, the position must pass the distance test in judgeZJYSign; every other city signs
        // in without one.
        if (isInitLocation){
            // 判断当前位置与景点关联坐标对比,如果间距过大,则不能进行签到
            if (Config.CITYNAME.equals("珠江源")){//珠江源区别于其他景区
                judgeZJYSign();
            }else{
                commitSign();
            }
        }else {
            LogUtils.t(this,"定位中请稍后...");
        }
    }

    /**
     * 返回按钮
     */
    @OnClick({R.id.headerBackIV})
    public void back() {
        onBackPressed();
    }
    //珠江源判断是否进行签到
    public void judgeZJYSign(){
        // With no stored fix, the method returns without any message. calculateLineDistance gives
        // metres, so a fix 25 m from the fixed target point signs in, and one 31 m away shows the
        // out-of-range toast.
        if (location!=null){
            LatLng targetLatLng=new LatLng(25.8987667622,103.9507859945);//目标点坐标
            LatLng selfLatLng=new LatLng(location.getLatitude(),location.getLongitude());
            float distance=AMapUtils.calculateLineDistance(targetLatLng,selfLatLng);
            LogUtils.e("两点之间的距离-->"+distance);
            if(distance<=30){//在指定范围内
                commitSign();
            }else {
                ToastUtils.showLongToast("您不在签到范围内不能签到!!");
            }
        }
    }
    public void commitSign() {
        // The form carries the vcode and personId of the logged-in user together with the current
        // address text.
        HashMap<String, String> map = new HashMap<>();
        map.put("vcode", SmartApplication.getInstance().getLoginUser().getVcode());
        // address and location both carry lastLocationDesc, which comes from the latest fix.
        map.put("address", lastLocationDesc);
        map.put("location", lastLocationDesc);
        map.put("personId", SmartApplication.getInstance().getLoginUser().getPersonId());
        Api.getInstance(2)
                .locationSign(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MySign>() {
                    @Override
                    public void accept(MySign mySign) throws Exception {
                        // Code 0 refreshes the count through getSignNum and shows success; any
                        // other code shows the server's message, and a failed request shows a
                        // generic error.
                        if (mySign.getCode()==0) {
                            getSignNum();
                            LogUtils.t(SigninActivity.this, "签到成功!");
                        }else {
                            LogUtils.t(SigninActivity.this, mySign.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.t(SigninActivity.this, "请求错误!");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; the interrupt then ends the clock thread. initViews
        // created that thread during onCreate, so timeThread is not null here.
        timeThread.interrupt();
    }

    //指南针
    private SensorManager mSM;
    private Sensor mSensor;
    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the azimuth in degrees, and the marker angle subtracts both the azimuth and
        // the map bearing. Example: azimuth 300 plus bearing 100 is 400, above 360, so the angle
        // is 360 - 300 - 100 = -40; azimuth 90 with bearing 10 gives -100.
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[0];
            //地图的第二次偏移量
            float mapBearing = aMap.getCameraPosition().bearing;
            if (x + mapBearing > 360) {
                aMap.setMyLocationRotateAngle(360 - x - mapBearing);
            } else {
                aMap.setMyLocationRotateAngle(-x - mapBearing);
            }
        }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    private void getPermissions() {
        //动态权限申请

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only permissions not yet granted go into permissionList, and they are requested with
            // code 1; onRequestPermissionsResult uses the same list and code. Example: if only the
            // two location permissions are missing, both are requested and the result should hold
            // two entries.
            String[] permissions = new String[]{//申请的权限
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
            };
            // permissionList is a field shared with onRequestPermissionsResult, so it is cleared
            // before being refilled.
            permissionList.clear();

            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            if (permissionList.size() > 0) {
                String[] perStrs = new String[permissionList.size()];//动态权限申请的结果数组
                permissionList.toArray(perStrs);
                requestPermissions(perStrs, 1);
            }

            // The location-service check runs here only when nothing had to be requested;
            // otherwise it waits for the permission result.
            if (permissionList.isEmpty() && !isOPen(this)) {//已被授权，未开启定位服务
                showLocationDialog();
            }
        } else {
            // Before Android M, permissions are granted at install. This branch checks only the
            // GPS provider, unlike isOPen, which also accepts network location, and it may show
            // both dialogs in turn.
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "系统检测到未开启定位权限", Toast.LENGTH_SHORT).show();
                showPermissionDialog();
            }
            if (!ok) {
                Toast.makeText(this, "系统检测到未开启GPS定位服务", Toast.LENGTH_SHORT).show();
                showLocationDialog();
            }
        }
    }

    List<String> permissionList = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // A full result array goes on to the location-service check. An empty array, which
            // Android returns when the request is interrupted, differs in length from
            // permissionList and shows the failure toast.
            if (grantResults.length == permissionList.size()) {
                if (!isOPen(this)) {//未开启定位服务
                    showLocationDialog();
                }
            } else {
                Toast.makeText(this, "请求权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The neutral button opens the system location settings; the negative one only dismisses the
     * dialog.
     */
    private void showLocationDialog() {
        AlertDialog dialog = new AlertDialog.Builder(SigninActivity.this, R.style.dialog).setTitle("是否要打开GPS进行定位")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    private void showPermissionDialog() {
        AlertDialog dialog = new AlertDialog.Builder(SigninActivity.this, R.style.dialog).setTitle("是否打开定位权限")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // On Gingerbread and later, the app's details page is opened by package
                        // URI; on Froyo and earlier, the older settings class is named directly,
                        // with the package as an extra.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Returns true when either the GPS or the network provider is enabled; getPermissions and
     * onRequestPermissionsResult use it to decide whether to show the location dialog.
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * 添加手绘图到地图上
     */
    private void addOverlayToMap() {
        //调整地图可视区域的中心点并设置其缩放级别
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Config.mCenterLatLng, 14));
        //初始化构建器
        LatLngBounds bounds = new LatLngBounds
                .Builder()
                .include(Config.mSouthwestLatLng)
                .include(Config.mNortheastLatLng)
                .build();
        // The camera is first centred on Config.mCenterLatLng at zoom 14. The image is then
        // stretched over the rectangle between the Config southwest and northeast corners,
        // anchored at its centre and drawn fully opaque with transparency 0.
        aMap.addGroundOverlay(new GroundOverlayOptions()
                .anchor(0.5f, 0.5f)
                .transparency(0)
                .image(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_handmap))
                .positionFromBounds(bounds));
    }

}
