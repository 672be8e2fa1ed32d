/*
 * Shows a list of invoice orders, one item_invoice row per entry, and hands each new holder the
 * shared list so it can bind and handle taps by position.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.InvoiceOrderListBean;

import java.util.ArrayList;

public class InvoiceAdapter extends RecyclerView.Adapter {

    private ArrayList<InvoiceOrderListBean.DataBeanX.DataBean.OrderListBean> invoices;

    public InvoiceAdapter(ArrayList<InvoiceOrderListBean.DataBeanX.DataBean.OrderListBean> invoices) {
        this.invoices = invoices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice, parent, false);
        // Uses the parent's context, which the holder later needs to start activities.
        return new InvoiceViewHolder(parent.getContext(), v, invoices);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InvoiceViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is zero for an empty list.
        return invoices.size() == 0 ? 0 : invoices.size();
    }
}
