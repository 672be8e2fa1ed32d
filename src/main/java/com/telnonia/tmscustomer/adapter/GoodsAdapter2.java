/*
 * Shows one editable card per entry of a goods list, creating a GoodInfoViewHolder from
 * item_rv_more_goodinfo and binding it by position. Every holder gets the same list reference and
 * Context, so edits made in a holder land directly in this list.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.GoodInfoBean;

import java.util.ArrayList;

public class GoodsAdapter2 extends RecyclerView.Adapter {

    private ArrayList<GoodInfoBean> goodsList;
    private Context context;

    public GoodsAdapter2(ArrayList<GoodInfoBean> goodsList, Context context) {
        this.goodsList = goodsList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_more_goodinfo, parent, false);
        return new GoodInfoViewHolder(view, goodsList, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodInfoViewHolder viewHolder = (GoodInfoViewHolder) holder;
        viewHolder.bindGood(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size; an empty list gives 0 items.
        return goodsList.size() == 0 ? 0 : goodsList.size();
    }
}
