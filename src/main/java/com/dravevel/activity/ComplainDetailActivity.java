/*
 * Shows one complaint handed over by the launching screen: the Complain parcelable is read from
 * the bundle extra, and each of its fields goes into a labelled text view. Nothing is loaded from
 * the network, and the back image only closes the screen. The handling line shows 已处理 with the
 * handling text only when isHandle is 1; any other value, 0 included, shows 未处理.
 */
package com.dravevel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravevel.entity.Complain;
import com.dravevel.scenic.zjy.R;

/**
 * One complaint from the "bundle" extra's "complain": who complained, about whom, what, and how
 * it was handled.
 */
public class ComplainDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_complain_detail);
        super.onCreate(savedInstanceState);
        // getBundleExtra returns null when the "bundle" extra is absent, which throws here; a
        // missing "complain" entry fails at the first getter below.
        Complain complain = getIntent().getBundleExtra("bundle").getParcelable("complain");
        ((TextView) findViewById(R.id.headerTitleTV)).setText("投诉详情");
        findViewById(R.id.headerBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.titleTV)).setText(complain.getComplaintTitle());
        ((TextView) findViewById(R.id.nameTV)).setText("投诉人：" + complain.getComplaintsname() + "（" + complain.getSex() + "）");
        ((TextView) findViewById(R.id.phoneTV)).setText("电话：" + complain.getComplaintphone());
        ((TextView) findViewById(R.id.beComplaintTV)).setText("被投诉：" + complain.getBeComplaint());
        ((TextView) findViewById(R.id.typeTV)).setText("类型：" + complain.getType() + "　来源：" + complain.getFrom());
        ((TextView) findViewById(R.id.timeTV)).setText("时间：" + complain.getCreateTime());
        ((TextView) findViewById(R.id.contentTV)).setText(complain.getContent());
        ((TextView) findViewById(R.id.handleTV)).setText(complain.getIsHandle() == 1
                ? "已处理：" + complain.getHandleContent() : "未处理");
    }
}
