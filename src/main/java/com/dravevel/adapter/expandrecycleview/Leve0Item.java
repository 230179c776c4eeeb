/*
 * Stands for a level-0 row: a plan time and a point name, both fixed at construction. The
 * expandable base class holds its children, and its item type makes ExpandAdapter bind it as level
 * 0.
 */
package com.dravevel.adapter.expandrecycleview;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A future task's row: when and where; it opens to show its Leve1Item.
 */
public class Leve0Item extends AbstractExpandableItem<Leve1Item> implements MultiItemEntity {
    public final String planTime;
    public final String pointName;

    public Leve0Item(String planTime, String pointName) {
        this.planTime = planTime;
        this.pointName = pointName;
    }

    @Override
    public int getItemType() {
        return ExpandAdapter.TYPE_LEVEL_0;
    }
}
