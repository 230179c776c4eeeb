/*
 * Shows one reported event and, depending on its status and the signed-in user, lets that user
 * either assign it to a handler with a deadline or file a handling result with photos and a video.
 * onCreate binds the layout, builds two attachment grids, then requests the event by the id from
 * the launching intent and the list of people it can be assigned to. The event callback fills both
 * grids and shows or hides the assignment form, result form and submit button. Submit either sends
 * an assignment update or files a result. Filing a result first uploads each chosen photo, then
 * sends their returned addresses together with any uploaded video address.
 */
package com.dravevel.activity.elemanager;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevel.activity.BaseFragmentActivity;
import com.dravevel.activity.IjkVideoPlayActivity;
import com.dravevel.activity.SmartApplication;
import com.dravevel.activity.ele.adapter.UploadImageAdapter;
import com.dravevel.activity.pic.BigImgActivity;
import com.dravevel.activity.police.bean.UpImgEntity;
import com.dravevel.activity.rxprimiss.RxPermissions;
import com.dravevel.entity.EleColocedBean;
import com.dravevel.entity.ElePersion;
import com.dravevel.entity.EleXqBean;
import com.dravevel.http.Api;
import com.dravevel.net.RequestData;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ComUtils;
import com.dravevel.util.ConstUtils;
import com.dravevel.util.Consts;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.ImageUtils;
import com.dravevel.util.ImgUtils;
import com.dravevel.util.LogUtils;
import com.dravevel.util.TimeUtils;
import com.dravevel.util.ToastUtils;
import com.dravevel.util.UpFileUtils;
import com.dravevel.view.LoadingDialog;
import com.dravevel.view.imgselect.MultiImageSelector;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * State is shared through fields. dataList and imgList hold local photo paths, and videoPath and
 * upNetVideoUrl hold the recorded video. PersionId, phone, deline and delineMinu hold the
 * assignment choices, and submit reads all of these when it builds a request.
 */
public class EleTodayCollectXqActivity extends BaseFragmentActivity {

    /**
     * Text of the handling result or the assignment task. Submit refuses to send either kind of
     * request while this is blank after trimming.
     */
    @BindView(R.id.ac_ele_total_collect_xq_et)
    EditText mEtContent;
    @BindView(R.id.ac_ele_total_collect_xq_img)
    ImageView mImgTop;
    @BindView(R.id.ac_ele_total_collect_xq_tv1)
    TextView mTop;
    @BindView(R.id.ac_ele_total_collect_xq_tv2)
    TextView mTopName;
    @BindView(R.id.ac_ele_total_collect_xq_tv3)
    TextView mTvLocation;
    @BindView(R.id.ac_ele_total_collect_xq_tv4)
    TextView mTvColectPeople;
    @BindView(R.id.ac_ele_total_collect_xq_tv5)
    TextView mTvType;
    @BindView(R.id.ac_ele_total_collect_xq_tv6)
    TextView mTvPhone;
    @BindView(R.id.ac_ele_total_collect_xq_tv7)
    TextView mTvRoute;
    @BindView(R.id.ac_ele_total_collect_xq_tv8)
    TextView mTvPersion;
    @BindView(R.id.ac_ele_total_collect_xq_tv9)
    TextView mTvPerPhone;
    /**
     * Deadline date and time labels for an assignment. The values that are actually sent are kept
     * in deline and delineMinu, not read back from these labels.
     */
    @BindView(R.id.ac_ele_total_collect_xq_tv10)
    TextView mTvTimeLeft;
    @BindView(R.id.ac_ele_total_collect_xq_tv11)
    TextView mTvTimeRight;
    /**
     * Submit button. It is hidden whenever the current user may not act on the event in its
     * current status.
     */
    @BindView(R.id.ac_ele_total_collect_xq_tvqueding)
    TextView mTvSubmit;
    @BindView(R.id.headerTitleTV)
    TextView mTvTitle;
    /**
     * Grid of the reporter's attachments, backed by mDatas and bound by mAdapter.
     */
    @BindView(R.id.item_rv)
    RecyclerView mRv;
    @BindView(R.id.ac_ele_chuliname)
    TextView mTvDelayName;
    @BindView(R.id.ac_ele_total_datatime)
    TextView mTvdettime;
    @BindView(R.id.ac_ele_total_dataline)
    TextView mTvqi;
    @BindView(R.id.ac_ele_chulitime)
    TextView mTvFinish;
    @BindView(R.id.ac_ele_total_content)
    TextView mTvtaskContent;
    @BindView(R.id.ele_tv_chuliname)
    TextView mTvName;
    /**
     * With result rows below: status 0 hides both, status -1 hides the result rows, and status 1
     * keeps both visible so the finished handling can be read.
     */
    @BindView(R.id.ele_ll_nobianji)
    LinearLayout mLlNoBianji;
    @BindView(R.id.ele_ll_nobianji_jieguo)
    LinearLayout mLlYichuli;
    /**
     * Assignment form with the handler picker and deadline. It stays visible only for status 0 and
     * a user whose type equals Consts.GuidType; statuses 1 and -1 always hide it.
     */
    @BindView(R.id.activity_electron_total_collect_xq_fenpei)
    LinearLayout mLlCanSected;
    /**
     * Grid of attachments already filed with the handling result, backed by mShowData.
     */
    @BindView(R.id.rv_showimg)
    RecyclerView mShowRv;
    /**
     * Result text block and photo/video input block. For status -1 they stay only for the named
     * handler before the deadline, and for status 0 only for the guide user type.
     */
    @BindView(R.id.ll_etest)
    LinearLayout mLlEditext;
    @BindView(R.id.ll_imgup)
    LinearLayout mll_img;
    /**
     * Grid of locally chosen photos. Its data ends with a null entry that is drawn as the add
     * tile.
     */
    @BindView(R.id.grid_upload_pictures)
    GridView uploadGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever the base class does with the
        // content view works on this layout.
        setContentView(R.layout.activity_eletodaycollect_xq);
        super.onCreate(savedInstanceState);
        // initViews reads the event id from the intent and creates mAdapter, and initShowAdapter
        // creates mShowAdapter. getData sends that id and its callback notifies both adapters, so
        // these two calls must come first.
        initViews();
        initShowAdapter();
        getData();
        getPersionDataList();
    }

    /**
     * mAdapter lists the reporter's attachments (mDatas) and mShowAdapter lists the handling
     * attachments (mShowData). In both, an item of type 0 is a picture URL and any other type is
     * treated as a video URL.
     */
    private BaseQuickAdapter<EleXqBean, BaseViewHolder> mAdapter;
    private BaseQuickAdapter<EleXqBean, BaseViewHolder> mShowAdapter;
    private ArrayList<EleXqBean> mShowData = new ArrayList<>();


    /**
     * Four-column grid of handling attachments. Pictures load through ImgUtils with an error
     * drawable as fallback. Videos get a visible play overlay, and their thumbnail is built off
     * the main thread and set once ready.
     */
    private void initShowAdapter() {
        mShowRv.setLayoutManager(new GridLayoutManager(this, 4));
        mShowAdapter = new BaseQuickAdapter<EleXqBean, BaseViewHolder>(R.layout.item_ele_img, mShowData) {
            @Override
            protected void convert(BaseViewHolder helper, EleXqBean item) {
                ImageView img = helper.getView(R.id.item_ele_img);
                ImageView imgplay = helper.getView(R.id.item_ele_img_play);
                // Only type 0 counts as a picture; every other type value goes down the video
                // branch.
                if (item.getType() == 0) {
                    imgplay.setVisibility(View.GONE);
                    ImgUtils.showImageView(EleTodayCollectXqActivity.this, R.drawable.mis_default_error, item.getStr(), img);
                } else {
                    imgplay.setVisibility(View.VISIBLE);
                    imgplay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (EmptyUtils.isNotEmpty(item.getStr())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", item.getStr());
                                Intent intent = new Intent(mContext, IjkVideoPlayActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    });
                    // 设置图片
                    Observable.create(new ObservableOnSubscribe<Bitmap>() {
                        @Override
                        public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                            // Built on an io thread because making a thumbnail from a video source
                            // can block. The bitmap is delivered on the main thread, where the
                            // ImageView may be touched.
                            Bitmap videoThumb = ComUtils.createVideoThumbnail(item.getStr(), MediaStore.Video.Thumbnails.MINI_KIND);
                            e.onNext(videoThumb);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) throws Exception {
                                    img.setImageBitmap(bitmap);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                }
                // Tapping a tile opens the picture viewer for pictures, or the video player just
                // as the play overlay does for videos.
                helper.setOnClickListener(R.id.item_ele_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getType() == 0) {
                            // The adapter position is only logged. The viewer index comes from the
                            // picture-only list built below, because video tiles would shift it.
                            int position = helper.getPosition();
                            LogUtils.e("-------图片位置" + position);
                            Bundle bundle = new Bundle();
                            ArrayList<String> mImgList = new ArrayList<>();
                            // Collects the picture URLs in grid order, so the viewer pages through
                            // pictures in the same order the grid shows them.
                            for (int i = 0; i < mShowData.size(); i++) {
                                if (mShowData.get(i).getType() == 0) {
                                    mImgList.add(mShowData.get(i).getStr());
                                }
                            }
                            // The place among the pictures alone: a video tile before them takes no page.
                            bundle.putInt("position", mImgList.indexOf(item.getStr()));
                            bundle.putStringArrayList("imgList", mImgList);
                            ComUtils.hrefActivity(EleTodayCollectXqActivity.this, new BigImgActivity(), bundle);
                        } else {
                            if (EmptyUtils.isNotEmpty(item.getStr())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", item.getStr());
                                Intent intent = new Intent(mContext, IjkVideoPlayActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        };
        mShowRv.setAdapter(mShowAdapter);
    }

    private List<ElePersion.DatasBean> mPerList = new ArrayList<>();

    /**
     * Loads the people an event can be assigned to into mPerList, appending them in response
     * order. The handler picker shows their names in that same order, so a picked index maps
     * straight back into this list.
     */
    private void getPersionDataList() {
        RequestData.getScenicPerson(new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    ElePersion bean = JSONObject.parseObject(response, ElePersion.class);
                    for (int i = 0; i < bean.getDatas().size(); i++) {
                        mPerList.add(bean.getDatas().get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private String UserType = "";

    /**
     * Event id taken from the launching intent under Consts.EleId, 0 when absent. It is sent with
     * every request about this event.
     */
    private int id;// 详情id

    private void getData() {
        RequestData.getEventInfo(id, new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String response) {
                try {


                    EleColocedBean bean = JSONObject.parseObject(response, EleColocedBean.class);
                    // Only the first record of datas is used. An empty array throws and ends in
                    // the catch, which leaves the screen with its default layout.
                    EleColocedBean.DatasBean data = bean.getDatas().get(0);
                    // Kept so that submit can tell a result filing (-1) from an assignment.
                    mCurentType = data.getStatus();
                    mImgTop.setImageResource(ComUtils.getStatusImg(data.getStatus()));
                    mTop.setText(ComUtils.getStatusType(data.getStatus()));
                    mTop.setTextColor(ComUtils.getStatusTextColor(EleTodayCollectXqActivity.this, data.getStatus()));
                    mTopName.setText(data.getEventContent());
                    mTvLocation.setText(data.getEventLocation());
                    mTvType.setText(data.getTypeName());
                    mTvPhone.setText(data.getEventPhone());
                    mTvRoute.setText(data.getEventName());

                    // Reporter line made of the event time, the reporter name and a fixed
                    // reported-by suffix, with no separator between time and name.
                    mTvColectPeople.setText(data.getEventTime() + data.getEventPersonName() + " 上报");
                    // A reported video, if present, is added first so it leads the grid. Each
                    // comma-separated entry of the accessory list then becomes one picture tile.
                    if (EmptyUtils.isNotEmpty(data.getEventVideo())) {
                        EleXqBean bean2 = new EleXqBean();
                        bean2.setType(1);
                        bean2.setStr(data.getEventVideo());
                        mDatas.add(bean2);
                    }
                    if (EmptyUtils.isNotEmpty(data.getEventAccessory())) {
                        String[] split = data.getEventAccessory().split(",");
                        for (int i = 0; i < split.length; i++) {
                            EleXqBean bean1 = new EleXqBean();
                            bean1.setType(0);
                            bean1.setStr(split[i]);
                            mDatas.add(bean1);
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                    // Handling attachments are built the same way into mShowData: the video first,
                    // then one picture tile per comma-separated entry.
                    if (EmptyUtils.isNotEmpty(data.getDealwithVideo())) {
                        EleXqBean bean1 = new EleXqBean();
                        bean1.setType(1);
                        bean1.setStr(data.getDealwithVideo());
                        mShowData.add(bean1);
                    }
                    if (EmptyUtils.isNotEmpty(data.getDealwithPicture())) {
                        String[] split1 = data.getDealwithPicture().split(",");
                        for (int i = 0; i < split1.length; i++) {
                            EleXqBean bean1 = new EleXqBean();
                            bean1.setType(0);
                            bean1.setStr(split1[i]);
                            mShowData.add(bean1);
                        }
                    }
                    mShowAdapter.notifyDataSetChanged();


                    // Status decides what is editable. 0 lets the guide user type assign the
                    // event; 1 shows the handler, deadline, task, handling time and result
                    // read-only; -1 lets the named handler file a result until the deadline. Any
                    // other status keeps the layout as inflated.
                    if (data.getStatus() == 0) {
                        mTvName.setText("任务内容");
                        mLlNoBianji.setVisibility(View.GONE);
                        mLlYichuli.setVisibility(View.GONE);
                        // Users of any other type see the event but get no assignment form, result
                        // input or submit button.
                        if (!SmartApplication.getInstance().getLoginUser().getAppUserType().equals(Consts.GuidType)) {
                            mLlCanSected.setVisibility(View.GONE);
                            mLlEditext.setVisibility(View.GONE);
                            mll_img.setVisibility(View.GONE);
                            mTvSubmit.setVisibility(View.GONE);
                        }
                    } else if (data.getStatus() == 1) {
                        mLlCanSected.setVisibility(View.GONE);
                        mLlEditext.setVisibility(View.GONE);
                        mll_img.setVisibility(View.GONE);
                        mTvSubmit.setVisibility(View.GONE);
                        mTvDelayName.setText(data.getHandleName());
                        mTvqi.setText(data.getHandleTimeDeadline());
                        mTvtaskContent.setText(data.getTaskName());
                        mTvdettime.setText(data.getHandleTime());
                        mTvFinish.setText(data.getEventResult());
                    } else if (data.getStatus() == -1) {
                        mTvDelayName.setText(data.getHandleName());
                        mTvqi.setText(data.getHandleTimeDeadline());
                        mLlYichuli.setVisibility(View.GONE);
                        mTvName.setText("处理结果");
                        mLlCanSected.setVisibility(View.GONE);
                        mTvtaskContent.setText(data.getTaskName());

                        // True only when both strings parse and the deadline is equal to or
                        // earlier than the current time string.
                        boolean isbefore = compareDate(data.getHandleTimeDeadline(), TimeUtils.getNowTimeString());
                        // Users other than the assigned handler cannot file a result. The match is
                        // made on the display name.
                        if (!SmartApplication.getInstance().getLoginUser().getName().equals(data.getHandleName())) {
                            mLlEditext.setVisibility(View.GONE);
                            mll_img.setVisibility(View.GONE);
                            mTvSubmit.setVisibility(View.GONE);
                        }
                        // Once the deadline has arrived nobody can file a result, including the
                        // handler.
                        if (isbefore) {
                            mLlEditext.setVisibility(View.GONE);
                            mTvSubmit.setVisibility(View.GONE);
                            mll_img.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Parses both strings as yyyy-MM-dd HH:mm:ss and returns true when the first is equal to or
     * earlier than the second. If either string fails to parse, the exception is printed and the
     * result is false, so an unparseable deadline leaves the result form open.
     */
    public boolean compareDate(String date1, String date2) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean isBefore = false;
        try {
            Date d1 = dateFormat.parse(date1);
            Date d2 = dateFormat.parse(date2);
            if (d1.equals(d2)) {
                isBefore = true;
            } else if (d1.before(d2)) {
                isBefore = true;
                System.out.println(date1 + "在" + date2 + "之前");
            } else if (d1.after(d2)) {
                isBefore = false;
                System.out.println(date1 + "在" + date2 + "之后");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("方法——" + "compareDate" + "（{}，{}）异常" + date1 + "," + date2);
        }
        return isBefore;
    }

    /**
     * Reporter attachment items shown by mAdapter. getData fills the list when the event arrives.
     */
    private ArrayList<EleXqBean> mDatas = new ArrayList<>();


    private void initViews() {
        UserType = SmartApplication.getInstance().getLoginUser().getAppUserType();
        mTvTitle.setText("事件详情");
        // A single null at the end of dataList is the add tile of the upload grid. New photos are
        // only ever added with addFirst, so it stays last.
        dataList.addLast(null);
        adapter = new UploadImageAdapter(this, dataList);
        uploadGridView.setAdapter(adapter);
        // Tapping the null tile opens the photo source picker, and long-pressing a photo removes
        // it.
        uploadGridView.setOnItemClickListener(mItemClick);
        uploadGridView.setOnItemLongClickListener(mItemLongClick);
        // 0 when the intent carries no id.
        id = getIntent().getIntExtra(Consts.EleId, 0);
        mRv.setLayoutManager(new GridLayoutManager(this, 4));
        // Same tile binding and click handling as mShowAdapter, but over mDatas.
        mAdapter = new BaseQuickAdapter<EleXqBean, BaseViewHolder>(R.layout.item_ele_img, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, EleXqBean item) {
                ImageView img = helper.getView(R.id.item_ele_img);
                ImageView imgplay = helper.getView(R.id.item_ele_img_play);
                if (item.getType() == 0) {
                    imgplay.setVisibility(View.GONE);
                    ImgUtils.showImageView(EleTodayCollectXqActivity.this, R.drawable.mis_default_error, item.getStr(), img);
                } else {
                    imgplay.setVisibility(View.VISIBLE);
                    imgplay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (EmptyUtils.isNotEmpty(item.getStr())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", item.getStr());
                                Intent intent = new Intent(mContext, IjkVideoPlayActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    });
                    // 设置图片
                    Observable.create(new ObservableOnSubscribe<Bitmap>() {
                        @Override
                        public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                            Bitmap videoThumb = ComUtils.createVideoThumbnail(item.getStr(), MediaStore.Video.Thumbnails.MINI_KIND);
                            e.onNext(videoThumb);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) throws Exception {
                                    img.setImageBitmap(bitmap);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                }
                helper.setOnClickListener(R.id.item_ele_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getType() == 0) {
                            int position = helper.getPosition();
                            LogUtils.e("-------图片位置" + position);
                            Bundle bundle = new Bundle();
                            ArrayList<String> mImgList = new ArrayList<>();
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).getType() == 0) {
                                    mImgList.add(mDatas.get(i).getStr());
                                }
                            }
                            // The place among the pictures alone: a video tile before them takes no page.
                            bundle.putInt("position", mImgList.indexOf(item.getStr()));
                            bundle.putStringArrayList("imgList", mImgList);
                            ComUtils.hrefActivity(EleTodayCollectXqActivity.this, new BigImgActivity(), bundle);
                        } else {
                            if (EmptyUtils.isNotEmpty(item.getStr())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", item.getStr());
                                Intent intent = new Intent(mContext, IjkVideoPlayActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        };
        mRv.setAdapter(mAdapter);
        // Today's date seeds the deadline picker. Calendar months count from 0, so one is added to
        // match the picker's 1-based months.
        Calendar calendar = Calendar.getInstance();
        eventYear = calendar.get(Calendar.YEAR);
        eventMonth = calendar.get(Calendar.MONTH) + 1;
        eventDay = calendar.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * Status from the last getData, 0 until it arrives. Submitting before it arrives therefore
     * takes the assignment path.
     */
    private int mCurentType;  //当前事件状态

    private UploadImageAdapter adapter;
    /**
     * Handler names shown by the picker, at the same indexes as mPerList.
     */
    private String[] RightStrArr;
    /**
     * Assignment choices read by checkData and uPdatas: the handler's phone, the deadline date as
     * year-month-day, and the time as hour:minute:00.
     */
    private String phone = "";
    private String deline = "";
    private String delineMinu = "";

    /**
     * Id of the picked handler. It stays 0 until a handler is picked.
     */
    private int PersionId;
    private int eventYear, eventMonth, eventDay;

    /**
     * One click handler for the deadline and handler pickers, back, video capture and playback,
     * submit, and video delete.
     */
    @OnClick({R.id.ac_ele_total_collect_xq_tv8, R.id.ac_ele_total_collect_xq_tv11, R.id.ac_ele_total_collect_xq_tv10, R.id.headerBackIV,
            R.id.fiv_show, R.id.fiv_play, R.id.ac_ele_total_collect_xq_tvqueding, R.id.img_video_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ac_ele_total_collect_xq_tv10://选择日期
                // Date picker for the deadline, opening on today's date.
                DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                picker.setGravity(Gravity.BOTTOM);
                picker.setWidth(picker.getScreenWidthPixels());
                picker.setRangeStart(2016, 10, 14);
                // Up to a year from today: a deadline already past would hide the handling form.
                picker.setRangeEnd(eventYear + 1, eventMonth, eventDay);
                picker.setSelectedItem(eventYear, eventMonth, eventDay);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        mTvTimeLeft.setText(year + "-" + month + "-" + day);
                        LogUtils.e(year + "-" + month + "-" + day);
                        deline = year + "-" + month + "-" + day;
                    }
                });
                picker.show();

                break;
            case R.id.ac_ele_total_collect_xq_tv11:
                // Time-of-day picker over the whole day, opening on the current time. The chosen
                // value gets :00 seconds added, so the joined deadline carries hour, minute and
                // second.
                TimePicker picker2 = new TimePicker(this, TimePicker.HOUR_24);
                picker2.setUseWeight(false);
                picker2.setCycleDisable(false);
                picker2.setRangeStart(0, 0);
                picker2.setRangeEnd(23, 59);
                int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
                picker2.setSelectedItem(currentHour, currentMinute);
                picker2.setTopLineVisible(false);
                picker2.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                    @Override
                    public void onTimePicked(String hour, String minute) {
                        mTvTimeRight.setText(hour + ":" + minute);
                        delineMinu = hour + ":" + minute + ":00";
                    }
                });
                picker2.show();
                break;
            case R.id.ac_ele_total_collect_xq_tv8://选择责任人
                // The picker reports a position, which indexes mPerList to get the handler's id
                // and phone for the assignment.
                if (mPerList.size() > 0) {
                    RightStrArr = new String[mPerList.size()];
                    for (int i = 0; i < mPerList.size(); i++) {
                        RightStrArr[i] = mPerList.get(i).getName();
                    }
                    ComUtils.showPicker(this, RightStrArr, new ComUtils.onBackListener() {
                        @Override
                        public void getItem(int pos, String item) {
                            LogUtils.e("item=" + item);
                            mTvPersion.setText(item);
                            PersionId = mPerList.get(pos).getId();
                            phone = mPerList.get(pos).getPhone();
                            mTvPerPhone.setText(mPerList.get(pos).getPhone());
                        }
                    });
                } else {
                    ToastUtils.showLongToast("暂无数据");
                }

                break;
            case R.id.headerBackIV:
                finish();
                break;
            case R.id.fiv_show:
                // Asks for camera, audio and storage access. On a true result the system camera is
                // asked to record; otherwise a short refusal toast is shown.
                initPermission();
                break;
            case R.id.fiv_play://播放视频
                // Plays the local recording, not the uploaded address.
                if (EmptyUtils.isNotEmpty(videoPath)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", videoPath);
                    Intent intent = new Intent(EleTodayCollectXqActivity.this, IjkVideoPlayActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.ac_ele_total_collect_xq_tvqueding://提交
                // Blank text blocks both kinds of submit.
                String content = mEtContent.getText().toString().trim();
                StringBuffer imgarr = new StringBuffer();
                int imgSize = 0;
                // Counts the chosen photos, skipping the null add tile. upImg relies on this count
                // to know when every upload has answered.
                for (int i = 0; i < dataList.size(); i++) {
                    if (EmptyUtils.isNotEmpty(dataList.get(i))) {
                        imgarr.append(dataList.get(i));
                        imgSize += 1;
                    }
                }
                if (EmptyUtils.isNotEmpty(content)) {
                    // Status -1 files a handling result. Without photos it sends at once with an
                    // empty picture list; otherwise upImg uploads the photos and submits when all
                    // their addresses are back. Every other status submits an assignment.
                    if (EmptyUtils.isNotEmpty(mCurentType) && mCurentType == -1) {
                        if (imgSize == 0) {
                            showDiaLog();
                            UpDataWei(content, "");
                        } else {
                            showDiaLog();
                            upImg(imgSize, content);
                        }

                    } else {
                        checkData();
                    }
                } else {
                    ToastUtils.showShortToast("请填写处理结果!");
                }
                break;
            case R.id.img_video_del:
                // Clearing both the local path and the uploaded address means the next result is
                // sent without a video.
                upNetVideoUrl = "";
                videoPath = "";
                imgVideoPlay.setVisibility(View.GONE);
                imgShowVideo.setVisibility(View.GONE);
                mImgVideoDel.setVisibility(View.GONE);
                imgAddVideo.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends the assignment only when the event id, handler id, handler phone and deadline date all
     * pass EmptyUtils.isNotEmpty. The time part is not checked here.
     */
    private void checkData() {
        String content = mEtContent.getText().toString().trim();
        if (EmptyUtils.isNotEmpty(id) && EmptyUtils.isNotEmpty(PersionId) && EmptyUtils.isNotEmpty(phone) && EmptyUtils.isNotEmpty(deline)) {
            uPdatas(content);
        } else {
            ToastUtils.showLongToast("请检查所填信息是否完整！！");
        }
    }

    private void initPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            reconverIntent();
                        } else {
                            ToastUtils.showShortToast("你刚刚拒绝了权限窝!!");
                        }
                    }
                });
    }

    /**
     * 调用系统相机录制
     */
    public static final int RECORD_SYSTEM_VIDEO = 11;

    /**
     * 跳转到相机录制
     */
    public void reconverIntent() {
        // The camera is told to write into the file from getOutputMediaFile. Its path is kept in
        // recordPath for results that carry no data.
        Uri fileUri = Uri.fromFile(getOutputMediaFile());
        recordPath = fileUri.getPath();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, RECORD_SYSTEM_VIDEO);
    }

    /**
     * 文件的地址
     */

    private File getOutputMediaFile() {
        File mediaFile = null;
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            ToastUtils.showShortToast("请检查SDCard！");
        } else {
            File mediaStorageDir = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "MyCameraApp");

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_" + timeStamp + ".mp4");
        }
        return mediaFile;
    }

    // 上传数据
    private void UpDataWei(String content, String imgNetUrl) {
        // Files the handling result: picture addresses comma-joined (or empty), the uploaded video
        // address if any, the event id and the text. Code 0 closes the screen; any other code
        // shows a failure toast and keeps the form. The loading dialog opened by the caller is
        // closed in onFinish.
        RequestData.insertDealWith(imgNetUrl, upNetVideoUrl, id, content, new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    int code = JSONObject.parseObject(response).getIntValue("code");
                    if (code == 0) {
                        ToastUtils.showLongToast("处理成功");
                        finish();
                    } else {
                        ToastUtils.showLongToast("处理失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onFinish() {
                dimisDiaLog();
            }
        });
    }

    private void uPdatas(String content) {
        // Unlike the result path, this opens its own loading dialog, which onFinish closes.
        showDiaLog();
        // Sends the event id, handler id and phone, the deadline as date, a space and time, and
        // the task text.
        RequestData.updateEventAssigned(id, PersionId, phone, deline + " " + delineMinu, content, new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    int code = JSONObject.parseObject(response).getIntValue("code");
                    if (code == 0) {
                        ToastUtils.showLongToast("处理成功");
                        finish();
                    } else {
                        ToastUtils.showLongToast("处理失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onFinish() {
                dimisDiaLog();
            }
        });
    }

    /**
     * imgList holds the local photo paths without the add tile; its size limits album picks to
     * five in total. dataList holds the same paths plus the trailing null; the grid shows it and
     * submit uploads from it.
     */
    private LinkedList<String> imgList = new LinkedList<>();
    private LinkedList<String> dataList = new LinkedList<>();

    private AdapterView.OnItemLongClickListener mItemLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The null add tile cannot be removed.
            if (parent.getItemAtPosition(position) != null) {
                // Removal is by value, so the first equal path is taken from each list.
                imgList.remove(parent.getItemAtPosition(position));
                dataList.remove(parent.getItemAtPosition(position));
                adapter.update(dataList);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    };

    String[] proj = {MediaStore.Images.Media.DATA};

    private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the add tile responds. Position 0 of ConstUtils.photoArr takes a photo, and any
            // other pick opens the album.
            if (parent.getItemAtPosition(position) == null) {
                ComUtils.showPicker(EleTodayCollectXqActivity.this, ConstUtils.photoArr, new ComUtils.onBackListener() {
                    @Override
                    public void getItem(int pos, String item) {
                        if (pos == 0) {//拍照
                            takePhoto();
                        } else {//相册
                            pickImage();
                        }
                    }
                });

            }
        }
    };


    //拍照获取照片
    private String mImagePath;

    /**
     * Points the camera at a new .jpg in the app's own external pictures folder, named from the
     * current time. The path is kept in mImagePath because a camera that writes to EXTRA_OUTPUT
     * may return no data.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 应用外部存储的图片目录
            String imageFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();

            //指定图片名称
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String timestamp = "/" + formatter.format(new Date()) + ".jpg";
            File imageFile = new File(imageFilePath, timestamp);
            mImagePath = imageFile.getAbsolutePath();

            Uri imageFileUri = Uri.fromFile(imageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            startActivityForResult(intent, 200);
        } else {
            Toast.makeText(this, "内存卡不存在!", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照回调判断
        if (requestCode == 200 && resultCode == RESULT_OK) {
            String imagePath;
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                // The cursor only tests whether the address can be queried; it is closed right
                // away.
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor == null) {
                    uri = ImageUtils.getUri(this, data);
                } else {
                    cursor.close();
                }
                imagePath = ImageUtils.getFilePathByFileUri(this, uri);
            } else {
                imagePath = mImagePath;
            }
            // Both lists get the new path at the front, which keeps the null tile last in
            // dataList.
            imgList.addFirst(imagePath);
            dataList.addFirst(imagePath);
            adapter.update(dataList);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {  //选择相册回调
            mSelectPath = data.getStringArrayListExtra("select_result");
            // The paths are joined with commas and split again, one entry each. Adding each at the
            // front reverses them: picks A then B end up as B, A, older photos, then the add tile.
            StringBuilder sb = new StringBuilder();
            for (String p : mSelectPath) {
                sb.append(p);
                sb.append(",");
            }
            String[] split = sb.toString().split(",");
            for (int i = 0; i < split.length; i++) {
                imgList.addFirst(split[i]);
                dataList.addFirst(split[i]);
            }
            // Added now, so the album opens next time with none of them picked again.
            mSelectPath.clear();
            adapter.update(dataList);
        } else if (resultCode == RESULT_OK && requestCode == RECORD_SYSTEM_VIDEO) {
            // Video recorded: the add button is replaced by the preview, play and delete controls.
            imgVideoPlay.setVisibility(View.VISIBLE);
            imgShowVideo.setVisibility(View.VISIBLE);
            mImgVideoDel.setVisibility(View.VISIBLE);
            imgAddVideo.setVisibility(View.GONE);
            // A camera that wrote the file it was given may hand back no data; a content address
            // is looked up for its file.
            String recorded = data == null ? null : ImageUtils.getFilePathByFileUri(this, data.getData());
            videoPath = recorded != null ? recorded : recordPath;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // The sync frame closest to time 0 becomes the preview image.
            Bitmap bmp = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            imgShowVideo.setImageBitmap(bmp);
            // Uploads at once. A result filed later sends whatever address this upload stored.
            upVideo(videoPath);
        }
    }

    @BindView(R.id.fiv_show)
    ImageView imgAddVideo;
    @BindView(R.id.img_video_del)
    ImageView mImgVideoDel;
    @BindView(R.id.fiv_show2)
    ImageView imgShowVideo;
    @BindView(R.id.fiv_play)
    ImageView imgVideoPlay;
    private String imgNetUrl = "";/////上传给后台的网络地址
    /**
     * Address returned for the uploaded video. It is empty until an upload succeeds and after
     * delete.
     */
    private String upNetVideoUrl = "";


    private String videoPath = "";//本地视频地址
    private String recordPath = "";// the file given to the camera for the video


    /**
     * 上传多张图片
     *
     * @param Imgsize
     */
    public void upImg(final int Imgsize, final String content) {
        // Starts one upload per non-empty path at once; each success appends its returned fileUrl
        // to imgNetUrl in callback order, which starts empty on each submit. Empty entries, such
        // as the trailing null add tile, are skipped, so Imgsize must match the count made the
        // same way at submit.
        imgNetUrl = "";
        for (int i = 0; i < dataList.size(); i++) {
            if (EmptyUtils.isNotEmpty(dataList.get(i))) {
                // UpFileUtils turns each local path into the File that is uploaded.
                File file = UpFileUtils.getFileformpathandsave(dataList.get(i));
                RequestData.upImg(file,
                        new RequestData.OnDataBack() {
                            @Override
                            public void onSuccess(String response) {
                                LogUtils.e(response);
                                try {
                                    // A response that fails to parse, or a failure answer without
                                    // fileUrl, counts as a failed upload: that image adds nothing to
                                    // imgNetUrl.
                                    String filePath = JSONObject.parseObject(response).getString("fileUrl");
                                    if (EmptyUtils.isEmpty(filePath)) {
                                        onFail();
                                        return;
                                    }
                                    // The first address stands alone, and later ones are appended
                                    // after a comma.
                                    if (imgNetUrl.length() == 0) {
                                        imgNetUrl = filePath;
                                    } else {
                                        imgNetUrl = imgNetUrl + "," + filePath;
                                    }
                                    // Submits once the number of addresses equals Imgsize. With a
                                    // single image the first address is enough, since it holds no
                                    // comma. Example: Imgsize 3 submits after the third success,
                                    // when "a,b,c" splits into 3.
                                    if ((imgNetUrl.contains(",") && (imgNetUrl.split(",").length == Imgsize)) || Imgsize == 1) {
                                        UpDataWei(content, imgNetUrl);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onFail();
                                }

                            }

                            @Override
                            public void onFail() {
                                // The count can no longer be reached, so nothing is submitted.
                                dimisDiaLog();
                                ToastUtils.showShortToast("图片提交失败!");
                            }

                            @Override
                            public void onFinish() {


                            }
                        });
            }
        }
    }

    /**
     * 上传视频
     */
    private void upVideo(String mVideoPath) {
        // Shows a loading dialog and sends the file as a multipart form: a fixed path field plus
        // the video under Filedata. On the main thread it stores the returned fileUrl in
        // upNetVideoUrl. An empty address or an error shows a failure toast and leaves the
        // previous address as it was.
        LoadingDialog.showDialogForLoading(this);
        File file = new File(mVideoPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("path", "SmartScenicmanas")
                .addFormDataPart("Filedata", "_video.mp4", fileBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        Api.getInstance(1).upImg(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpImgEntity>() {
                    @Override
                    public void accept(UpImgEntity upImgEntity) throws Exception {
                        LoadingDialog.cancelDialogForLoading();
                        if (EmptyUtils.isNotEmpty(upImgEntity.getFileUrl())) {
                            upNetVideoUrl = upImgEntity.getFileUrl();//上传的视频地址
                            ToastUtils.showShortToast("视频上传成功");
                            LogUtils.e("保存的视频地址-->" + upNetVideoUrl);
                        } else {
                            ToastUtils.showShortToast("视频提交失败!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortToast("视频提交失败!");
                        LoadingDialog.cancelDialogForLoading();
                    }
                });
    }

    /**
     * 请求权限，需要时先显示说明对话框
     *
     * @param permission
     * @param rationale
     * @param requestCode
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale should be shown, the request waits behind a dialog
        // whose OK button asks for the permission and whose cancel drops it. Otherwise the
        // permission is requested directly with the given code.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(EleTodayCollectXqActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }


    /**
     * Request code that routes album results in onActivityResult; 200 routes camera photos and
     * RECORD_SYSTEM_VIDEO routes recordings.
     */
    private static final int REQUEST_IMAGE = 2;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private ArrayList<String> mSelectPath;


    private void pickImage() {
        // READ_EXTERNAL_STORAGE exists from Jelly Bean on, so the check applies only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Without read access the user is asked for it, and the album is not opened on this
            // tap.
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE
                    , getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            if (EmptyUtils.isNotEmpty(imgList)) {
                // The album may pick up to five minus the photos already chosen. Example: three
                // chosen leaves two, and with none chosen the other branch allows five.
                int maxNum = 5 - imgList.size();
                MultiImageSelector selector = MultiImageSelector.create(this);
                selector.showCamera(false);
                selector.count(maxNum);
                selector.multi();
                // mSelectPath is passed as the album's starting selection.
                selector.origin(mSelectPath);
                selector.start(EleTodayCollectXqActivity.this, REQUEST_IMAGE);
            } else {
                int maxNum = 5;
                MultiImageSelector selector = MultiImageSelector.create(this);
                selector.showCamera(false);
                selector.count(maxNum);
                selector.multi();
                selector.origin(mSelectPath);
                selector.start(EleTodayCollectXqActivity.this, REQUEST_IMAGE);
            }
        }
    }
}
