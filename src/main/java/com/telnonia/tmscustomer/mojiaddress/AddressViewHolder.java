/*
 * Shows one search-result city name and, when the row is tapped, posts a CitySelectEvent marked as
 * coming from search, carrying that name, on the default EventBus.
 */
package com.telnonia.tmscustomer.mojiaddress;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.CitySelectEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView addressView;
    private ArrayList<String> addresses;

    public AddressViewHolder(View itemView, ArrayList<String> addresses) {
        super(itemView);
        this.addresses = addresses;
        this.addressView = (TextView) itemView.findViewById(R.id.tv_address);
        addressView.setClickable(true);
    }

    /**
     * The row index is stored as the view's tag so onClick can look the name up again; rebinding a
     * recycled holder overwrites the tag, so a click always reads the index last bound.
     */
    public void bindAddress(int index) {
        addressView.setText(addresses.get(index));
        addressView.setOnClickListener(this);
        addressView.setTag(index);
    }


    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        EventBus.getDefault().post(new CitySelectEvent(true, addresses.get(index)));
    }
}
