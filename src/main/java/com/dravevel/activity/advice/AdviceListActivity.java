/*
 * Lists complaints and suggestions for one month, filtered by handling status and by type, and
 * reloads whenever a filter changes. initView sets the current month as the time filter and then
 * sets up the adapter and pull-to-refresh. onResume and every filter change call getData, which
 * sends vcode, mType, mIsHand and mTime and then shows either the rows or the other child of
 * mAnimator. Tapping a row opens AdviceQueryActivity with that entry's id. mTime, nowYear and
 * nowMouth change together, so the month picker opens on the last month chosen.
 */
package com.dravevel.activity.advice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevel.activity.SmartApplication;
import com.dravevel.base.BaseActivity;
import com.dravevel.base.IBasePresenter;
import com.dravevel.http.Api;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ComUtils;
import com.dravevel.util.ConstUtils;
import com.dravevel.util.EmptyUtils;
import com.dravevel.view.CenterDrawableTextView;
import com.dravevel.view.popwindow.BottomPopupElectronAnBao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * 意见建议
 */
public class AdviceListActivity extends BaseActivity {

    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;
    @BindView(R.id.activity_electron_rv1)
    RecyclerView mRv;
    @BindView(R.id.fg_elwtoaday_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fg_ele_animator1)
    ViewAnimator mAnimator;
    @BindView(R.id.advice_filter_time)
    CenterDrawableTextView adviceFilterTime;
    @BindView(R.id.advice_filter_none)
    CenterDrawableTextView adviceFilterNone;
    @BindView(R.id.advice_filter_both)
    CenterDrawableTextView adviceFilterBoth;
    private BaseQuickAdapter<AdviceList.DataBean.DatasBean, BaseViewHolder> mAdapter;
    /**
     * Type filter, sent unchanged with each request. It is set from the right-hand popup and stays
     * empty until then.
     */
    private String mType = "";
    /**
     * Handling-status filter, set from the middle popup and empty until a choice is made.
     */
    private String mIsHand = "";
    /**
     * Year-month filter sent with every request: initView sets the current month, a date pick
     * changes it.
     */
    private String mTime = "2019-01";
    /**
     * Year and month preselected when the picker opens. initView and each pick overwrite them.
     */
    private int nowYear = 2018;
    private int nowMouth = 10;

    @Override
    protected void initUIandEvent() {
    }

    @Override
    protected void deInitUIandEvent() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice_list;
    }

    @Override
    public void initView() {
        headerTitleTV.setText("投诉建议");
        // The date string is split on "-" and its first two parts are read as year and month, so
        // "2019-03" gives 2019 and 3. The whole string becomes mTime and the label text.
        String time = ComUtils.getNowData();
        String[] split = time.split("-");
        nowYear = Integer.parseInt(split[0]);
        nowMouth = Integer.parseInt(split[1]);
        mTime = time;
        adviceFilterTime.setText(time);
        // Set up here so the adapter exists when getData hands it new rows.
        initAdapter();
        initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void initAdapter() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data, and each getData result replaces the rows.
        mAdapter = new BaseQuickAdapter<AdviceList.DataBean.DatasBean, BaseViewHolder>(R.layout.item_advice_list, null) {

            @Override
            protected void convert(BaseViewHolder helper, final AdviceList.DataBean.DatasBean item) {
                // ishandle 0 means unhandled and 1 means handled. Any other value shows the
                // unhandled background with an unknown-status label.
                if (item.getIshandle() == 0) {
                    helper.setBackgroundRes(R.id.item_advice_btn, R.mipmap.undone);
                    helper.setText(R.id.item_advice_btn, "未处理");
                } else if (item.getIshandle() == 1) {
                    helper.setBackgroundRes(R.id.item_advice_btn, R.mipmap.completed);
                    helper.setText(R.id.item_advice_btn, "已处理");
                } else {
                    helper.setBackgroundRes(R.id.item_advice_btn, R.mipmap.undone);
                    helper.setText(R.id.item_advice_btn, "状态未知");
                }
                helper.setText(R.id.item_advice_tv_content, item.getContent());
                helper.setText(R.id.item_advice_tv_time, item.getCreateTime() + "   来自" + item.getFrom());
                // Opens AdviceQueryActivity with this item's id under the key adaviceId.
                helper.setOnClickListener(R.id.stv_mine_message_detailqw11q, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("adaviceId", item.getId());
                        ComUtils.hrefActivity(mContext, new AdviceQueryActivity(), bundle);
                    }
                });

            }
        };
        mRv.setAdapter(mAdapter);
    }

    private void initRefresh() {
        // Load-more is off, and each fetch replaces the whole list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // After a one-second delay the list reloads and the refresh header closes.
                // finishRefresh runs right after the request starts, not when it answers.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    private void getData() {
        // The network call runs on the io scheduler, and results arrive on the main thread, where
        // the adapter and animator can be touched.
        Api.getInstance(2).getAdviceList(SmartApplication.getInstance().getLoginUser().getVcode(), mType, mIsHand, mTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AdviceList>() {
                    @Override
                    public void accept(AdviceList adviceList) throws Exception {
                        // Child 0 is shown when the code is 0 and the list is non-empty. Otherwise
                        // child 1 is shown and the adapter keeps its previous rows, hidden.
                        if (adviceList.getCode() == 0 && adviceList.getData().getDatas().size() > 0) {
                            mAnimator.setDisplayedChild(0);
                            mAdapter.setNewData(adviceList.getData().getDatas());
                        } else {
                            mAnimator.setDisplayedChild(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors show the same child as an empty result.
                        mAnimator.setDisplayedChild(1);
                    }
                });
    }

    @Override
    public IBasePresenter initPresenter() {
        // No presenter is used, and data comes straight from Api.
        return null;
    }

    @OnClick({R.id.headerBackIV, R.id.advice_filter_time, R.id.advice_filter_none, R.id.advice_filter_both})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headerBackIV:
                finish();
                break;
            case R.id.advice_filter_time:
                // 年月选择模式
                DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
                picker.setGravity(Gravity.BOTTOM);
                picker.setWidth(picker.getScreenWidthPixels());
                // The range starts at a fixed value and ends at the current month. The
                // preselection comes from nowYear and nowMouth, which track the last pick.
                picker.setRangeStart(2012, 10, 14);
                Calendar today = Calendar.getInstance();
                // Calendar.MONTH is zero-based, so 1 is added: in March it returns 2, and 3 is
                // passed.
                picker.setRangeEnd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
                picker.setSelectedItem(nowYear, nowMouth);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        nowYear = Integer.parseInt(year);
                        nowMouth = Integer.parseInt(month);
                        // Joins the picked strings as year-month with a hyphen, the same shape
                        // initView splits.
                        mTime = year + "-" + month;
                        adviceFilterTime.setText(mTime);
                        getData();
                    }
                });
                picker.show();
                break;
            case R.id.advice_filter_none:
                // The popup preselects the label mapped from the current mIsHand. The label picked
                // is mapped back to a request value by ComUtils.getStatusAdviceStr.
                BottomPopupElectronAnBao centerpop = new BottomPopupElectronAnBao(this, ComUtils.getStatusTypeAdvice(mIsHand), ConstUtils.AdviceStrArr, new BottomPopupElectronAnBao.OnPopListener() {
                    @Override
                    public void setType(String type) {
                        mIsHand = ComUtils.getStatusAdviceStr(type);
                        // An empty pick shows the all label instead of leaving the button blank.
                        if (EmptyUtils.isNotEmpty(type)) {
                            adviceFilterNone.setText(type);
                        } else {
                            adviceFilterNone.setText("全部");
                        }
                        getData();
                    }
                });
                centerpop.showPopupWindow();
                break;
            case R.id.advice_filter_both:
                // Follows the same pattern as the status filter, using the right-hand list and its
                // own mapping pair for mType.
                BottomPopupElectronAnBao rightPop = new BottomPopupElectronAnBao(this, ComUtils.getStatusTypeAdviceRight(mType), ConstUtils.AdviceStrArrR, new BottomPopupElectronAnBao.OnPopListener() {
                    @Override
                    public void setType(String type) {
                        mType = ComUtils.getStatusAdviceStrR(type);
                        if (EmptyUtils.isNotEmpty(type)) {
                            adviceFilterBoth.setText(type);
                        } else {
                            adviceFilterBoth.setText("全部");
                        }
                        getData();
                    }
                });
                rightPop.showPopupWindow();
                break;
        }
    }
}
