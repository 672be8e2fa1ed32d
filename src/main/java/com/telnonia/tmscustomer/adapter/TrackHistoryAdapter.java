/*
 * Shows tracking history entries in a RecyclerView using TrackHistoryViewHolder. Each holder
 * shares the adapter's list and the parent's context, and binding passes on only the position.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.TrackHistoryDialogBean;

import java.util.List;

public class TrackHistoryAdapter extends RecyclerView.Adapter {

    private List<TrackHistoryDialogBean.DataBeanX.DataBean.ListBean> listData;

    public TrackHistoryAdapter(List<TrackHistoryDialogBean.DataBeanX.DataBean.ListBean> listData) {
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params. RecyclerView is left to add the view to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_history,parent,false);
        RecyclerView.ViewHolder holder = new TrackHistoryViewHolder(view, listData, parent.getContext());
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((TrackHistoryViewHolder) holder).bind(position);

    }

    @Override
    public int getItemCount() {
        return listData.size()==0?0:listData.size();
    }
}
