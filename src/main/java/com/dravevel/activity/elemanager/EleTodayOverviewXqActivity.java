/*
 * Shows the detail of one row of today's overview. The row is read from a JSON extra into an
 * ElePlanPeBean.DataBean.ListBean and drawn into a shared layout as a head image, a title, a
 * subtitle and a list of rows built by addRow. The ELTYPE extra chooses both which extra holds the
 * JSON and what the rows list. EleTodayRouteXqActivity reuses this layout and addRow.
 */
package com.dravevel.activity.elemanager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.BaseFragmentActivity;
import com.dravevel.entity.ElePlanPeBean;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.Consts;
import com.dravevel.util.ImgUtils;

/**
 * A row of today's overview: a person (ELTYPE "1", the row's JSON in "jsonlist") with their
 * routes, or a route (ELTYPE "2", the row in ELEXQ) with its points in visiting order.
 */
public class EleTodayOverviewXqActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the base class's onCreate runs with
        // this layout already in place.
        setContentView(R.layout.activity_ele_today_xq);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.headerTitleTV)).setText("巡检详情");
        findViewById(R.id.headerBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any ELTYPE other than "1", a missing one included, is treated as a route.
        boolean person = "1".equals(getIntent().getStringExtra(Consts.ELTYPE));
        ElePlanPeBean.DataBean.ListBean item = JSONObject.parseObject(getIntent().getStringExtra(person ? "jsonlist" : Consts.ELEXQ),
                ElePlanPeBean.DataBean.ListBean.class);
        ImgUtils.showImageViewToCircle(this, R.drawable.mis_default_error, item.getHeadImg(), (ImageView) findViewById(R.id.ele_xq_head));
        TextView title = findViewById(R.id.ele_xq_title);
        TextView subtitle = findViewById(R.id.ele_xq_subtitle);
        LinearLayout rows = findViewById(R.id.ele_xq_rows);
        if (person) {
            title.setText(item.getName());
            subtitle.setText(item.getDepartment() + " " + item.getDuty());
            // Adds one row per route the person has, with the route's name beside its points as
            // one string.
            for (ElePlanPeBean.DataBean.ListBean.TaskInfoBean route : item.getTaskInfo()) {
                addRow(rows, route.getRouteName(), route.getRoutePointName());
            }
        } else {
            title.setText(item.getRouteName());
            subtitle.setText(item.getName() + "巡检");
            // The route's points arrive as one string joined by "→"; for example, "A→B→C" gives
            // the rows "1. A", "2. B" and "3. C", each with an empty detail.
            String[] points = item.getRoutePointName().split("→");
            for (int i = 0; i < points.length; i++) {
                addRow(rows, (i + 1) + ". " + points[i], "");
            }
        }
    }

    /** A row of the list: a name and, beside it, its detail. */
    static TextView addRow(LinearLayout rows, String name, String detail) {
        // Inflated with a null parent, so the row's root layout attributes are not applied and
        // addView gives it the container's default params.
        View row = View.inflate(rows.getContext(), R.layout.item_ele_xq_row, null);
        ((TextView) row.findViewById(R.id.ele_xq_row_name)).setText(name);
        TextView state = row.findViewById(R.id.ele_xq_row_state);
        state.setText(detail);
        rows.addView(row);
        // Returns the detail view so a caller can restyle it, as EleTodayRouteXqActivity does with
        // a status colour.
        return state;
    }
}
