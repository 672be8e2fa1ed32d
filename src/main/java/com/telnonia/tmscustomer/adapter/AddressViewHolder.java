/*
 * Shows one address string per RecyclerView row and, when the row's text is tapped, posts that
 * address on the default EventBus as a CitySelectEvent whose first argument is true. The holder
 * reads from the list it was given, so bind needs a position that is valid in that list.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.CitySelectEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ArrayList<String> addressList;
    private TextView addressText;

    public AddressViewHolder(View view, ArrayList<String> addressList) {

        super(view);

        this.addressList = addressList;

        addressText = view.findViewById(R.id.tv_address);
        addressText.setClickable(true);
    }

    public void bind(int position) {
        addressText.setText(addressList.get(position));
        addressText.setOnClickListener(this);
        addressText.setTag(position);
    }

    @Override
    public void onClick(View v) {

        // This reads back the row index that bind stored in the tag, then looks up the address in
        // the list at click time.
        int position = (int) v.getTag();
        EventBus.getDefault().post(new CitySelectEvent(true, addressList.get(position)));
    }

}
