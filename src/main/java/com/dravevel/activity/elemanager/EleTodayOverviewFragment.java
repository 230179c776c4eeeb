/*
 * Shows one of four lists of today's inspection data, chosen by the "type" argument: planned
 * people, planned routes, unfinished tasks or reported events. init reads the type into style,
 * builds the loading dialog, sets up pull-to-refresh and creates only the adapter that matches
 * style. Each adapter is bound to a shared list, mPlanPerData or mCloctData. On every onResume and
 * every pull-refresh, getData shows the dialog, sets the title and calls the one matching request.
 * That request's callback clears and refills the list, writes the count, notifies the adapter, and
 * switches the animator between the list (child 0) and the empty view (child 1); onFinish closes
 * the dialog.
 */
package com.dravevel.activity.elemanager;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevel.base.BaseFragment;
import com.dravevel.entity.EleClocted;
import com.dravevel.entity.ElePlanPeBean;
import com.dravevel.net.RequestData;
import com.dravevel.net_module.ShowDialog;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ComUtils;
import com.dravevel.util.Consts;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.ImgUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Create this through newInstance: initView reads style from getArguments(), which returns null
 * when no arguments bundle was ever set.
 */
public class EleTodayOverviewFragment extends BaseFragment
{
    /**
     * The value stored under this key is compared with Consts.planPeople, Consts.planRoute,
     * Consts.unfinishRoute and Consts.newEvent.
     */
    public static final String ARGS_TYPE = "type";
    /**
     * initAdapter creates only one of the four adapter fields below and sets it on this view; the
     * other three stay null. Each request method notifies only its own adapter, so getData must
     * dispatch on the same style that initAdapter used.
     */
    @BindView(R.id.activity_electron_rv1)
    RecyclerView mRv;
    //上报事件 local adapter
    BaseQuickAdapter<EleClocted.DataBean.ListBean, BaseViewHolder> mAdaColect;
    //计划巡检人数adapter
    BaseQuickAdapter<ElePlanPeBean.DataBean.ListBean, BaseViewHolder> mAdaPerion;
    //计划巡检任务adapter
    BaseQuickAdapter<ElePlanPeBean.DataBean.ListBean, BaseViewHolder> mAdaRoute;
    //未完成任务adapter
    BaseQuickAdapter<ElePlanPeBean.DataBean.ListBean, BaseViewHolder> mAdaUnFinish;

    @BindView(R.id.fg_elwtoaday_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Title label; getData writes a fixed title for each style before starting the request.
     */
    @BindView(R.id.activity_electron_total_tv_type1)
    TextView mToptvname;
    /**
     * Count label; it shows the size of the returned list, with 人 in people mode and 条 in the
     * other modes.
     */
    @BindView(R.id.activity_electron_total_tv_num1)
    TextView mTopNum;

    //数据切换
    @BindView(R.id.fg_ele_animator1)
    ViewAnimator mAnimator;

    /**
     * Passed to every request; nothing in this class changes it from 1, so each call fetches the
     * first page, and initRefresh turns load-more off.
     */
    private int page = 1;
    /**
     * Empty until initView copies the argument; both initAdapter and getData branch on it, and a
     * value that matches none of the four constants leaves mRv without an adapter.
     */
    private String style = "";

    //动态集合
    private List<ElePlanPeBean.DataBean.ListBean> mPlanPerData = new ArrayList<>();
    //动态集合
    private List<EleClocted.DataBean.ListBean> mCloctData = new ArrayList<>();




    /**
     * Fragment arguments are kept by the framework when the fragment is recreated, so style
     * survives recreation this way.
     */
    public static EleTodayOverviewFragment newInstance(String type)
    {
        Bundle args = new Bundle();
        args.putString(ARGS_TYPE, type);
        EleTodayOverviewFragment fragment = new EleTodayOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initView must run before initAdapter, because adapter selection reads style. Data is not
     * loaded here; onResume loads it.
     */
    @Override
    public void init(Bundle savedInstanceState)
    {
        initView();
        initRefresh();
        initAdapter();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so coming back from a detail activity fetches the list again.
        getData();
    }

    /**
     * The dialog opened here is closed by the onFinish of whichever request is started below.
     */
    private void getData()
    {
        showDiaLog();
        if (style.equals(Consts.planPeople))
        {
            mToptvname.setText("计划巡检人数");
            getPersonData();
        }
        else if (style.equals(Consts.planRoute))
        {
            mToptvname.setText("计划巡检任务");
            getRouteData();
        }
        else if (style.equals(Consts.unfinishRoute))
        {
            mToptvname.setText("未完成任务");
            getTodayUnFinishList();
        }
        else if (style.equals(Consts.newEvent))
        {
            mToptvname.setText("上报事件");
            getEventInfoByDate();
        }
    }


    /**
     * 初始化view
     */
    private void initView()
    {
        //获取上层fragment传递的数据
        style = getArguments().getString(ARGS_TYPE);

        // Built once and reused by showDiaLog and dimisDiaLog; both calls need initView to have
        // run first.
        alertDialog=ShowDialog.getDialog(getActivity(),"加载中...").create();

    }

    /**
     * 计划巡检人数接口
     */
    private void getPersonData()
    {
        // Requests today's task list for the date from ComUtils.getNowYearNoMill() and the current
        // page.
        RequestData.getTodayTaskList(ComUtils.getNowYearNoMill(), page, new RequestData.OnDataBack()
        {   @Override
            public void onSuccess(String response)
            {
                try
                {
                    // Clearing first makes each response replace the rows instead of appending to
                    // them; the adapter holds this same list object.
                    mPlanPerData.clear();
                    ElePlanPeBean bean = JSONObject.parseObject(response, ElePlanPeBean.class);
                    // The branch uses data.num, but the label counts the list: a num of 3 with a
                    // 2-element list shows "2人".
                    if (bean.getData().getNum() > 0)
                    {
                        if (style.equals(Consts.planPeople))
                        {
                            //顶部数字
                            mTopNum.setText(bean.getData().getList().size() + "人");
                        }
                        else
                        {
                            mTopNum.setText(bean.getData().getList().size() + "条");
                        }

                        // Copies each element into mPlanPerData so that the notify that follows
                        // shows the new rows.
                        for (int i = 0; i < bean.getData().getList().size(); i++)
                        {
                            mPlanPerData.add(bean.getData().getList().get(i));
                        }
                        //刷新adapter
                        mAdaPerion.notifyDataSetChanged();
                        // Child 0 holds the list. Child 1 is shown on an empty result, on an
                        // exception and on failure.
                        mAnimator.setDisplayedChild(0);
                    }
                    else
                    {
                        // The list was already cleared above, so notifying here removes rows left
                        // from an earlier load.
                        mTopNum.setText(style.equals(Consts.planPeople) ? "0人" : "0条");
                        mAdaPerion.notifyDataSetChanged();
                        mAnimator.setDisplayedChild(1);
                    }


                } catch (Exception e)
                {
                    // Any exception from parsing, or from reading data or list, ends here and
                    // shows child 1; the count label is left unchanged.
                    mAnimator.setDisplayedChild(1);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail()
            {
                // On a failed request, the count label and the list data are left as they were,
                // and only the empty view is shown.
                mAnimator.setDisplayedChild(1);
            }

            @Override
            public void onFinish()
            {
                // Pairs with the showDiaLog call in getData.
                dimisDiaLog();
            }
        });

    }

    /**
     * 计划巡检任务
     */
    private void getRouteData()
    {
        // Same flow as getPersonData. The count always uses 条, and mAdaRoute is the adapter
        // notified.
        RequestData.getTodayRouteList(ComUtils.getNowYearNoMill(), page, new RequestData.OnDataBack()
        {   @Override
            public void onSuccess(String response)
            {
                try
                {
                    // mPlanPerData is shared with the people and unfinished modes, and style fixes
                    // one mode per fragment instance.
                    mPlanPerData.clear();
                    ElePlanPeBean bean = JSONObject.parseObject(response, ElePlanPeBean.class);
                    if (bean.getData().getNum() > 0)
                    {
                        //顶部数字
                        mTopNum.setText(bean.getData().getList().size() + "条");
                        for (int i = 0; i < bean.getData().getList().size(); i++)
                        {
                            mPlanPerData.add(bean.getData().getList().get(i));
                        }
                        //刷新adapter
                        mAdaRoute.notifyDataSetChanged();
                        mAnimator.setDisplayedChild(0);
                    }
                    else
                    {
                        mTopNum.setText("0条");
                        mAdaRoute.notifyDataSetChanged();
                        mAnimator.setDisplayedChild(1);
                    }
                } catch (Exception e)
                {
                    mAnimator.setDisplayedChild(1);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail()
            {
                mAnimator.setDisplayedChild(1);
            }

            @Override
            public void onFinish()
            {
                dimisDiaLog();
            }
        });

    }

    /**
     * 未完成任务
     */
    private void getTodayUnFinishList()
    {
        // Same flow again for unfinished tasks, but the adapter notified is mAdaUnFinish.
        RequestData.getTodayUnFinishList(ComUtils.getNowYearNoMill(), page, new RequestData.OnDataBack()
        {   @Override
            public void onSuccess(String response)
            {
                try
                {
                    mPlanPerData.clear();

                    ElePlanPeBean bean = JSONObject.parseObject(response, ElePlanPeBean.class);
                    if (bean.getData().getNum() > 0)
                    {
                        //顶部数字
                        mTopNum.setText(bean.getData().getList().size() + "条");

                        for (int i = 0; i < bean.getData().getList().size(); i++)
                        {
                            mPlanPerData.add(bean.getData().getList().get(i));
                        }

                        //刷新adapter
                        mAdaUnFinish.notifyDataSetChanged();
                        mAnimator.setDisplayedChild(0);
                    }
                    else
                    {
                        mTopNum.setText("0条");
                        mAdaUnFinish.notifyDataSetChanged();
                        mAnimator.setDisplayedChild(1);
                    }

                } catch (Exception e)
                {
                    mAnimator.setDisplayedChild(1);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail()
            {
                mAnimator.setDisplayedChild(1);
            }

            @Override
            public void onFinish()
            {
                dimisDiaLog();
            }
        });

    }

    /**
     * 上报事件列表
     */
    private void getEventInfoByDate()
    {
        // Unlike the other three requests, this one passes page first and the date second.
        RequestData.getEventInfoByDate(page, ComUtils.getNowYearNoMill(), new RequestData.OnDataBack()
        {   @Override
            public void onSuccess(String response)
            {
                try
                {
                    // Reported events fill their own list, mCloctData, of EleClocted items, which
                    // backs mAdaColect.
                    mCloctData.clear();

                    EleClocted bean = JSONObject.parseObject(response, EleClocted.class);
                    // Here too, num decides the branch and the list size is what gets displayed.
                    if (bean.getData().getNum() > 0)
                    {
                        //顶部数字
                        mTopNum.setText(bean.getData().getList().size() + "条");

                        for (int i = 0; i < bean.getData().getList().size(); i++)
                        {
                            mCloctData.add(bean.getData().getList().get(i));
                        }

                        //刷新adapter
                        mAdaColect.notifyDataSetChanged();
                        mAnimator.setDisplayedChild(0);
                    }
                    else
                    {
                        mTopNum.setText("0条");
                        mAdaColect.notifyDataSetChanged();
                        mAnimator.setDisplayedChild(1);
                    }
                } catch (Exception e)
                {
                    // Shows the empty view for any exception while parsing or reading the event
                    // response.
                    mAnimator.setDisplayedChild(1);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail()
            {
                mAnimator.setDisplayedChild(1);
            }

            @Override
            public void onFinish()
            {
                dimisDiaLog();
            }
        });


    }


    //下拉刷新
    private void initRefresh()
    {
        // Load-more stays off because page never advances past 1.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout)
            {
                // Waits 1000 ms and then reloads. finishRefresh runs right after getData starts
                // the request, not when the response arrives, so the loading dialog is left
                // covering the wait.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //更新数据
                        getData();
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }


    /**
     * 切换adapter
     */
    private void initAdapter()
    {
        // All four modes use the same vertical list layout; only the adapter differs.
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        //判断显示adapter
        if (style.equals(Consts.planPeople))
        {
            // Every adapter is given the shared list reference, so the clear and add calls in the
            // callbacks reach it without building a new adapter.
            mAdaPerion = new BaseQuickAdapter<ElePlanPeBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_electron_today, mPlanPerData)
            {
                @Override
                protected void convert(BaseViewHolder helper, final ElePlanPeBean.DataBean.ListBean item)
                {

                    helper.setText(R.id.item_electrontoday_tv_name, item.getName());
                    // Department and duty are shown together inside parentheses, for example "(Ops
                    // Lead)".
                    helper.setText(R.id.item_duty, "(" + item.getDepartment() + " " + item.getDuty() + ")");

                    // The line count comes from the size of taskInfo; an item with 3 taskInfo
                    // entries shows 共3条巡检线路.
                    helper.setText(R.id.item_electrontoday_tv_content, "共" + item.getTaskInfo().size() + "条巡检线路");
                    ImageView img = helper.getView(R.id.yy_img_xiao);

                    // The mis_default_error drawable is passed along with the head image URL for
                    // this row.
                    ImgUtils.showImageView(getActivity(), R.drawable.mis_default_error, item.getHeadImg(), img);


                    // Sends the item two ways: as toString() under ELEXQ and as fastjson JSON
                    // under "jsonlist". ELTYPE "1" marks people mode to the detail activity.
                    helper.setOnClickListener(R.id.item_electro_ll, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            String jsonlist = JSONObject.toJSONString(item);
                            Bundle bundle = new Bundle();
                            bundle.putString(Consts.ELEXQ, item.toString());
                            bundle.putString(Consts.ELTYPE, "1");
                            bundle.putString("jsonlist", jsonlist);
                            ComUtils.hrefActivity(getActivity(), new EleTodayOverviewXqActivity(), bundle);

                        }
                    });


                }
            };
            mRv.setAdapter(mAdaPerion);


        }
        else if (style.equals(Consts.planRoute))
        {
            //计划巡检线路
            mAdaRoute = new BaseQuickAdapter<ElePlanPeBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_electron_task, mPlanPerData)
            {
                @Override
                protected void convert(BaseViewHolder helper, final ElePlanPeBean.DataBean.ListBean item)
                {
                    // Route rows show the route name, the point names and "<name>巡检" for the
                    // assigned person.
                    helper.setText(R.id.item_tv_title, item.getRouteName());
                    helper.setText(R.id.item_tv_content, item.getRoutePointName());
                    helper.setText(R.id.item_electrontoday_tv_man, item.getName() + "巡检");
                    ImageView img = helper.getView(R.id.item_img_head);

                    // Route and unfinished rows load the head image through the circular variant.
                    ImgUtils.showImageViewToCircle(getActivity(), R.drawable.mis_default_error, item.getHeadImg(), img);


                    helper.setOnClickListener(R.id.item_electro_ll, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            //跳转详情
                            Bundle bundle = new Bundle();
                            bundle.putString(Consts.ELEXQ, item.toString());
                            // ELTYPE "2" tells the shared detail activity this is a route item; no
                            // "jsonlist" extra is sent in this mode.
                            bundle.putString(Consts.ELTYPE, "2");
                            ComUtils.hrefActivity(getActivity(), new EleTodayOverviewXqActivity(), bundle);
                        }
                    });
                }
            };
            mRv.setAdapter(mAdaRoute);

        }
        else if (style.equals(Consts.unfinishRoute))
        {
            //未完成任务adapter
            mAdaUnFinish = new BaseQuickAdapter<ElePlanPeBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_electron_task, mPlanPerData)
            {
                @Override
                protected void convert(BaseViewHolder helper, final ElePlanPeBean.DataBean.ListBean item)
                {
                    helper.setText(R.id.item_tv_title, item.getRouteName());
                    helper.setText(R.id.item_tv_content, item.getRoutePointName());
                    helper.setText(R.id.item_electrontoday_tv_man, item.getName() + "巡检");
                    ImageView img = helper.getView(R.id.item_img_head);

                    ImgUtils.showImageViewToCircle(getActivity(), R.drawable.mis_default_error, item.getHeadImg(), img);


                    helper.setOnClickListener(R.id.item_electro_ll, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            //跳转详情
                            Bundle bundle = new Bundle();
                            // Unfinished tasks open EleTodayRouteXqActivity instead, keyed by
                            // taskId, with the item's toString() added as well.
                            bundle.putInt(Consts.TASKID, item.getTaskId());
                            bundle.putString(Consts.ELEXQ, item.toString());
                            ComUtils.hrefActivity(getActivity(), new EleTodayRouteXqActivity(), bundle);
                        }
                    });
                }
            };
            mRv.setAdapter(mAdaUnFinish);
        }
        else if (style.equals(Consts.newEvent))
        {
            //上报事件adapter
            mAdaColect = new BaseQuickAdapter<EleClocted.DataBean.ListBean, BaseViewHolder>(R.layout.item_manage_collect_list, mCloctData)
            {
                @Override
                protected void convert(BaseViewHolder helper, final EleClocted.DataBean.ListBean item)
                {

                    helper.setText(R.id.item_manclist_content, item.getEventName());
                    RecyclerView rv = helper.getView(R.id.item_manage_co_rv);
                    // Each row's nested grid gets a new 5-column manager every time the row is
                    // bound.
                    rv.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                    // The accessory string is a comma-separated list. String.split drops trailing
                    // empty parts, so "a.jpg,b.jpg," gives 2 thumbnails, while "a.jpg,,b.jpg"
                    // gives 3 with an empty middle entry.
                    if (EmptyUtils.isNotEmpty(item.getEventAccessory()))
                    {
                        String[] split = item.getEventAccessory().split(",");
                        List<String> mDatas = new ArrayList<>();
                        for (int i = 0; i < split.length; i++)
                        {
                            mDatas.add(split[i]);
                        }
                        // A fresh inner adapter is built for each bind, over this row's own list
                        // of URLs.
                        rv.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ele_img, mDatas)
                        {
                            @Override
                            protected void convert(BaseViewHolder helper, String item)
                            {
                                ImageView img = helper.getView(R.id.item_ele_img);
                                ImgUtils.showImageView(getActivity(), R.drawable.mis_default_error, item, img);
                            }
                        });
                    }
                    else
                    {
                        // A recycled row must not keep another event's thumbnails.
                        rv.setAdapter(null);
                    }

                    helper.setText(R.id.item_manclist_tv_location, item.getEventLocation());
                    helper.setText(R.id.ele_time_yys, item.getEventTime());
                    helper.setText(R.id.ele_coname44, item.getName());

                    helper.setOnClickListener(R.id.item_manclist_ll_a, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            //跳转详情
                            Bundle bundle = new Bundle();
                            // The event detail screen gets only the event id.
                            bundle.putInt(Consts.EleId, item.getId());
                            ComUtils.hrefActivity(getActivity(), new EleTodayCollectXqActivity(), bundle);
                        }
                    });

                    Button btn = helper.getView(R.id.btn_weiwei);
                    // Button text and background both come from ComUtils mappings of the item's
                    // status value.
                    btn.setText(ComUtils.getStatusType(item.getStatus()));
                    btn.setBackgroundResource(ComUtils.getStatusBtnBg(item.getStatus()));

                }
            };
            mRv.setAdapter(mAdaColect);
        }
    }


    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_electron_toatal;
    }

    /**
     * Null until initView runs; showDiaLog and dimisDiaLog use it without a check.
     */
    private AlertDialog alertDialog;

    public void showDiaLog()
    {
        alertDialog.show();
    }


    public void dimisDiaLog()
    {
        alertDialog.dismiss();
    }
}
