/*
 * Lists one person's sign-in records, each shown as its time with the address on the next line.
 * The LeaderSignInCount from the "ls" extra supplies both the title and the personId sent with the
 * request. onCreate installs an empty adapter first, and getSigns() fills it when the answer
 * arrives.
 */
package com.dravevel.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.entity.LeaderSignInCount;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.scenic.zjy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One person's sign-in records (time and address), for the person in the "ls" extra.
 */
public class EmployeeSigninActivity extends BaseFragmentActivity {
    private ArrayAdapter<String> adapter;
    private LeaderSignInCount ls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign_list);
        super.onCreate(savedInstanceState);
        // The rest of the screen relies on this extra. A null name is treated as the user's own
        // records and titled 我的签到; otherwise the name is put before 的签到.
        ls = (LeaderSignInCount) getIntent().getSerializableExtra("ls");
        ((TextView) findViewById(R.id.headerTitleTV)).setText(ls.getName() == null ? "我的签到" : ls.getName() + "的签到");
        findViewById(R.id.headerBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts empty so the list can show at once; getSigns() later replaces its contents.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.signListLV)).setAdapter(adapter);
        getSigns();
    }

    private void getSigns() {
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://api.example/api/rest/signInfo/getPersonSignList", "GET", new NetCallback() {
            @Override
            public void onResponse(JSONObject data) {
                JSONArray datas = data.getJSONArray("datas");
                final List<String> rows = new ArrayList<>();
                // A missing datas array leaves rows empty, which clears the list when it is
                // applied.
                for (int i = 0; datas != null && i < datas.size(); i++) {
                    JSONObject sign = datas.getJSONObject(i);
                    rows.add(sign.getString("time") + "\n" + sign.getString("address"));
                }
                // The rows are built in the callback, and the adapter is changed only on the UI
                // thread, because adapter changes update the ListView.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clear();
                        adapter.addAll(rows);
                    }
                });
            }
        }, this) {
            @Override
            public ContentValues getRequestValues() {
                // values is the request's own map; the login user's vcode and the chosen person's
                // id are added to it.
                values.put("vcode", SmartApplication.getInstance().getLoginUser().getVcode());
                values.put("personId", ls.getPersonId());
                return values;
            }
        });
    }
}
