/*
 * Shows one advice fetched by its id and, if the server says it is not yet handled, lets the user
 * submit a handling. initView binds the views, prefills the handler name and time, wires the back
 * and submit buttons and then calls getData. getData fills in the text and switches between the
 * result block and the form. handle posts the form and closes the screen on success. The id field
 * is set once in initView and used by both requests.
 */
package com.dravevel.activity.advice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevel.activity.SmartApplication;
import com.dravevel.base.BaseActivity;
import com.dravevel.base.IBasePresenter;
import com.dravevel.http.Api;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ComUtils;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.TimeUtils;
import com.dravevel.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 投诉详情: one advice (the "adaviceId" extra) and, while it is unhandled, the form that handles it.
 */
public class AdviceQueryActivity extends BaseActivity {

    /**
     * The advice id as a string; a missing extra gives "0" because getIntExtra falls back to 0.
     */
    private String id;
    private TextView content;
    private TextView info;
    private TextView handled;
    private View form;
    private EditText handleContent;
    private EditText handlePerson;
    private TextView handleTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice_query;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.headerTitleTV)).setText("投诉详情");
        id = String.valueOf(getIntent().getIntExtra("adaviceId", 0));
        content = findViewById(R.id.advice_query_content);
        info = findViewById(R.id.advice_query_info);
        handled = findViewById(R.id.advice_query_handled);
        form = findViewById(R.id.advice_query_form);
        handleContent = findViewById(R.id.advice_handle_content);
        handlePerson = findViewById(R.id.advice_handle_person);
        handleTime = findViewById(R.id.advice_handle_time);
        // The handler name defaults to the logged-in user's name and the handling time to the
        // moment the screen opened; both are sent as they stand when the user submits.
        handlePerson.setText(SmartApplication.getInstance().getLoginUser().getName());
        handleTime.setText(TimeUtils.getNowTimeString());
        findViewById(R.id.headerBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.advice_handle_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handle();
            }
        });
        // Runs last, after every view field is assigned, because the answer callback writes into
        // those fields.
        getData();
    }

    private void getData() {
        request(Api.getInstance(2).getAdviceQuery(SmartApplication.getInstance().getLoginUser().getVcode(), id), new Consumer<AdviceQuery>() {
                    @Override
                    public void accept(AdviceQuery adviceQuery) throws Exception {
                        // A non-zero code ends here with a toast, leaving the content, the info
                        // and both blocks as the layout defines them.
                        if (adviceQuery.getCode() != 0) {
                            ToastUtils.showShortToast(adviceQuery.getMessage());
                            return;
                        }
                        AdviceQuery.DataBean data = adviceQuery.getData();
                        content.setText(data.getContent());
                        info.setText("类型: " + ComUtils.getStatusTypeAdviceRight(data.getType())
                                + "\n来自: " + data.getFrom() + "   " + data.getCreateTime()
                                + "\n投诉人: " + data.getName() + "   " + data.getPhone());
                        // Only ishandle == 1 counts as handled, and the result block and the form
                        // are never visible together; for example, 0 hides the result and shows
                        // the form.
                        boolean done = data.getIshandle() == 1;
                        handled.setVisibility(done ? View.VISIBLE : View.GONE);
                        form.setVisibility(done ? View.GONE : View.VISIBLE);
                        if (done) {
                            handled.setText("处理结果: " + data.getHandleContent() + "\n处理人: "
                                    + data.getHandlePersonnel() + "\n处理时间: " + data.getHandleTime());
                        }
                    }
                });
    }

    private void handle() {
        String text = handleContent.getText().toString().trim();
        // Whitespace-only input trims to empty and is refused before any dialog or request starts.
        if (EmptyUtils.isEmpty(text)) {
            ToastUtils.showShortToast("请输入处理内容!");
            return;
        }
        showLoadingDialog("");
        request(Api.getInstance(2).upAdvice(id, text, handlePerson.getText().toString().trim(), handleTime.getText().toString()), new Consumer<AdviceUp>() {
                    @Override
                    public void accept(AdviceUp adviceUp) throws Exception {
                        // The dialog opened above closes as soon as an answer arrives, whatever
                        // its code.
                        dismissLoadingDialog();
                        if (adviceUp.getCode() == 0) {
                            ToastUtils.showShortToast("处理成功!");
                            // On success the screen closes instead of reloading, so it never shows
                            // the newly handled state itself.
                            finish();
                        } else {
                            ToastUtils.showShortToast(adviceUp.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void initUIandEvent() {
    }

    @Override
    protected void deInitUIandEvent() {
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }
}
