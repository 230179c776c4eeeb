/*
 * Shows the messages for the category passed in the launching Intent, with unread ones first and
 * read ones after. initViews reads the name and type extras, creates the three lists and calls
 * initData. initData fetches both groups with a GET, fills unReadMessages, readMessages and
 * messages, and builds the adapter on the UI thread. Tapping a message opens its detail screen. If
 * the message was unread, a POST marks it read on the server, and the message moves into the read
 * list, which is resorted newest first and placed back behind the unread ones before the adapter
 * is refreshed.
 */
package com.dravevel.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.adapter.MessageAdapter;
import com.dravevel.entity.Message;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WebSiteActivity extends BaseFragmentActivity {


    //右侧按钮
    @BindView(R.id.headerRightTV)
    TextView headerRightTV;
    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;
    @BindView(R.id.messageLV)
    ListView messageLV;

    private String title = "";
    /**
     * Comes from the "type" extra and is sent as ditchType, so it decides which category of
     * messages the server returns.
     */
    private String infoType = "";

    private MessageAdapter adapter;

    /**
     * Holds unReadMessages followed by readMessages wherever it is rebuilt. The click handler
     * indexes into it by adapter position, so its order must match what the adapter shows.
     */
    private List<Message> messages;   //列表信息数据

    //未读、已读两个集合依次添加到列表集合中进行展示
    private List<Message> readMessages;  //已读信息
    private List<Message> unReadMessages;  //未读信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_site);
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        title = getIntent().getStringExtra("name");
        infoType = getIntent().getStringExtra("type");
        headerTitleTV.setText(title);
        // The lists must exist before initData runs, because the response callback fills them.
        messages = new ArrayList<>();
        readMessages = new ArrayList<>();
        unReadMessages = new ArrayList<>();
        initData();
    }

    /**
     * 获取数据
     */
    private void initData() {
        // The request is asynchronous. The anonymous subclass supplies the form parameters through
        // getRequestValues.
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://service.example/api/rest/sendInfo/getSendInfoList", "GET", new NetCallback() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject jo = response.getJSONObject("data");
                // Either array may be absent or empty, and each of those cases is skipped below.
                JSONArray unReadJa = jo.getJSONArray("unRead");
                JSONArray readJa = jo.getJSONArray("read");
                // All three lists are cleared first, so a repeated load replaces the old entries
                // instead of appending to them.
                unReadMessages.clear();
                readMessages.clear();
                messages.clear();
                if (unReadJa != null && unReadJa.size() > 0) {
                    unReadMessages.addAll(JSON.parseArray(unReadJa.toJSONString(), Message.class));
                    for (Message message : unReadMessages) {
                        // The read flag is set from the array the message arrived in, which
                        // overrides whatever the parsed object held.
                        message.setRead(false);
                    }
                    // Unread messages are added first so they appear at the top of the list.
                    messages.addAll(unReadMessages);
                }
                if (readJa != null && readJa.size() > 0) {
                    readMessages.addAll(JSON.parseArray(readJa.toJSONString(), Message.class));
                    for (Message message : readMessages) {
                        message.setRead(true);
                    }
                    messages.addAll(readMessages);
                }
                // Adapter creation and ListView binding are posted to the UI thread, where view
                // changes must happen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new MessageAdapter(WebSiteActivity.this, R.layout.msg_item, messages);
                        adapter.setOnDetailClicked(new MessageAdapter.OnDetailClicked() {
                            @Override
                            public void onClick(int position) {
                                // position indexes into messages, which matches the adapter's rows
                                // because both are built from the same list.
                                Message message = messages.get(position);
                                // A message that is already read skips the server update and goes
                                // straight to the detail screen.
                                if (!message.isRead()) {
                                    // The POST is not awaited. The local state below changes at
                                    // once, whatever the server answers.
                                    NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://service.example/api/rest/appcommon/updateReadStatus", "POST", new NetCallback() {
                                        @Override
                                        public void onResponse(JSONObject data) {
                                            LogUtils.i("更新状态成功");
                                        }
                                    }, WebSiteActivity.this) {
                                        @Override
                                        public ContentValues getRequestValues() {
                                            // Sends the message id and the logged-in user's vcode
                                            // and personId, with a fixed type string.
                                            values.put("id", message.getId());
                                            values.put("vcode", SmartApplication.getInstance().getLoginUser().getVcode());
                                            values.put("type", "manager_send_info_content");
                                            values.put("personId", SmartApplication.getInstance().getLoginUser().getPersonId());
                                            return values;
                                        }
                                    });
                                    message.setRead(true);
                                    readMessages.add(message);
                                    // Sorts newest first, because comparing o2 to o1 reverses the
                                    // natural order, so a later publish time comes ahead. The read
                                    // list is sorted on the client only after a tap; on load it
                                    // keeps the server's order.
                                    Collections.sort(readMessages, new Comparator<Message>() {
                                        @Override
                                        public int compare(Message o1, Message o2) {
                                            return o2.getPublishTime().compareTo(o1.getPublishTime());
                                        }
                                    });
                                    // message is the same object that was added from
                                    // unReadMessages, so remove finds it.
                                    unReadMessages.remove(message);
                                    // Rebuilds the display list in unread-then-read order before
                                    // handing it to the adapter.
                                    messages.clear();
                                    messages.addAll(unReadMessages);
                                    messages.addAll(readMessages);
                                    adapter.replaceAll(messages);
                                }
                                jumpToDetail(message);
                            }
                        });
                        messageLV.setAdapter(adapter);
                    }
                });
            }
        }, this) {
            @Override
            public ContentValues getRequestValues() {
                // Fills the inherited values holder. vcode and personId identify the logged-in
                // user, and ditchType carries the category.
                values.put("vcode", SmartApplication.getInstance().getLoginUser().getVcode());
                values.put("personId", SmartApplication.getInstance().getLoginUser().getPersonId());
                values.put("ditchType", infoType);
                return values;
            }
        });
    }

    @OnClick(R.id.headerBackIV)
    public void back() {
        finish();
    }


    /**
     * 跳转到消息详情
     */
    private void jumpToDetail(Message message) {
        // The Message is sent as an Intent extra, and the detail screen is started for a result
        // under request code 1.
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra("message", message);
        startActivityForResult(intent, 1);
    }



}
