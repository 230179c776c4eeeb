// Stand-in for BaseRecyclerViewAdapterHelper's multi-type row entity: each item names its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
