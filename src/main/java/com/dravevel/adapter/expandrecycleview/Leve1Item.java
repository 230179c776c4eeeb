/*
 * Stands for a level-1 row: a point, a plan time and a task id, all fixed at construction.
 */
package com.dravevel.adapter.expandrecycleview;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A future task opened: its point, time and the button that reports it done.
 */
public class Leve1Item implements MultiItemEntity {
    public final String pointName;
    public final String planTime;
    /**
     * Sent to finishTask when the done button is tapped.
     */
    public final int taskId;

    public Leve1Item(String pointName, String planTime, int taskId) {
        this.pointName = pointName;
        this.planTime = planTime;
        this.taskId = taskId;
    }

    @Override
    public int getItemType() {
        return ExpandAdapter.TYPE_LEVEL_1;
    }
}
