/*
 * Carries a choice made within a group: a flag, a group index, a goods index and a
 * Logistics4AndroidBean that serves as the group key.
 */
package com.telnonia.tmscustomer.event;

import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;

public class DangerChooseEvent {
    private boolean selected;
    private int position;
    private int count;
    private Logistics4AndroidBean bean;

    /**
     * The getters do not share the field names: selected is read by isOneToOne, position by
     * getGroupIndex, count by getGoodsIndex and bean by getGroupKey.
     */
    public DangerChooseEvent(boolean selected, int position, int count, Logistics4AndroidBean bean) {
        this.selected = selected;
        this.position = position;
        this.count = count;
        this.bean = bean;
    }

    public Logistics4AndroidBean getGroupKey() {
        return bean;
    }

    public int getGroupIndex() {
        return position;
    }

    public boolean isOneToOne() {
        return selected;
    }

    public int getGoodsIndex() {
        return count;
    }


}
