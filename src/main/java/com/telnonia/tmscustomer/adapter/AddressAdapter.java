/*
 * Shows a list of address strings in a RecyclerView; each row is inflated from the item_address
 * layout, and its holder gets the whole list and is then bound by row position.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter {

    private ArrayList<String> addressList;

    public AddressAdapter(ArrayList<String> addressList) {
        this.addressList = addressList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so the RecyclerView can add the row itself, while passing the
        // parent still lets the layout's own params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        AddressViewHolder holder = new AddressViewHolder(v, addressList);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       ((AddressViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return addressList == null ? 0: addressList.size();
    }

}
