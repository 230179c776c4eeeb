/*
 * Shows one unfinished task. The row passed as JSON in ELEXQ fills the head image, the title and
 * the subtitle at once. RequestData.getTaskPoints then fetches the task's points by TASKID, and
 * the callback adds one row per point with EleTodayOverviewXqActivity.addRow into the same shared
 * layout. Each row says whether its point is visited and is coloured to match, and the subtitle
 * gets a visited/total count once the points arrive.
 */
package com.dravevel.activity.elemanager;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.BaseFragmentActivity;
import com.dravevel.entity.ElePlanPeBean;
import com.dravevel.entity.ElePlanRoute;
import com.dravevel.net.RequestData;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.Consts;
import com.dravevel.util.ImgUtils;
import com.dravevel.util.LogUtils;

/**
 * An unfinished task (TASKID, its row in ELEXQ): the points of its route that day and which of
 * them are visited.
 */
public class EleTodayRouteXqActivity extends BaseFragmentActivity {

    /** A point's status once visited. */
    private static final int VISITED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ele_today_xq);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.headerTitleTV)).setText("任务详情");
        findViewById(R.id.headerBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ElePlanPeBean.DataBean.ListBean item = JSONObject.parseObject(getIntent().getStringExtra(Consts.ELEXQ), ElePlanPeBean.DataBean.ListBean.class);
        ImgUtils.showImageViewToCircle(this, R.drawable.mis_default_error, item.getHeadImg(), (ImageView) findViewById(R.id.ele_xq_head));
        ((TextView) findViewById(R.id.ele_xq_title)).setText(item.getRouteName());
        final TextView subtitle = findViewById(R.id.ele_xq_subtitle);
        subtitle.setText(item.getName() + "巡检");
        final LinearLayout rows = findViewById(R.id.ele_xq_rows);
        // A missing TASKID is sent as 0; onFail and onFinish do nothing, so a failed request
        // leaves the header with no rows and no count.
        RequestData.getTaskPoints(getIntent().getIntExtra(Consts.TASKID, 0), new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    ElePlanRoute bean = JSONObject.parseObject(response, ElePlanRoute.class);
                    // Counts visited points while adding the rows; for example, statuses 3, 1, 3
                    // give two rows marked done and a subtitle ending in 2/3.
                    int visited = 0;
                    for (ElePlanRoute.DatasBean point : bean.getDatas()) {
                        boolean done = point.getStatus() == VISITED;
                        visited += done ? 1 : 0;
                        TextView state = EleTodayOverviewXqActivity.addRow(rows, point.getName(), done ? "已巡检" : "未巡检");
                        state.setTextColor(ContextCompat.getColor(EleTodayRouteXqActivity.this, done ? R.color.ele_status_done : R.color.ele_status_doing));
                    }
                    // append keeps the text set in onCreate and adds the count after it.
                    subtitle.append("，已完成 " + visited + "/" + bean.getDatas().size());
                } catch (Exception e) {
                    LogUtils.e(e.toString());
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
}
