package com.telnonia.tmscustomer.event;

import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;

/**
 * Delete a goods entry of a group (isDelete) or add one to it; the group is given by its key and index.
 */
public class GroupEvent {
    private boolean isDelete;
    /**
     * groupKey and groupIndex both name the group; nothing here checks that they agree.
     */
    private Logistics4AndroidBean groupKey;
    private int groupIndex;
    private int goodsIndex;

    /**
     * Fields are fixed at construction. goodsIndex is the entry to delete when isDelete is true.
     */
    public GroupEvent(boolean isDelete, Logistics4AndroidBean groupKey, int groupIndex, int goodsIndex) {
        this.isDelete = isDelete;
        this.groupKey = groupKey;
        this.groupIndex = groupIndex;
        this.goodsIndex = goodsIndex;
    }

    public Logistics4AndroidBean getGroupKey() {
        return groupKey;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getGoodsIndex() {
        return goodsIndex;
    }

    public boolean isDelete() {
        return isDelete;
    }
}
