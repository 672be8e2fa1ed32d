/*
 * Feeds a list of quote history entries into a RecyclerView. Each SendPriceHistoryViewHolder it
 * creates gets the shared list and the parent's context, and onBindViewHolder only passes the
 * position on to bind.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.SendPriceHistoryBean;

import java.util.List;

public class SendPriceHistoryAdapter extends RecyclerView.Adapter {
    private List<SendPriceHistoryBean.DataBeanX.DataBean.ListBean> listData;

    public SendPriceHistoryAdapter(List<SendPriceHistoryBean.DataBeanX.DataBean.ListBean> listData) {
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params. RecyclerView is left to add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_price_history, parent, false);
        RecyclerView.ViewHolder holder = new SendPriceHistoryViewHolder(view, listData, parent.getContext());
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SendPriceHistoryViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return listData.size()==0?0:listData.size();
    }
}
