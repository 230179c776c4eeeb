/*
 * Runs the electronic patrol screen, made of a two-tab map area, a web view showing task
 * statistics, and a non-scrolling list of upcoming tasks inside one ScrollView. initView starts
 * AMap location updates, then asks the presenter for the planned route and future tasks. It builds
 * the tab fragments and loads the statistics page. The presenter reports back through the view
 * methods here to add markers, draw the personal track, fill the task list and show or hide the
 * top and bottom bars. The latest good location fix is kept in three string fields, which the
 * collect button passes on and getLat, getLnt and getAdress expose.
 */
package com.dravevel.activity.ele;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.daqsoft.videocall.report.common.ShowDialog;
import com.android.daqsoft.videocall.report.entity.Meeting;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravevel.activity.SmartApplication;
import com.dravevel.activity.ele.bean.ElePlanEty;
import com.dravevel.activity.ele.bean.EleTaskMeBean;
import com.dravevel.activity.ele.contact.EleContact;
import com.dravevel.activity.ele.fragment.EleMeMapFragment;
import com.dravevel.activity.ele.fragment.ElePlanMapFragment;
import com.dravevel.activity.ele.pre.ElePre;
import com.dravevel.adapter.expandrecycleview.ExpandAdapter;
import com.dravevel.android.Config;
import com.dravevel.adapter.expandrecycleview.Leve0Item;
import com.dravevel.adapter.expandrecycleview.Leve1Item;
import com.dravevel.coordinate.vo.Coordinate;
import com.dravevel.entity.EleTaskFuture;
import com.dravevel.net.RequestData;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ComUtils;
import com.dravevel.util.Consts;
import com.dravevel.util.DateUtil;
import com.dravevel.util.ToastUtils;
import com.dravevel.util.Utils;
import com.dravevel.view.web.MyWebViewClient;
import com.dravevel.view.web.ProgressWebView;
import com.dravevel.view.web.WebUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as both the presenter's view and the location listener, so onLocationChanged updates the
 * same fields the presenter reads through the getters.
 */
public class ElectronicPatrolActivity extends com.dravevel.base.BaseActivity<EleContact.presenter> implements EleContact.view, AMapLocationListener {
    @BindView(R.id.ele_tl_1)
    SegmentTabLayout mSegTabLayout;
    @BindView(R.id.webView_ele_an)
    ProgressWebView webViewEleAn;
    @BindView(R.id.ac_electron_an_rv)
    RecyclerView mRv;
    @BindView(R.id.ll_bottom)
    LinearLayout mll_bottom;
    @BindView(R.id.ll_ele_top)
    LinearLayout mll_top;
    @BindView(R.id.scroll_ele_an)
    ScrollView scrollView;
    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;
    @BindView(R.id.tv_onepolice)
    TextView mTvOnePolice;
    /**
     * Tab order must match the order addFragment uses, because a selected tab position is used
     * directly as an index into fragments.
     */
    private String[] mTitles = {"计划轨迹", "我的轨迹"};
    /**
     * Filled by addFragment: index 0 holds the plan map and index 1 the personal map.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Kept in their own fields so presenter callbacks can reach each map directly; both are null
     * until initTopTag runs addFragment.
     */
    private ElePlanMapFragment elePlanMapFragment;
    private EleMeMapFragment eleMeMapFragment;
    /**
     * Stays empty until the first good fix, so reads before one get empty strings.
     */
    private String latitude="";
    private  String longitude="";
    /**
     * Address of the latest good fix, which may be replaced under one project; see
     * onLocationChanged.
     */
    private String adress="";
    /**
     * Created in getLocation, then stopped and destroyed in onDestroy; the null check there covers
     * a destroy before creation.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_patrol;
    }

    @Override
    public void initView() {
        // The same project test also turns on coordinate conversion in onLocationChanged, so both
        // behaviours follow Config.CITYNAME together.
        if (Config.CITYNAME.equals("园博园")){//指定项目才显示一键报警按钮
            mTvOnePolice.setVisibility(View.VISIBLE);
        }else {
            mTvOnePolice.setVisibility(View.GONE);
        }
        // Location starts before anything else, but the collect button still passes empty strings
        // until the first good fix arrives.
        getLocation();//获取定位信息
        // Vertical scrolling is switched off so the list lays out all its rows and the outer
        // ScrollView does the scrolling.
        mRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        headerTitleTV.setText("电子巡更");
        presenter.getPlanTrajectory();//获取计划轨迹
        initTopTag();//初始化顶部地图轨迹
        getTaskCompleteInfo();//任务统计
        presenter.getTaskFuture();
    }


    @Override
    protected void initUIandEvent() {
    }

    @Override
    protected void deInitUIandEvent() {

    }

    @Override
    public EleContact.presenter initPresenter() {
        return new ElePre(this);
    }

    @Override
    public void initTopTag() {
        mSegTabLayout.setTabData(mTitles);
        // Fragments are created and the first one shown before the listener is set, so the plan
        // map is visible at start without a tab event.
        fragments = new ArrayList<>();
        addFragment();
        switchFragment(0);
        mSegTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions 0 and 1 map onto indexes in fragments; any other position is ignored.
                switch (position){
                    case 0:
                        switchFragment(0);
                        break;
                    case 1:
                        switchFragment(1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void addPlanMarker(ElePlanEty elePlanEty) {
        elePlanMapFragment.addMarkersToMap(elePlanEty);
    }

    @Override
    public void centerPlanMap() {
        elePlanMapFragment.centerMap();
    }

    @Override
    public void centerMeMap() {
        eleMeMapFragment.centerMap();
    }

    /**
     * Called from initTopTag on a fresh list; a second call would append two more fragments, and
     * switchFragment would then loop over four entries.
     */
    public void addFragment() {
        elePlanMapFragment = new ElePlanMapFragment();
        eleMeMapFragment = new EleMeMapFragment();
        fragments.add(elePlanMapFragment);
        fragments.add(eleMeMapFragment);
    }

    /**
     * Only the chosen fragment is shown, and other fragments that are already added are hidden
     * rather than removed, so each map keeps its state across tab switches. A fragment is added to
     * fl_container the first time it is chosen. For example, switchFragment(0) at start adds the
     * plan map and leaves the personal map unattached until tab 1 is picked.
     */
    public void switchFragment(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i <fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == position) {
                if (fragment.isAdded()) {
                    fragmentTransaction.show(fragment);
                } else {
                    fragmentTransaction.add(R.id.fl_container, fragment);
                }
            } else {
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        // A single commit applies every add, show and hide step together.
        fragmentTransaction.commit();
    }

    @OnClick({R.id.headerBackIV,R.id.tv_colect,R.id.tv_elelist,R.id.tv_onepolice})
    public void onViewClicked(View view) {

            // Each case matches an id in the @OnClick list above; ids that are not listed fall to
            // default.
            switch (view.getId()) {
                case R.id.headerBackIV:
                    finish();
                    break;
                case R.id.tv_colect:
                    //进入采集页面
                    Bundle bundle = new Bundle();
                    // Passes whatever the last good fix stored, or empty strings when no fix has
                    // arrived yet.
                    bundle.putString("latitude",latitude);
                    bundle.putString("longitude",longitude);
                    bundle.putString("address",adress);
                    ComUtils.hrefActivity(this, new EleColoctActivity(),bundle);

                    break;
                case R.id.tv_elelist:
                    //进去管理页面
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(Consts.ELELISTTYPE, Consts.ELEANBAO);
                    ComUtils.hrefActivity(this, new ElectronManageListActivity(),bundle2);
                    break;
                case R.id.tv_onepolice:
                    //一键报警
                    presenter.policeNow();
                    break;
                default:
                    break;
            }
    }

    @Override
    public void getTaskCompleteInfo() {
        //获取任务完成情况
        WebUtils.setWebInfo(webViewEleAn, Consts.STATISTICS_HTML_URL);
        // The statistics request runs only after the page reports it has finished loading, and it
        // receives the web view as its target.
        webViewEleAn.setWebViewClient(MyWebViewClient.getInstance(new MyWebViewClient.OnWebviewPageFinished() {
            @Override
            public void onFinished() {
                //人员id
                String personId = SmartApplication.getInstance().getLoginUser().getPersonId();
                //当前时间
                String current = DateUtil.formatDate(new Date(),"yyyy-MM");
                RequestData.getTaskCompleteInfo(personId,current,webViewEleAn);
            }
        }));
    }

    @Override
    public void setTaskFuture(EleTaskFuture eleTaskFuture) {
        //接口成功返回未来任务
        try {
            ArrayList<MultiItemEntity> list = new ArrayList<>();
            // Each future task becomes one group row (plan time and point name) holding exactly
            // one child row (point name, plan time and task id).
            for (int i = 0; i < eleTaskFuture.getDatas().size(); i++) {
                Leve0Item lv0 = new Leve0Item(eleTaskFuture.getDatas().get(i).getPlanTime(),eleTaskFuture.getDatas().get(i).getPointName());
                Leve1Item lv1 = new Leve1Item(eleTaskFuture.getDatas().get(i).getPointName(),eleTaskFuture.getDatas().get(i).getPlanTime(),eleTaskFuture.getDatas().get(i).getTaskId());
                lv0.addSubItem(lv1);
                list.add(lv0);
            }

            // Each call builds a new adapter that replaces any earlier one; an empty data list
            // gives an empty list.
            ExpandAdapter adapter = new ExpandAdapter(list,this);
            mRv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the track straight to the personal map fragment, which draws it.
     */
    @Override
    public void setMeTrajectory(EleTaskMeBean eleTaskMeBean) {
        //获取我的轨迹，传地图里
        eleMeMapFragment.addPolylinessoild(eleTaskMeBean);
    }

    /**
     * Uses GONE rather than INVISIBLE so the bars give up their layout space; showBottomAndTop
     * restores both.
     */
    @Override
    public void dismisBottomAndTop() {
        mll_bottom.setVisibility(View.GONE);
        mll_top.setVisibility(View.GONE);
    }

    @Override
    public void showBottomAndTop() {
        mll_bottom.setVisibility(View.VISIBLE);
        mll_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void getLocationOnScreen(int[] location) {
        scrollView.getLocationOnScreen(location);
    }

    public ScrollView getScrollView() {
        return scrollView;
    }
    @Override
    public void scrollTotop() {
        // Posted so the scroll runs after pending layout work, when the child heights are current.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public String getLat() {
        return latitude;
    }

    @Override
    public String getLnt() {
        return longitude;
    }

    @Override
    public String getAdress() {
        return adress;
    }

    @Override
    public void showDialog() {
        showLoadingDialog("请稍后...");
    }

    @Override
    public void dismisDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showMettint() {
        //弹框弹出视频会议
        ToastUtils.showShortToast("紧急报警成功");

        // The meeting fields are fixed values, not taken from any alarm result; the dialog offers
        // to enter that meeting.
        Meeting meeting = new Meeting();
        meeting.setName("示例景区视频会议");
        meeting.setAgoraType("1");
        meeting.setOperation("2");
        meeting.setId("1584525103");
        meeting.setHostName("示例景区");
        ShowDialog showDialog = new ShowDialog();
        showDialog.EnterMeetingDialog(this, meeting);
    }

    /**
     *开启高德定位
     */
    public void getLocation() {
        // Updates keep arriving until onDestroy stops the client. Each good fix replaces the
        // stored values.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mlocationClient) {
            // Stops the updates before destroying the client, so no callback arrives during
            // teardown.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A failed fix (no permission or no signal) keeps the last good one.
        if (amapLocation.getErrorCode() != 0) {
            return;
        }
        // Under this one project, coordinates are converted by Utils.GaoToTian before they are
        // stored; elsewhere the raw AMap latitude and longitude are kept.
        if (Config.CITYNAME.equals("园博园")){
            Coordinate coordinate = Utils.GaoToTian(amapLocation.getLatitude(),amapLocation.getLongitude());
            // Doubles become text by concatenation, so 30.5 is stored as "30.5".
            latitude=coordinate.getLatitude()+"";
            longitude=coordinate.getLongitude()+"";
            // When the address contains one particular place name, a fixed address string replaces
            // it; other addresses are kept as returned.
            if (amapLocation.getAddress().contains("建安驾校培训基地")){
                adress="示例省示例市示例景区";
            }else {
                adress=amapLocation.getAddress();
            }
        }else {
            latitude=amapLocation.getLatitude()+"";
            longitude=amapLocation.getLongitude()+"";
            adress=amapLocation.getAddress();
        }
    }
}
