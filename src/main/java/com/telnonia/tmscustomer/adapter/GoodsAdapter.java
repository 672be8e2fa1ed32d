/*
 * Shows the goods of one logistics point as rows in a nested list, followed by one extra row for
 * adding a good. Row type depends only on position, and every holder of either type is built with
 * the same point bean, outer position, goods list and last-point flag; binding is left to the
 * holder.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.GoodInfoBean;
import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;

import java.util.ArrayList;

public class GoodsAdapter extends RecyclerView.Adapter {

    private ArrayList<GoodInfoBean> goods;
    private int TYPE_ITEM = 1;
    private int TYPE_ADD = 2;
    private int position;
    private Logistics4AndroidBean logistics;
    private boolean isLast;

    public GoodsAdapter(Logistics4AndroidBean logistics, int position, ArrayList<GoodInfoBean> goods, boolean isLast) {
        this.goods = goods;
        this.position = position;
        this.logistics = logistics;
        this.isLast = isLast;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_more_goodinfo, null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_good, parent, false);
        }

        return new GoodsViewHolder(view, parent.getContext(), logistics, position, goods, isLast);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((GoodsViewHolder) holder).bind(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == goods.size()) {
            return TYPE_ADD;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Both branches equal goods.size() + 1: with 3 goods, rows 0 to 2 are goods and row 3 is
        // the add row; with none, the single row 0 is the add row.
        return goods.size() == 0 ? 1 : goods.size() + 1;
    }

}
