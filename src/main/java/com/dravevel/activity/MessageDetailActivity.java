/*
 * Displays one Message taken from the "message" serializable extra: its title, publish time and
 * content each go into a text view, and the back image closes the screen. Nothing is fetched, so
 * the launching screen must supply the message.
 */
package com.dravevel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravevel.entity.Message;
import com.dravevel.scenic.zjy.R;

/**
 * One message from the "message" extra: its title, publish time and content.
 */
public class MessageDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_detail);
        super.onCreate(savedInstanceState);
        // A missing extra gives null, and the first getter below then throws.
        Message message = (Message) getIntent().getSerializableExtra("message");
        ((TextView) findViewById(R.id.headerTitleTV)).setText("消息详情");
        findViewById(R.id.headerBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.titleTV)).setText(message.getTitle());
        ((TextView) findViewById(R.id.timeTV)).setText(message.getPublishTime());
        ((TextView) findViewById(R.id.contentTV)).setText(message.getContent());
    }
}
