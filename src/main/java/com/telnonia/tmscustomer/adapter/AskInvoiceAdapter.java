/*
 * Lists orders for an invoice request, inflating item_ask_invoice rows and binding each through an
 * AskInvoiceViewHolder that shares this adapter's order list and reads it by position.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.AskInvoiceInfoBean;

import java.util.ArrayList;

public class AskInvoiceAdapter extends RecyclerView.Adapter {

    /**
     * The same list object is changed by the holders when rows are selected.
     */
    private ArrayList<AskInvoiceInfoBean.DataBeanX.DataBean.OrderListBean> orders;

    public AskInvoiceAdapter(ArrayList<AskInvoiceInfoBean.DataBeanX.DataBean.OrderListBean> list) {
        this.orders = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask_invoice, parent, false);
        // The parent's context is handed to the holder for string lookups and for starting the
        // detail screen.
        return new AskInvoiceViewHolder(parent.getContext(), orders, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((AskInvoiceViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return orders.size() == 0 ? 0 : orders.size();
    }
}
