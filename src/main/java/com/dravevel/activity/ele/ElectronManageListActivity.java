/*
 * Shows a filterable list of electronic patrol events. onResume, pull-to-refresh and each filter
 * choice call getData, which sends the current filters to RequestData.getEventList. Those filters
 * are held in the shared fields mstaus, mTime and event. The reply replaces mDatas in place, so
 * the adapter, which holds that same list, redraws it. A ViewAnimator switches between the list
 * (child 0) and the empty view (child 1). Tapping a row, or releasing a touch on its image grid,
 * opens EleTodayCollectXqActivity with the event id in a Bundle.
 */
package com.dravevel.activity.ele;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevel.activity.BaseFragmentActivity;
import com.dravevel.activity.SmartApplication;
import com.dravevel.activity.elemanager.EleTodayCollectXqActivity;
import com.dravevel.entity.EleManaList;
import com.dravevel.net.RequestData;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ComUtils;
import com.dravevel.util.ConstUtils;
import com.dravevel.util.Consts;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.ImgUtils;
import com.dravevel.util.LogUtils;
import com.dravevel.view.CenterDrawableTextView;
import com.dravevel.view.popwindow.BottomPopupElectronAnBao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is read and written only on the UI thread, by click handlers, network callbacks and
 * the delayed refresh runnable.
 */
public class ElectronManageListActivity extends BaseFragmentActivity {

    @BindView(R.id.headerBackIV)
    ImageView mImgBack;
    @BindView(R.id.headerTitleTV)
    TextView mTitleTV;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built once in initAdaoter around mDatas; getData changes that list in place, so the
     * reference must never be swapped for a new list.
     */
    BaseQuickAdapter<EleManaList.DatasBean, BaseViewHolder> adapter;
    private List<EleManaList.DatasBean> mDatas = new ArrayList<>();
    @BindView(R.id.advice_filter_none)
    CenterDrawableTextView mFilterNone;
    @BindView(R.id.advice_filter_both)
    CenterDrawableTextView mFilterBoth;
    @BindView(R.id.advice_filter_time)
    CenterDrawableTextView mFilterTime;
    @BindView(R.id.ac_electron_list_animator)
    ViewAnimator mAnimator;

    /**
     * Request filters passed as-is to getEventList. mTime gets today's value in initViews, while
     * mstaus and event stay empty until the user picks a value in a popup.
     */
    private String mTime = "";
    private String mstaus = "";
    private String event = "";
    private String mType = "";

    @BindView(R.id.ac_electron_list_tvnmu)
    TextView mTopTv;

    /**
     * Year and month last shown in the picker. initViews overwrites these starting numbers from
     * today's date before the picker can open.
     */
    private int nowYear = 2018;
    private int nowMouth = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews and initAdaoter read the @BindView fields, so they run only after the layout
        // is set and super.onCreate has returned. The first fetch is left to onResume.
        setContentView(R.layout.activity_electron_manage_list);
        super.onCreate(savedInstanceState);

        initViews();
        initAdaoter();
    }

    private void initAdaoter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row fills four text fields from the event, colours and labels the status badge,
        // then builds its own nested image grid.
        adapter = new BaseQuickAdapter<EleManaList.DatasBean, BaseViewHolder>(R.layout.item_electron_list, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, final EleManaList.DatasBean item) {
                helper.setText(R.id.ele_tv_content, item.getEventName());
                helper.setText(R.id.ele_coname, item.getWalkId());
                helper.setText(R.id.ele_eventLocation, item.getEventLocation());
                helper.setText(R.id.ele_time, item.getEventTime());

                // Guide users see both status -1 and status 0 on a red badge; all other users see
                // red only for -1. Any other status uses the plain background.
                if (SmartApplication.getInstance().getLoginUser().getAppUserType().equals(Consts.GuidType)) {
                    if (item.getStatus() == -1) {
                        helper.setBackgroundRes(R.id.btn_weiwei, R.drawable.bg_status_red);
                    } else if (item.getStatus() == 0) {
                        helper.setBackgroundRes(R.id.btn_weiwei, R.drawable.bg_status_red);
                    } else {
                        helper.setBackgroundRes(R.id.btn_weiwei, R.drawable.bg_textview);
                    }
                } else {

                    if (item.getStatus() == -1) {
                        helper.setBackgroundRes(R.id.btn_weiwei, R.drawable.bg_status_red);
                    } else {
                        helper.setBackgroundRes(R.id.btn_weiwei, R.drawable.bg_textview);
                    }

                }
                // The badge text comes from the numeric status through ComUtils.getStatusType,
                // independent of the colour choice above.
                helper.setText(R.id.btn_weiwei, ComUtils.getStatusType(item.getStatus()));
                String share = item.getEventAccessory();
                // attachments come as a comma-separated list of image addresses
                List<String> mDatas = new ArrayList<>();
                if (EmptyUtils.isNotEmpty(item.getEventAccessory())) {
                    String[] split = share.split(",");

                    for (int i = 0; i < split.length; i++) {
                        mDatas.add(split[i]);
                    }
                }


                // A new five-column layout manager and adapter are attached on every bind, so a
                // recycled row never shows a previous event's images.
                RecyclerView mRvImg = helper.getView(R.id.recycle_yyy);
                mRvImg.setLayoutManager(new GridLayoutManager(ElectronManageListActivity.this, 5));
                mRvImg.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ele_img, mDatas) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        ImgUtils.showImageView(ElectronManageListActivity.this, R.drawable.mis_default_error, item, (ImageView) helper.getView(R.id.item_ele_img));
                    }
                });

                // the nested image list swallows item clicks, so open the detail page on touch release
                mRvImg.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(Consts.EleId, item.getId());
                            ComUtils.hrefActivity(ElectronManageListActivity.this, new EleTodayCollectXqActivity(), bundle);
                        }
                        // Returning false leaves the touch unconsumed, so the nested grid still
                        // receives the event.
                        return false;
                    }
                });


            }
        };
        // Position indexes mDatas directly, which is valid because the adapter was built on that
        // same list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.e("你点击是-->" + position);
                Bundle bundle = new Bundle();
                bundle.putInt(Consts.EleId, mDatas.get(position).getId());
                ComUtils.hrefActivity(ElectronManageListActivity.this, new EleTodayCollectXqActivity(), bundle);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getData() {

        // The dialog opened here is closed in onFinish.
        showDiaLog();

        // guide users query all events; others only their own
        String guid = "";
        if (!SmartApplication.getInstance().getLoginUser().getAppUserType().equals(Consts.GuidType)) {
            guid = SmartApplication.getInstance().getLoginUser().getPersonId();
        }

        // The four filter arguments are read when the request starts; a filter changed while a
        // request is in flight applies only to the next call.
        RequestData.getEventList(guid, mstaus,
                mTime, event, new RequestData.OnDataBack() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.e("-->" + response);
                        try {
                            // The list is cleared before parsing, so a reply with no items leaves
                            // the screen with no stale rows.
                            mDatas.clear();
                            EleManaList countInfo = JSONObject.parseObject(response, EleManaList.class);
                            // With items, the count label shows the list size (for example 12
                            // events gives "12") and the list is displayed. Otherwise the empty
                            // view and "0" are shown.
                            if (countInfo.getDatas().size() > 0) {
                                mAnimator.setDisplayedChild(0);
                                mTopTv.setText(countInfo.getDatas().size() + "");
                                mDatas.addAll(countInfo.getDatas());
                                adapter.notifyDataSetChanged();
                            } else {
                                mAnimator.setDisplayedChild(1);
                                mTopTv.setText("0");
                            }
                        } catch (Exception e) {
                            // The animator is null-checked before the empty view is shown after a
                            // parse or lookup error.
                            if (EmptyUtils.isNotEmpty(mAnimator)) {
                                mAnimator.setDisplayedChild(1);
                            }
                            LogUtils.e(e.toString());
                        }

                    }

                    @Override
                    public void onFail() {
                        // A network failure shows the empty view but leaves mDatas and the count
                        // label as they were.
                        mAnimator.setDisplayedChild(1);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so the loading dialog is dismissed in
                        // both cases.
                        dimisDiaLog();
                    }
                });
    }

    private void initViews() {
        mTitleTV.setText("电子巡更事件列表");
        // Splitting on "-" expects the year first and the month second; a value such as "2019-03"
        // gives nowYear 2019 and nowMouth 3.
        mTime = ComUtils.getNowData();

        String[] split = mTime.split("-");
        nowYear = Integer.parseInt(split[0]);
        nowMouth = Integer.parseInt(split[1]);

        mFilterTime.setText(mTime);
        // Only pull-to-refresh is enabled; the whole list comes back in one request, with no
        // paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The spinner stays for two seconds, then stops and triggers a fresh getData,
                // which shows its own dialog.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        getData();
                    }
                }, 2000);
            }
        });

        // The status filter calls equals on this value, so it is expected to be supplied by the
        // launching intent.
        mType = getIntent().getStringExtra(Consts.ELELISTTYPE);
    }

    @OnClick({R.id.advice_filter_both, R.id.advice_filter_none, R.id.advice_filter_time, R.id.headerBackIV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.advice_filter_both:
                // The popup starts with the current event filter, turned back into its label,
                // preselected. A choice is turned into a request value, shown on the button (an
                // empty choice shows the "all" label), and then triggers a reload.
                BottomPopupElectronAnBao right = new BottomPopupElectronAnBao(this,
                        ComUtils.getEventStr2(event), ConstUtils.RightStrArr,
                        new BottomPopupElectronAnBao.OnPopListener() {
                            @Override
                            public void setType(String type) {
                                event = ComUtils.getEventStr(type);

                                if (EmptyUtils.isNotEmpty(type)) {
                                    mFilterBoth.setText(type);
                                } else {
                                    mFilterBoth.setText("全部");
                                }

                                getData();
                            }
                        });
                right.showPopupWindow();
                break;
            case R.id.advice_filter_none:
                // ELEANBAO lists get the CenterStrArr status options; any other list type gets
                // CenterManagerStrArr. Both branches then store and reload in the same way.
                if (mType.equals(Consts.ELEANBAO)) {
                    BottomPopupElectronAnBao centerpop = new BottomPopupElectronAnBao(this,
                            ComUtils.getStatusType2(mstaus), ConstUtils.CenterStrArr,
                            new BottomPopupElectronAnBao.OnPopListener() {
                                @Override
                                public void setType(String type) {
                                    // mstaus holds the request code from ComUtils.getStatusStr,
                                    // while the button shows the readable label.
                                    mstaus = ComUtils.getStatusStr(type);
                                    if (EmptyUtils.isNotEmpty(type)) {
                                        mFilterNone.setText(type);
                                    } else {
                                        mFilterNone.setText("全部");
                                    }
                                    getData();
                                }
                            });
                    centerpop.showPopupWindow();
                } else {
                    BottomPopupElectronAnBao centerpop = new BottomPopupElectronAnBao(this,
                            ComUtils.getStatusType2(mstaus), ConstUtils.CenterManagerStrArr,
                            new BottomPopupElectronAnBao.OnPopListener() {
                                @Override
                                public void setType(String type) {
                                    mstaus = ComUtils.getStatusStr(type);
                                    if (EmptyUtils.isNotEmpty(type)) {
                                        mFilterNone.setText(type);
                                    } else {
                                        mFilterNone.setText("全部");
                                    }
                                    getData();
                                }
                            });
                    centerpop.showPopupWindow();
                }
                break;
            case R.id.advice_filter_time:
                // The picker's end bound is recomputed from today's date at each open, so it moves
                // forward as the date changes.
                String time = ComUtils.getNowData();
                String[] split = time.split("-");
                DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
                picker.setGravity(Gravity.BOTTOM);
                picker.setWidth(picker.getScreenWidthPixels());
                // YEAR_MONTH mode lets the user pick only a year and month, from the fixed start
                // bound up to the current month.
                picker.setRangeStart(2016, 10, 14);
                picker.setRangeEnd(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 11);
                // The picker reopens on the month last picked, not on today.
                picker.setSelectedItem(nowYear, nowMouth);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        nowYear = Integer.parseInt(year);
                        nowMouth = Integer.parseInt(month);
                        // The picked parts are joined with a hyphen into the request date, shown
                        // on the time button, and trigger a reload.
                        mTime = year + "-" + month;
                        mFilterTime.setText(mTime);
                        getData();
                    }
                });
                picker.show();
                break;

            case R.id.headerBackIV:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume gives the first load after onCreate and refreshes the list on
        // return from the detail page, keeping the current filters.
        getData();
    }

}
