/*
 * Shows each person's name and sign-in count, and lets a leader open one person's records or
 * narrow the list to chosen people. counts and the adapter are kept in the same order, so a tapped
 * row's position picks the LeaderSignInCount that is passed to EmployeeSigninActivity. The header
 * button sends the current personIds to ChooseSignInMemberActivity. onActivityResult turns the
 * chosen SignMembers back into a comma-separated id string and reloads through getCounts(), which
 * always sends personIds.
 */
package com.dravevel.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravevel.entity.LeaderSignInCount;
import com.dravevel.entity.SignMember;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.net_module.HttpResultBean;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.scenic.zjy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A leader's list of people with their sign-in counts. A person opens their records; the header
 * button narrows the list to the people chosen in ChooseSignInMemberActivity.
 */
public class LeaderSigninListActivity extends BaseFragmentActivity {
    /**
     * Request code that lets onActivityResult tell that the answer came from member selection.
     */
    private static final int CHOOSE_MEMBERS = 1;

    /**
     * Parallel to the adapter's rows: both are rebuilt together on the UI thread, so positions
     * stay aligned.
     */
    private final List<LeaderSignInCount> counts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    // 选中人员的 id，逗号分隔；为空时列出全部人员
    private String personIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign_list);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.headerTitleTV)).setText("签到列表");
        TextView chooseTV = (TextView) findViewById(R.id.headerRightTV);
        chooseTV.setText("选择人员");
        chooseTV.setVisibility(View.VISIBLE);
        chooseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeaderSigninListActivity.this, ChooseSignInMemberActivity.class);
                // The current selection goes along under the key "PersionId", so the chooser
                // receives it.
                intent.putExtra("PersionId", personIds);
                startActivityForResult(intent, CHOOSE_MEMBERS);
            }
        });
        findViewById(R.id.headerBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView signListLV = (ListView) findViewById(R.id.signListLV);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        signListLV.setAdapter(adapter);
        signListLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LeaderSigninListActivity.this, EmployeeSigninActivity.class);
                // Position indexes counts directly, because every adapter row was added from
                // counts in order.
                intent.putExtra("ls", counts.get(position));
                startActivity(intent);
            }
        });
        getCounts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChooseSignInMemberActivity answers with result code 1.
        if (requestCode == CHOOSE_MEMBERS && resultCode == 1 && data != null) {
            List<SignMember> signMembers = data.getParcelableArrayListExtra("signMembers");
            StringBuilder ids = new StringBuilder();
            for (SignMember signMember : signMembers) {
                // The comma is added only before the second and later ids, so ids 3 then 8 become
                // "3,8". An empty selection yields "", which lists everyone again.
                ids.append(ids.length() > 0 ? "," : "").append(signMember.getId());
            }
            personIds = ids.toString();
            getCounts();
        }
    }

    private void getCounts() {
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://api.example/api/rest/signInfo/getSignCountList", "GET", new NetCallback(LeaderSignInCount.class) {
            @Override
            public void onResponse(HttpResultBean data) {
                final List<LeaderSignInCount> datas = data.getDatas();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing both before refilling keeps counts and rows the same length; a
                        // null datas list leaves the screen empty.
                        counts.clear();
                        adapter.clear();
                        if (datas != null) {
                            counts.addAll(datas);
                        }
                        for (LeaderSignInCount count : counts) {
                            // Each row reads like "name  签到5次", built from the count's name and
                            // num.
                            adapter.add(count.getName() + "  签到" + count.getNum() + "次");
                        }
                    }
                });
            }
        }, this) {
            @Override
            public ContentValues getRequestValues() {
                values.put("vcode", SmartApplication.getInstance().getLoginUser().getVcode());
                values.put("personIds", personIds);
                return values;
            }
        });
    }
}
