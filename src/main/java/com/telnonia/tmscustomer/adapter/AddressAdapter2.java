/*
 * Shows a list of addresses as rows inflated from item_address, each bound by a
 * SimpleAddressViewHolder. Every holder gets the same list reference this adapter was given, so
 * row data is read straight from that list by position and list changes appear once the adapter is
 * notified.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.AddressBean;

import java.util.List;

/**
 * Plain address list; binding is delegated to SimpleAddressViewHolder with the list.
 */
public class AddressAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private List<AddressBean.DataBeanX.DataBean.ListBean> addresses;

    public AddressAdapter2(Context context, List<AddressBean.DataBeanX.DataBean.ListBean> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        // Context and list are passed at creation, so bind only needs the position.
        return new SimpleAddressViewHolder(itemView, context, addresses);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SimpleAddressViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return addresses.size() == 0 ? 0 : addresses.size();
    }
}
