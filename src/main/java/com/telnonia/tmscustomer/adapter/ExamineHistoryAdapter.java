/*
 * Lists review history records with one row type. Each ExamineHistoryViewHolder gets the shared
 * record list and the parent's context, and its bind renders the record at the given position.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.ExamineHistoryBean;

import java.util.List;

public class ExamineHistoryAdapter extends RecyclerView.Adapter {

    private List<ExamineHistoryBean.DataBeanX.DataBean.ListBean> records;

    public ExamineHistoryAdapter(List<ExamineHistoryBean.DataBeanX.DataBean.ListBean> records) {
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamineHistoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_examine, parent, false), records,parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ExamineHistoryViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // Zero rows for an empty list, otherwise the list size.
        return records.size() == 0 ? 0 : records.size();
    }

}
