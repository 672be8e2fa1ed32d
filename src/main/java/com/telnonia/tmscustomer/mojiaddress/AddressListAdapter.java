/*
 * Binds a list of city-name strings to a RecyclerView, inflating one address row per entry and
 * leaving text, tag and click handling to AddressViewHolder, which is handed the same list
 * reference.
 */
package com.telnonia.tmscustomer.mojiaddress;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonia.tmscustomer.R;

import java.util.ArrayList;

public class AddressListAdapter extends RecyclerView.Adapter {

    /**
     * Stored by reference and passed to every holder, so each holder's click handler reads the
     * list as it is at click time.
     */
    private ArrayList<String> addresses;

    public AddressListAdapter(ArrayList<String> addresses) {
        this.addresses = addresses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(itemView, addresses);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AddressViewHolder)holder).bindAddress(position);
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list shows no rows.
        return addresses.size() == 0 ? 0 : addresses.size();
    }
}
