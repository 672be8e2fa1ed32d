/*
 * Shows one name in the province, city or town picker and reports taps. bind uses the same level
 * and saved positions from element 0 as the adapter to find the name at the row's position.
 * onClick posts an AddressSelectEvent carrying only that position.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.CityInfoBean;
import com.telnonia.tmscustomer.event.AddressSelectEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView nameView;
    private ArrayList<CityInfoBean> cities;

    public CityViewHolder(View itemView, ArrayList<CityInfoBean> bean) {

        super(itemView);

        cities = bean;
        nameView = itemView.findViewById(R.id.tv_address);
    }

    public void bind(int position) {

        switch (cities.get(0).getAddressType()) {

            // Province
            case 0:
                nameView.setText(cities.get(position).getName());
                break;

            // City
            case 1:
                nameView.setText(cities.get(cities.get(0).getProvincePosition()).getCity().get(position).getName());
                break;

            // Town
            case 2:
                // At town level, the selected city's getCity list holds the towns.
                String name = cities.get(cities.get(0).getProvincePosition()).getCity().get(cities.get(0).getCityPosition()).getCity().get(position).getName();
                nameView.setText(name);
                break;

            default:
                break;
        }

        nameView.setOnClickListener(this);
        nameView.setTag(position);
    }

    @Override
    public void onClick(View v) {

        int position = (int) v.getTag();
        // The event holds just the index, so the receiver must know which level is showing to map
        // it to a province, city or town.
        EventBus.getDefault().post(new AddressSelectEvent(position));
    }
}
