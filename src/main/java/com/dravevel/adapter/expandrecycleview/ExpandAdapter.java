/*
 * Shows future tasks on two levels in one RecyclerView. A level-0 row shows the time and point and
 * expands or collapses its Leve1Item children. A level-1 row opens EleFollowDetailActivity with
 * the point name and has a done button. The done button sends finishTask with the task id. An
 * answer with code 0 shows a toast and posts TaskUpEty on the default EventBus; any other code
 * shows the answer's message.
 */
package com.dravevel.adapter.expandrecycleview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravevel.activity.EleFollowDetailActivity;
import com.dravevel.activity.ele.bean.TaskUpEty;
import com.dravevel.net.RequestData;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The future tasks: a row per task that opens on a tap; the opened row shows its point on a tap
 * and reports the task done, then posts TaskUpEty, so the screen reloads.
 */
public class ExpandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public ExpandAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        // Maps item types to layouts; convert binds any type other than 0 as level 1.
        addItemType(TYPE_LEVEL_0, R.layout.item_expand_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expand_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == TYPE_LEVEL_0) {
            final Leve0Item lv0 = (Leve0Item) item;
            helper.setText(R.id.item_lv0_time, lv0.planTime);
            helper.setText(R.id.item_lv0_name, lv0.pointName);
            // Shows 收起 when the row is open and 展开 when it is closed; the text follows isExpanded
            // each time the row is bound.
            helper.setText(R.id.item_lv0_arrow, lv0.isExpanded() ? "收起" : "展开");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not at bind time, because expanding rows
                    // above moves this row.
                    int position = helper.getAdapterPosition();
                    if (lv0.isExpanded()) {
                        collapse(position);
                    } else {
                        expand(position);
                    }
                }
            });
        } else {
            final Leve1Item lv1 = (Leve1Item) item;
            helper.setText(R.id.item_lv1_name, lv1.pointName);
            helper.setText(R.id.item_lv1_time, lv1.planTime);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the point name as the extra named number.
                    v.getContext().startActivity(new Intent(v.getContext(), EleFollowDetailActivity.class).putExtra("number", lv1.pointName));
                }
            });
            helper.setOnClickListener(R.id.item_lv1_done, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportDone(lv1.taskId);
                }
            });
        }
    }

    private void reportDone(int taskId) {
        RequestData.finishTask(taskId, new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject answer = JSONObject.parseObject(result);
                // Only code 0 counts as success; any other code shows the answer's message
                // instead.
                if (answer.getIntValue("code") == 0) {
                    ToastUtils.showShortToast("上报成功");
                    // Posting TaskUpEty leaves the reload to whoever subscribes; the adapter does
                    // not change its own data.
                    EventBus.getDefault().post(new TaskUpEty());
                } else {
                    ToastUtils.showShortToast(answer.getString("message"));
                }
            }

            @Override
            public void onFail() {
                // A failed request shows one fixed toast and posts nothing, so the list stays as
                // it was.
                ToastUtils.showShortToast("上报失败!");
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
